/*
 * Resolves resource ids by name at run time through Resources.getIdentifier, always in the
 * context's own package; the other three methods forward to getIdentifier unchanged.
 */
package com.zendanex.flipfont.util;

import android.content.Context;

/**
 * looks resources up by type and name in the app's package; 0 when there is none.
 */
public final class ResourceUtils {
	public static int getIdentifier(Context context, String type, String name) {
		// The argument order flips here, because the platform call takes the name first and then
		// the type.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getResId(Context context, String type, String name) {
		return getIdentifier(context, type, name);
	}

	public static int getResourceId(Context context, String type, String name) {
		return getIdentifier(context, type, name);
	}

	public static int getResIdByType(Context context, String type, String name) {
		return getIdentifier(context, type, name);
	}
}
