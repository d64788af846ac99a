/*
 * Runs one HttpURLConnection request in doInBackground and reports back on the UI thread through
 * onPreExecute and onPostExecute. The url serves as the request id for every callback. A null
 * result marks failure, and responseCode, written in the background and read afterwards, carries
 * the reason. As an AsyncTask, an instance can be executed only once.
 */
package com.zendanex.flipfont.push;

import android.os.AsyncTask;

import com.zendanex.flipfont.constant.HttpMethod;
import com.zendanex.flipfont.net.RequestCallback;
import com.zendanex.flipfont.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes one HTTP request off the UI thread and tells its callback, if any, on the UI thread.
 * GET sends the params as the query, POST as a form body.
 */
public class HttpTask extends AsyncTask<Void, Void, String> {
	private static final String logTag = HttpTask.class.getSimpleName();

	private RequestCallback callback;
	private HttpMethod method;
	private String url;
	private String params;
	/**
	 * Stays -1 when the request fails before a status code is read, which is the value onFailure
	 * documents for no response.
	 */
	private int responseCode = -1;

	public HttpTask(RequestCallback callback, HttpMethod method, String url, String params) {
		this.callback = callback;
		this.method = method;
		this.url = url;
		this.params = params;
	}

	@Override
	protected void onPreExecute() {
		if (callback != null) {
			callback.onStart(url);
		}
	}

	@Override
	protected String doInBackground(Void... unused) {
		try {
			boolean post = method == HttpMethod.POST;
			String target = post || params == null || params.length() == 0 ? url : url + "?" + params;
			HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
			// Ten-second limits on connecting and on each read; running past one ends in the
			// IOException handler, with responseCode still -1.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod(method.name());
			if (post) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				// On POST, a null params sends an empty body.
				out.write(params == null ? new byte[0] : params.getBytes("UTF-8"));
				out.close();
			}
			responseCode = connection.getResponseCode();
			// Any status other than 200, including other 2xx codes, counts as failure, and the
			// body is not read.
			if (responseCode != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// read returns -1 at end of stream; this loop also stops on a zero-length read.
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			// An empty 200 body gives "" rather than null, so it is still reported as success.
			return body.toString("UTF-8");
		} catch (IOException e) {
			LogUtil.error(logTag, method, " ", url, " failed: ", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String response) {
		if (callback == null) {
			return;
		}
		if (response != null) {
			callback.onSuccess(url, response);
		} else {
			callback.onFailure(url, responseCode);
		}
	}
}
