/*
 * Loads the content shown when leaving the app in two stages. First the network response is parsed
 * into the activity's leaveResponse. Then its ad image is loaded into leaveImage, with this same
 * object acting as the image listener. Any failure along the way falls back to loading an ad into
 * exitAdView: the request failing, the response lacking either URL, or the image failing or being
 * cancelled. All state lives on the shared MainActivity.
 */
package com.zendanex.flipfont.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zendanex.flipfont.constant.AnalyticsEvent;
import com.zendanex.flipfont.net.RequestCallback;
import com.zendanex.flipfont.util.AnalyticsTracker;
import com.zendanex.flipfont.util.AppInitializer;
import com.zendanex.flipfont.util.JsonParser;
import com.zendanex.flipfont.util.LogUtil;
import com.zendanex.flipfont.util.NetworkUtil;
import com.zendanex.flipfont.util.StringUtils;

final class ExitAdCallback implements ImageLoadingListener, RequestCallback {
    final MainActivity activity;

    ExitAdCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads an ad only when the network is up and the activity has an exitAdView; otherwise
     * nothing is shown in its place.
     */
    private void showFallbackAd() {
        if (NetworkUtil.isNetworkAvailable(activity.context) && activity.exitAdView != null) {
            activity.exitAdView.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override public final void onLoadingStarted(String imageUri, View view) {
        LogUtil.debug(MainActivity.TAG, "下载退出app时的图片：", "开始");
    }

    @Override public final void onLoadingComplete(String imageUri, View imageView, Bitmap bitmap) {
        LogUtil.debug(MainActivity.TAG, "下载退出app时的图片：", "完成");
        // Called by the image loader once the ad image named in leaveResponse has loaded, so the
        // activity can finish showing its leave image.
        activity.setLeaveImage();
    }

    @Override public final void onStart(String requestId) {
        LogUtil.debug(MainActivity.TAG, "下载退出app时的数据：", "开始");
    }

    @Override public final void onFailure(String requestId, int responseCode) {
        LogUtil.debug(MainActivity.TAG, "下载更多字体列表数据:", "失败");
        showFallbackAd();
        AnalyticsTracker.logEvent(AnalyticsEvent.LOAD_LEAVE_APP_CONTENT_FAILED);
    }

    @Override
    public final void onSuccess(String requestId, String responseString) {
        LogUtil.debug(MainActivity.TAG, "下载更多字体列表数据:", "成功");
        // The parsed result is stored even when it is null, replacing any earlier response.
        activity.leaveResponse = JsonParser.parseLeaveAppResponse(responseString);
        // Both the download URL and the image URL must be non-empty; a response with only one of
        // them is treated like no response at all.
        if (activity.leaveResponse != null
                && (!StringUtils.isEmpty(activity.leaveResponse.getAdDownLoadUrl()))
                && (!StringUtils.isEmpty(activity.leaveResponse.getAdUrl()))) {
            // sets the loader up first, if the start did not.
            AppInitializer.initImageLoader(activity.context);
            ImageLoader.getInstance().displayImage(activity.leaveResponse.getAdUrl(), activity.leaveImage, this);
        } else {
            showFallbackAd();
        }
        // Logged for every successful request, including ones that fell back to the ad above.
        AnalyticsTracker.logEvent(AnalyticsEvent.LOAD_LEAVE_APP_CONTENT_SUCCESS);
    }

    @Override public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        LogUtil.debug(MainActivity.TAG, "下载退出app时的图片：", "失败");
        showFallbackAd();
    }

    @Override public final void onLoadingCancelled(String imageUri, View view) {
        showFallbackAd();
    }
}
