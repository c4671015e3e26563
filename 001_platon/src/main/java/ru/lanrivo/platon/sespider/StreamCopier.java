/*
 * Copies a thinned sample of a stream: one byte is kept, then a count of bytes that cycles every
 * 23 is dropped.
 */
package ru.lanrivo.platon.sespider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamCopier {
	// copies one byte, then skips (position % 23) bytes of the input
	public static void copyStream(final InputStream contentStream, final OutputStream out) throws IOException {
		int c;
		for(long streamPos = 1; (c = contentStream.read()) != -1; streamPos++) {
			out.write(c);
			// After the 1st copied byte 1 byte is skipped, after the 22nd 22, after the 23rd none.
			int skip = (int) (streamPos % 23);
			if(contentStream.skip(skip) != skip)
				throw new IOException("Unexpected end of file"); 
		} 
	}
}
