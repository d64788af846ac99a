/*
 * Orders layers by getDuration, ascending. DrawView.addLayer uses it, so shorter-duration layers
 * come first in the list and are drawn beneath longer ones.
 */
package com.zendanex.flipfont.engine.view;

import com.zendanex.flipfont.engine.effect.BaseEffect;

import java.util.Comparator;

/**
 * sort by duration, ascending
 *
 */
final class LayerOrderComparator implements Comparator<BaseEffect> {

	@Override
	public final int compare(BaseEffect layer1, BaseEffect layer2) {
		int d1 = layer1.getDuration(), d2 = layer2.getDuration();

		return d1 > d2 ? 1 : d1 < d2 ? -1 : 0;
	}

}
