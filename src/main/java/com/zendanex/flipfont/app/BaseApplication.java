/*
 * Sets up process-wide state when the app starts. The analytics tracker is initialised first with
 * two keys read by name, so that the events logged at the end have a tracker. General
 * initialisation runs next, then settings are loaded into the static AppSettings.settings, GCM
 * registration is checked and the app version is saved to preferences. Finally, two start-up
 * analytics events are logged: the current network status and the root state.
 */
package com.zendanex.flipfont.app;

import android.app.Application;
import android.content.Context;

import com.zendanex.flipfont.config.AppSettings;
import com.zendanex.flipfont.constant.AnalyticsEvent;
import com.zendanex.flipfont.util.AnalyticsTracker;
import com.zendanex.flipfont.util.AppInitializer;
import com.zendanex.flipfont.util.AppVersion;
import com.zendanex.flipfont.util.GcmChecker;
import com.zendanex.flipfont.util.NetworkUtil;
import com.zendanex.flipfont.util.PreferenceSaver;
import com.zendanex.flipfont.util.RootDetector;
import com.zendanex.flipfont.util.SettingsLoader;
import com.zendanex.flipfont.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseApplication extends Application {
    
    /**
     * This holds the application context captured in onCreate, which is used for every later call.
     */
    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this.getApplicationContext();
	    // initial analytics tracker first
        AnalyticsTracker.init(context, StringUtils.getString(context, "FLURRY_API_KEY"), StringUtils.getString(context, "GA_TRACK_ID"));
	    AppInitializer.init(this);
	
        // load settings
        AppSettings.settings = SettingsLoader.load(context);
        GcmChecker.checkAndRegisterGcm(context);
        Map<String, Object> params = new HashMap<String, Object>();
        // The version is written through a generic key-to-value map, so more preferences can be
        // saved in the same call.
        params.put("app_version", AppVersion.getVersion(context));
        PreferenceSaver.save(context, params);
	
	    // analyse current net status
        Map<String, String> appStartParams = new HashMap<String, String>();
        // The status is turned into a string because the event parameters map only holds strings.
        appStartParams.put("net status", String.valueOf(NetworkUtil.getNetStatus(context)));
        AnalyticsTracker.logEvent(AnalyticsEvent.NET_STATUS_WHEN_START_APP, appStartParams);

        // try to detect root state
        Map<String, String> rootInfoParams = new HashMap<String, String>();
        // The key is sent exactly as written, including its trailing " : ".
        rootInfoParams.put("root_state : ", String.valueOf(RootDetector.getRootState()));
        AnalyticsTracker.logEvent(AnalyticsEvent.ROOT_STATE, rootInfoParams);
    }
}
