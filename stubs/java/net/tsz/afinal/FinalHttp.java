/**
 * Stand-in for afinal's FinalHttp: a small file downloader over HttpURLConnection that runs on a
 * background thread and posts its callbacks to the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public FinalHttp() {
	}

	/**
	 * Returns nothing, unlike afinal's download, which returns an HttpHandler that can stop the
	 * transfer.
	 */
	public void download(final String url, final String target, final boolean isResume,
			final AjaxCallBack<File> callBack) {
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final File file = fetch(url, new File(target), isResume, callBack);
					post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(file);
						}
					});
				} catch (final Exception e) {
					post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}, "FinalHttp-download");
		worker.start();
	}

	private File fetch(String url, File file, boolean isResume, final AjaxCallBack<File> callBack)
			throws IOException {
		long existing = isResume && file.isFile() ? file.length() : 0;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (existing > 0) {
				conn.setRequestProperty("Range", "bytes=" + existing + "-");
			}
			int code = conn.getResponseCode();
			boolean append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
			if (code != HttpURLConnection.HTTP_OK && !append) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			long done = append ? existing : 0;
			long length = conn.getContentLengthLong();
			final long total = length < 0 ? -1 : length + done;
			File parent = file.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file, append);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					done += n;
					final long current = done;
					post(new Runnable() {
						@Override
						public void run() {
							callBack.onLoading(total, current);
						}
					});
				}
			} finally {
				out.close();
				in.close();
			}
			return file;
		} finally {
			conn.disconnect();
		}
	}

	private void post(Runnable r) {
		mainHandler.post(r);
	}
}
