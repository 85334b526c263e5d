/*
 * Base for archived entities holding a version and a string id, where the id "0" means none.
 * Headers are read from and written as jxml:version and jxml:id attributes, while readFields and
 * writeFields are empty hooks that subclasses fill with their own fields. The default version, 1
 * unless overridden, drives isModified and isCompatible.
 */
package unnamed;

import java.io.IOException;

public abstract class Entity implements AttributeSet, Identifiable {

	private static int defaultVersion = 1;

	protected int version;

	protected String id;

	protected Entity() {
		version = 1;
		id = "0";
	}

	Entity(String id) {
		version = 1;
		this.id = id;
	}

	/**
	 * The 1 is overwritten at once by the source's version.
	 */
	protected Entity(InputSource inputSource) {
		version = 1;
		id = inputSource.id;
		version = inputSource.version;
	}

	public void readFrom(InputSource in) {
		id = in.id;
		version = in.version;
	}

	public void copyFrom(Entity sourceEntity) {
		version = sourceEntity.version;
		id = sourceEntity.id;
	}

	public String getKey() {
		return getIdOrNull();
	}

	protected int getDefaultVersion() {
		return defaultVersion;
	}

	/**
	 * True whenever the version differs from the default, e.g. version 2 against a default of 1.
	 */
	public final boolean isModified() {
		if (version == getDefaultVersion()) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isSaveable() {
		return true;
	}

	public final boolean hasId() {
		// id must not be null, since equals is called on it.
		if (id.equals("0")) {
			return false;
		} else {
			return true;
		}
	}

	public final String getIdOrNull() {
		if (id.equals("0")) {
			return null;
		} else {
			return id;
		}
	}

	public int getVersion() {
		return version;
	}

	public boolean isCompatible() {
		if (version > getDefaultVersion()) {
			return false;
		} else {
			return true;
		}
	}

	public void readAttributes(HeaderAttributes attributeMap) 
			throws ParseFormatException {
		
		// Maps with fewer than two entries are left untouched; otherwise jxml:id is required, and
		// a non-numeric jxml:version throws NumberFormatException.
		if (attributeMap.size() >= 2) {
			XmlAttribute versionAttr = 
					(XmlAttribute) attributeMap.remove("jxml:version");
			
			if (versionAttr != null) {
				version = Integer.parseInt(versionAttr.value);
			}

			XmlAttribute idAttr = 
					(XmlAttribute) attributeMap.remove("jxml:id");
			
			if (idAttr == null) {
				throw new ParseFormatException("Entity: id not specified");
			} else {
				id = idAttr.value;
			}
		}
	}

	public void readFields(ArchiveReader objectReader) throws IOException, 
			ParseFormatException, ArchiveException, ValidationException {
	}

	public final void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void resetId() {
		id = "0";
	}

	public void writeEntity(DataWriter dataWriter) 
			throws IOException, ArchiveException, ValidationException {
		
		dataWriter.writeObject(this);
	}

	public void writeHeader(DataWriter dataWriter) {
		// The default version, not the field, is written, so output carries the class's current
		// version.
		dataWriter.writeAttribute("jxml:version", getDefaultVersion());
		dataWriter.writeAttribute("jxml:id", id);
	}

	public void writeFields(DataWriter dataWriter) 
			throws IOException, ArchiveException, ValidationException {
	}

	public Object clone() throws CloneException {
		Object clonedObj = null;
		
		try {
			// Reflection needs an accessible no-argument constructor; without one, CloneException
			// is thrown.
			clonedObj = getClass().newInstance();
		} catch (IllegalAccessException ex) {
			throw new CloneException(
					"illegal access, therefrom clone not supported");
		} catch (InstantiationException ex) {
			throw new CloneException(
					"instantiation exception, therefrom clone not supported");
		}

		Entity clonedEntity = (Entity) clonedObj;
		
		clonedEntity.version = version;
		// Clones start without an id; subclass fields are left at their constructor values here.
		clonedEntity.id = "0";
		
		return clonedObj;
	}
}
