/*
 * Plain mutable pair of a loaded Typeface and the asset file name it came from, filled by
 * FontAdapter.
 */
package com.zendanex.flipfont.adapter;

import android.graphics.Typeface;

/**
 * a font of the font list: its typeface and its asset file name.
 */
public class FontItem {
    public Typeface typeface;
    public String name;

    public FontItem(Typeface typeface, String name) {
        this.typeface = typeface;
        this.name = name;
    }
}
