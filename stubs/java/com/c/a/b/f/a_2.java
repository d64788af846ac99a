/** Stand-in for an obfuscated image loading listener (Universal Image Loader's ImageLoadingListener). */
package com.c.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public interface a_2 {
	/** Loading started. */
	void a();

	/** Loading complete. */
	void a(View view, Bitmap bitmap);

	/** Loading failed. */
	void b();

	/** Loading cancelled. */
	void c();
}
