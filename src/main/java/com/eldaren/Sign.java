/*
 * Signs a parameter map with MD5 over its entries joined as key=value pairs in the map's sort
 * order.
 */
package com.eldaren;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;

public class Sign {

	/**
	 * 按 key 顺序拼成 k=v&k=v（空值不参与），取 MD5 十六进制
	 */
	public String createSign(String characterEncoding, SortedMap<Object, Object> parameters) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Object, Object> entry : parameters.entrySet()) {
			Object value = entry.getValue();
			// Null and empty values are dropped with their key and separator; e.g. {a=1, b="",
			// c=3} gives "a=1&c=3".
			if (value != null && !"".equals(value)) {
				if (sb.length() > 0) {
					sb.append("&");
				}
				sb.append(entry.getKey()).append("=").append(value);
			}
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(Charset.forName(characterEncoding)));
			// %032x left-pads with zeros, so the result is always 32 lowercase hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
