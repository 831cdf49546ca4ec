/*
 * Joins the lines with newlines, encrypts the UTF-8 bytes with AES in ECB mode with PKCS5 padding
 * under one fixed key, and Base64-encodes the result without line breaks; decoding runs these
 * steps in reverse.
 */
package com.nordelio.games.common.store.io;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The tables' lines as one AES-128 string for the shared preferences, and back.
 */
public class OriginalDataProcess {
	private static final SecretKeySpec KEY = new SecretKeySpec("F2FTableStorage!".getBytes(), "AES");

	public static String Strings2AES128(String[] pLines) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, KEY);
		return Base64.encodeToString(cipher.doFinal(Utils.join("\n", pLines).getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String[] AES1282Strings(String pData) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, KEY);
		// The -1 limit keeps trailing empty lines, so a non-empty array that ends in empty strings
		// comes back with the same length.
		return new String(cipher.doFinal(Base64.decode(pData, Base64.NO_WRAP)), "UTF-8").split("\n", -1);
	}
}
