package unnamed;

public abstract class NamedRule {

	private String name;
	protected boolean enabled;

	public NamedRule(String name, boolean enabled) {
		this.name = name;
		this.enabled = enabled;
	}

	public abstract int compare(String str1, String str2);

	public String toString() {
		return name;
	}
}
