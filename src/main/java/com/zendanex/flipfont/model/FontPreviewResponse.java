/*
 * Immutable pair of a description and a url, set once in the constructor. The getters return them
 * as given; nothing here parses or checks them.
 */
package com.zendanex.flipfont.model;

/**
 * One entry of the font preview list: a description and the url a tap on the preview opens.
 */
public class FontPreviewResponse {
	private String main_content;
	private String click_track_url;

	public FontPreviewResponse(String main_content, String click_track_url) {
		this.main_content = main_content;
		this.click_track_url = click_track_url;
	}

	public String getMain_content() {
		return main_content;
	}

	public String getClick_track_url() {
		return click_track_url;
	}
}
