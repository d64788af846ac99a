package com.zendanex.flipfont.util;

/**
 * Anchor Types
 */
public enum Anchor {
	/**
	 * CENTER splits free space equally. CENTER_TOP_6 puts one sixth of the free vertical space
	 * above.
	 */
	CENTER,CENTER_TOP_6
}
