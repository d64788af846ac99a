/** Stand-in for an obfuscated property animator: wraps the framework's ObjectAnimator. */
package com.b.a;

import android.animation.ObjectAnimator;

public final class u_2 {
	final ObjectAnimator animator;

	private u_2(ObjectAnimator animator) {
		this.animator = animator;
	}

	/** Float animator of propertyName on target (ObjectAnimator.ofFloat). */
	public static u_2 a(Object target, String propertyName, float... values) {
		return new u_2(ObjectAnimator.ofFloat(target, propertyName, values));
	}

	/** Reads the start values from the target (setupStartValues). */
	public void e() {
		animator.setupStartValues();
	}
}
