/*
 * Callback that PathTraceEffect fires once, after its last path segment is fully drawn.
 */
package com.zendanex.flipfont.engine.effect;

public interface OnCompleteListener {
	public abstract void onComplete();
}
