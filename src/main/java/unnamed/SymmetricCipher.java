package unnamed;

import java.io.InputStream;

public abstract class SymmetricCipher
{	protected static SymmetricCipher	factory;
	private SymmetricEncryptor		encryptor;
	private SymmetricDecryptor	decryptor;
	/**
	 * 4096 bytes unless setBufferSize changes it for this instance.
	 */
	protected int			bufferSize = 0x1000;

	/**
	 * Gives null until a factory is set; each new instance gets its own encryptor and decryptor.
	 */
	public static SymmetricCipher	create (final byte[] key)
	{	if (factory == null)
			return null;
		else
		{	final SymmetricCipher instance = factory.createFrom (key);
			instance.initStreams ();
			return instance;
		}
	}
	
	public final void			setBufferSize (final int bufferSize)
	{	this.bufferSize = bufferSize;
	}
	
	/**
	 * Until this runs, getEncryptor and getDecryptor return null.
	 */
	protected final void		initStreams ()
	{	decryptor = new SymmetricDecryptor (this);
		encryptor = new SymmetricEncryptor (this);
	}
	
	protected abstract SymmetricCipher
						createFrom (final byte[] key);

	protected
						SymmetricCipher ()
	{}
	
	public final SymmetricEncryptor
						getEncryptor ()
	{	return encryptor;
	}

	public final SymmetricDecryptor
						getDecryptor ()
	{	return decryptor;
	}

	public abstract SymmetricCipher copy ();
	
	public abstract byte[]	encrypt (final byte[] buffer)
	throws	ArchiveException;

	public abstract InputStream
							encryptStream (final InputStream inner);

	public abstract byte[]	decrypt (final byte[] buffer)
	throws	ArchiveException;
	
	public abstract InputStream
							decryptStream (final InputStream inner);
}
