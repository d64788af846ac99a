/*
 * Only btn_dialog_right does anything beyond closing: it asks the package manager for the
 * launcher's launch intent and starts it. Every click then dismisses the shared dialog.
 */
package com.zendanex.flipfont.ui.activity;

import android.content.Intent;
import android.view.View;

import com.zendanex.flipfont.constant.ResType;
import com.zendanex.flipfont.util.ResourceUtils;
import com.zendanex.flipfont.util.SoloLauncherUtils;

/**
 * The run-Solo dialog: OK starts the launcher, so that it can take the font; either button closes
 * the dialog.
 */
final class RunSoloDialogListener implements View.OnClickListener {
    final SoloFontPreviewActivity activity;

    RunSoloDialogListener(SoloFontPreviewActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        if (v.getId() == ResourceUtils.getIdentifier(activity.context, ResType.ID, "btn_dialog_right")) {
            // Null when the package is absent or has no launch activity; then nothing starts, but
            // the dialog still closes.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(SoloLauncherUtils.PACKAGE_NAME);
            if (intent != null) {
                // NEW_TASK starts the launcher in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
        activity.dialog.dismiss();
    }
}
