/*
 * Shows a preview of the fonts bundled in the assets and offers to apply them either to Solo or
 * through the phone's font settings. initData lists the font files and, when ads are enabled,
 * creates and loads an interstitial and a banner ad. setupViews then attaches the banner and
 * renders the first font, so it relies on initData having run first. The apply-to-Solo path checks
 * in turn whether Solo is installed, whether its version is supported and whether its process is
 * running. It shows a dialog for each missing step and otherwise broadcasts the saved path of the
 * first font file. Analytics is set up in initData and then follows the lifecycle callbacks.
 */
package com.zendanex.flipfont.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zendanex.flipfont.ads.InterstitialAdListener;
import com.zendanex.flipfont.config.AppSettings;
import com.zendanex.flipfont.constant.AnalyticsEvent;
import com.zendanex.flipfont.constant.ResType;
import com.zendanex.flipfont.model.FontPreview;
import com.zendanex.flipfont.ui.view.TwoButtonDialog;
import com.zendanex.flipfont.util.ActivityUtils;
import com.zendanex.flipfont.util.AnalyticsTracker;
import com.zendanex.flipfont.util.ImageSaver;
import com.zendanex.flipfont.util.LogUtil;
import com.zendanex.flipfont.util.NetworkUtil;
import com.zendanex.flipfont.util.ResourceUtils;
import com.zendanex.flipfont.util.SoloLauncherUtils;
import com.zendanex.flipfont.util.StringUtils;
import com.zendanex.flipfont.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SoloFontPreviewActivity extends BaseActivity {

    private static final String TAG = SoloFontPreviewActivity.class.getSimpleName();
    Activity activity;
    private TextView previewText;
    private LinearLayout bannerContainer;
    private AdView bannerAdView;
    /**
     * The most recently shown dialog, replaced each time a dialog is opened from this activity.
     */
    TwoButtonDialog dialog;
    /**
     * Asset file names of the bundled fonts; stays an empty array if listing fails, which turns
     * the apply-to-Solo button into a no-op.
     */
    private String[] fontFiles;
    /**
     * One preview per font file, in the order the assets were listed.
     */
    private List<FontPreview> fontPreviews;
    private InterstitialAd interstitialAd;
    /**
     * Time of the last title tap and the run of quick taps since then, used by the hidden
     * font-count dialog in onClick.
     */
    private long lastClickTime;
    private int clickCount;


    @Override protected final void setupViews() {
        // The banner exists only when ads are enabled, and it is added even if no network was
        // available to load it.
        if (bannerAdView != null) {
            bannerContainer.addView(bannerAdView);
        }
        // Only the first bundled font is previewed; with no fonts the text keeps its default
        // typeface.
        if (fontPreviews.size() > 0) {
            FontPreview preview = fontPreviews.get(0);
            previewText.setTypeface(Typeface.createFromAsset(context.getAssets(), preview.getTypefaceName()));
        }
    }

    @Override protected final void initListeners() {

    }

    @Override protected final void initData() {
        activity = this;
        hasNavBar = false;
        AnalyticsTracker.init(context, StringUtils.getConfigValue(context, "FLURRY_API_KEY"),
                StringUtils.getConfigValue(context, "GA_TRACK_ID"));
        // Starting from an empty array keeps the loop below and the length checks in onClick
        // working when the asset listing throws.
        fontFiles = new String[] {};
        fontPreviews = new ArrayList<>();
        try {
            String fontsDir = getString(ResourceUtils.getIdentifier(context, ResType.STRING, "file_fonts"));
            fontFiles = getAssets().list(fontsDir);
        } catch (IOException e) {
            LogUtil.error(TAG, "can not get font list");
            e.printStackTrace();
        }
        for (String fontFile : fontFiles) {
            // Every occurrence of .ttf is removed, so abc.ttf becomes abc, and that stripped name
            // is passed for two of the FontPreview fields.
            String name = fontFile.replace(".ttf", "");
            fontPreviews.add(new FontPreview("", name, name));
        }
        // Both ads are built only when ads are switched on, and each is loaded only if the network
        // is up at this moment.
        if (AppSettings.showAds) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(StringUtils.getConfigValue(context, "ADMOB_UNIT_ID_ENTER_SOLO"));
            interstitialAd.setAdListener(new InterstitialAdListener(context, interstitialAd));
            if (NetworkUtil.isNetworkAvailable(context)) {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
            bannerAdView = new AdView(this);
            bannerAdView.setAdSize(AdSize.BANNER);
            bannerAdView.setAdUnitId(StringUtils.getConfigValue(context, "ADMOB_UNIT_ID_ENTER_SOLO_BANNER"));
            if (NetworkUtil.isNetworkAvailable(context)) {
                bannerAdView.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    @Override protected final int getLayoutId() {
        return ResourceUtils.getIdentifier(context, ResType.LAYOUT, "activity_solo_font_preview");
    }

    @Override protected final void initTitleBar() {
        TextView titleText = (TextView) findViewById(ResourceUtils.getIdentifier(context, ResType.ID, "tv_title"));
        titleText.setText(ResourceUtils.getIdentifier(context, ResType.STRING, "app_name"));
        // The title is registered for clicks so that onClick can count rapid taps on it.
        setOnClickListeners(titleText);
    }

    @Override public void finish() {
        // The cast relies on the listener set in initData; interstitialAd is null when ads are
        // off, so nothing is notified then.
        if (interstitialAd != null) {
            ((InterstitialAdListener) interstitialAd.getAdListener()).onActivityFinish();
        }
        super.finish();
    }

    @Override protected final void findViews() {
        View applyForSolo = findViewById(ResourceUtils.getIdentifier(context, ResType.ID, "rl_apply_for_solo"));
        View applyForPhone = findViewById(ResourceUtils.getIdentifier(context, ResType.ID, "rl_apply_for_phone"));
        setOnClickListeners(applyForSolo, applyForPhone);
        bannerContainer = (LinearLayout) findViewById(ResourceUtils.getIdentifier(context, ResType.ID, "ll_banner"));
        previewText = (TextView) findViewById(ResourceUtils.getIdentifier(context, ResType.ID, "tv_font_preview"));
    }

    @Override public void onClick(View v) {

        if (v.getId() == ResourceUtils.getIdentifier(context, ResType.ID, "rl_apply_for_solo")) {
            // With no bundled fonts, tapping apply for Solo does nothing.
            if (fontFiles.length > 0) {

                // Checks run in order. Not installed leads to an install prompt, and installed
                // with an unsupported version leads to an update prompt. A supported version leads
                // either to a run prompt or to applying the font.
                if (!SoloLauncherUtils.isInstalled(context)) {
                    NoSoloDialogListener listener = new NoSoloDialogListener(this);
                    TwoButtonDialog noSoloDialog = new TwoButtonDialog(context,
                            ResourceUtils.getIdentifier(context, ResType.STYLE, "CustomDialog"),
                            ResourceUtils.getIdentifier(context, ResType.LAYOUT, "dialog_with_two_button_for_solo"),
                            ResourceUtils.getIdentifier(context, ResType.STRING, "dia_note"),
                            ResourceUtils.getIdentifier(context, ResType.STRING, "no_solo"),
                            ResourceUtils.getIdentifier(context, ResType.STRING, "dia_no"),
                            ResourceUtils.getIdentifier(context, ResType.STRING, "dia_yes"), listener);
                    noSoloDialog.setCanceledOnTouchOutside(false);
                    noSoloDialog.show();
                    dialog = noSoloDialog;
                } else if (SoloLauncherUtils.isVersionSupported(context)) {
                    // Solo only picks up the font broadcast while it is running
                    boolean isRunning = false;
                    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                    // Scans each running process's package list for Solo's package name; both
                    // loops stop at the first match.
                    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                        if (isRunning) {
                            break;
                        }
                        String[] pkgList = appProcess.pkgList;

                        for (String pkg : pkgList) {
                            if (pkg.equals(SoloLauncherUtils.PACKAGE_NAME)) {
                                isRunning = true;
                                break;
                            }
                        }
                    }
                    if (!isRunning) {
                        RunSoloDialogListener listener = new RunSoloDialogListener(this);
                        TwoButtonDialog runSoloDialog = new TwoButtonDialog(context,
                                ResourceUtils.getIdentifier(context, ResType.STYLE, "CustomDialog"),
                                ResourceUtils.getIdentifier(context, ResType.LAYOUT, "dialog_with_two_button_for_solo"),
                                ResourceUtils.getIdentifier(context, ResType.STRING, "dia_note"),
                                ResourceUtils.getIdentifier(context, ResType.STRING, "run_solo"),
                                ResourceUtils.getIdentifier(context, ResType.STRING, "dia_no"),
                                ResourceUtils.getIdentifier(context, ResType.STRING, "dia_yes"), listener);
                        runSoloDialog.setCanceledOnTouchOutside(false);
                        runSoloDialog.show();
                        dialog = runSoloDialog;
                    } else {
                        // Only the first font file is copied out of the assets and applied.
                        String localPath = ImageSaver.saveAsset(context,
                                StringUtils.concat("fonts", File.separator, fontFiles[0]), fontFiles[0]);
                        // If saving yields an empty path, no broadcast is sent and no toast
                        // appears.
                        if (!TextUtils.isEmpty(localPath)) {
                            Intent intent = new Intent("home.solo.launcher.free.APPLY_FONT");
                            intent.putExtra("home.solo.launcher.free.extra.FONT_FILE", localPath);
                            // The saved file's path travels in the FONT_FILE extra of the
                            // APPLY_FONT broadcast.
                            context.sendBroadcast(intent);
                            ToastUtils.showToast(context,
                                    ResourceUtils.getIdentifier(context, ResType.STRING, "ready_to_start_solo"));
                        }
                    }
                } else {
                    UpdateSoloDialogListener listener = new UpdateSoloDialogListener(this);
                    TwoButtonDialog updateSoloDialog = new TwoButtonDialog(context,
                            ResourceUtils.getIdentifier(context, ResType.STYLE, "CustomDialog"),
                            ResourceUtils.getIdentifier(context, ResType.LAYOUT, "dialog_with_two_button_for_solo"),
                            ResourceUtils.getIdentifier(context, ResType.STRING, "dia_note"),
                            ResourceUtils.getIdentifier(context, ResType.STRING, "update_solo"),
                            ResourceUtils.getIdentifier(context, ResType.STRING, "dia_no"),
                            ResourceUtils.getIdentifier(context, ResType.STRING, "dia_yes"), listener);
                    updateSoloDialog.setCanceledOnTouchOutside(false);
                    updateSoloDialog.show();
                    dialog = updateSoloDialog;
                }
            }

        } else if (v.getId() == ResourceUtils.getIdentifier(context, ResType.ID, "rl_apply_for_phone")) {
            ActivityUtils.openFontSettings(context);
        } else if (v.getId() == ResourceUtils.getIdentifier(context, ResType.ID, "tv_title")) {
            // Tapping the title more than ten times in quick succession shows the bundled font count
            long delta = System.currentTimeMillis() - lastClickTime;
            // A gap over 500 ms resets the count to 0, so the first tap of a burst counts as 0.
            // The twelfth quick tap reaches 11, the first value that shows the dialog, and each
            // further quick tap shows it again.
            if (delta > 500) {
                clickCount = 0;
            } else {
                clickCount++;
                if (clickCount > 10) {
                    dialog = ToastUtils.showInfoDialog(context, this, "FontNumber:" + fontFiles.length);
                }
            }
            // Stored after the check so the next tap measures its gap from this one.
            lastClickTime = System.currentTimeMillis();
        } else {
            // Any other view falls through to BaseActivity's click handling.
            super.onClick(v);
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // The menu key shows the responsibility dialog and logs the click, then still
                // passes the key on to the default handling.
                dialog = ToastUtils.showResponsibilityDialog(context, new ResponsibilityDialogListener(this));
                AnalyticsTracker.logEvent(AnalyticsEvent.CLICK_RESPONSIBILITY);
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * This and the following lifecycle steps forward to the analytics tracker after the superclass
     * has run.
     */
    @Override public void onPause() {
        super.onPause();
        AnalyticsTracker.onPause(context);
    }

    @Override public void onResume() {
        super.onResume();
        AnalyticsTracker.onResume(context);

    }

    @Override protected void onStart() {
        super.onStart();
        AnalyticsTracker.onStart(context);
    }

    @Override protected void onStop() {
        super.onStop();
        AnalyticsTracker.onStop(context);
    }
}
