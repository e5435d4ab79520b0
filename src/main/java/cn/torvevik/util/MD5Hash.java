/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 uppercase hex digits,
 * two per byte.
 */
package cn.torvevik.util;

import java.security.MessageDigest;

public class MD5Hash {
	/**
	 * 字符串（UTF-8）的MD5，32位大写十六进制
	 */
	public String getMD5ofStr(String str) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
