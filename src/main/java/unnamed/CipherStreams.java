package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * An asymmetric block cipher (RSA by default) with its key, offering the
 * transformation of buffers and streams block by block. <code>mode</code> is
 * the direction used to decrypt (recover) data; encrypting uses the other one.
 */
public final class CipherStreams {
	private Codec cipher;
	private CipherParameters key;
	private boolean mode;

	/**
	 * A null cipher falls back to RsaCipher. The cipher starts out initialised for decrypting.
	 */
	public CipherStreams(Codec cipher, CipherParameters key, boolean mode) {
		this.cipher = cipher != null ? cipher : new RsaCipher();
		this.key = key;
		this.mode = mode;
		this.cipher.init(mode, key);
	}

	static Codec getEncryptor(CipherStreams streams) {
		return streams.cipher;
	}

	public final StreamFilterAdapter getKeyHandler() {
		return new StreamFilterAdapter(this, this);
	}

	/**
	 * Synchronized and re-initialised on every call because all calls share one cipher. Data is
	 * cut into blocks of getBlockSize bytes with a shorter last one; for example, 100 bytes with a
	 * block size of 64 gives 64 and 36. The result can differ in length from data.
	 */
	private synchronized byte[] process(boolean forEncryption, byte[] data) throws ArchiveException {
		cipher.init(forEncryption, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
		int blockSize = cipher.getBlockSize();
		for (int off = 0; off < data.length; off += blockSize) {
			byte[] block = cipher.process(data, off, Math.min(blockSize, data.length - off));
			out.write(block, 0, block.length);
		}
		return out.toByteArray();
	}

	public final byte[] decrypt(byte[] data) throws ArchiveException {
		return process(mode, data);
	}

	public final byte[] encrypt(byte[] data) throws ArchiveException {
		return process(!mode, data);
	}

	/**
	 * The stream uses the shared cipher as initialised here, so a later init on this object
	 * changes its direction.
	 */
	public final synchronized InputStream decryptStream(InputStream in) {
		cipher.init(mode, key);
		return new DecodingInputStream(this, in);
	}

	public final synchronized InputStream encryptStream(InputStream in) {
		cipher.init(!mode, key);
		return new DecodingInputStream(this, in);
	}
}
