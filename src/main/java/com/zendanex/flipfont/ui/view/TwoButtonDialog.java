/*
 * Dialog set up entirely in its constructor. It sets the layout, finds the four views by id name
 * through ResourceUtils and fills them from the given string resources. It keeps no reference to
 * the listener or the views afterwards.
 */
package com.zendanex.flipfont.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendanex.flipfont.constant.ResType;
import com.zendanex.flipfont.util.ResourceUtils;

/**
 * A dialog on the given layout with a title, a message and two buttons (ids tv_dialog_title,
 * tv_dialog_message, btn_dialog_left, btn_dialog_right). Both buttons go to the listener, which
 * decides what they do and dismisses the dialog.
 */
public class TwoButtonDialog extends Dialog {

	public TwoButtonDialog(Context context, int theme, int layout, int titleRes, int messageRes, int leftRes,
			int rightRes, View.OnClickListener listener) {
		super(context, theme);
		// setContentView must come before the lookups, since findViewById searches this content.
		setContentView(layout);
		((TextView) findViewById(ResourceUtils.getIdentifier(context, ResType.ID, "tv_dialog_title"))).setText(titleRes);
		((TextView) findViewById(ResourceUtils.getIdentifier(context, ResType.ID, "tv_dialog_message"))).setText(messageRes);
		TextView left = (TextView) findViewById(ResourceUtils.getIdentifier(context, ResType.ID, "btn_dialog_left"));
		left.setText(leftRes);
		// One listener serves both buttons, and the clicked view passed to it is how left and
		// right differ.
		left.setOnClickListener(listener);
		TextView right = (TextView) findViewById(ResourceUtils.getIdentifier(context, ResType.ID, "btn_dialog_right"));
		right.setText(rightRes);
		right.setOnClickListener(listener);
	}
}
