/*
 * Builds the font gallery screen through BaseActivity's hooks. initData collects the bundled font
 * names, and initAdapters puts them into the pager. setupViews sends three GET requests, and each
 * callback gets this activity so it can fill in the rest. The leave dialog, with its image and
 * banner views, is built once in findViews and kept in fields, so setLeaveImage, onClick and
 * onBackPressed can reach it later. Back never finishes the screen directly; only the dialog's Yes
 * button calls finish.
 */
package com.zendanex.flipfont.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zendanex.flipfont.adapter.FontPagerAdapter;
import com.zendanex.flipfont.adapter.FontPreviewAdapter;
import com.zendanex.flipfont.adapter.MoreFontAdapter;
import com.zendanex.flipfont.config.AppSettings;
import com.zendanex.flipfont.constant.HttpMethod;
import com.zendanex.flipfont.constant.ResType;
import com.zendanex.flipfont.model.FontPreview;
import com.zendanex.flipfont.model.FontPreviewAd;
import com.zendanex.flipfont.model.LeaveAppResponse;
import com.zendanex.flipfont.push.HttpTask;
import com.zendanex.flipfont.ui.view.animationListView.AnimationViewPager;
import com.zendanex.flipfont.util.LogUtil;
import com.zendanex.flipfont.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The font gallery: a two-page pager (more fonts, font previews) that the content server's preview
 * list, preview ads and leave-app content fill in. Leaving shows the leave image, or the exit ad
 * view when no image came, before the screen finishes.
 */
public class MainActivity extends BaseActivity {
    static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Same object as this; it is set in initData and passed to FontPreviewAdapter.
     */
    Activity activityRef;
    /**
     * Filled from the asset listing in initData; fontPreviewAds starts empty there.
     */
    List<FontPreview> fontPreviews;
    List<FontPreviewAd> fontPreviewAds;
    FontPreviewAdapter fontPreviewAdapter;
    MoreFontAdapter moreFontAdapter;
    AnimationViewPager viewPager;
    /**
     * Not assigned in this class; onClick reads its download url, so it has to be set before the
     * leave image can be tapped.
     */
    LeaveAppResponse leaveResponse;
    ImageView leaveImage;
    AdView exitAdView;
    /**
     * Built once in findViews and shown again on every back press.
     */
    private AlertDialog leaveDialog;

    /**
     * One preview per file in assets/fonts, named after the file without ".ttf".
     */
    @Override protected final void initData() {
        activityRef = this;
        fontPreviews = new ArrayList<FontPreview>();
        fontPreviewAds = new ArrayList<FontPreviewAd>();
        try {
            // list returns bare file names, so "Sample.ttf" becomes a preview whose second and
            // third arguments are both "Sample".
            for (String fontFile : getAssets().list("fonts")) {
                String name = fontFile.replace(".ttf", "");
                fontPreviews.add(new FontPreview("", name, name));
            }
        } catch (IOException e) {
            // The IOException comes from the listing itself, so fontPreviews stays empty and the
            // screen still opens.
            LogUtil.error(TAG, "can not get font list");
        }
    }

    @Override protected final int getLayoutId() {
        // The layout id is resolved from its name at run time.
        return ResourceUtils.getIdentifier(context, ResType.LAYOUT, "activity_font_gallery");
    }

    /**
     * The leave dialog's view is made here, so the leave-app content can load into it before the
     * user leaves.
     */
    @Override protected final void findViews() {
        viewPager = (AnimationViewPager) findViewById(ResourceUtils.getIdentifier(context, ResType.ID, "vp"));
        // Inflated with no parent, because the dialog takes the view through setView.
        View leaveView = LayoutInflater.from(context).inflate(
                ResourceUtils.getIdentifier(context, ResType.LAYOUT, "dialog_leave_app"), null);
        leaveImage = (ImageView) leaveView.findViewById(ResourceUtils.getIdentifier(context, ResType.ID, "iv_leave"));
        // The banner is made in code and added to the ll_exit_ad container; it stays shown until
        // setLeaveImage hides it.
        exitAdView = new AdView(this);
        exitAdView.setAdSize(AdSize.BANNER);
        ((ViewGroup) leaveView.findViewById(ResourceUtils.getIdentifier(context, ResType.ID, "ll_exit_ad"))).addView(exitAdView);
        // The No button has a null listener, so it only closes the dialog, which AlertDialog does
        // for any button.
        leaveDialog = new AlertDialog.Builder(this)
                .setTitle(ResourceUtils.getIdentifier(context, ResType.STRING, "gallery_leave_title"))
                .setView(leaveView)
                .setNegativeButton(ResourceUtils.getIdentifier(context, ResType.STRING, "dia_no"), null)
                .setPositiveButton(ResourceUtils.getIdentifier(context, ResType.STRING, "dia_yes"),
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                // The only path that ends this screen after a back press.
                                finish();
                            }
                        }).create();
    }

    /**
     * The pager shows the bundled previews at once; SoftFontCallback replaces both adapters when
     * the ads come.
     */
    @Override protected final void initAdapters() {
        moreFontAdapter = new MoreFontAdapter(context);
        fontPreviewAdapter = new FontPreviewAdapter(activityRef, context);
        // Both lists go in together; at this point the ads list is still empty.
        fontPreviewAdapter.setData(fontPreviews, fontPreviewAds);
        viewPager.setAdapter(new FontPagerAdapter(context, viewPager, fontPreviewAdapter, moreFontAdapter));
    }

    @Override protected final void setupViews() {
        // Each of the three callbacks gets this activity; nothing here orders their answers.
        new HttpTask(new SearchFontCallback(this), HttpMethod.GET,
                AppSettings.settings.getProperty("font_preview_list_url"), null).execute();
        new HttpTask(new SoftFontCallback(this), HttpMethod.GET,
                AppSettings.settings.getProperty("font_preview_ads_url"), null).execute();
        new HttpTask(new ExitAdCallback(this), HttpMethod.GET,
                AppSettings.settings.getProperty("leave_app_url"), null).execute();
    }

    @Override protected final void initListeners() {
        // Registers the leave image so that its taps reach onClick below.
        setOnClickListeners(leaveImage);
    }

    /**
     * Called once the leave image has loaded: the dialog shows it instead of the exit ad view.
     */
    final void setLeaveImage() {
        // Both visibilities are set, so the dialog shows exactly one of the two views.
        leaveImage.setVisibility(View.VISIBLE);
        exitAdView.setVisibility(View.GONE);
    }

    /**
     * A tap on the leave image opens its download url.
     */
    @Override public void onClick(View v) {
        if (v == leaveImage) {
            // ACTION_VIEW on the parsed download url lets the system pick an app that handles it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(leaveResponse.getAdDownLoadUrl())));
        } else {
            // Clicks on any other view keep BaseActivity's handling.
            super.onClick(v);
        }
    }

    @Override public void onBackPressed() {
        // Back only shows the dialog; the screen finishes through the dialog's Yes button.
        leaveDialog.show();
    }
}
