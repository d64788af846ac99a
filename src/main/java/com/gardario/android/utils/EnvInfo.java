/*
 * Gathers app and device facts once per process into a lazily built singleton. The first
 * getEnvInfo call reads package version data, a manifest meta-data key, telephony and Wi-Fi
 * identifiers, locale and model, then fills two shared static JSON objects with device and app
 * details. Later calls return the same instance without touching the Context again. getUserId and
 * getJsonUserId build identifiers from the cached imei, imsi and mac fields, and getAppInfo adds
 * the app key to the shared app JSON on every call.
 */
package com.gardario.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EnvInfo 
{
	/**
	 * Stays null until the first getEnvInfo call; after that, every call returns this instance.
	 */
	private static EnvInfo info = null;
	private String appKey = null;
	private String imei = null;
	private String imsi = null;
	private String mac = null;
	private String pkgName = null;
	private int versionCode;
	private String versionName;
	private String phoneType;
	private String lang;
	
	/**
	 * Static and shared: every caller receives these same JSONObject instances, so a change made
	 * by one caller is seen by all later callers.
	 */
	private static JSONObject deviceInfo = new JSONObject();
	
	private static JSONObject appInfo = new JSONObject();
		
	private EnvInfo()
	{
	};
	
	public static EnvInfo getEnvInfo(Context context)
	{
		// Only the first call gathers data; the Context passed on later calls is ignored.
		if(info == null)
		{
			info = new EnvInfo();
			// Each source is read in its own try so that one failure does not stop the rest; if
			// this lookup fails, versionCode stays 0 and the name fields stay null.
			try
			{
				PackageInfo packInfo=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				info.setVersionCode(packInfo.versionCode);
				info.setVersionName(packInfo.versionName);
				info.setPkgName(packInfo.packageName);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				Bundle metaData = applicationInfo.metaData;
				// metaData is null when the manifest declares no meta-data, so getString throws
				// and the catch below stores "UNKNOWN".
				info.setAppKey(metaData.getString("zendanex_app_key"));
			}catch(Exception e)
			{
				info.setAppKey("UNKNOWN");
			}
			// If any call in this block throws (for example, a missing permission or service), the
			// remaining reads are skipped and those fields stay null until the defaults below.
			try
			{
				TelephonyManager tyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
				info.setImei(tyManager.getDeviceId());
				info.setImsi(tyManager.getSubscriberId());
				WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
		        WifiInfo wifiInfo = wifi.getConnectionInfo();
		        info.setMac(wifiInfo.getMacAddress());
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
			// Placeholders keep getUserId from containing "null": with imei "35", no SIM and no
			// MAC, it yields "35_imsi_mac".
			if(info.getImei() == null)
				info.setImei("imei");
			
			if(info.getMac() == null)
				info.setMac("mac");
			
			if(info.getImsi() == null)
				info.setImsi("imsi");
			
			info.setLang(Locale.getDefault().getLanguage());
			info.setPhoneType(android.os.Build.MODEL);
			
			initDeviceInfo(context, deviceInfo);
			
			// userId is added after the defaults are applied, so it carries the placeholder
			// values; a JSON error here is silently ignored.
			try {
				deviceInfo.put("userId", info.getUserId());
				deviceInfo.put("lang", info.getLang());
				deviceInfo.put("country", Locale.getDefault().getCountry());
			} catch (JSONException e) {
			}
			
			initAppInfo(context, appInfo);
		}
		return info;
	}
	
	/**
	 * Joins the three cached identifiers with underscores, for example "35", "46" and "aa" give
	 * "35_46_aa".
	 */
	public String getUserId()
	{
		return imei+"_"+imsi+"_"+mac;
	}
	
	/**
	 * 请注意：
	 * getAppInfo和getDeviceInfo每次都返回的是同一个jsonObject。
	 */
	public JSONObject getAppInfo()
	{
		// The key is put again on every call, overwriting the previous value in the shared object
		// before that object is returned.
		try {
			appInfo.put("appKey", getAppKey());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return appInfo;
	}
	
	public JSONObject getDeviceInfo()
	{
		return deviceInfo;
	}
	
	/**
	 * Unlike getAppInfo and getDeviceInfo, this builds a fresh object on every call, and it
	 * returns null if a put fails.
	 */
	public JSONObject getJsonUserId()
	{
		JSONObject job = new JSONObject();
		try
		{
			job.put("imei", imei);
			job.put("imsi", imsi);
			job.put("mac", mac);
		}catch(JSONException e)
		{
			e.printStackTrace();
			return null;
		}
		return job;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}
	
	/**
	 * Substitutes "unknown" for each null string; only the puts sit inside a try, so an exception
	 * from the telephony calls above them reaches getEnvInfo.
	 */
	private static void initDeviceInfo(Context context, JSONObject jobject) {
		TelephonyManager tyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		
		String phoneType = android.os.Build.MODEL; 
		if (phoneType == null) 
			phoneType = "unknown"; 

		String networkOperatorID = tyManager.getNetworkOperator(); 
		if (networkOperatorID == null) 
			networkOperatorID = "unknown"; 

		String networkOperatorName = tyManager.getNetworkOperatorName(); 
		if (networkOperatorName == null) 
			networkOperatorName = "unknown"; 
		
		String releaseVersion=android.os.Build.VERSION.RELEASE;
		if (releaseVersion == null)
			releaseVersion = "unknown"; 

		String sdkVesion=android.os.Build.VERSION.SDK;
		if (sdkVesion == null) 
			sdkVesion = "unknown"; 


		String simCountryIso = tyManager.getSimCountryIso();
		if (simCountryIso == null) 
			simCountryIso = "unknown";  

		// Values outside 0 to 5 are recorded as 0, so a state of 7 is stored as 0.
		int simState = tyManager.getSimState();
		if(simState < 0 || simState > 5)
			simState = 0;

		String display = android.os.Build.DISPLAY;
		if(display == null)
			display = "unknown";
		try
		{
			jobject.put("phoneType", phoneType);
			jobject.put("netType", tyManager.getNetworkType());
			jobject.put("operator", networkOperatorID);
			jobject.put("operatorName", networkOperatorName);
			jobject.put("releaseVersion", releaseVersion);
			jobject.put("sdkVersion", sdkVesion);
			jobject.put("simCountryIso", simCountryIso);
			jobject.put("simState", simState);
			jobject.put("display", display);

		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * If the package lookup fails, jobject is left unchanged; with org.json, putting a null
	 * sharedUserId removes that key instead of storing null.
	 */
	private static void initAppInfo(Context context, JSONObject jobject) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
			jobject.put("versionCode", pInfo.versionCode);
			jobject.put("versionName", pInfo.versionName);
			jobject.put("packageName", pInfo.packageName);
			jobject.put("sharedUserId", pInfo.sharedUserId);
			jobject.put("sharedUserLabel", pInfo.sharedUserLabel);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
