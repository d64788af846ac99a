/*
 * Immutable pair, set once in the constructor and returned unchanged; neither url is checked, so
 * null or blank values reach callers as they are.
 */
package com.zendanex.flipfont.model;

/**
 * What is shown when the user leaves: the image at adUrl, and where a tap on it leads.
 */
public class LeaveAppResponse {
	private String adUrl;
	private String adDownLoadUrl;

	public LeaveAppResponse(String adUrl, String adDownLoadUrl) {
		this.adUrl = adUrl;
		this.adDownLoadUrl = adDownLoadUrl;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public String getAdDownLoadUrl() {
		return adDownLoadUrl;
	}
}
