/*
 * Immutable ad row that FontPreviewAdapter shows after the previews, in the default typeface,
 * opening url when tapped.
 */
package com.zendanex.flipfont.model;

/**
 * One ad of the preview list: its title, its text and the url a tap opens.
 */
public class FontPreviewAd {
	private String title;
	private String content;
	private String url;

	public FontPreviewAd(String title, String content, String url) {
		this.title = title;
		this.content = content;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}
}
