/*
 * Plain FrameLayout with only the code constructor; it adds no behaviour of its own.
 */
package com.zendanex.flipfont.ui.view.animationListView.helper;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * frame that holds a pager page as its first child.
 */
public class ViewPageOutlineContainer extends FrameLayout {
	public ViewPageOutlineContainer(Context context) {
		super(context);
	}
}
