/*
 * Backs a grid of fixed colour swatches. Each row paints its swatch, frames the selected index,
 * and carries its colour in its tag so callers can read the choice back from the view.
 * setSelectedIndex rebinds the visible rows so that only one row keeps the frame. Resources are
 * looked up by name through ResourceUtils on every bind.
 */
package com.zendanex.flipfont.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendanex.flipfont.constant.ResType;
import com.zendanex.flipfont.util.ResourceUtils;

/**
 * the text colours as swatches; each row's tag is its colour (an Integer), the selected one is
 * framed in blue10.
 */
public class ColorAdapter extends BaseAdapter {
    /**
     * Opaque ARGB values. A colour's place in this array is both its row position and its
     * selection index, so reordering the array changes what a stored index means.
     */
    private static final int[] COLORS = {0xffffffff, 0xff000000, 0xffe53935, 0xfffb8c00, 0xfffdd835, 0xff43a047,
                    0xff00acc1, 0xff1e88e5, 0xff8e24aa, 0xffec407a, 0xff757575, 0xff6d4c41};
    private final Context context;
    /**
     * -1 matches no position, so no row is framed until a selection is set.
     */
    private int selectedIndex = -1;

    public ColorAdapter(Context context) {
        this.context = context;
    }

    /**
     * Any int is accepted; a value outside 0..11 simply frames no row. notifyDataSetChanged makes
     * the visible rows rebind, which clears the old frame.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return COLORS.length;
    }

    @Override
    public Object getItem(int position) {
        return COLORS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only the first bind of a row inflates it; later binds reuse convertView. Every bind
            // must therefore reset the frame, or a recycled row would keep a highlight it no
            // longer has.
            convertView = LayoutInflater.from(context).inflate(ResourceUtils.getResId(context, ResType.LAYOUT,
                            "item_textcuite_color"), parent, false);
        }
        convertView.findViewById(ResourceUtils.getResId(context, ResType.ID, "v_color_item")).setBackgroundColor(COLORS[position]);
        convertView.setBackgroundColor(context.getResources().getColor(ResourceUtils.getResId(context, ResType.COLOR,
                        position == selectedIndex ? "blue10" : "transparent")));
        // The tag is rewritten on each bind so a recycled view reports its current position's
        // colour, e.g. row 2 gives COLORS[2] as an Integer.
        convertView.setTag(COLORS[position]);
        return convertView;
    }
}
