/*
 * Unity player activity that gives the game device services: battery level, network type, device
 * ID, storage path, manifest meta-data, clipboard, web, photo and APK launching, and speech
 * recognition of PCM buffers. onCreate hides the system bars, creates the recognizer, registers
 * the battery receiver and stores the application context. Calls that use the recognizer or the
 * stored context need onCreate to have run first. Speech results go from the recognizer listener
 * into iflyLog, which the game polls. Touches are swallowed while a movie is flagged as playing.
 */
package com.valrovan.common;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.valrovan.photo.PhotoTools;
import com.valrovan.stat.InterfaceCallback;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.ArrayList;

public class CommonActivity extends UnityPlayerActivity
{
	private static int LOGIN_TYPE = 0;
	public static android.content.ClipboardManager clipboard = null;
	private String iflyLog, mulResult;
	private Context context;
	private SpeechRecognizer mSpeech;
	public Callback mCallback;
	/**
	 * Holds 100 until the first battery broadcast arrives; GetBattteryValue returns this cached
	 * percentage rather than querying the system.
	 */
	private int BatteryValue = 100;
	private boolean isActive = true;
	private BatteryReceiver batteryReceiver;

	// ------------------------------------------处理MP4播放--------------------------------------------------------
	public boolean isMP4Playing = false;
	/**
	 * Set to true when a tap lands during playback, as the signal that the player asked to skip.
	 */
	public boolean isSkipMp4 = false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		hideBarFunc();

		// Runs before context is assigned below, so onIFlyCreate must not rely on the context
		// field.
		onIFlyCreate(savedInstanceState);

		// -----------------------注册电池电量广播接收器---------------------
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		batteryReceiver = new BatteryReceiver();
		// Battery-changed is a sticky broadcast, so the receiver gets the current level right
		// after registering and BatteryValue is filled almost at once.
		registerReceiver(batteryReceiver, intentFilter);

		// getMetaDataValue and copyTextToClipboard read this field, so they need onCreate to have
		// run first.
		context = this.getApplicationContext();
		mCallback = new Callback();

		// ---------------------GGC------------------------
		GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (!isActive)
		{
			isActive = true;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(batteryReceiver);
		stat_exit();
	}

	public String GetNotificationToken()
	{
		return "0";
	}

	public void startMovie()
	{
		isMP4Playing = true;

	}

	public void stopMovie()
	{
		isMP4Playing = false;

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// While a movie plays, every touch is consumed here and never reaches the Unity view, so
		// the game cannot react to it.
		if (isMP4Playing)
		{
			// Only the finger-up of a tap counts; down and move events during playback are dropped
			// without effect.
			if (ev.getAction() == MotionEvent.ACTION_UP)
			{

				Toast.makeText(getApplication(), "再次点击跳过剧情", Toast.LENGTH_SHORT).show();
				isSkipMp4 = true;
				// Clearing the flag lets the next tap go through to the game, which can check
				// isSkipMp4 to end the movie.
				isMP4Playing = false;

			}

			return false;
		}
		else
		{
			return super.dispatchTouchEvent(ev);
		}
	}

	private void showTxt()
	{
		TextView txt = new TextView(this);
		txt.setText("再次点击跳过剧情");
		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

		final WindowManager.LayoutParams wmparams = new WindowManager.LayoutParams();
		wm.addView(txt, wmparams);
	}

	// -------- ---------------login服务相关---------------------
	public void valrovan_login(String fly, InterfaceCallback mc)
	{

	}

	public void valrovan_loginServer(String valrovanName, String gameSvrID, String gameSvrName, InterfaceCallback ic)
	{

	}

	public void valrovan_setServerID(String gameSvrID, String gameSvrName, InterfaceCallback icset)
	{
	}

	public void valrovan_pay(java.lang.String pay_name, long pay_number, java.lang.String pay_seq,
			java.lang.String pay_extra, java.lang.String pay_svrid, InterfaceCallback ic)
	{

	}

	public void valrovan_exit()
	{

	}

	// ----------------------统计数据相关---------------
	public void stat_register(String jsonInfo)
	{

	}

	public void stat_login(String jsonInfo)
	{

	}

	public void stat_loginServer(String jsonInfo)
	{

	}

	public void stat_task(String jsonInfo)
	{
	}

	public void stat_setEconomy(String jsonInfo)
	{
	}

	public void stat_pay(String jsonInfo)
	{

	}

	public void stat_exit()
	{

	}

	public void InstallAPK(String targetPath)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(targetPath);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// ACTION_VIEW with the package-archive MIME type hands the file to whatever app handles
		// installs, usually the system installer.
		super.startActivity(intent);
	}

	public void RestartAPK()
	{
		Log.d("Unity", "RestartAPK");
		Intent LaunchIntent = new Intent();
		// The target is named by class name as a string, so the manifest must declare an activity
		// with exactly that name.
		LaunchIntent.setComponent(new ComponentName(this, "com.valrovan.lmcq.MainActivity"));
		LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(LaunchIntent);
		// The start request is handed to the system before the process kills itself, so the
		// relaunched activity comes up in a new process with a cleared task.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public String GetExternalPath()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public int GetBattteryValue()
	{
		return BatteryValue;
	}

	class BatteryReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (Intent.ACTION_BATTERY_CHANGED.endsWith(intent.getAction()))
			{
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

				// Converts the raw level to a percentage, e.g. level 45 on scale 50 gives 4500 /
				// 50 = 90; missing extras default both to 100, giving 100.
				BatteryValue = (level * 100) / scale;
			}
		}

	}

	public int GetNetWorkType()
	{
		int netType = 0;
		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// mobile 3G Data Network
		android.net.NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		android.net.NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();

		// wifi
		android.net.NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		android.net.NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();

		// Wi-Fi is checked first, so a device on both Wi-Fi and mobile data reports 1. A null
		// NetworkInfo leaves the state null, which matches neither branch.
		if (wifi == android.net.NetworkInfo.State.CONNECTED || wifi == android.net.NetworkInfo.State.CONNECTING)
		{
			netType = 1;
		}
		else if (mobile == android.net.NetworkInfo.State.CONNECTED || mobile == android.net.NetworkInfo.State.CONNECTING)
		{
			netType = 2;
		}

		// 0 means neither network is connected or connecting, 1 means Wi-Fi, 2 means mobile data.
		return netType;
	}

	public String getDeviceId_2()
	{

		TelephonyManager mTelephonyMgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		String deviceId = mTelephonyMgr.getDeviceId();
		if (deviceId == null || deviceId.isEmpty())
		{
			// Falls back to the Settings ANDROID_ID when telephony gives no ID, e.g. on devices
			// without a phone radio.
			deviceId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}

	private InitListener mInitListener = new InitListener()
	{
		@Override
		public void onInit(int code)
		{
		}
	};

	public RecognizerListener mRecognizerListener = new RecognizerListener()
	{

		@Override
		public void onBeginOfSpeech()
		{
			// Every callback other than onError and onResult resets the polled value to an empty
			// string, so a poll taken mid-session sees "".
			iflyLog = "";
		}

		@Override
		public void onEndOfSpeech()
		{
			iflyLog = "";
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, String arg3)
		{
			iflyLog = "";
		}

		@Override
		public void onVolumeChanged(int volume)
		{
			iflyLog = "";
		}

		@Override
		public void onError(SpeechError error)
		{

			iflyLog = error.getErrorDescription();
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast)
		{
			// Partial results are appended in arrival order; startIFlyVoice resets mulResult to ""
			// first, so text from an earlier session is not carried over.
			mulResult = mulResult + results.getResultString();
			iflyLog = mulResult;
		}
	};

	protected void onIFlyCreate(Bundle savedInstanceState)
	{
		SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");

		mSpeech = SpeechRecognizer.createRecognizer(this, mInitListener);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	public void startIFlyVoice(byte[] pcm)
	{
		ArrayList<byte[]> buffers = new ArrayList<byte[]>();
		buffers.add(pcm);

		// Must be cleared before writeaudio starts listening, since onResult appends to this
		// string.
		mulResult = "";
		writeaudio(buffers);
	}

	public void stopIFlyVoice()
	{
		iflyLog = "";
	}

	public void writeaudio(ArrayList<byte[]> data)
	{
		// Cancels any session still running, so a new buffer replaces an unfinished recognition
		// instead of overlapping it.
		mSpeech.cancel();
		mSpeech.setParameter("engine_type", "cloud");
		// 设置领域为听写
		mSpeech.setParameter("domain", "iat");
		// 设置语言
		mSpeech.setParameter("language", "zh_cn");
		// 设置方言（mandarin代表普通话 ）
		mSpeech.setParameter("accent", "mandarin");
		// 设置采样率
		mSpeech.setParameter("sample_rate", "16000");
		mSpeech.setParameter("vad_bos", "10000");
		mSpeech.setParameter("vad_eos", "5000");

		mSpeech.setParameter("asr_ptt", "1");

		// Together with the writeAudio loop below, this has the recognizer take its audio from the
		// given buffers, which should be 16000 Hz PCM to match sample_rate.
		mSpeech.setParameter("audio_source", "-1");
		mSpeech.startListening(mRecognizerListener);

		for (int i = 0; i < data.size(); i++)
		{
			// A buffer that fails to write is logged and skipped; the loop goes on and
			// stopListening is still reached.
			try
			{
				mSpeech.writeAudio(data.get(i), 0, data.get(i).length);

			}
			catch (Exception e)
			{

				e.printStackTrace();
			}
		}
		// Ends audio input, which lets the recognizer finish and deliver the last result to
		// mRecognizerListener.
		mSpeech.stopListening();
	}

	public String ifly_getVoiceResult()
	{
		return iflyLog;
	}

	public void ifly_setVoiceResult(String value)
	{
		iflyLog = value;
	}

	public String getMetaDataValue(String name)
	{
		Object value = null;
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo;

		try
		{
			// Looks up this app's own package with GET_META_DATA; without that flag metaData would
			// not be filled in.
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

			if (applicationInfo != null && applicationInfo.metaData != null)
			{
				value = applicationInfo.metaData.get(name);
			}

		}
		catch (PackageManager.NameNotFoundException e)
		{
			throw new RuntimeException("could not read the name in the manifest file", e);
		}

		if (value == null)
		{
			// A key missing from the manifest throws rather than returning null, so callers either
			// handle the exception or use the overload with a default.
			throw new RuntimeException("the name " + name + " is not defined in the manifest file's meta data.");
		}

		// Non-string meta-data, such as an integer, comes back in its toString form, e.g. 5
		// becomes "5".
		return value.toString();
	}

	/**
	 * 获取application中指定的meta-data。 如果没有获取到，则取def 调用了getMetaDataValue(String
	 * name)
	 *
	 * @return 如果没有定义，则返回def
	 */
	public String getMetaDataValue(String name, String def)
	{

		String value;
		try
		{
			value = getMetaDataValue(name);
		}
		catch (RuntimeException e)
		{
			// Both failures thrown by the one-argument version, package not found and key missing,
			// end up here and return def.
			return def;
		}

		return value == null ? def : value;

	}

	/**
	 * 照相
	 **/
	public void takePhoto(String str)
	{
		Intent i = new Intent(CommonActivity.this, PhotoTools.class);
		// PhotoTools reads this "type" extra to pick its mode.
		i.putExtra("type", str);
		startActivity(i);
	}

	/* 打开网页 */
	public void openWeb(String str)
	{
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The string is parsed as a URI as given; the system picks the app that handles it,
		// usually a browser for http links.
		intent.setData(Uri.parse(str));
		startActivity(intent);
	}

	// 拷贝文本至剪切板
	public void copyTextToClipboard(String value)
	{
		// The calling thread may have no Looper, so one is prepared before the clipboard service
		// is fetched, and only that one is quit afterwards.
		boolean prepared = Looper.myLooper() == null;
		if (prepared)
		{
			Looper.prepare();
		}
		clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Stored as plain text under the label "data"; the static clipboard field is replaced on
		// each call.
		android.content.ClipData clip = android.content.ClipData.newPlainText("data", value);
		clipboard.setPrimaryClip(clip);
		if (prepared)
		{
			Looper.myLooper().quit();
		}
	}

	// 隐藏系统栏
	public void hideBarFunc()
	{
		// From KitKat on, immersive-sticky mode hides both bars and lets a swipe show them for a
		// moment only; older versions just hide the navigation bar.
		int nValue = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
				? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				: View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		Log.d("Unity", "hideBar" + nValue);
		this.getWindow().getDecorView().setSystemUiVisibility(nValue);
	}

	public void hideBar()
	{
		Log.d("Unity", "hideBar");
		// Posted to the UI thread because system UI flags must be set there, while hideBar may be
		// called from the game's thread.
		runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				hideBarFunc();
			}
		});

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Bars can come back when the window loses focus, e.g. for a dialog, so they are hidden
		// again each time focus returns.
		if (hasFocus)
			hideBar();
	}

	/**
	 * Each override first runs the base callback, then posts a toast to the UI thread: code 0
	 * shows the success text, any other code the failure text.
	 */
	public class Callback extends InterfaceCallback
	{

		/**
		 * Shared by all four callbacks, but only written inside runnables on the UI thread, so two
		 * toasts cannot overwrite each other's text mid-way.
		 */
		String showText;

		// 初始化回调函数
		@Override
		public void initCallback(final int code)
		{
			super.initCallback(code);
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (code == 0)
					{
						showText = "初始化成功";
					}
					else
					{
						showText = "初始化失败";
					}
					Toast.makeText(getApplication(), showText, Toast.LENGTH_SHORT).show();
				}
			});
		}

		// 登陆回调函数
		@Override
		public void loginCallback(final int code)
		{
			super.loginCallback(code);
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (code == 0)
					{
						showText = "登陆成功";
					}
					else
					{
						showText = "登陆失败";
					}
					Toast.makeText(getApplication(), showText, Toast.LENGTH_SHORT).show();
				}
			});
		}

		// 设置服务器回调函数
		@Override
		public void setServerCallback(final int code)
		{
			super.setServerCallback(code);
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (code == 0)
					{
						showText = "服务器ID成功";
					}
					else
					{
						showText = "服务器ID失败";
					}
					Toast.makeText(getApplication(), showText, Toast.LENGTH_SHORT).show();
				}
			});
		}

		// 支付回调函数
		@Override
		public void payCallback(final int code)
		{
			super.payCallback(code);
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (code == 0)
					{
						showText = "统计支付成功";
					}
					else
					{
						showText = "统计支付失败";
					}
					Toast.makeText(getApplication(), showText, Toast.LENGTH_SHORT).show();
				}
			});
		}

	}

}
