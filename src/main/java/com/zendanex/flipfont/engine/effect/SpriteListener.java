/*
 * Callback that lets a screen react when a gesture effect is tapped or removed.
 */
package com.zendanex.flipfont.engine.effect;

/**
 * told of taps on a gesture effect: on its body, or on its hit area (the delete icon).
 */
public interface SpriteListener {
	void onSpriteClick(GestureEffect sprite);

	void onSpriteDelete(GestureEffect sprite);
}
