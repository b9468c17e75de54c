/*
 * Converts strings whose chars each stand for one byte (ISO-8859-1) to and from Base64, so
 * ciphertext strings survive the round trip.
 */
package com.eldaren;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 编解码，字节按 ISO-8859-1 一字节一字符
 */
public class Base64Util {

	public static String encode(String data) {
		return Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.ISO_8859_1));
	}

	public static String decode(String data) {
		return new String(Base64.getDecoder().decode(data), StandardCharsets.ISO_8859_1);
	}
}
