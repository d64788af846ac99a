/*
 * Feeds JsonUtil.getLocalApplyModels a chosen json text by wrapping the application in a context
 * whose Resources return that text from every getString call. The test shows that entries without
 * a packageName and items that are not objects are dropped, that the order of the rest is kept,
 * and that a top-level object instead of an array yields an empty list.
 */
package com.dorvivio.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.dorvivio.bean.ApplyModle;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

	/** The local list read from a recommend_json holding json. */
	private static List<ApplyModle> local(final String json) {
		final Context app = RuntimeEnvironment.getApplication();
		final Resources res = app.getResources();
		return JsonUtil.getLocalApplyModels(new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				// Built from the real assets, metrics and configuration, so only getString(int)
				// changes, and it returns json whatever id is asked for.
				return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
					@Override
					public String getString(int id) {
						return json;
					}
				};
			}
		});
	}

	@Test
	public void badRecommendEntriesAreSkipped() {
		String good = "{'name':'A','iconUrl':'i','message':'m','packageName':'p.a'}";
		List<ApplyModle> list = local("[" + good + ",{'name':'B','iconUrl':'i','message':'m'},7,"
				+ good.replace("'A'", "'C'") + "]");
		assertEquals(2, list.size());
		assertEquals("A", list.get(0).getName());
		assertEquals("C", list.get(1).getName());
		assertTrue(local("{'name':'A'}").isEmpty());
	}
}
