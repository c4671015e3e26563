package ru.lanrivo.platon;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns an address into a file name.
 */
public final class NameEncoder {

	private NameEncoder() {
	}

	/**
	 * @return 40 lower-case hex digits, the SHA-1 of the address: the same for the same address,
	 *         distinct for distinct ones, and valid as a file name on every system
	 */
	public static String encode(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(url.getBytes(StandardCharsets.UTF_8));
			StringBuilder name = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				name.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
			}
			return name.toString();
		} catch (NoSuchAlgorithmException e) {
			// every Java platform must have SHA-1
			throw new IllegalStateException(e);
		}
	}
}
