/*
 * Encrypts and decrypts text with 3DES-CBC under a key and IV fixed at construction; plaintext is
 * UTF-8 and ciphertext is a string of one ISO-8859-1 char per byte.
 */
package com.eldaren;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（DESede/CBC/PKCS5Padding）加解密，密文为每字节一个字符的字符串（ISO-8859-1）
 */
public class Des3Util2 {

	private byte[] key;
	private byte[] iv;

	private Des3Util2(String key, String iv) {
		// DESede 需要 24 字节密钥，不足补 0
		this.key = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
		// The IV is used as given; DESede in CBC mode needs exactly 8 bytes, so any other length
		// makes cipher init throw.
		this.iv = iv.getBytes(StandardCharsets.UTF_8);
	}

	public static Des3Util2 getInstance(String key, String iv) {
		return new Des3Util2(key, iv);
	}

	public String encode(String plain) throws Exception {
		return new String(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)), StandardCharsets.ISO_8859_1);
	}

	public String decode(String encrypted) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(encrypted.getBytes(StandardCharsets.ISO_8859_1)), StandardCharsets.UTF_8);
	}

	private Cipher cipher(int mode) throws Exception {
		// A fresh Cipher on every call keeps encode and decode calls independent of each other.
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv));
		return cipher;
	}
}
