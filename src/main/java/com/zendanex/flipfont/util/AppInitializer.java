/*
 * Two groups of static helpers: image loader start-up and bitmap work. createBitmap, decodeBitmap
 * and decodeStream return null on bad sizes, a zero id, read errors or low memory. cropBitmap and
 * getMainColor read pixels from a bitmap the caller passes in.
 */
package com.zendanex.flipfont.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * start-up setup (the image loader) and the bitmap helpers of the engine and the screens.
 */
public final class AppInitializer {
	private static final String logTag = AppInitializer.class.getSimpleName();

	public static void init(Context context) {
		initImageLoader(context);
	}

	public static void initImageLoader(Context context) {
		// isInited makes later calls do nothing, so the loader is initialised once per process.
		if (!ImageLoader.getInstance().isInited()) {
			// The application context is used, so the loader holds no activity.
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	/**
	 * null when either side is not positive or memory runs out.
	 */
	public static Bitmap createBitmap(int width, int height) {
		if (width <= 0 || height <= 0) {
			return null;
		}
		try {
			// ARGB_8888 takes 4 bytes per pixel, e.g. 1000x1000 needs about 4 MB.
			return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			LogUtil.error(logTag, "out of memory creating ", width, "x", height);
			return null;
		}
	}

	/**
	 * null when resId is 0 or the resource is no bitmap.
	 */
	public static Bitmap decodeBitmap(Context context, int resId) {
		return resId == 0 ? null : BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * Forwards to decodeBitmap, with the same null for id 0.
	 */
	public static Bitmap decodeResource(Context context, int resId) {
		return decodeBitmap(context, resId);
	}

	/**
	 * decodes the stream, halving the size while it stays at least twice the requested one.
	 */
	public static Bitmap decodeStream(Context context, InputStream in, int reqWidth, int reqHeight) {
		byte[] data;
		try {
			// The stream is read fully into memory so it can be decoded twice, once for bounds and
			// once for pixels.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			data = out.toByteArray();
		} catch (IOException e) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds this fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sample = 1;
		// e.g. 1600x1200 with a 400x300 request: 800>=400 and 600>=300 give 2, 400>=400 and
		// 300>=300 give 4, 200<400 stops, so it decodes at 400x300.
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * with Radom, an 8x8 bitmap of pixels picked at random inside rect.
	 */
	public static Bitmap cropBitmap(Bitmap bitmap, Rect rect, RandomType type) {
		// Always 8x8, whatever the size of rect.
		Bitmap sample = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		Random r = new Random();
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				// Math.max(1, ...) keeps nextInt's bound positive, so an empty rect samples only
				// its top-left pixel; rect must lie inside the bitmap.
				sample.setPixel(x, y, bitmap.getPixel(rect.left + r.nextInt(Math.max(1, rect.width())),
						rect.top + r.nextInt(Math.max(1, rect.height()))));
			}
		}
		return sample;
	}

	/**
	 * the colour that stands out against the bitmap: the opposite of its average colour.
	 */
	public static int getMainColor(Bitmap bitmap) {
		// long sums leave room for big bitmaps, where an int total of channel values could
		// overflow.
		long red = 0, green = 0, blue = 0;
		int count = bitmap.getWidth() * bitmap.getHeight();
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				int pixel = bitmap.getPixel(x, y);
				red += Color.red(pixel);
				green += Color.green(pixel);
				blue += Color.blue(pixel);
			}
		}
		// e.g. an average of (200, 100, 0) gives (55, 155, 255).
		return Color.rgb(255 - (int) (red / count), 255 - (int) (green / count), 255 - (int) (blue / count));
	}
}
