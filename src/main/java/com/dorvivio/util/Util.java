/*
 * Static package helpers: naming a downloaded file after its url, checking whether a package is
 * installed, launching a package, and resolving resource ids by name through JsonUtil.
 */
package com.dorvivio.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class Util {

	/**
	 * 取URL最后一个"/"之后的部分作为文件名, e.g. "http://a.com/img/r.png" gives "r.png".
	 */
	public static String changeUrl2FileName(String url) {
		if (url == null) {
			return "";
		}
		// With no '/' in the url, lastIndexOf gives -1, so the whole url is returned; a url ending
		// in '/' gives "".
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/**
	 * 判断应用是否已安装
	 */
	public static boolean isInstall(String packageName, Context context) {
		try {
			// Flags 0 requests no extra details; only whether the lookup throws matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 启动应用; nothing happens when the package has no launch intent.
	 */
	public static void startApplication(String packageName, Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			// NEW_TASK lets a context that is not an Activity, such as the application, start the
			// launched activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Returns 0 when no resource of that type and name exists in the context's package.
	 */
	public static int getResId(Context context, String type, String name) {
		return JsonUtil.getResId(type, name, context);
	}
}
