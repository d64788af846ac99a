/*
 * Builds one FontItem per asset font name up front, then binds each row to a recycled view through
 * a FontViewHolder kept in the row's tag. Typefaces are created only once, so a bind just sets the
 * text, typeface and colours. setSelectedIndex rebinds the visible rows to move the highlight.
 */
package com.zendanex.flipfont.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendanex.flipfont.constant.ResType;
import com.zendanex.flipfont.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * the fonts named by asset file name (in assets/fonts), each row written in its own typeface; the
 * selected row is drawn blue10 with white text.
 */
public class FontAdapter extends BaseAdapter {
    private final Context context;
    private final List<FontItem> items = new ArrayList<FontItem>();
    private int selectedIndex = -1;

    /**
     * Names are file names under assets/fonts; their list order becomes the row order and the
     * selection index.
     */
    public FontAdapter(Context context, List<String> fontNames) {
        this.context = context;
        for (String name : fontNames) {
            // Creating each Typeface here rather than in getView keeps font-file reading out of
            // scrolling.
            items.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "fonts/" + name), name));
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FontViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtils.getResId(context, ResType.LAYOUT,
                            "item_textcuite_font"), parent, false);
            // The row's tag is this holder, not the FontItem, so reused rows can skip
            // findViewById.
            holder = new FontViewHolder();
            holder.name = (TextView) convertView.findViewById(ResourceUtils.getResId(context, ResType.ID, "tv_font_item"));
            convertView.setTag(holder);
        } else {
            holder = (FontViewHolder) convertView.getTag();
        }
        FontItem item = items.get(position);
        // the file name without its extension
        int dot = item.name.lastIndexOf('.');
        // dot > 0 keeps names with no dot, or with only a leading dot, whole: "Brush.ttf" shows
        // "Brush", ".hidden" stays ".hidden", and "a.b.ttf" shows "a.b".
        holder.name.setText(dot > 0 ? item.name.substring(0, dot) : item.name);
        holder.name.setTypeface(item.typeface);
        // The background and the text colour are both reset on every bind, so a recycled row never
        // keeps another row's selected look.
        boolean selected = position == selectedIndex;
        convertView.setBackgroundColor(context.getResources().getColor(ResourceUtils.getResId(context, ResType.COLOR,
                        selected ? "blue10" : "transparent")));
        holder.name.setTextColor(context.getResources().getColor(ResourceUtils.getResId(context, ResType.COLOR,
                        selected ? "white" : "text_default")));
        return convertView;
    }
}
