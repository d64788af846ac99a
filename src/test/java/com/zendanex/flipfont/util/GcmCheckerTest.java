/*
 * Runs GcmChecker.checkAndRegisterGcm against the shared preferences "HandWriting", seeded with a
 * stored registration id and app version. It then reads which id is stored once the background
 * tasks have finished. Play services count as present only when check() installs their package.
 */
package com.zendanex.flipfont.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.zendanex.flipfont.push.ContentServerProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GcmCheckerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("HandWriting", 0);

	/** the id stored after a check with id "old" and the given stored version (the app's is 1). */
	private String check(boolean playServices, int storedVersion) throws Exception {
		if (playServices) {
			// Installs a bare package named com.google.android.gms; this is the only play-services
			// setup done here.
			PackageInfo gms = new PackageInfo();
			gms.packageName = "com.google.android.gms";
			shadowOf(context.getPackageManager()).installPackage(gms);
		}
		// commit() writes synchronously, so the checker reads these seeded values.
		prefs.edit().putString("gcm_reg_id", "old").putInt("app_version", storedVersion).commit();
		GcmChecker.checkAndRegisterGcm(context);
		// the register task, then its upload (refused: no server here)
		ContentServerProcess.drainAsyncTasks();
		ContentServerProcess.drainAsyncTasks();
		return prefs.getString("gcm_reg_id", "");
	}

	@Test
	public void storedIdWithSameVersionIsKept() throws Exception {
		// With the matching version 1, the stored id is kept and no new registration happens.
		assertEquals("old", check(true, 1));
	}

	@Test
	public void otherStoredVersionRegistersAgain() throws Exception {
		String id = check(true, 2);
		assertNotEquals("old", id);
		// A new id replaces "old", and 36 characters is the length this check expects.
		assertEquals(36, id.length());
	}

	@Test
	public void withoutPlayServicesNothingIsRegistered() throws Exception {
		// A version mismatch alone does not cause registration when play services are absent.
		assertEquals("old", check(false, 2));
	}
}
