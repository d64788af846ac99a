/** Stand-in for an obfuscated image loader: hands on to Universal Image Loader's ImageLoader. */
package com.c.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.f.a_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class f_2 {
	private static f_2 instance;

	private final ImageLoader loader;

	private f_2(ImageLoader loader) {
		this.loader = loader;
	}

	public static synchronized f_2 a() {
		if (instance == null) {
			instance = new f_2(ImageLoader.getInstance());
		}
		return instance;
	}

	/** Whether the image loader has been configured (isInited). */
	public boolean b() {
		return loader.isInited();
	}

	/** Displays uri in imageView, forwarding loading events to listener. */
	public void a(String uri, ImageView imageView, final a_2 listener) {
		loader.displayImage(uri, imageView, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				if (listener != null) {
					listener.a();
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (listener != null) {
					listener.b();
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (listener != null) {
					listener.a(view, loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				if (listener != null) {
					listener.c();
				}
			}
		});
	}
}
