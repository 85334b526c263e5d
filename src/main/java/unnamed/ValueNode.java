package unnamed;

public final class ValueNode extends Record {

	public String text;

}
