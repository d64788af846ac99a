/*
 * Base Activity that reports screens to analytics: a screen extending it is counted with no extra
 * code, as long as any onResume or onPause override calls super.
 */
package com.dorvivio.ui;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the handwriting screens: reports each screen's resume and pause to MobclickAgent.
 */
public class BaseAcyivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
