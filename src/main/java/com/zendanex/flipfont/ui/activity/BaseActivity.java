/*
 * Every flipfont screen goes through this setup, which also provides click-wiring helpers. The
 * activity is each subclass's click listener: it handles the back icon and leaves other ids to
 * overrides.
 */
package com.zendanex.flipfont.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zendanex.flipfont.constant.ResType;
import com.zendanex.flipfont.util.ResourceUtils;

/**
 * Template of the flipfont screens: onCreate reads the intent, prepares data, sets the layout, then
 * finds and sets up the views in a fixed order. Subclasses override the steps they need.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
	protected Context context;
	/**
	 * false hides the window title bar; read after initData, before the layout is set.
	 */
	protected boolean hasNavBar = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so every hook, including readIntentExtras, can use context.
		context = this;
		readIntentExtras();
		// initData runs before the layout is set: it may still change hasNavBar, but no views
		// exist yet for it to touch.
		initData();
		if (!hasNavBar) {
			// This request has to come before setContentView, because the window rejects feature
			// requests once content has been added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(getLayoutId());
		initTitleBar();
		findViews();
		initViews();
		initAdapters();
		initSprites();
		setupViews();
		initListeners();
	}

	protected void readIntentExtras() {
	}

	protected void initData() {
	}

	protected abstract int getLayoutId();

	protected void initTitleBar() {
	}

	protected void findViews() {
	}

	protected void initViews() {
	}

	protected void initAdapters() {
	}

	protected void initSprites() {
	}

	protected void setupViews() {
	}

	protected void initListeners() {
	}

	/**
	 * Null entries are skipped, so views that may be missing from a layout can be passed as they
	 * are.
	 */
	protected final void setClickListeners(View... views) {
		for (View view : views) {
			if (view != null) {
				view.setOnClickListener(this);
			}
		}
	}

	protected final void setOnClickListeners(View... views) {
		setClickListeners(views);
	}

	protected final void showViews(View... views) {
		for (View view : views) {
			if (view != null) {
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * iv_back closes the screen.
	 */
	@Override
	public void onClick(View v) {
		// The id is looked up by name on each click. A subclass that overrides onClick must call
		// super to keep the back behaviour.
		if (v.getId() == ResourceUtils.getIdentifier(context, ResType.ID, "iv_back")) {
			finish();
		}
	}
}
