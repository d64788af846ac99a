/*
 * Checks that JsonParser's three parsers tolerate malformed or partial JSON. Input of the wrong
 * shape gives an empty list or null. Array entries that are not objects are dropped. Fields that
 * are absent read as empty strings rather than null.
 */
package com.zendanex.flipfont.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zendanex.flipfont.model.FontPreviewResponse;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {
	@Test
	public void badInputGivesEmptyListsOrNoLeaveContent() {
		assertTrue(JsonParser.parseFontPreviewList("<html>").isEmpty());
		// A lone object is not accepted where a list is expected, even though it holds a valid
		// entry.
		assertTrue(JsonParser.parseFontPreviewList("{\"main_content\":\"a\"}").isEmpty());
		assertTrue(JsonParser.parseFontPreviewAds("").isEmpty());
		// An array where an object is expected gives null, not an empty response.
		assertNull(JsonParser.parseLeaveAppResponse("[]"));
		assertNull(JsonParser.parseLeaveAppResponse(""));
	}

	@Test
	public void entriesThatAreNoObjectsAreSkippedAndMissingFieldsReadEmpty() {
		// Of the three entries only the object survives, so the size is 1 and its absent
		// click_track_url reads as an empty string.
		List<FontPreviewResponse> list = JsonParser.parseFontPreviewList("[1, \"x\", {\"main_content\":\"a\"}]");
		assertEquals(1, list.size());
		assertEquals("a", list.get(0).getMain_content());
		assertEquals("", list.get(0).getClick_track_url());
		// With the null entry skipped, index 0 is the empty object, so its absent title must read
		// as an empty string.
		assertEquals("", JsonParser.parseFontPreviewAds("[null, {}]").get(0).getTitle());
		assertEquals("", JsonParser.parseLeaveAppResponse("{}").getAdDownLoadUrl());
	}
}
