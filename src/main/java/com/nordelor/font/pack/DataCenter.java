/*
 * Fetches a list of recommended items from a remote endpoint by POST, flattens each JSON entry
 * into a "##"-separated line and writes the lines to a private file. It then reloads that file
 * into the shared static adsList. Because reading always goes through the file, a failed request
 * falls back to the list saved earlier. EnvInfo is initialised first, though none of its values go
 * into the request.
 */
package com.nordelor.font.pack;

import android.content.Context;

import com.gardario.android.utils.EnvInfo;
import com.gardario.android.utils.HttpUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCenter {
	private static final String FILE_LOCAL_ADS = "localAds.dat";
	private static final String URL_RECOMMEND_SOFTWARE = "https://push.fontserver.example/Fonts/support";

	/**
	 * Replaced only when the reloaded file yields at least one entry, so a missing or empty file
	 * keeps the previous contents.
	 */
	public static List<LocalAds> adsList = new ArrayList<LocalAds>();;

	public static void getOnlineConfigByPost(Context context) {

		EnvInfo info = EnvInfo.getEnvInfo(context);

		if (info == null)
			return;

		String bundleId = "com.zendanex365.font";

		String lang = "en";
		String versionCode = "10";
		// The request parameters are fixed constants rather than values taken from EnvInfo.
		JSONObject jobject = new JSONObject();
		try {
			jobject.put("package", bundleId);
			jobject.put("lang", lang);
			jobject.put("version", versionCode);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		Map<String, String> map = new HashMap<String, String>();
		if (jobject != null)
			map.put("param", jobject.toString());

		String localAdsStr = HttpUtils.getWebContentByPost(
				URL_RECOMMEND_SOFTWARE, map, 20000, 20000);

		try {
			// A null result and the literal "failed" are both treated as no response: the write is
			// skipped, but the file is still reloaded.
			if (localAdsStr != null && !"failed".equals(localAdsStr)) {
				StringBuilder buffer = new StringBuilder();
				JSONArray jsonArray = new JSONArray(localAdsStr);

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// package也是关键字。所以这里换一下
					String pkg = "";
					try {
						pkg = jsonObject.getString("pkgName");
					} catch (Exception e) {
					}

					// For pkgName "a", name "B", desc "c", url "u", type "t" and weight 3, the
					// line is "a##B##c##u##t##3". A value containing "##" changes the field count,
					// and the loader drops that line.
					buffer.append(pkg).append("##").append(jsonObject.getString("name")).append("##")
							.append(jsonObject.getString("desc")).append("##").append(jsonObject.getString("url")).append("##")
							.append(jsonObject.getString("type")).append("##").append(jsonObject.getInt("weight"));
					buffer.append("\r\n");
				}
				BufferedWriter bw = null;
				try {
					// MODE_PRIVATE replaces the whole file on each successful fetch.
					bw = new BufferedWriter(new OutputStreamWriter(
							context.openFileOutput(FILE_LOCAL_ADS, Context.MODE_PRIVATE)));
					bw.write(buffer.toString());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (bw != null) {
						try {
							bw.close();
							bw = null;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

			// Runs whether or not fresh data arrived.
			List<LocalAds> localads = getLocalAdsFromLocal(context);

			if (localads != null && localads.size() > 0) {
				adsList.clear();
				adsList.addAll(localads);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns null when the file does not exist yet; otherwise it returns whatever loadAdsFromFile
	 * parsed.
	 */
	private static List<LocalAds> getLocalAdsFromLocal(Context context) {
		List<LocalAds> lads = null;

		String currentLang = Locale.getDefault().getLanguage();

		try {
			lads = loadAdsFromFile(context.openFileInput(FILE_LOCAL_ADS));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return lads;

	}

	/**
	 * Lines that do not split into exactly six "##" fields are skipped. A non-numeric weight
	 * throws out of the loop, keeping the entries parsed before it, and both the reader and the
	 * stream are closed in every case.
	 */
	private static List<LocalAds> loadAdsFromFile(InputStream adsStream) {
		List<LocalAds> ads = new ArrayList<LocalAds>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(adsStream));

			String line;
			while ((line = reader.readLine()) != null) {
				String[] adInfo = line.split("##");
				if (adInfo.length == 6) {
					LocalAds la = new LocalAds();
					la.setAdsPackageName(adInfo[0]);
					la.setAdsName(adInfo[1]);
					la.setAdsDesc(adInfo[2]);
					la.setAdsUrl(adInfo[3]);
					la.setAdType(adInfo[4]);
					la.setWeight(Integer.parseInt(adInfo[5]));
					ads.add(la);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
					reader = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (adsStream != null) {
				try {
					adsStream.close();
					adsStream = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ads;
	}

	public static native String getFileString();
}
