/*
 * An AsyncTask that registers the device with Google Cloud Messaging off the UI thread. It gets a
 * registration id for the sender, posts it with the device language through an HttpTask to the
 * push_register_url setting, and stores the id in shared preferences under gcm_reg_id. If
 * registration throws IOException, the failure is logged and nothing is posted or stored.
 */
package com.zendanex.flipfont.push;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zendanex.flipfont.config.AppSettings;
import com.zendanex.flipfont.constant.HttpMethod;
import com.zendanex.flipfont.model.GCMRegIdRequest;
import com.zendanex.flipfont.util.LogUtil;
import com.zendanex.flipfont.util.NetworkUtil;
import com.zendanex.flipfont.util.PreferenceSaver;
import com.zendanex.flipfont.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GcmRegisterTask extends AsyncTask<Object, Object, Object> {
	private static final String logTag = GcmRegisterTask.class.getSimpleName();

	public GcmRegisterTask(final Context context, String senderId) {
		super();
		this.context = context;
		this.senderId = senderId;
	}
	private Context context;
	private String senderId;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LogUtil.debug(logTag, "start register gcm, senderId is : ", senderId);
	}

	private Void register() {
		try {
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
			// register performs blocking network work, which is why this runs in doInBackground.
			String regId = gcm.register(senderId);

			GCMRegIdRequest regIdRequest = new GCMRegIdRequest(regId, NetworkUtil.getLanguage(context));
			HttpTask serviceRunner = new HttpTask(null, HttpMethod.POST, AppSettings.settings.getProperty("push_register_url"),
					StringUtils.buildParam("param=", regIdRequest));
			// The HttpTask is started here and its result is not checked, so the id is saved
			// whether or not the post succeeds.
			serviceRunner.execute(new Void[0]);
			LogUtil.debug(logTag, "send to examplecorp GCM regId:", regId, " & language is: ", NetworkUtil.getLanguage(context));

			Map<String, Object> kvMap = new HashMap<String, Object>();
			kvMap.put("gcm_reg_id", regId);
			// gcm_reg_id is the key GcmChecker reads to decide whether registration is needed
			// again.
			PreferenceSaver.save(context, kvMap);
			
			LogUtil.debug(logTag, "save GCM regId:", regId, " & language is: ", NetworkUtil.getLanguage(context));
		} catch (IOException ex) {
			LogUtil.debug(logTag, "failed to register gcm, senderId is : ", senderId);
			ex.printStackTrace();
		}
		// Returns null on both success and failure, so the task's result carries no status.
		return null;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return register();
	}
}
