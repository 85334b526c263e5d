/*
 * Loads, scales, crops and rotates MIDP images by copying their pixels into int arrays with
 * getRGB, remapping those arrays and rebuilding images with createRGBImage, with alpha kept.
 * loadImage reports failures through the static handler set by setErrorHandler, or prints the
 * stack trace if none is set. rotateImage works on encoded bytes: it decodes them, turns the
 * pixels, then re-encodes them as PNG through toRgbaBytes.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageTools
{	private static DisplayCallbacks	errorHandler;

	public static void setErrorHandler (final DisplayCallbacks handler)
	{	errorHandler = handler;
	}

	/**
	 * Returns null when loading fails, so callers must check the result.
	 */
	public static Image loadImage (final String path)
	{	try
		{	return ImageLoader.load (path);
		}
		catch (final IOException e)
		{	if (errorHandler != null)
			{	errorHandler.showError (null, e, "load image " + path);
			}
			else
				e.printStackTrace ();
		}
		return null;
	}

	public static Image scaleImage (final Image image, final int width, final int height)
	{		final int  bufferSize = height * width;
			final int[] srcSet    = new int[image.getWidth () * image.getHeight ()];
			final int[] destSet   = new int[bufferSize];
		image.getRGB (srcSet, 0, image.getWidth (), 0, 0, image.getWidth (), image.getHeight ());
		final int srcHeight = image.getHeight ();
		final int srcWidth  = image.getWidth ();
		int pixelIndex      = 0;
		// Nearest-neighbour sampling: scaling width 100 to 50 makes dest x=3 read source column
		// 3*100/50=6, and rows map the same way.
		for (int y=0; y<height; y++)
		{	int stripIndex = (y * srcHeight / height) * srcWidth;
			for (int x=0; x<width; x++)
			{	destSet[pixelIndex++] = srcSet[stripIndex + (x * srcWidth / width)];
			}
		}
		return Image.createRGBImage (destSet, width, height, true);
	}

	private static byte[] toRgbaBytes (final Image image)
	{	final int[] rgb = new int[image.getWidth () * image.getHeight ()];
		try
		{
			image.getRGB (rgb, 0, image.getWidth (), 0, 0, image.getWidth (), image.getHeight ());
		}
		catch (final Exception e)
		{
		}
		byte[] imagebytes = new byte[rgb.length*4];
		// Writes each pixel's bytes from high to low, so 0xFF102030 becomes FF,10,20,30.
		for (int i = 0; i<rgb.length; i++) // export rgb to byte array
		{	final int intidx = i * 4;
		    final long color = rgb[i];
		    imagebytes[intidx+0] = (byte)((color >> 24) & 0xff);
		    imagebytes[intidx+1] = (byte)((color >> 16) & 0xff);
		    imagebytes[intidx+2] = (byte)((color >> 8) & 0xff);
		    imagebytes[intidx+3] = (byte)((color >> 0) & 0xff);
		}
		try
		{
		    // If encoding throws, the unencoded pixel bytes are returned instead.
		    imagebytes = PngEncoder.encode (image.getWidth (), image.getHeight (), imagebytes);
		}
		catch (final IOException e)
		{	e.printStackTrace ();
		}
	    return imagebytes;
	}

	public static byte[] rotateImage (final byte[] source, final int deg)
	{		Image image;
		try
		{	image = Image.createImage (new ByteArrayInputStream (source));
		}
		catch (final IOException e)
		{	e.printStackTrace ();
			return source;
		}
		final int  bufferSize = image.getWidth () * image.getHeight ();
		final int  srcSet [] = new int[bufferSize];
		image.getRGB (srcSet, 0, image.getWidth (), 0, 0, image.getWidth (), image.getHeight ());
		// These names are swapped: srcHeight holds the image width and srcWidth the image height,
		// which are the output's height and width.
		final int srcHeight = image.getWidth ();
		final int srcWidth  = image.getHeight ();
		int[] destSet = new int[bufferSize];
		for (int y=0; y<srcWidth; y++)
		{	for (int x=0; x<srcHeight; x++)
			{	destSet[(srcWidth - y - 1)+(x*srcWidth)] = srcSet[x+(y*srcHeight)];
			}
		}
		image = Image.createRGBImage (destSet, srcWidth, srcHeight, true);
		return toRgbaBytes (image);
	}

	public static Image cropImage (final Image image, final int left, final int top)
	{	         final int  bufferSize = (image.getHeight () - top) * (image.getWidth () - left);
			final int  srcSet    [] = new int[image.getHeight () * image.getWidth ()];
			final int  destSet   [] = new int[bufferSize];
		image.getRGB (srcSet, 0, image.getWidth (), 0, 0, image.getWidth (), image.getHeight ());
		final int srcHeight = image.getHeight ();
		final int srcWidth  = image.getWidth ();
		final int destWidth  = srcWidth - left;
		final int destHeight = srcHeight - top;
		// Drops left columns and top rows: 10x8 with left 2, top 3 gives 8x5, and dest(0,0) reads
		// source index 10*3+2=32.
		for (int y=0; y<destHeight; y++)
		{	for (int x=0; x<destWidth; x++)
			{	destSet[y * (destWidth) + x] = srcSet[srcWidth * (y+top) + x + left];
			}
		}
		return Image.createRGBImage (destSet, image.getWidth () - left, image.getHeight () - top, true);
	}

	public static int percentOf (final int value, final int percent)
	{
	    // Adding 50 rounds halves up for non-negative input: 7 at 50 percent gives 400/100=4.
	    return ((value * percent) + 50) / 100;
	}

	/**
	 * Percentage that shrinks srcSize to fit destSize, rounded: 300 into 200 gives 20050/300=66;
	 * it never exceeds 100.
	 */
	public static int	fitPercent (final int srcSize, final int destSize)
	{	if (srcSize > destSize)
			return ((destSize * 100) + 50) / srcSize;
		else
			return 100;
	}
}
