/*
 * Checks application start-up: it logs the analytics events, stores app_version, and leaves
 * gcm_reg_id empty while Play services is absent. It then installs a fake Play services package,
 * starts ContentServerProcess on port 18765 over a temporary folder, reruns onCreate, and reads
 * the single posted registration body. The param= prefix is removed and the rest decoded to JSON
 * so regId and language can be compared.
 */
package com.zendanex.flipfont.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.zendanex.flipfont.push.ContentServerProcess;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void startLogsSavesVersionAndRegistersWithPlayServices() throws Exception {
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		// The app writes its version and registration id to this preferences file.
		SharedPreferences prefs = app.getSharedPreferences("HandWriting", 0);
		// the start Robolectric ran: no Play services, so no id yet
		String logs = ShadowLog.getLogsForTag("AnalyticsTracker").toString();
		assertTrue(logs, logs.contains("event:net_status_when_start_app") && logs.contains("event:root_state"));
		assertEquals(1, prefs.getInt("app_version", 0));
		assertEquals("", prefs.getString("gcm_reg_id", ""));

		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		// SettingsLoader.checkPlayServices looks up only this package name, so an empty
		// PackageInfo is enough.
		shadowOf(app.getPackageManager()).installPackage(gms);
		Process server = ContentServerProcess.start(tmp.getRoot(), 18765);
		File posted = new File(tmp.getRoot(), "port/push/register.php");
		try {
			app.onCreate();
			// the register task queues the upload task: two rounds
			ContentServerProcess.drainAsyncTasks();
			ContentServerProcess.drainAsyncTasks();
		} finally {
			// destroyForcibly followed by waitFor ensures the server process has exited before its
			// output file is read.
			server.destroyForcibly().waitFor();
		}
		List<String> lines = Files.readAllLines(posted.toPath());
		assertEquals(1, lines.size());
		// The line has the form param=<url-encoded JSON>, as StringUtils.buildParam builds it, so
		// the prefix is cut off before decoding.
		JSONObject body = new JSONObject(URLDecoder.decode(lines.get(0).substring("param=".length()), "UTF-8"));
		assertEquals(prefs.getString("gcm_reg_id", ""), body.getString("regId"));
		assertEquals(Locale.getDefault().getLanguage(), body.getString("language"));
		// The second onCreate leaves the stored version at 1.
		assertEquals(1, prefs.getInt("app_version", 0));
	}
}
