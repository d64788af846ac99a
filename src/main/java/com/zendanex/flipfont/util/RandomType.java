/*
 * Holds one constant, Radom, so only one mode can be chosen.
 */
package com.zendanex.flipfont.util;

/**
 * how cropBitmap picks its pixels.
 */
public enum RandomType {
	Radom
}
