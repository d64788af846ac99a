/** Stand-in for afinal's HTTP callback: progress, success and failure hooks. */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
