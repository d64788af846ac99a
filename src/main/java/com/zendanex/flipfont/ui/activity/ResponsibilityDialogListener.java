package com.zendanex.flipfont.ui.activity;

import android.view.View;

/**
 * The responsibility dialog only informs: either button closes it.
 */
final class ResponsibilityDialogListener implements View.OnClickListener {
    final SoloFontPreviewActivity activity;

    private ResponsibilityDialogListener(SoloFontPreviewActivity activity) {
        this.activity = activity;
    }

    ResponsibilityDialogListener(SoloFontPreviewActivity activity, byte unused) {
        this(activity);
    }

    @Override public final void onClick(View v) {
        activity.dialog.dismiss();
    }
}
