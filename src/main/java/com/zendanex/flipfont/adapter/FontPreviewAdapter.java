/*
 * Shows the font previews first and the ads after them in one list: positions below
 * previews.size() map to previews, and the rest map to ads shifted by that size. setData swaps
 * both lists and refreshes, and getView picks the row look by item type. When registered as the
 * list's click listener, onItemClick opens the row's url through the activity. Both lists start
 * empty, so nothing shows before setData.
 */
package com.zendanex.flipfont.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendanex.flipfont.constant.ResType;
import com.zendanex.flipfont.model.FontPreview;
import com.zendanex.flipfont.model.FontPreviewAd;
import com.zendanex.flipfont.util.ResourceUtils;
import com.zendanex.flipfont.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the preview list: each font preview in its own typeface, then the preview ads on their own
 * colour. A tap on a row opens its url, when it has one.
 */
public class FontPreviewAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private Activity activity;
	/**
	 * Used for inflating and for resources, while activity is the one that starts the url intents.
	 */
	private Context context;
	private List<FontPreview> previews = new ArrayList<FontPreview>();
	private List<FontPreviewAd> ads = new ArrayList<FontPreviewAd>();

	public FontPreviewAdapter(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	/**
	 * keeps the given lists themselves, so later changes to the previews show on the next refresh.
	 */
	public final void setData(List<FontPreview> previews, List<FontPreviewAd> ads) {
		// Both lists must be non-null, since getCount calls size() on each.
		this.previews = previews;
		this.ads = ads;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return previews.size() + ads.size();
	}

	@Override
	public final Object getItem(int position) {
		// With 3 previews and 2 ads, positions 0 to 2 are previews, position 3 is ads.get(0) and
		// position 4 is ads.get(1).
		return position < previews.size() ? previews.get(position) : ads.get(position - previews.size());
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtils.getIdentifier(context, ResType.LAYOUT, "item_font_preview"), parent, false);
		}
		TextView title = (TextView) convertView.findViewById(ResourceUtils.getIdentifier(context, ResType.ID, "tv_preview_title"));
		TextView desc = (TextView) convertView.findViewById(ResourceUtils.getIdentifier(context, ResType.ID, "tv_preview_desc"));
		Object item = getItem(position);
		if (item instanceof FontPreview) {
			FontPreview preview = (FontPreview) item;
			// The typeface is read from assets on every bind, using the path
			// FontPreview.getTypefaceName builds.
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), preview.getTypefaceName());
			title.setTypeface(typeface);
			title.setText(preview.getName());
			desc.setText(preview.getDesc());
			// Each branch sets both the typeface and the background, because one recycled view can
			// serve previews and ads in turn.
			convertView.setBackgroundColor(Color.TRANSPARENT);
		} else {
			FontPreviewAd ad = (FontPreviewAd) item;
			// The reset keeps a preview's font from lingering on an ad row.
			title.setTypeface(Typeface.DEFAULT);
			title.setText(ad.getTitle());
			desc.setText(ad.getContent());
			convertView.setBackgroundColor(context.getResources().getColor(
					ResourceUtils.getIdentifier(context, ResType.COLOR, "gallery_ad_bg")));
		}
		return convertView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = getItem(position);
		// Any item that is not a FontPreview is taken to be a FontPreviewAd, matching how getItem
		// splits positions.
		String url = item instanceof FontPreview ? ((FontPreview) item).getUrl() : ((FontPreviewAd) item).getUrl();
		// When StringUtils.isEmpty reports the url empty, the tap starts nothing.
		if (!StringUtils.isEmpty(url)) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
}
