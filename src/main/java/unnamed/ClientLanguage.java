package unnamed;

/**
 * A stored client language term.
 */
public class ClientLanguage extends Term {
	public String getTypeName() {
		return "Language";
	}
}
