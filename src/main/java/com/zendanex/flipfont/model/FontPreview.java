/*
 * Value object for one bundled font. name and typefaceName are fixed at construction, while desc
 * and url can be replaced through setters; url stays null until setUrl is called.
 */
package com.zendanex.flipfont.model;

/**
 * One bundled font: its name, the asset it is loaded from, and the description and click url that
 * the font preview list gives it.
 */
public class FontPreview {
	private String desc;
	private String name;
	private String typefaceName;
	private String url;

	public FontPreview(String desc, String name, String typefaceName) {
		this.desc = desc;
		this.name = name;
		this.typefaceName = typefaceName;
	}

	/**
	 * the asset path of the font file, e.g. "fonts/Sample.ttf" for the typeface name "Sample".
	 */
	public String getTypefaceName() {
		// The path is built on every call, so the stored name must have no extension: "Sample.ttf"
		// would become "fonts/Sample.ttf.ttf".
		return "fonts/" + typefaceName + ".ttf";
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
