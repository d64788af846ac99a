/*
 * Lists the states of the text editor panel, one value at a time.
 */
package com.zendanex.flipfont.ui.activity;

/**
 * which tab of the text editor is open; Null when the panel is down.
 */
public enum EditMode {
    Null, Stricker, Fonts, Colors, Size
}
