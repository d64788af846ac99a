/** Stand-in for an obfuscated animator set: wraps the framework's AnimatorSet. */
package com.b.a;

import android.animation.AnimatorSet;

public final class e {
	private final AnimatorSet set = new AnimatorSet();

	public e() {
	}

	/** Adds the animator to the set (AnimatorSet.play). */
	public void a(u_2 animator) {
		set.play(animator.animator);
	}

	/** Starts the set. */
	public void a() {
		set.start();
	}
}
