/*
 * Abstract string comparison rule with a display name, which toString returns, and a case flag
 * that subclasses can read when comparing.
 */
package unnamed;

public abstract class NamedRule {

	private String name;
	protected boolean ignoreCase;

	public NamedRule(String name, boolean ignoreCase) {
		this.name = name;
		this.ignoreCase = ignoreCase;
	}

	public abstract int compare(String str1, String str2);

	public String toString() {
		return name;
	}
}
