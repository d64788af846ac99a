/*
 * Fills in the descriptions and click URLs of the activity's existing font previews from a
 * downloaded preview list, then refreshes the preview adapter. Failures are only logged and
 * reported to analytics with a reason code.
 */
package com.zendanex.flipfont.ui.activity;

import com.zendanex.flipfont.constant.AnalyticsEvent;
import com.zendanex.flipfont.model.FontPreviewResponse;
import com.zendanex.flipfont.net.RequestCallback;
import com.zendanex.flipfont.util.AnalyticsTracker;
import com.zendanex.flipfont.util.JsonParser;
import com.zendanex.flipfont.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SearchFontCallback implements RequestCallback {
    final MainActivity activity;

    SearchFontCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override public final void onStart(String requestId) {
        LogUtil.debug(MainActivity.TAG, requestId, "下载字体预览列表数据···");
    }

    @Override public final void onFailure(String requestId, int responseCode) {
        LogUtil.error(MainActivity.TAG, requestId, "下载字体预览列表数据失败，code：", responseCode);
        Map<String, String> eventCode = new HashMap<>();
        // A response code of -1 is reported as RETURN_NULL; every other code is reported under one
        // generic reason.
        switch (responseCode) {
            case -1:
                eventCode.put("reason", "RETURN_NULL");
                break;
            default:
                eventCode.put("reason", "NOT＿KNOW");
                break;
        }
        AnalyticsTracker.logEvent(AnalyticsEvent.LOAD_FONT_PREVIEW_LIST_FAILED, eventCode);
    }

    @Override public final void onSuccess(String requestId, String responseString) {
        LogUtil.debug(MainActivity.TAG, requestId, "下载字体预览列表数据成功");
        // The number of previews stays fixed; the response only supplies text and click URLs for
        // them.
        List<FontPreviewResponse> fontPreviewResponses = JsonParser.parseFontPreviewList(responseString);
        // An empty list leaves the previews untouched and logs no success event.
        if (fontPreviewResponses.size() > 0) {
            // Responses are reused round-robin when there are fewer of them than previews
            for (int i = 0; i < activity.fontPreviews.size(); i++) {
                // With five previews and two responses, previews 0 to 4 take responses 0, 1, 0, 1,
                // 0.
                activity.fontPreviews.get(i).setDesc(
                        fontPreviewResponses.get(i % fontPreviewResponses.size()).getMain_content());
                activity.fontPreviews.get(i)
                        .setUrl(fontPreviewResponses.get(i % fontPreviewResponses.size())
                                .getClick_track_url());
            }
            // Relies on fontPreviewAdapter having been assigned already, as
            // SoftFontCallback.onSuccess does.
            activity.fontPreviewAdapter.notifyDataSetChanged();
            AnalyticsTracker.logEvent(AnalyticsEvent.LOAD_FONT_PREVIEW_LIST_SUCCESS);
        }
    }
}
