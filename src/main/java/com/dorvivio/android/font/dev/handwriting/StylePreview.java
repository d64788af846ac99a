/*
 * Lists each entry under the assets fonts folder, drawing each row's title and sample text in that
 * font, and opens a MyDailog for the tapped font. MyAdapter's constructor fills pathList, fileName
 * and list in the same order, so one position indexes all three. An interstitial ad is loaded on
 * create and shown from both of its load callbacks. Analytics sessions follow onResume and
 * onPause.
 */
package com.dorvivio.android.font.dev.handwriting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StylePreview extends Activity implements AdListener {
	
	protected static final int URLSUCCESS = 1;
	Handler handler;
	ProgressDialog pd;
	private ListView mListView;
	private MyAdapter mMyAdapter;
	/**
	 * Typefaces in the same order as pathList and fileName.
	 */
	List<Typeface> list = new ArrayList<Typeface>();
	/**
	 * Null until MyAdapter's constructor fills it. getCount uses its length.
	 */
	String pathList[] = null;
	private InterstitialAd interstitial;
	private AdRequest adRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResId("layout", "activity_style_preview"));
		interstitial = new InterstitialAd(this, GloableParams.admob_key);
		adRequest = new AdRequest();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(this);
		mListView = (ListView) findViewById(getResId("id", "listview"));
		mListView.setOnItemClickListener(new MyOnItemClickListener());
		// A cache color hint of 0 makes it transparent, so the list background shows through while
		// scrolling.
		mListView.setCacheColorHint(0);
		// Building the adapter loads every typeface up front.
		mMyAdapter = new MyAdapter();
		mListView.setAdapter(mMyAdapter);
	}
	public  int getResId(String type, String name){
		return getResources().getIdentifier(name, type,getPackageName());
	}
	
	private class MyAdapter extends BaseAdapter {
		
		ArrayList<String> fileName = new ArrayList<String>();
		public MyAdapter() {
			try {
				// Entry names are relative to the fonts folder. For example, "A.ttf" becomes the
				// title "A" and a typeface loaded from "fonts/A.ttf".
				pathList = StylePreview.this.getAssets().list("fonts");
			} catch (IOException e) {
			}
			for (int i = 0; i < pathList.length; i++) {
				// replace removes every ".ttf" in the name, not only a trailing one.
				fileName.add(pathList[i].replace(".ttf", ""));
				Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/"+pathList[i]);
				list.add(tf);
			}
		}
		@Override
		public int getCount() {
			return pathList.length;
		}
		
		@Override
		public String getItem(int position) {
			return fileName.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row is reused, but with no holder, the two text views are looked up again
			// on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(getResId("layout", "baseadapter_provider"), null);
			}
			TextView titleView = (TextView) convertView.findViewById(getResId("id", "previewTitle"));
			TextView contentTextView = (TextView) convertView.findViewById(getResId("id", "previewContent"));
			titleView.setText(fileName.get(position));
			titleView.setTypeface(list.get(position));
			contentTextView.setTypeface(list.get(position));
			return convertView;
		}
	}

	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// The title and typeface come from the same position, so the dialog matches the tapped
			// row.
			String title = mMyAdapter.getItem(position);
			Typeface tf = list.get(position);
			try {
			pathList = StylePreview.this.getAssets().list("fonts");
			}catch (IOException e) {
			       e.printStackTrace();
			}
			AlertDialog.Builder alert = new AlertDialog.Builder(StylePreview.this);
			alert.setTitle(getResId("string", "title"));
			MyDailog fontDialog = new MyDailog(StylePreview.this, title, tf);
			fontDialog.show();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The MobclickAgent onResume and onPause calls are paired so analytics can time the
		// session on this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onDismissScreen(Ad arg0) {

	}
	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {// 加载失败后再显示这个广告
		System.out.println("加载失败");
		interstitial.show();
	}
	@Override
	public void onLeaveApplication(Ad arg0) {

	}
	@Override
	public void onPresentScreen(Ad arg0) {

	}
	@Override
	public void onReceiveAd(Ad arg0) {// 接收到广告后显示
		// Shows the interstitial as soon as it has loaded.
		interstitial.show();
	}
	
}
