/*
 * Robolectric tests for the game-facing methods that MainActivity inherits from CommonActivity.
 * They cover the system bars, battery, network type, device id, speech, clipboard, meta-data, the
 * intro movie's touch handling, outside intents, restart, the camera and the stat callbacks. Each
 * test gets a fresh activity from start. The speech tests run the pocketsphinx-backed recognizer
 * stub. The photo test hands PhotoTools the intent that takePhoto started, and plays the camera
 * and the media provider itself.
 */
package com.valrovan.lmcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.valrovan.photo.PhotoTools;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The game's calls on its host activity, as the manifest launches it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The system UI visibility that the activity sets on its decor view; the tests compare the
     * whole value, so any change to those flags must update it.
     */
    private static final int HIDDEN = 5894;

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains anything queued on the main looper during setup before the test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void barsHiddenAtStartAndOnFocus() {
        View decor = activity.getWindow().getDecorView();
        assertEquals(HIDDEN, decor.getSystemUiVisibility());
        // Clearing the flags by hand shows that regaining focus sets them again, not only startup.
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertEquals(HIDDEN, decor.getSystemUiVisibility());
    }

    @Test
    public void batteryPercentFromBroadcast() {
        // With no battery broadcast received yet, the method reports 100.
        assertEquals(100, activity.GetBattteryValue());
        // Level 45 out of scale 50 gives 45 * 100 / 50 = 90 percent.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        // Delivers the queued sticky broadcast before the value is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, activity.GetBattteryValue());
    }

    @Test
    public void networkTypeWifiFirstThenMobileElseNone() {
        // Wi-Fi is checked before mobile: both connected gives 1, only mobile gives 2, and neither
        // gives 0.
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        assertEquals(1, activity.GetNetWorkType());
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        assertEquals(2, activity.GetNetWorkType());
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        assertEquals(0, activity.GetNetWorkType());
        // A device without mobile data, then without Wi-Fi too, has no NetworkInfo for them.
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        // A null NetworkInfo counts as not connected rather than causing an exception.
        networks().setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(1, activity.GetNetWorkType());
        networks().setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertEquals(0, activity.GetNetWorkType());
    }

    private void network(int type, NetworkInfo.State state) {
        // Arguments are: no detailed state, the network type, subtype 0, available, and the given
        // connection state.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
        networks().setNetworkInfo(type, info);
    }

    private ShadowConnectivityManager networks() {
        return shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    @Test
    public void deviceIdFromTelephonyElseAndroidId() {
        // Granted so that the telephony device id can be read in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("356938035643809");
        assertEquals("356938035643809", activity.getDeviceId_2());
        // An empty telephony id makes the method fall back to Settings.Secure.ANDROID_ID.
        shadowOf(telephony).setDeviceId("");
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", activity.getDeviceId_2());
    }

    @Test
    public void recognisesSpeechThenStopClearsResult() throws Exception {
        // The audio is the pocketsphinx package's own sample, so that test data must be installed
        // at this path. The result can be read at once because the recognizer delivers it before
        // returning.
        activity.startIFlyVoice(Files.readAllBytes(Paths.get("/usr/share/pocketsphinx/test/data/goforward.raw")));
        assertEquals("go forward ten meters", activity.ifly_getVoiceResult());
        // Stopping also resets the stored result to the empty string.
        activity.stopIFlyVoice();
        assertEquals("", activity.ifly_getVoiceResult());
    }

    @Test
    public void silenceGivesErrorDescription() {
        // 32000 zero bytes are 16000 silent 16-bit samples, one second at 16000 Hz. Pocketsphinx
        // finds no words in them, so the recognizer's error description becomes the result.
        activity.startIFlyVoice(new byte[32000]);
        assertEquals("no speech recognised", activity.ifly_getVoiceResult());
    }

    @Test
    public void copiesToClipboardFromThreadWithoutLooperAndFromUiThread() throws Exception {
        // Runs on a plain thread with no Looper. get() waits for it and rethrows any exception it
        // threw, so a failure there fails the test.
        FutureTask<Void> game = new FutureTask<>(() -> activity.copyTextToClipboard("invite-code"), null);
        new Thread(game).start();
        game.get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The same call from the test's own thread, which is Robolectric's main thread, replaces
        // the clip.
        activity.copyTextToClipboard("room-42");
        assertEquals("room-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void metaDataPresentOrAbsent() {
        // The app's meta-data maps "channel" to "official".
        assertEquals("official", activity.getMetaDataValue("channel"));
        assertEquals("official", activity.getMetaDataValue("channel", "none"));
        // Without a default, a missing key throws; with a default, that default comes back.
        assertThrows(RuntimeException.class, () -> activity.getMetaDataValue("missing"));
        assertEquals("none", activity.getMetaDataValue("missing", "none"));
    }

    @Test
    public void movieSwallowsTouchesUntilSkipped() {
        // A touch at the bottom edge passes the views, which take none, to the decor view's listener.
        int[] touches = {0};
        View decor = activity.getWindow().getDecorView();
        // The listener counts each touch that reaches it and consumes it, since the count after ++
        // is always above zero.
        decor.setOnTouchListener((v, e) -> ++touches[0] > 0);
        activity.startMovie();
        // While the movie plays, the first tap's down and up are both swallowed: dispatch returns
        // false and the counter stays at 0. That tap arms isSkipMp4 and shows the toast.
        assertFalse(activity.dispatchTouchEvent(touch(decor, MotionEvent.ACTION_DOWN)));
        assertFalse(activity.dispatchTouchEvent(touch(decor, MotionEvent.ACTION_UP)));
        assertEquals("再次点击跳过剧情", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isSkipMp4);
        assertEquals(0, touches[0]);
        // Once skipping is armed, the next touch reaches the decor listener, making the count 1.
        assertTrue(activity.dispatchTouchEvent(touch(decor, MotionEvent.ACTION_DOWN)));
        // After the movie is started and stopped again, touches still pass through, so the count
        // reaches 2.
        activity.startMovie();
        activity.stopMovie();
        assertTrue(activity.dispatchTouchEvent(touch(decor, MotionEvent.ACTION_DOWN)));
        assertEquals(2, touches[0]);
    }

    private static MotionEvent touch(View decor, int action) {
        // Arguments are: down time and event time 0, the action, x 10, y one pixel above the decor
        // view's bottom, and no meta state.
        return MotionEvent.obtain(0, 0, action, 10, decor.getHeight() - 1, 0);
    }

    @Test
    public void installApkAndOpenWebStartViewIntents() {
        // The APK path becomes a file Uri with the package-archive MIME type, the pairing an
        // installer answers.
        activity.InstallAPK("/sdcard/update.apk");
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(new File("/sdcard/update.apk")), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URL is parsed as it is into the VIEW intent's data.
        activity.openWeb("https://example.com/news");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://example.com/news"), web.getData());
    }

    @Test
    public void restartLaunchesMainInNewTaskAndKillsProcess() {
        activity.RestartAPK();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Masked so that only these two flags must be set; other flags may be set as well.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, restart.getFlags() & flags);
        // ShadowProcess records the killProcess call for this pid instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void takePhotoSavesToExternalPathAndFinishes() {
        // Registered under the media authority because starting the camera makes the platform call
        // this provider with the file path.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        activity.takePhoto("head");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoTools.class.getName(), started.getComponent().getClassName());
        // PhotoTools is built from the exact intent that takePhoto sent, so the "type" extra
        // "head" reaches it.
        PhotoTools photo = Robolectric.buildActivity(PhotoTools.class, started).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // PhotoTools joins the external storage directory with "head" + ".jpg"; this equality
        // shows that GetExternalPath returns that same directory.
        assertEquals(Uri.fromFile(new File(activity.GetExternalPath(), "head.jpg")), MediaProvider.scanned);
        // PhotoTools stays open until the camera reports back, and any result delivered then
        // finishes it.
        assertFalse(photo.isFinishing());
        shadowOf(photo).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(photo.isFinishing());
    }

    @Test
    public void callbacksToastSuccessForZeroElseFailure() {
        // Code 0 toasts that callback's success text, and any other code, 1 or -1 here, toasts its
        // failure text.
        activity.mCallback.initCallback(0);
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
        activity.mCallback.loginCallback(1);
        assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
        activity.mCallback.setServerCallback(0);
        assertEquals("服务器ID成功", ShadowToast.getTextOfLatestToast());
        activity.mCallback.payCallback(-1);
        assertEquals("统计支付失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The device's media provider, as far as the platform asks it while starting the camera: a
     * target below 30 has its file Uri scanned into a content Uri.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the test can read it even though the platform, not the test, created the
         * provider. It holds the last path scanned and is not cleared between tests.
         */
        static Uri scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = Uri.fromFile(new File(arg));
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true tells the platform that the provider started.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
