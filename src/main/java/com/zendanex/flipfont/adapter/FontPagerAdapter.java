/*
 * Builds a pager with two pages: page 0 is a grid bound to the MoreFontAdapter and page 1 is a
 * list bound to the FontPreviewAdapter. Each adapter is also its view's item click listener. Each
 * page is inflated from a layout found by name, added to the container and recorded in the
 * AnimationViewPager under its position. destroyItem later looks the page up there to remove it. A
 * page matches its key object either directly or when it is the first child of a
 * ViewPageOutlineContainer.
 */
package com.zendanex.flipfont.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendanex.flipfont.constant.AnimationType;
import com.zendanex.flipfont.constant.ResType;
import com.zendanex.flipfont.util.LogUtil;
import com.zendanex.flipfont.util.ResourceUtils;
import com.zendanex.flipfont.ui.view.animationListView.AnimationGridView;
import com.zendanex.flipfont.ui.view.animationListView.AnimationListView;
import com.zendanex.flipfont.ui.view.animationListView.AnimationViewPager;
import com.zendanex.flipfont.ui.view.animationListView.helper.ViewPageOutlineContainer;

public class FontPagerAdapter extends PagerAdapter {
    /**
     * constant
     */
    private static final String TAG = FontPagerAdapter.class.getSimpleName();
    
    private AnimationViewPager viewPager;
    private FontPreviewAdapter listAdapter;
    private MoreFontAdapter gridAdapter;
    private Context context;
    
    public FontPagerAdapter(Context context, AnimationViewPager viewPager, FontPreviewAdapter listAdapter, MoreFontAdapter gridAdapter) {
        this.context = context;
        this.viewPager = viewPager;
        this.listAdapter = listAdapter;
        this.gridAdapter = gridAdapter;
    }
    
    @Override
    public final int getCount() {
        // The count must match the cases in instantiateItem, which builds pages only for positions
        // 0 and 1.
        return 2;
    }

    // checks whether the page view belongs to the given object
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // an outline container holds the page view as its first child
        if (view instanceof ViewPageOutlineContainer) {
            // The object being compared is the view that instantiateItem returned, so the test is
            // by identity.
            return (((ViewPageOutlineContainer) view).getChildAt(0) == object);
        }
        
        return (view == object);
    }
    
    // removes the page view of the given position
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The page is found through the mapping that instantiateItem filled, not through the
        // passed object, so the two must stay in step.
        container.removeView(viewPager.getViewForPosition(position));
    }
    
    // inflates the page view of the given position
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        switch (position) {
        case 0:          
            // The layout is inflated with no parent, so the view gets its layout params only when
            // it is added to the container below.
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    ResourceUtils.getResId(context, ResType.LAYOUT, "list_more_font"), null);
            
            // The view with this id must be an AnimationGridView, or the cast throws.
            AnimationGridView gv = (AnimationGridView) view.findViewById(ResourceUtils.getResId(context, ResType.ID, "gv"));
            gv.setAnimationType(AnimationType.SLIDE_IN);
            gv.setAdapter(gridAdapter);
            gv.setOnItemClickListener(gridAdapter);
            break;
        case 1:
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    ResourceUtils.getResId(context, ResType.LAYOUT, "list_font_preview"), null);
            
            // The view with this id must be an AnimationListView, or the cast throws.
            AnimationListView aelv = (AnimationListView) view.findViewById(ResourceUtils.getResId(context, ResType.ID, "aelv"));
            aelv.setAnimationType(AnimationType.SLIDE_IN);
            aelv.setAdapter(listAdapter);
            aelv.setOnItemClickListener(listAdapter);
            break;
        }
        LogUtil.log(TAG, "instantiateItem position:", position);
        // The view is added first and then registered by position, because destroyItem removes
        // whatever view is registered for that position.
        container.addView(view);
        viewPager.setViewForPosition(view, position);
        // The page view is its own key, which is why isViewFromObject compares views.
        return view;
    }
}
