package unnamed;

public class NamedString extends ThemedIcon {

	private String value;

	public NamedString(String value, String label) {
		super(label);
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public final Object getPayload() {
		return getValue();
	}
}
