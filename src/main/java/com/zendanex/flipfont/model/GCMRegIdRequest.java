/*
 * Holds a push registration id and a language, and serialises them as a JSON object through
 * toString.
 */
package com.zendanex.flipfont.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * the registration id and the device language, uploaded to the push server as JSON.
 */
public class GCMRegIdRequest {
	private String regId;
	private String language;

	public GCMRegIdRequest(String regId, String language) {
		this.regId = regId;
		this.language = language;
	}

	@Override
	public String toString() {
		try {
			// A null regId or language leaves that key out, because JSONObject.put with null
			// removes the key. On JSONException the result is "".
			return new JSONObject().put("regId", regId).put("language", language).toString();
		} catch (JSONException e) {
			return "";
		}
	}
}
