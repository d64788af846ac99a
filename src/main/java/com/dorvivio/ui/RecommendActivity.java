/*
 * Shows a single recommendation screen with a close button and a go button that opens a market
 * page. onCreate first decides the image and the target package from MainActivity.modle and a file
 * under Constant.SD_PATH. It then builds the views and logs a show event with that package. Layout
 * and view ids are looked up by name at runtime, so onClick compares against looked-up ids rather
 * than constants.
 */
package com.dorvivio.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dorvivio.android.font.dev.handwriting.Constant;
import com.dorvivio.android.font.dev.handwriting.MainActivity;
import com.dorvivio.util.UmengUtils;
import com.dorvivio.util.Util;

import java.io.File;

public class RecommendActivity extends BaseAcyivity implements View.OnClickListener {

    private ImageButton close;
    private ImageButton go;
    private ImageView bg;
    /**
     * Stays null unless the image file exists and decodes; initView chooses the background from
     * this.
     */
    Drawable drawable = null;
    /**
     * Default market target, kept whenever no recommended image could be loaded.
     */
    String packageName = "com.qisi.inputmethod";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 when no resource has that name, so the layout name must exist in
        // this package.
        setContentView(getResId("layout", "activity_recommend"));
        if (MainActivity.modle != null) {
            // The file name is derived from the model's image URL, so the same URL always maps to
            // the same file under SD_PATH.
            String path = Constant.SD_PATH
                    + Util.changeUrl2FileName(MainActivity.modle.getImageUrl());
            Log.v("注意", Util.changeUrl2FileName(MainActivity.modle.getImageUrl()));
            File file = new File(path);
            if (file.exists()) {
                // createFromPath returns null if the file cannot be decoded as an image.
                drawable = Drawable.createFromPath(path);
                // The package switches only when its image decodes, so the shown image and the
                // market target always match.
                if (drawable != null)
                    packageName = MainActivity.modle.getPackageName();
            }
        }
        // Must run after drawable and packageName are settled, because it reads drawable, and the
        // statistic below records the final packageName.
        initView();
        // 统计该推荐被显示的次数
        UmengUtils.complexStatistics(this, UmengUtils.SHOW_RECOMMEND,
                packageName);
    }

    private void initView() {
        close = (ImageButton) findViewById(getResId("id", "ib_close"));
        go = (ImageButton) findViewById(getResId("id", "ib_go"));
        bg = (ImageView) findViewById(getResId("id", "iv_bg"));
        if (drawable != null) {
            bg.setBackgroundDrawable(drawable);
        } else {
            bg.setBackgroundResource(Util.getResId(this, "drawable", "recommend_bg"));
        }

        close.setOnClickListener(this);
        go.setOnClickListener(this);
    }

    /**
     * Resolves a resource id by type and name in this app's package, returning 0 if none matches.
     */
    public int getResId(String type, String name) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are looked up on each click because they are not available as constants here.
        if (id == getResId("id", "ib_close")) {
            finish();
        } else if (id == getResId("id", "ib_go")) {
            UmengUtils.statistics(this, UmengUtils.JUMP_RECOMMEND);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName.trim()));
                intent.setPackage("com.android.vending");
                // NEW_TASK lets the market open in its own task, separate from this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                try {
                    // The fallback has no target package, so any app that handles market URIs may
                    // open it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e1) {
                    // If no app can open the URI, the failure is only printed and the screen stays
                    // open.
                    e1.printStackTrace();
                }
            }
        }
    }

}
