/*
 * Decides whether this device needs GCM registration, and only when Play Services are available.
 * It reads the stored id from the preferences file named by the app_name string. The id is
 * discarded if it is empty or if the stored app_version differs from the current version code. A
 * usable id is only logged; otherwise a GcmRegisterTask is started.
 */
package com.zendanex.flipfont.util;

import android.content.Context;

import com.zendanex.flipfont.constant.ResType;
import com.zendanex.flipfont.push.GcmRegisterTask;

public class GcmChecker {
    private static final String logTag = GcmChecker.class.getSimpleName();

    public final static void checkAndRegisterGcm(final Context context) {
        // Check device for Play Services APK.
        if (SettingsLoader.checkPlayServices(context)) {
            // The preferences file is named after the app_name resource, the same file
            // PreferenceSaver writes to, so the id saved by GcmRegisterTask is found here. The
            // default is "" when the key is absent.
            String regId = context
                    .getSharedPreferences(
                            context.getString(ResourceUtils.getResourceId(context,
                                    ResType.STRING, "app_name")),
                            Context.MODE_PRIVATE).getString(
                            "gcm_reg_id", "");
            if (StringUtils.isEmpty(regId)) {
                LogUtil.info(logTag, "Registration not found.");
                regId = null;
            } else {
                // Check if app was updated; if so, it must clear the
                // registration ID
                // since the existing regID is not guaranteed to work with the
                // new app version.
                int registeredVersion = context
                        .getSharedPreferences(
                                context.getString(ResourceUtils.getResourceId(context,
                                        ResType.STRING, "app_name")),
                                Context.MODE_PRIVATE).getInt(
                                "app_version", 0);
                // registeredVersion is 0 when no app_version is stored, so with a version code of
                // 5 the saved id is treated as outdated.
                int currentVersion = AppVersion.getVersionCode(context);
                if (registeredVersion != currentVersion) {
                    LogUtil.info(logTag, "App version changed.");
                    regId = "";
                }
            }
            // Only an id that passed both checks skips registration; otherwise registration runs
            // on a background task.
            if (!StringUtils.isEmpty(regId)) {
                LogUtil.debug(logTag, "regid: ", regId);
            } else {
                // try to register gcm.
                new GcmRegisterTask(context, "YOUR_GCM_SENDER_ID")
                        .execute();
            }
        } else {
            // Without Play Services nothing is registered.
            LogUtil.info(logTag, "No valid Google Play Services APK found.");
        }
    }
}
