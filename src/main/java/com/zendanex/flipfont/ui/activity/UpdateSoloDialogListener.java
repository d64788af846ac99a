/*
 * Adds nothing to NoSoloDialogListener: the right button opens the store page, and any click
 * dismisses the dialog.
 */
package com.zendanex.flipfont.ui.activity;

/**
 * The update-Solo dialog: OK opens the launcher's store page to update it, as for getting it;
 * either button closes the dialog.
 */
final class UpdateSoloDialogListener extends NoSoloDialogListener {
    UpdateSoloDialogListener(SoloFontPreviewActivity activity) {
        super(activity);
    }
}
