/*
 * TimerTask meant for a java.util.Timer, whose own thread calls run(). The input method call is
 * posted to the activity's UI thread, where view work has to happen.
 */
package com.zendanex.flipfont.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * shows the soft keyboard for the field; runs on a timer thread, so the call goes to the UI thread.
 */
public class ShowKeyboardTask extends TimerTask {
    private final Activity activity;
    private final EditText editText;

    public ShowKeyboardTask(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT marks the request as not directly asked for by the user, so the
                // system may decline it; the field needs focus for it to work.
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
