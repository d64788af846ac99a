/*
 * Lists a fixed set of drawable stickers. Each is wrapped once in a StickerItem at scale 1.0, with
 * its resource id resolved by name in the constructor. getView only sets the image and tags the
 * row with its item, so whoever receives a row view can read the sticker from it.
 */
package com.zendanex.flipfont.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zendanex.flipfont.constant.ResType;
import com.zendanex.flipfont.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * the bundled stickers; each row's tag is its StickerItem.
 */
public class StickerAdapter extends BaseAdapter {
    /**
     * Drawable names; each must exist as a drawable resource. The name also travels on in
     * StickerItem.name.
     */
    private static final String[] STICKERS = {"sticker_heart", "sticker_star", "sticker_sun"};
    private final Context context;
    private final List<StickerItem> items = new ArrayList<StickerItem>();

    public StickerAdapter(Context context) {
        this.context = context;
        for (String name : STICKERS) {
            // Ids are resolved once here rather than on every bind, so scrolling does no name
            // lookups.
            items.add(new StickerItem(ResourceUtils.getResId(context, ResType.DRAWABLE, name), 1.0f, name));
        }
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtils.getResId(context, ResType.LAYOUT,
                            "item_textcuite_sticker"), parent, false);
        }
        StickerItem item = items.get(position);
        ImageView image = (ImageView) convertView.findViewById(ResourceUtils.getResId(context, ResType.ID, "iv_sticker_item"));
        image.setImageResource(item.resId);
        // The tag is rewritten on each bind so a recycled row carries its current position's item.
        convertView.setTag(item);
        return convertView;
    }
}
