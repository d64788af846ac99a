/*
 * Plain mutable value built by StickerAdapter; resId is the resolved drawable id, and the scale is
 * always 1.0 there.
 */
package com.zendanex.flipfont.adapter;

/**
 * a sticker of the sticker list: its drawable, the scale it is added at, and its name for the tracker.
 */
public class StickerItem {
    public int resId;
    public float scale;
    public String name;

    public StickerItem(int resId, float scale, String name) {
        this.resId = resId;
        this.scale = scale;
        this.name = name;
    }
}
