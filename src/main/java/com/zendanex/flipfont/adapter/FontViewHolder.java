/*
 * Caches a font row's TextView so that FontAdapter's recycled rows skip the lookup.
 */
package com.zendanex.flipfont.adapter;

import android.widget.TextView;

/**
 * the tag of a font row.
 */
public class FontViewHolder {
    public TextView name;
}
