/*
 * Main screen of the font app. On create it makes sure a marker file exists on external storage,
 * starts update and online-config checks, fills a list of recommended apps, loads an interstitial
 * ad and a banner ad, and wires buttons to the display settings, a font preview, store pages and a
 * help dialog. A launch counter in the commentSp preferences decides whether a device-check dialog
 * or a rating dialog appears. The one interstitial is shared by the ad callbacks and by
 * recommendTextCutie, which uses isShowAdmob to alternate between showing the ad and opening
 * another app. Pressing back twice within two seconds moves to RecommendActivity.
 */
package com.dorvivio.android.font.dev.handwriting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.dorvivio.adapter.ListViewAdapter;
import com.dorvivio.bean.ApplyModle;
import com.dorvivio.bean.FinishRecommendModle;
import com.dorvivio.ui.BaseAcyivity;
import com.dorvivio.ui.RecommendActivity;
import com.dorvivio.util.JsonUtil;
import com.dorvivio.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class MainActivity extends BaseAcyivity implements AdListener {
	private TextView tvTitle;
	/**
	 * Marker file in the external storage root. createFile writes "false" into it only when it
	 * does not exist yet.
	 */
	final String receiverKeyPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.receiverKey.dat";
	final File receiverKeyFile = new File(receiverKeyPath);
	/**
	 * Set when the instance is created, so the anonymous listeners below can use it as a Context.
	 */
	private Context context = this;

	private List<ApplyModle> applyModles; // adapter数据源
	private ListView listView;
	// 推广列表
	public static FinishRecommendModle modle = null;
	protected static final int URLSUCCESS = 1;

	private LinearLayout ll_admob;
	/**
	 * Flips on each recommendTextCutie call: true means that call shows the ad, and false means it
	 * opens the app or its store page.
	 */
	private boolean isShowAdmob = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResId("layout", "layout_main1"));
		// Runs before any other setup, so the marker file exists even if a later step throws.
		createFile(receiverKeyFile);
		

		// Lets the update check run on any network, not only Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
	    UmengUpdateAgent.update(this);
		MobclickAgent.updateOnlineConfig(this);
		
		
		// Built before the adapter at the list setup below, which takes this same list object.
		applyModles = JsonUtil.getLocalApplyModels(this);
		String value = MobclickAgent.getConfigParams(this, "finish_recommend");
		// Only a non-empty parameter triggers the download. The target file is named from the
		// image URL under SD_PATH, and the callback only logs progress.
		if (value != null && !("").equals(value)) {
			// 在线参数存在时下载推荐图片
			 modle = JsonUtil.getFinishRecommendModle(value);
			FinalHttp fh = new FinalHttp(); // 初始化FinalHttp
			fh.download(modle.getImageUrl(), Constant.SD_PATH
					+ Util.changeUrl2FileName(modle.getImageUrl()), true,
					new AjaxCallBack<File>() {
						@Override
						public void onLoading(long count, long current) {
							Log.v("注意", count + "/" + current);
						}

						@Override
						public void onSuccess(File file) {
						}
					}); // 调用download方法开始下载
		}
		
		// Once the listener is set, both onReceiveAd and onFailedToReceiveAd call show on this
		// interstitial.
		interstitial = new InterstitialAd(this, GloableParams.admob_key);
		adRequestOne = new AdRequest();
		interstitial.loadAd(adRequestOne);
		interstitial.setAdListener(this);

		// The banner goes into the ll_admob container. adRequestTwo is reused later by
		// recommendTextCutie to reload the interstitial.
		adviewTwo = new AdView(this, AdSize.BANNER, GloableParams.admob_key);
		ll_admob = (LinearLayout) findViewById(getResId("id", "ll_admob"));
		ll_admob.addView(adviewTwo);
		adRequestTwo = new AdRequest();
		adRequestTwo.setTesting(false);
		adviewTwo.loadAd(adRequestTwo);
		tvTitle = (TextView) findViewById(getResId("id", "tvTitle"));
		LinearLayout btnSettings = (LinearLayout) findViewById(getResId("id", "settings"));
		LinearLayout btnStylePreview = (LinearLayout) findViewById(getResId("id", "stylePreview"));
		ImageButton btnHelp = (ImageButton) findViewById(getResId("id", "help"));
		LinearLayout btnMoreFonts = (LinearLayout) findViewById(getResId("id", "playStore"));
		LinearLayout btnScaleFont = (LinearLayout) findViewById(getResId("id", "fontSize"));
		LinearLayout textcuite = (LinearLayout) findViewById(getResId("id", "textcuite"));
		listView = (ListView) findViewById(getResId("id", "lv_other_fonts"));

		ListViewAdapter adapter = new ListViewAdapter(MainActivity.this, applyModles);
		listView.setAdapter(adapter);
		// The position indexes the same list the adapter shows, so a tap opens the store page for
		// that row's package.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MobclickAgent.onEvent(context, "recommend_list");
			ApplyModle applyModle = applyModles.get(position);
			String packageName = applyModle.getPackageName();
			JsonUtil.jump2Market(context, packageName);
		}
	});

		tvTitle.setText(getTitle() + " Ready");
		MobclickAgent.onEvent(this, "app", getPackageName() + "#" + getString(getResId("string", "app_name")));
		SharedPreferences sp = getSharedPreferences("commentSp", MODE_PRIVATE);

		// A stored value of 1 is bumped to 2, and then the device check runs once. Any other
		// value, including the default 0, shows the rate dialog on this launch.
		int launchNumber = sp.getInt("launchNumber", 0);

		if (launchNumber == 1) {
			// Written before the dialog appears, so the device check does not repeat on the next
			// launch.
			sp.edit().putInt("launchNumber", 2).commit();
			// 获取相关数据
			IsSamsung is = new IsSamsung();
			is.getPhoneType();//打印三星s4相关信息
			//相关信息是否是s4
			boolean ret = is.getIsSamsungS4();
			if(ret){
				AlertDialog.Builder dia =new AlertDialog.Builder(this);
				dia.setTitle(getResId("string", "samsung4"));
				View view =LayoutInflater.from(this).inflate(getResId("layout", "samsung_dialog"), null);
				dia.setView(view); 
				dia.setPositiveButton(getResId("string", "ok"), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
			
						dialog.dismiss();
					}
				});
				dia.show();
			}
		} else {
			// Final so the button listener can capture it.
			final String searchString = getPackageName();
			AlertDialog.Builder rateDialog = new AlertDialog.Builder(this);
			rateDialog.setTitle("Rate " + getTitle());
			View v = LayoutInflater.from(this).inflate(getResId("layout", "rate_dialog"), null);
			rateDialog.setView(v);
			rateDialog.setPositiveButton(getResId("string", "rate_confirm"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + searchString));
						intent.setPackage("com.android.vending");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception e) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("market://details?id=" + searchString));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			}).setNegativeButton(getResId("string", "rate_cancel"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			// Not cancelable, so the dialog closes only through one of its two buttons.
			rateDialog.setCancelable(false);

			rateDialog.show();
		}

		btnScaleFont.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The online parameter overrides the target package. A null or blank value falls
				// back to the built-in default.
				String bigFontPkg = MobclickAgent.getConfigParams(getApplicationContext(), Constant.CHANGE_FONT_SIZE);
				if (bigFontPkg == null || bigFontPkg.trim().length() == 0) {
					bigFontPkg = "com.zendanex365.font";
				}
				MobclickAgent.onEvent(MainActivity.this, "click_font_scale", bigFontPkg);
				try {
					System.out.println(bigFontPkg);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bigFontPkg.trim()));
					intent.setPackage("com.android.vending");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=" + bigFontPkg));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		btnMoreFonts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MainActivity.this, "click_more_font", getTitle().toString());

				String morePackageName = MobclickAgent.getConfigParams(getApplicationContext(), Constant.MORE_FONTS);

				try {
					if (morePackageName == null || morePackageName.trim().length() == 0) {
						morePackageName = "com.zendanex365.font";
					}
					System.out.println(morePackageName);

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + morePackageName.trim()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		textcuite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logs the event first; recommendTextCutie then decides between the ad and the
				// app.
				MobclickAgent.onEvent(MainActivity.this, "textcutie", textcutiePkg);
				recommendTextCutie();
			}
		});

		btnStylePreview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MainActivity.this, "click_Style_Preview", getTitle().toString());
				try {
					Intent intent = new Intent(MainActivity.this, StylePreview.class);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		btnSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MainActivity.this, "click_go_setting");
				// Opens the system display settings, then shows a long toast over them.
				startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				Toast.makeText(MainActivity.this, getResId("string", "toast_str"), Toast.LENGTH_LONG).show();
			}
		});

		btnHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MainActivity.this, "click_help");
				AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
				dialog.setTitle(getTitle() + " help");
				View view = LayoutInflater.from(MainActivity.this).inflate(getResId("layout", "help_dialog"), null);
				dialog.setView(view);
				dialog.setPositiveButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * Does nothing if the file already exists, so an existing content is never overwritten. Errors
	 * during creation or writing are printed and not rethrown.
	 */
	public void createFile(File f) {
		if (!f.exists()) {
			try {
				f.createNewFile();
				String str = "false";
				FileWriter fw = new FileWriter(f);
				fw.write(str);
				fw.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Same name-based lookup as the adapter's getResId. It returns 0 when the resource is missing.
	 */
	public  int getResId(String type, String name){
		return getResources().getIdentifier(name, type,getPackageName());
	}
	/**
	 * Reads the app's manifest meta-data entry keyName and returns it as a string. A failed
	 * package lookup leaves the result null.
	 */
	public static String getMetaData(Context context, String keyName) {
		String s = null;
		try {
			ApplicationInfo appi = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appi.metaData;
			Object value = bundle.get(keyName);
			s = value.toString();

		} catch (PackageManager.NameNotFoundException e) {
		}
		return s;
	}

	/**
	 * Turns the text gray on press and blue on release. Returning false leaves the event
	 * unconsumed, so click listeners still receive it.
	 */
	public void setBtnAlpha(final TextView text) {
		text.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					text.setTextColor(Color.GRAY);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					text.setTextColor(Color.BLUE);
				}
				return false;
			}
		});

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
		interstitial.show();
	}

	private AdView adviewOne;
	private AdView adviewTwo;
	/**
	 * Shared by onCreate, the ad callbacks and recommendTextCutie.
	 */
	private InterstitialAd interstitial;
	private AdRequest adRequestOne;
	private AdRequest adRequestTwo;

	@Override
	public void onDestroy() {
		if (adviewOne != null) {
			adviewOne.destroy();
		}
		if (adviewTwo != null) {
			adviewTwo.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Package used by the textcuite button, both for the launch check and for the store link.
	 */
	String textcutiePkg = "com.csms.activities";

	// 交替执行: 一次显示插屏广告, 下一次打开或推荐应用
	public void recommendTextCutie() {
		// Trace: the first call, with the flag true, reloads the interstitial, shows it if it is
		// ready, and sets the flag to false. The second call opens the app or its store page and
		// sets the flag back to true. The third call shows the ad again, and so on.
		if (isShowAdmob) {
			try {
				interstitial.loadAd(adRequestTwo);
				if (interstitial.isReady()) {
					interstitial.show();
				}
			} catch (Exception e) {
				isShowAdmob = false;
			}
			// The flag is cleared whether or not the ad loaded or threw, so the next tap always
			// goes to the app.
			isShowAdmob = false;
			return;
		} else {
			// The app is launched if Util.isInstall reports it as installed. Otherwise its store
			// page opens, using the same two-step fallback as the rate dialog.
			if (Util.isInstall(textcutiePkg, context)) {
				Util.startApplication(textcutiePkg, context);
			} else {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + textcutiePkg.trim()));
					intent.setPackage("com.android.vending");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=" + textcutiePkg));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
			isShowAdmob = true;
		}
	}

	/**
	 * Time of the last back press that showed the toast. Starting at 0 makes the first press
	 * always count as more than 2000 ms ago.
	 */
	private long mExittime = 0;
	private final int EXIT_INTERVAL_TIME = 2000;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Example: a press at t=10000 shows the toast and stores 10000. A press at 11500 differs
		// by 1500, which is within 2000, so RecommendActivity starts and this screen finishes. A
		// press at 12500 instead would differ by 2500 and only show the toast again.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			if ((System.currentTimeMillis() - mExittime) > EXIT_INTERVAL_TIME) {

				Toast.makeText(getApplicationContext(), getResId("string", "exit_remind_text"), Toast.LENGTH_SHORT).show();
				mExittime = System.currentTimeMillis();
			} else {
				Intent intent = new Intent();
				intent.setClass(context, RecommendActivity.class);
				startActivity(intent);
				finish();
			}
			// Consuming the back press on every ACTION_DOWN keeps the default back handling from
			// closing the screen on the first press.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
