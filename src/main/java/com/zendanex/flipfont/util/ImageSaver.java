/*
 * Writes files: bitmaps as JPEG and assets as plain copies. Failures are logged and come back as
 * false or an empty path instead of exceptions.
 */
package com.zendanex.flipfont.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageSaver {
	private static final String logTag = ImageSaver.class.getSimpleName();

	/**
	 * writes the bitmap to path as a JPEG; false when it can't be written.
	 */
	public static boolean save(Bitmap bitmap, String path) {
		try {
			OutputStream out = new FileOutputStream(path);
			// Quality 90 of 100; compress returns false when the bitmap can't be encoded.
			boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return saved;
		} catch (IOException e) {
			LogUtil.error(logTag, "can not save ", path, ": ", e);
			return false;
		}
	}

	/**
	 * copies the asset into the app's external "fonts" folder under name, where other apps can read
	 * it; returns the copy's path, or "" when the copy fails.
	 */
	public static String saveAsset(Context context, String assetPath, String name) {
		// A later copy under the same name overwrites the earlier file.
		File file = new File(context.getExternalFilesDir("fonts"), name);
		try {
			InputStream in = context.getAssets().open(assetPath);
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			LogUtil.error(logTag, "can not copy ", assetPath, ": ", e);
			return "";
		}
	}
}
