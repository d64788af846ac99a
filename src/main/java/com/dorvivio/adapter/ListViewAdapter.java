/*
 * Binds a list of ApplyModle entries to ListView rows, one row per entry, each showing an icon, a
 * name and a message. The row layout, its view ids and the icon drawables are all looked up by
 * name at run time through getResId. Rows are recycled: the first time a row is inflated, a
 * ViewHolder with its three child views is stored in the view's tag, and later calls reuse that
 * holder instead of searching the views again.
 */
package com.dorvivio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivio.bean.ApplyModle;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference, so later changes to it show up on the next getCount
	 * or getView.
	 */
	private List<ApplyModle> applyModles; // adapter数据源
	private Context context;
	public ListViewAdapter(Context context,List<ApplyModle> applyModles) {
		this.context = context;
		this.applyModles = applyModles;
	}

	@Override
	public int getCount() {
		return applyModles.size();
	}

	@Override
	public Object getItem(int position) {
		return applyModles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot rather than the entry.
		return position;
	}

	private class ViewHolder {
		ImageView icon;
		TextView name;
		TextView message;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means the ListView has no recycled row to give, so a new one is
		// inflated and tagged with its holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, getResId("layout", "listview_item"), null);
			viewHolder.icon = (ImageView) convertView.findViewById(getResId("id", "iv_icon"));
			viewHolder.name = (TextView) convertView.findViewById(getResId("id", "tv_name"));
			viewHolder.message = (TextView) convertView.findViewById(getResId("id", "tv_message"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is swallowed, and the row is returned with whatever it last
		// showed.
		try {
			ApplyModle modle = applyModles.get(position);
			viewHolder.name.setText(modle.getName());
			viewHolder.message.setText(modle.getMessage());
			// A local entry names a drawable resource through getIconUrl. Other entries have their
			// icon cleared so that a recycled row does not keep an earlier entry's image.
			if (modle.isLocal()) {
				viewHolder.icon.setImageResource(getResId("drawable", modle.getIconUrl()));
			} else {
				viewHolder.icon.setImageDrawable(null);
			}
            }catch (Exception e) {
			
		}
		return convertView;
	}
	/**
	 * Resolves a resource id by type and name in this app's package. For example, ("id",
	 * "tv_name") finds R.id.tv_name, and getIdentifier returns 0 when no resource matches.
	 */
	public int getResId(String type, String name){
		return context.getResources().getIdentifier(name, type,context.getPackageName());
	}
}
