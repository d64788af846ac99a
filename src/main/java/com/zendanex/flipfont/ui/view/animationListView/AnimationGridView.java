package com.zendanex.flipfont.ui.view.animationListView;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.zendanex.flipfont.constant.AnimationType;

/**
 * grid whose cells come in with the given animation.
 */
public class AnimationGridView extends GridView {
	public AnimationGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * SLIDE_IN, the only type: each new cell slides in from the right edge of the screen.
	 */
	public final void setAnimationType(AnimationType type) {
		LayoutTransition transition = new LayoutTransition();
		transition.setAnimator(LayoutTransition.APPEARING,
				ObjectAnimator.ofFloat(null, "translationX", getResources().getDisplayMetrics().widthPixels, 0f));
		transition.setStartDelay(LayoutTransition.APPEARING, 0);
		transition.disableTransitionType(LayoutTransition.DISAPPEARING);
		transition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
		transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
		setLayoutTransition(transition);
	}
}
