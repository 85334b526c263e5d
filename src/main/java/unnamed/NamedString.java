/*
 * Icon subclass that carries a string value set at construction and exposes it as its payload,
 * while the marked, enabled and layout-version setters have empty bodies.
 */
package unnamed;

public class NamedString extends ThemedIcon {

	private String value;

	public NamedString(String value, String label) {
		super(label);
		this.value = value;
	}

	public final void setMarked(boolean marked) {
	}

	public final void setEnabled(boolean enabled) {
	}

	public final void setLayoutVersion(int layoutVersion) {
	}

	public String getValue() {
		return value;
	}

	/**
	 * The payload goes through getValue, so a subclass that overrides getValue also changes what
	 * this returns.
	 */
	public final Object getPayload() {
		return getValue();
	}
}
