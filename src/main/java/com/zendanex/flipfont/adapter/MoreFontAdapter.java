/*
 * Grid adapter over the list JsonUtil.getLocalApplyModels returns, read once in the constructor
 * and never refreshed. Each cell binds an icon, looked up as a drawable by its name, and the
 * entry's name. When registered as the grid's click listener, it passes the tapped entry's package
 * to JsonUtil.jump2Market.
 */
package com.zendanex.flipfont.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivio.bean.ApplyModle;
import com.dorvivio.util.JsonUtil;
import com.zendanex.flipfont.constant.ResType;
import com.zendanex.flipfont.util.ResourceUtils;

import java.util.List;

/**
 * The more-fonts grid: the app's local recommendation list, each cell its icon and name; a tap opens
 * the font's store page.
 */
public class MoreFontAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private Context context;
	private List<ApplyModle> models;

	public MoreFontAdapter(Context context) {
		this.context = context;
		// getCount calls size() on this list, so it must be non-null.
		models = JsonUtil.getLocalApplyModels(context);
	}

	@Override
	public final int getCount() {
		return models.size();
	}

	@Override
	public final Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtils.getIdentifier(context, ResType.LAYOUT, "item_more_font"), parent, false);
		}
		// The icon and the name are both set on every bind, so a recycled cell always shows its
		// current entry.
		ApplyModle model = models.get(position);
		// a local entry's iconUrl is a drawable name
		((ImageView) convertView.findViewById(ResourceUtils.getIdentifier(context, ResType.ID, "iv_more_font_icon")))
				.setImageResource(ResourceUtils.getIdentifier(context, ResType.DRAWABLE, model.getIconUrl()));
		((TextView) convertView.findViewById(ResourceUtils.getIdentifier(context, ResType.ID, "tv_more_font_name")))
				.setText(model.getName());
		return convertView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position indexes models directly, which relies on the grid showing entries in
		// this list's order.
		JsonUtil.jump2Market(context, models.get(position).getPackageName());
	}
}
