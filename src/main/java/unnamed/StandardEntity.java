package unnamed;

/**
 * Base of the stored business entities.
 */
public abstract class StandardEntity extends DbObject {
	public int updatedVersion;

	public StandardEntity() {
	}

	public StandardEntity(InputSource source) {
		super(source);
	}

	public Object duplicate() throws CloneException {
		return clone();
	}
}
