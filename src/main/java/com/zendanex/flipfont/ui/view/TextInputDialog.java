/*
 * Dialog whose constructor does all the work: it sets the layout, looks up four views by id name
 * and fills them from the given resources and text. Nothing is kept in fields, so the caller
 * follows the typed text only through its watcher.
 */
package com.zendanex.flipfont.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendanex.flipfont.constant.ResType;
import com.zendanex.flipfont.util.ResourceUtils;

/**
 * dialog with a title, a text field (et_content) and two buttons (tv_left, tv_right); the watcher
 * hears every change of the field, the listener gets both buttons.
 */
public class TextInputDialog extends Dialog {

    public TextInputDialog(Context context, int theme, int layout, int titleRes, String content, int leftRes,
                    int rightRes, TextWatcher watcher, View.OnClickListener listener) {
        super(context, theme);
        // The layout must contain tv_dialog_title, et_content, tv_left and tv_right, because each
        // lookup result is cast and used at once.
        setContentView(layout);
        TextView title = (TextView) findViewById(ResourceUtils.getResId(context, ResType.ID, "tv_dialog_title"));
        title.setText(titleRes);
        // the watcher is added first, so it also hears the starting content
        EditText edit = (EditText) findViewById(ResourceUtils.getResId(context, ResType.ID, "et_content"));
        edit.addTextChangedListener(watcher);
        edit.setText(content);
        // Puts the cursor after the starting content, e.g. at index 5 for a five-letter text.
        edit.setSelection(edit.length());
        TextView left = (TextView) findViewById(ResourceUtils.getResId(context, ResType.ID, "tv_left"));
        left.setText(leftRes);
        // The same listener serves both buttons; it receives the clicked view.
        left.setOnClickListener(listener);
        TextView right = (TextView) findViewById(ResourceUtils.getResId(context, ResType.ID, "tv_right"));
        right.setText(rightRes);
        right.setOnClickListener(listener);
    }
}
