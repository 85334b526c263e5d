/*
 * Abstract reader that turns archived input into entities: subclasses parse the format and supply
 * the primitive read methods and readRoot, while resolveEntity maps each InputSource to an
 * AttributeSet through an XmlArchive registry taken from the container. register collects
 * callbacks keyed by type name, and each registry created after a registration receives those
 * keys, so callbacks should be registered before reading starts. readObject simply delegates to
 * readRoot.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

public abstract class ArchiveReader {

	/**
	 * Created lazily from the container on the first lookup that is not the root type, or replaced
	 * whenever the root type is met; later resolveEntity calls reuse it.
	 */
	public transient XmlArchive registry = null;

	protected transient ContainerBase container = null;

	protected transient AttributeSet currentEntity;

	private transient boolean initialized = false;

	protected transient boolean finished = false;

	protected Hashtable callbacks = null;

	private boolean keysRegistered = false;

	protected boolean lenient = false;

	public abstract void close() throws IOException;

	protected final AttributeSet resolveEntity(InputSource inputSource) throws ParseFormatException {

		XmlArchive entityRegistry;

		if (inputSource.getName() != null) {

			String entityName = inputSource.getName();
			
			if (entityName.equals("Null")) {
				return null;
			}

			// A source named like the container's own type starts a fresh registry, which is
			// itself the returned entity and becomes current; if createRegistry returns null, both
			// fields become null and null is returned.
			if (entityName.equals(container.getTypeName())) {

				if ((entityRegistry = container.createRegistry()) != null) {
					if (keysRegistered) {
						entityRegistry.registerKeys(callbacks.keys());
					}
				}

				registry = entityRegistry;
				currentEntity = entityRegistry;
				return entityRegistry;
			}
		}

		if (registry == null) {

			registry = container.createRegistry();
			if (registry != null) {
				if (keysRegistered) {
					registry.registerKeys(callbacks.keys());
				}
			}
		}

		// The registry must yield an AttributeSet; any other result, including null, ends in
		// IllegalStateException naming the position, the source name and the registry class.
		Object createdEntity = registry.createEntity(inputSource);
		if (createdEntity instanceof AttributeSet) {
			currentEntity = (AttributeSet) createdEntity;
			return (AttributeSet) createdEntity;
		} else {

			String message = new StringBuffer(
					"Position ").append(getPosition()).
					append(
					": Missing constructor with entityGerm defined for ").
					append(inputSource.name).
					append(" or the entity was not registered in archive ").
					append(registry.getClass().getName()).toString();
			
			throw new IllegalStateException(message);
		}
	}

	protected abstract String getPosition();

	public final Object readObject() throws IOException, 
			ParseFormatException, ArchiveException, ValidationException {
		
		return readRoot();
	}

	public abstract HeaderAttributes readAttributes() throws IOException, ParseFormatException;

	public abstract boolean readBoolean(String key) throws ParseFormatException;

	public abstract byte[] readBytes() throws IOException;

	/**
	 * null from readString stays null; otherwise the string's characters are returned, e.g. "ab"
	 * gives {'a','b'}.
	 */
	public char[] readChars(String key) throws ParseFormatException {
		String str = readString(key);

		if (str != null) {
			char[] charArray = str.toCharArray();
			return charArray;
		} else {
			return null;
		}
	}

	public abstract short readShort(String key) throws ParseFormatException;

	public abstract byte readByte(String key) throws ParseFormatException;

	public abstract int readInt(String key) throws ParseFormatException;

	public abstract long readLong(String key) throws ParseFormatException;

	public abstract Object readRoot() throws IOException, ParseFormatException, ArchiveException, ValidationException;

	public abstract Object readEntity(String key) throws IOException, ParseFormatException, ArchiveException, ValidationException;

	public abstract String readString(String key) throws ParseFormatException;

	public abstract String[] listKeys() throws ParseFormatException;

	public abstract DateTime readDateTime(String key);

	public boolean hasSortedKeys() {
		return false;
	}

	/**
	 * A second callback for the same type name replaces the first; isReadonly is not stored.
	 */
	public final void register(String typeName, 
			StoreCallback callback, boolean isReadonly) {
		
		if (callbacks == null) {
			callbacks = new Hashtable();
		}

		callbacks.put(typeName, callback);
		keysRegistered = true;
	}
}
