/*
 * Click handler that dismisses the activity's dialog whatever view was clicked; the activity's
 * dialog field must already hold that dialog.
 */
package com.zendanex.flipfont.ui.activity;

import android.view.View;

/**
 * The responsibility dialog only informs: either button closes it.
 */
final class ResponsibilityDialogListener implements View.OnClickListener {
    final SoloFontPreviewActivity activity;

    ResponsibilityDialogListener(SoloFontPreviewActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        activity.dialog.dismiss();
    }
}
