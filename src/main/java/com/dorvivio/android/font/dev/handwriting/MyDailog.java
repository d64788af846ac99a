/*
 * A dialog that shows one font's title and a sample text in the given typeface. Its layout and
 * view ids are looked up by name at runtime rather than through generated constants. The
 * constructor only stores the title and typeface, and onCreate applies them once the views exist.
 */
package com.dorvivio.android.font.dev.handwriting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows one font: its title and a sample text, both in that typeface, and a close button.
 */
public class MyDailog extends Dialog {
	private String title;
	private Typeface typeface;

	public MyDailog(Context context, String title, Typeface typeface) {
		super(context);
		this.title = title;
		this.typeface = typeface;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is shown in the layout, in the font itself, so the window has none.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The content is set after the feature request because the window rejects feature requests
		// once content has been added.
		setContentView(getResId("layout", "my_dailog"));
		TextView titleView = (TextView) findViewById(getResId("id", "dialogTitle"));
		TextView contentView = (TextView) findViewById(getResId("id", "dialogContent"));
		Button close = (Button) findViewById(getResId("id", "dialogClose"));
		titleView.setText(title);
		titleView.setTypeface(typeface);
		contentView.setTypeface(typeface);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Looks the id up by type and name in the dialog context's package. getIdentifier gives 0 when
	 * no such resource exists, so a misspelt id makes findViewById return null.
	 */
	public int getResId(String type, String name) {
		return getContext().getResources().getIdentifier(name, type, getContext().getPackageName());
	}
}
