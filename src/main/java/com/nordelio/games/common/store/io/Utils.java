package com.nordelio.games.common.store.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.nordelio.games.common.store.data.TablePath;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * File helpers of the tables. Paths are relative to the external storage.
 */
public class Utils {
	/**
	 * Every path is resolved under the external storage directory, even one that starts with a
	 * slash.
	 */
	private static File file(String pPath) {
		return new File(Environment.getExternalStorageDirectory(), pPath);
	}

	public static void createDir(String pDir) throws Exception {
		File dir = file(pDir);
		// An existing directory passes. A file of that name, or a failed mkdirs(), throws.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new Exception("can not create " + dir);
		}
	}

	/** True only when the file did not exist and was made now. */
	public static boolean createFile(String pPath) throws Exception {
		return file(pPath).createNewFile();
	}

	public static boolean isFileExist(String pPath) {
		return file(pPath).exists();
	}

	/** All lines of the file, one element a line. */
	public static String[] readFile(String pPath) throws Exception {
		ArrayList<String> lines = new ArrayList<String>();
		// readLine() drops the line endings, so a file written by writeFile() reads back the same
		// lines. An empty file gives an empty array.
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file(pPath)), "UTF-8"));
		try {
			for (String line; (line = in.readLine()) != null;) {
				lines.add(line);
			}
		} finally {
			in.close();
		}
		return lines.toArray(new String[lines.size()]);
	}

	/** Overwrites the file, one element a line. */
	public static void writeFile(String pPath, String[] pLines) throws Exception {
		OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file(pPath)), "UTF-8");
		try {
			for (String line : pLines) {
				// Every line, the last one too, ends with a newline.
				out.write(line + "\n");
			}
		} finally {
			out.close();
		}
	}

	/** The items joined by the separator, as a table line holds them. */
	public static String join(String pSeparator, String... pItems) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < pItems.length; i++) {
			// No separator goes before the first item, and no items give an empty string.
			sb.append(i == 0 ? "" : pSeparator).append(pItems[i]);
		}
		return sb.toString();
	}

	/** Splits a table line by ";" into exactly pCount fields; missing fields are empty. */
	public static String[] getSplitData(String pLine, int pCount) {
		// Fields beyond pCount are dropped.
		String[] items = pLine.split(TablePath.SEPARATOR_ITEM, -1);
		String[] result = new String[pCount];
		for (int i = 0; i < pCount; i++) {
			result[i] = i < items.length ? items[i] : "";
		}
		return result;
	}

	public static Bitmap loadBitmapFromAssets(Context pContext, String pAssetPath) throws Exception {
		InputStream in = pContext.getAssets().open(pAssetPath);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
