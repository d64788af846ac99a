/*
 * Shows short toasts and two kinds of TwoButtonDialog, resolving every style, layout, string and
 * view id by name through ResourceUtils. The info dialog supplies its own listener, which only
 * dismisses it, while the responsibility dialog leaves all button handling to the caller's
 * listener. Both dialogs are shown before being returned.
 */
package com.zendanex.flipfont.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zendanex.flipfont.constant.ResType;
import com.zendanex.flipfont.ui.view.TwoButtonDialog;

public final class ToastUtils {
	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		showToast(context, resId);
	}

	/**
	 * shows the info text over the activity; its one button closes it.
	 */
	public static TwoButtonDialog showInfoDialog(Context context, Activity activity, String info) {
		// A one-element array lets the anonymous listener reach the dialog, which is assigned only
		// after the listener object has been created.
		final TwoButtonDialog[] dialog = new TwoButtonDialog[1];
		// the message resource is only a start: the info text replaces it
		dialog[0] = new TwoButtonDialog(activity, ResourceUtils.getIdentifier(context, ResType.STYLE, "CustomDialog"),
				ResourceUtils.getIdentifier(context, ResType.LAYOUT, "dialog_info_for_solo"),
				ResourceUtils.getIdentifier(context, ResType.STRING, "app_name"),
				ResourceUtils.getIdentifier(context, ResType.STRING, "dia_note"),
				ResourceUtils.getIdentifier(context, ResType.STRING, "dia_no"),
				ResourceUtils.getIdentifier(context, ResType.STRING, "dia_yes"), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog[0].dismiss();
					}
				});
		((TextView) dialog[0].findViewById(ResourceUtils.getIdentifier(context, ResType.ID, "tv_dialog_message")))
				.setText(info);
		// The message view is found by the name tv_dialog_message after construction, so the
		// layout must contain that id. The text is set before show, so the dialog opens with the
		// info text.
		dialog[0].show();
		return dialog[0];
	}

	/**
	 * shows what the app is and is not responsible for; the listener gets both buttons.
	 */
	public static TwoButtonDialog showResponsibilityDialog(Context context, View.OnClickListener listener) {
		// Unlike showInfoDialog, this builds the dialog on the given context rather than on an
		// activity.
		TwoButtonDialog dialog = new TwoButtonDialog(context, ResourceUtils.getIdentifier(context, ResType.STYLE, "CustomDialog"),
				ResourceUtils.getIdentifier(context, ResType.LAYOUT, "dialog_responsibility_for_solo"),
				ResourceUtils.getIdentifier(context, ResType.STRING, "responsibility_title"),
				ResourceUtils.getIdentifier(context, ResType.STRING, "responsibility"),
				ResourceUtils.getIdentifier(context, ResType.STRING, "dia_no"),
				ResourceUtils.getIdentifier(context, ResType.STRING, "dia_yes"), listener);
		// The caller keeps the returned dialog so its listener can dismiss it later.
		dialog.show();
		return dialog;
	}
}
