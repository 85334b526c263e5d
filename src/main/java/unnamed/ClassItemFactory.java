package unnamed;

/**
 * Makes a new item of an item type, as ItemFactory does.
 */
public class ClassItemFactory extends ItemFactory {
	public String getTypeName() {
		return "ClassItemFactory";
	}
}
