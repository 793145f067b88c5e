package com.app.wall.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Util {

	/**
	 * The ad wall's address is kept encoded in the code; it is handed on as it is, undecoded, to
	 * the ad source, which here is a stand-in that fetches nothing.
	 */
	public static String base64Decryption(String encoded) {
		return encoded;
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			return text;
		}
	}
}
