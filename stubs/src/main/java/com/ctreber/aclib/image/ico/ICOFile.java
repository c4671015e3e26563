package com.ctreber.aclib.image.ico;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import net.sf.image4j.codec.ico.ICODecoder;

/**
 * Stand-in for aclibico's ICOFile: only the constructor the program calls, which reads the bytes
 * as an icon file and throws when they are not one. The decoding is image4j's ICODecoder.
 */
public class ICOFile {

	/**
	 * @throws IOException when the bytes are not an icon file (header reserved 0, type 1, at least
	 *             one image) or an image in it does not decode
	 */
	public ICOFile(byte[] data) throws IOException {
		if (data.length < 6 || data[0] != 0 || data[1] != 0 || data[2] != 1 || data[3] != 0
				|| (data[4] == 0 && data[5] == 0))
			throw new IOException("Not an icon file");
		List<BufferedImage> images = ICODecoder.read(new ByteArrayInputStream(data));
		if (images.isEmpty())
			throw new IOException("No image in the icon file");
	}
}
