package com.zendanex.flipfont.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zendanex.flipfont.constant.ResType;
import com.zendanex.flipfont.util.ResourceUtils;
import com.zendanex.flipfont.util.SoloLauncherUtils;

/**
 * The no-Solo dialog: OK opens the launcher's store page to get it; either button closes the dialog.
 */
class NoSoloDialogListener implements View.OnClickListener {
    final SoloFontPreviewActivity activity;

    NoSoloDialogListener(SoloFontPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Tries the Play Store app first; if that cannot start, any app handling market links.
     */
    @Override public final void onClick(View v) {
        // Ids are resolved by name on each click; only btn_dialog_right opens anything.
        if (v.getId() == ResourceUtils.getIdentifier(activity.context, ResType.ID, "btn_dialog_right")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + SoloLauncherUtils.PACKAGE_NAME));
                // setPackage limits the intent to the Play Store app; if that app can't start,
                // startActivity throws and the catch retries without the package.
                intent.setPackage("com.android.vending");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + SoloLauncherUtils.PACKAGE_NAME));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e1) {
                    // When no app takes market links, nothing opens; the error is only printed and
                    // the dialog still closes.
                    e1.printStackTrace();
                }
            }
        }
        activity.dialog.dismiss();
    }
}
