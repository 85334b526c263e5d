package unnamed;

import java.io.InputStream;

public abstract class Codec2
{	protected static Codec2	factory;
	private TransformAdapter		compressor;
	private StreamCipherAdapter	decompressor;
	protected int			bufferSize = 0x1000;

	public static Codec2	create (final byte[] key)
	{	if (factory == null)
			return null;
		else
		{	final Codec2 instance = factory.createFrom (key);
			instance.initStreams ();
			return instance;
		}
	}
	
	public final void			setBufferLimit (final int bufferSize)
	{	this.bufferSize = bufferSize;
	}
	
	protected final void		initStreams ()
	{	decompressor = new StreamCipherAdapter (this);
		compressor = new TransformAdapter (this);
	}
	
	protected abstract Codec2
						createFrom (final byte[] key);

	protected
						Codec2 ()
	{}
	
	public final TransformAdapter
						getCompressor ()
	{	return compressor;
	}

	public final StreamCipherAdapter
						getDecompressor ()
	{	return decompressor;
	}

	public abstract Codec2 copy ();
	
	public abstract byte[]	compress (final byte[] buffer)
	throws	ArchiveException;

	public abstract InputStream
							wrapCompressStream (final InputStream inner);

	public abstract byte[]	decompress (final byte[] buffer)
	throws	ArchiveException;
	
	public abstract InputStream
							wrapDecompressStream (final InputStream inner);
}
