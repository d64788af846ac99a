/*
 * The contract HttpTask follows: onStart before the request, then onSuccess or onFailure once it
 * ends, all on the UI thread.
 */
package com.zendanex.flipfont.net;

/**
 * told by an HttpTask when its request starts, and how it ended; the request id is its url.
 */
public interface RequestCallback {
	void onStart(String requestId);

	void onSuccess(String requestId, String responseString);

	/**
	 * responseCode is -1 when no response came back at all.
	 */
	void onFailure(String requestId, int responseCode);
}
