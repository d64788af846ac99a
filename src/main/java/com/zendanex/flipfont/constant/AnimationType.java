/*
 * Entry animations for lists and grids; only sliding in is defined.
 */
package com.zendanex.flipfont.constant;

/**
 * how the rows of an animation list or grid come in.
 */
public enum AnimationType {
	SLIDE_IN
}
