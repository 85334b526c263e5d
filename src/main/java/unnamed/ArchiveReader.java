package unnamed;

import java.io.IOException;
import java.util.Hashtable;

public abstract class ArchiveReader {

	public transient XmlArchive reader = null;

	protected transient ContainerBase archive = null;

	protected transient AttributeSet currentEntity;

	private transient boolean initialized = false;

	protected transient boolean finished = false;

	protected Hashtable registeredEntities = null;

	private boolean keysRegistered = false;

	protected boolean lenient = false;

	public abstract void open() throws IOException;

	protected final AttributeSet resolveEntity(InputSource inputSource) throws ParseFormatException {

		XmlArchive entityRegistry;

		if (inputSource.getName() != null) {

			String entityName = inputSource.getName();
			
			if (entityName.equals("Null")) {
				return null;
			}

			if (entityName.equals(archive.getTypeName())) {

				if ((entityRegistry = archive.createRegistry()) != null) {
					if (keysRegistered) {
						entityRegistry.registerKeys(registeredEntities.keys());
					}
				}

				reader = entityRegistry;
				currentEntity = entityRegistry;
				return entityRegistry;
			}
		}

		if (reader == null) {

			reader = archive.createRegistry();
			if (reader != null) {
				if (keysRegistered) {
					reader.registerKeys(registeredEntities.keys());
				}
			}
		}

		Object createdEntity = reader.createEntity(inputSource);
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
					append(reader.getClass().getName()).toString();
			
			throw new IllegalStateException(message);
		}
	}

	protected abstract String getPosition();

	public final Object readObject() throws IOException, 
			ParseFormatException, ArchiveException, ValidationException {
		
		return readRoot();
	}

	public abstract ItemCollection readAttributes() throws IOException, ParseFormatException;

	public abstract boolean hasKey(String key) throws ParseFormatException;

	public abstract byte[] readBytes() throws IOException;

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

	public abstract DateTime readReference(String key);

	public boolean hasSortedKeys() {
		return false;
	}

	public final void register(String entityGerm, 
			StoreCallback dataStoreCallback, boolean isReadonly) {
		
		if (registeredEntities == null) {
			registeredEntities = new Hashtable();
		}

		registeredEntities.put(entityGerm, dataStoreCallback);
		keysRegistered = true;
	}
}
