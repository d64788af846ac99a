/*
 * Helpers for recommendation data and market navigation. They parse a recommendation list from the
 * string resource recommend_json and a single image-and-package object from a server response.
 * They open a market details page for a package and resolve resource ids by name. They also read a
 * whole stream into a string. Parse failures are printed and turned into empty or null results
 * rather than thrown.
 */
package com.dorvivio.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dorvivio.bean.ApplyModle;
import com.dorvivio.bean.FinishRecommendModle;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * Each array element needs name, iconUrl, message and packageName. An element missing any of
	 * these is skipped, so three entries with one lacking message give a list of two. Invalid JSON
	 * gives an empty list; the result is never null.
	 */
	public static List<ApplyModle> getLocalApplyModels(Context context) {
		List<ApplyModle> applyModels = new ArrayList<ApplyModle>();
		// This call is outside the try. If recommend_json does not exist, getResId returns 0 and
		// getString throws Resources.NotFoundException to the caller.
		String json = context.getString(getResId("string","recommend_json", context));
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String name = jsonObject.getString("name");
                    String iconUrl = jsonObject.getString("iconUrl");
                    String message = jsonObject.getString("message");
                    String packageName = jsonObject.getString("packageName");
                    applyModels.add(new ApplyModle(name, iconUrl, message,
                            packageName, true));
                } catch (Exception e) {
                    // 跳过格式不正确的条目
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return applyModels;
	}

	/**
	 * Returns null when the response is not a JSON object or lacks imageUrl or packageName, so
	 * callers must check for null.
	 */
	public static FinishRecommendModle getFinishRecommendModle(
			String servletRes) {
		FinishRecommendModle model = null;
		try {
			JSONObject object = new JSONObject(servletRes);
			String imageUrl = object.getString("imageUrl");
			String packageName = object.getString("packageName");
			model = new FinishRecommendModle(imageUrl, packageName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 根据包名跳转至market
	 */
	public static void jump2Market(Context context, String packageName) {
		try {
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName.trim()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) { // 未安装市场应该提醒
			Toast.makeText(
					context,
					context.getString(getResId("string","no_market_installed",context)),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same lookup as RecommendActivity.getResId but for any Context; returns 0 when the name is
	 * unknown.
	 */
	public static int getResId(String type, String name, Context context) {
		return context.getResources().getIdentifier(name, type,
                context.getPackageName());
	}

	/**
	 * 将输入流按行读取并拼接为字符串,读取后关闭流
	 */
	public static String file2String(InputStream in) {
		StringBuffer buffer = new StringBuffer();
		String line = "";
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;
		try {
			inputStreamReader = new InputStreamReader(in);
			bufferedReader = new BufferedReader(inputStreamReader);
			// readLine strips line terminators and nothing is re-added, so the input "a\nb" yields
			// "ab".
			while (((line = bufferedReader.readLine()) != null)) {
				buffer.append(line);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// All closes share one try, so an exception from an earlier close skips the later
			// ones.
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
				if (inputStreamReader != null) {
					inputStreamReader.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// After a read error this holds whatever lines were read before the failure.
		return buffer.toString();
	}
}
