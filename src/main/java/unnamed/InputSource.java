package unnamed;

/**
 * Describes an object about to be read: its type name and the id and
 * version taken from its header.
 */
public class InputSource {
	public String name;
	public String id = "0";
	public int version = 1;
	public int depth = 1;
	public boolean readRequired = true;

	public InputSource(String name) {
		this.name = name;
	}

	public String getName() { return name; }
	public String getTypeName() { return name; }
	public String getType() { return name; }
	public String getId() { return id; }
	public String readId() { return id; }
	public String getSourceId() { return id; }
	public String getKey() { return id; }
	public String getContext() { return id; }
	public int getSequence() { return version; }
	public int getExpectedCount() { return version; }

	public void setReadRequired(boolean readRequired) {
		this.readRequired = readRequired;
	}
}
