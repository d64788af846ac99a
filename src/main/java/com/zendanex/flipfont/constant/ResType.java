/*
 * Values for the type argument of Resources.getIdentifier, used with ResourceUtils to find
 * resources by name at runtime; a misspelt value finds nothing.
 */
package com.zendanex.flipfont.constant;

/**
 * resource type names, as getIdentifier takes them.
 */
public final class ResType {
	public static final String RAW = "raw";
	public static final String DRAWABLE = "drawable";
	public static final String LAYOUT = "layout";
	public static final String ANIM = "anim";
	public static final String ID = "id";
	public static final String COLOR = "color";
	public static final String STRING = "string";
	public static final String STYLE = "style";
}
