/*
 * On a successful ad-list download, stores the parsed ads on MainActivity and builds a fresh
 * FontPreviewAdapter over the activity's previews and those ads. It then installs a new
 * FontPagerAdapter on the view pager. Failures are logged and reported to analytics with a reason
 * code.
 */
package com.zendanex.flipfont.ui.activity;

import com.zendanex.flipfont.adapter.FontPagerAdapter;
import com.zendanex.flipfont.adapter.FontPreviewAdapter;
import com.zendanex.flipfont.constant.AnalyticsEvent;
import com.zendanex.flipfont.net.RequestCallback;
import com.zendanex.flipfont.util.AnalyticsTracker;
import com.zendanex.flipfont.util.JsonParser;
import com.zendanex.flipfont.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

final class SoftFontCallback implements RequestCallback {
    final MainActivity activity;

    SoftFontCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override public final void onStart(String requestId) {
        LogUtil.debug(MainActivity.TAG, "下载字体预览列表广告数据···");
    }

    @Override public final void onFailure(String requestId, int responseCode) {
        LogUtil.error(MainActivity.TAG, "下载字体预览中广告列表数据失败，code：", responseCode);
        Map<String, String> eventCode = new HashMap<>();
        // Only -1 gets its own reason; all other codes share the generic one.
        switch (responseCode) {
            case -1:
                eventCode.put("reason", "RETURN_NULL");
                break;
            default:
                eventCode.put("reason", "NOT＿KNOW");
                break;
        }
        AnalyticsTracker.logEvent(AnalyticsEvent.LOAD_FONT_PREVIEW_AD_LIST_FAILED, eventCode);
    }

    @Override
    public final void onSuccess(String requestId, String responseString) {
        LogUtil.debug(MainActivity.TAG, "下载字体预览列表广告数据成功");
        activity.fontPreviewAds = JsonParser.parseFontPreviewAds(responseString);
        // A new adapter is created on every success, so the pager always gets one built from the
        // latest ads, and the adapter SearchFontCallback refreshes is whichever one was assigned
        // here last.
        activity.fontPreviewAdapter = new FontPreviewAdapter(activity.activityRef, activity.context);
        activity.fontPreviewAdapter.setData(activity.fontPreviews, activity.fontPreviewAds);
        activity.viewPager.setAdapter(new FontPagerAdapter(activity.context, activity.viewPager,
                activity.fontPreviewAdapter, activity.moreFontAdapter));
        AnalyticsTracker.logEvent(AnalyticsEvent.LOAD_FONT_PREVIEW_AD_LIST_SUCCESS);
    }
}
