/*
 * Hashes a string to MD5 and returns the digest as a fixed-length hex string, with every checked
 * exception turned into an unchecked one.
 */
package MiroRio;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	/**
	 * Lowercase 32-character hex MD5 of the UTF-8 bytes of s.
	 */
	public static String MD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// Each byte gives two hex digits, high nibble first, and the 0xF mask removes sign
				// extension. For example, byte -1 becomes "ff" and byte 10 becomes "0a".
				sb.append(Character.forDigit((b >> 4) & 0xF, 16));
				sb.append(Character.forDigit(b & 0xF, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// The Java platform requires both MD5 and UTF-8, so these branches only rewrap the
			// checked exceptions.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
