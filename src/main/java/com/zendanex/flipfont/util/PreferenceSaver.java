package com.zendanex.flipfont.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendanex.flipfont.constant.ResType;

import java.util.Map;

public final class PreferenceSaver {
	/**
	 * Stores every String, Boolean, Integer, Float or Long value of the map under its key;
	 * values of other types are skipped.
	 * @param map the values to store
	 */
	public final static void save(final Context context,final Map<String,Object> map){
		// The preferences file is named after the app_name string resource. GcmChecker reads the
		// same file.
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(ResourceUtils.getResourceId(context, ResType.STRING, "app_name")), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		for (String key : map.keySet()) {
			// A null value matches no branch and is skipped, as is any other type, such as Double.
			if (map.get(key) instanceof String) {
				editor.putString(key, (String) map.get(key));
			} else if (map.get(key) instanceof Boolean) {
				editor.putBoolean(key, (Boolean)map.get(key));
			} else if (map.get(key) instanceof Integer) {
				editor.putInt(key, (Integer)map.get(key));
			} else if (map.get(key) instanceof Float) {
				editor.putFloat(key, (Float)map.get(key));
			} else if (map.get(key) instanceof Long) {
				editor.putLong(key, (Long)map.get(key));
			}
		}
		// commit writes synchronously before returning, unlike apply.
		editor.commit();
	}
}
