/*
 * Contract for reading, sizing, writing, deleting and streaming the content tied to a
 * BlobAttribute, with failures reported as checked exceptions.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface Storage {

	void readBytes(BlobAttribute blobAttribute) throws ArchiveException;

	InputStream openStream(BlobAttribute blobAttribute);

	int size(BlobAttribute blobAttribute);

	void writeIfChanged(BlobAttribute blobAttribute) throws ArchiveException, ValidationException;

	void write(BlobAttribute blobAttribute) throws ArchiveException, ValidationException;

	void delete(BlobAttribute blobAttribute) throws ValidationException;

	/**
	 * Takes no attribute, so it covers the whole storage rather than one blob.
	 */
	void deleteAll();

	/**
	 * Reads from a caller-supplied stream, so stream failures surface as IOException.
	 */
	void writeStream(BlobAttribute blobAttribute, InputStream inputStream) throws IOException, ValidationException;
}
