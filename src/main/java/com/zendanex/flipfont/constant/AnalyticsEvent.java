/*
 * String constants naming analytics events; each value is sent as written. Network loads report in
 * success and failure pairs: font previews, preview ads and leave-app content.
 */
package com.zendanex.flipfont.constant;

/**
 * names of the events sent to the analytics tracker.
 */
public final class AnalyticsEvent {
	public static final String NET_STATUS_WHEN_START_APP = "net_status_when_start_app";
	public static final String ROOT_STATE = "root_state";
	public static final String LOAD_FONT_PREVIEW_LIST_SUCCESS = "load_font_preview_list_success";
	public static final String LOAD_FONT_PREVIEW_LIST_FAILED = "load_font_preview_list_failed";
	public static final String LOAD_FONT_PREVIEW_AD_LIST_SUCCESS = "load_font_preview_ad_list_success";
	public static final String LOAD_FONT_PREVIEW_AD_LIST_FAILED = "load_font_preview_ad_list_failed";
	public static final String LOAD_LEAVE_APP_CONTENT_SUCCESS = "load_leave_app_content_success";
	public static final String LOAD_LEAVE_APP_CONTENT_FAILED = "load_leave_app_content_failed";
	public static final String CLICK_RESPONSIBILITY = "click_responsibility";
	public static final String CLICK_ALBUM = "click_album";
	public static final String SAVE_BITMAP_SUCCESS = "save_bitmap_success";
	public static final String SAVE_BITMAP_FAILED = "save_bitmap_failed";
	public static final String CHANGE_TEXT_SPRITE = "change_text_sprite";
	public static final String CHANGE_TEXT_SPRITE_FONTTYPE = "change_text_sprite_fonttype";
	public static final String CHANGE_TEXT_SPRITE_COLOR = "change_text_sprite_color";
	/**
	 * The value is spelled as it stands; changing it would count the event under a new name in
	 * reports.
	 */
	public static final String ADD_STRICK_SPRITE = "add_strick_sprite";
}
