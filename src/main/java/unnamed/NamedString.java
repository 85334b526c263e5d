package unnamed;

public class NamedString extends ThemedIcon {

	private String value;
	private boolean marked;

	public NamedString(String value, String label) {
		super(label);
		this.value = value;
	}

	public final void setMarked(boolean marked) {
		this.marked = marked;
	}

	public String getValue() {
		return value;
	}

	public final Object getPayload() {
		return getValue();
	}
}
