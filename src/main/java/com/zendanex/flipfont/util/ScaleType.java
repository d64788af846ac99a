/*
 * Scale modes used by MatrixUtils: stretch each axis, fit inside, or fill and crop.
 */
package com.zendanex.flipfont.util;

/** 
 * Scale Types
 * 
 */
public enum ScaleType {
	FIT_XY,CENTER_INSIDE,CENTER_CROP
}
