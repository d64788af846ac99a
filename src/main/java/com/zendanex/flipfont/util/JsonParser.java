/*
 * Both list parsers parse an array, keep each entry that is an object and build one model per
 * object from its string fields. Errors are logged and come back as an empty list or null, never
 * thrown.
 */
package com.zendanex.flipfont.util;

import com.zendanex.flipfont.model.FontPreviewAd;
import com.zendanex.flipfont.model.FontPreviewResponse;
import com.zendanex.flipfont.model.LeaveAppResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the content server's answers. The lists are JSON arrays of objects, e.g.
 * [{"main_content":"...","click_track_url":"..."}] and [{"title":"...","content":"...","url":"..."}];
 * the leave-app content is {"ad_url":"...","ad_download_url":"..."}. Missing fields read as "".
 */
public final class JsonParser {
	private static final String TAG = JsonParser.class.getSimpleName();

	/**
	 * empty when the text is no JSON array; entries that are no objects are skipped.
	 */
	public static List<FontPreviewResponse> parseFontPreviewList(String json) {
		List<FontPreviewResponse> responses = new ArrayList<FontPreviewResponse>();
		try {
			// A top-level object instead of an array throws here, and the whole list comes out
			// empty.
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				// optJSONObject gives null for a number, string or null entry; e.g. [{...}, 3]
				// yields one response.
				JSONObject object = array.optJSONObject(i);
				if (object != null) {
					// optString also turns a number field into text, e.g. 5 becomes "5".
					responses.add(new FontPreviewResponse(object.optString("main_content"), object.optString("click_track_url")));
				}
			}
		} catch (JSONException e) {
			LogUtil.error(TAG, "bad font preview list: ", e);
		}
		return responses;
	}

	/**
	 * empty when the text is no JSON array; entries that are no objects are skipped.
	 */
	public static List<FontPreviewAd> parseFontPreviewAds(String json) {
		List<FontPreviewAd> ads = new ArrayList<FontPreviewAd>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				if (object != null) {
					ads.add(new FontPreviewAd(object.optString("title"), object.optString("content"), object.optString("url")));
				}
			}
		} catch (JSONException e) {
			LogUtil.error(TAG, "bad font preview ads: ", e);
		}
		return ads;
	}

	/**
	 * null when the text is no JSON object.
	 */
	public static LeaveAppResponse parseLeaveAppResponse(String json) {
		try {
			JSONObject object = new JSONObject(json);
			// Only these two keys are read; any other keys are ignored.
			return new LeaveAppResponse(object.optString("ad_url"), object.optString("ad_download_url"));
		} catch (JSONException e) {
			LogUtil.error(TAG, "bad leave app content: ", e);
			// Callers must handle null here, unlike the empty result of the list parsers.
			return null;
		}
	}
}
