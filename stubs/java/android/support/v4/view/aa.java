/** Stand-in for an obfuscated pager adapter: hands on to support-v4's PagerAdapter. */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class aa extends PagerAdapter {
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return a(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		b(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return a(view, object);
	}

	public abstract Object a(ViewGroup container, int position);

	public abstract void b(ViewGroup container, int position);

	public abstract boolean a(View view, Object object);
}
