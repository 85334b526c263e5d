package unnamed;

import javax.microedition.lcdui.TextField;

/**
 * Binds the value of a string attribute to a text field.
 */
public final class FieldBinding extends FieldEditor {
	private final StringAttribute attribute;
	private final TextField field;

	public FieldBinding(SettingsBase attribute, TextField field) {
		// Throws ClassCastException unless attribute is a StringAttribute.
		this.attribute = (StringAttribute) attribute;
		this.field = field;
	}

	/** Shows the value in the field. */
	public final void start() {
		// A null value is shown as empty, so a later stop stores "" rather than null.
		field.setString(attribute.value != null ? attribute.value : "");
	}

	/** Takes the edited value from the field. */
	public final void stop() {
		attribute.value = field.getString();
	}
}
