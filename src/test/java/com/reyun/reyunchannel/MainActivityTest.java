/*
 * Robolectric tests for the reyunchannel MainActivity, which reports to ReYunChannel. It sends
 * five events at start, four from its button and two on the back key. All of them are read from
 * the "ReYunChannel" log tag, which is written only while com.reyun.utils.ReYunConst.DebugMode is
 * on.
 */
package com.reyun.reyunchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.valrovan.sdk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The events sent since the activity started, past the first {@code skip}. */
    private static List<String> events(int skip) {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReYunChannel")) {
            events.add(item.msg);
        }
        // Skipping drops the earlier entries, such as the five logged at start; a skip larger than
        // the count throws.
        return events.subList(skip, events.size());
    }

    @Test
    public void startInitsSdkAndSendsFourEvents() {
        assertEquals(Arrays.asList("install appid=11111", "loggedin appid=11111 who=sdasda",
                "register appid=11111 who=wesdad", "666666 appid=11111",
                "payment appid=11111 transactionid=ssda paymenttype=sdsa currencytype=sdas currencyamount=100.0"), events(0));
    }

    @Test
    public void buttonSendsFourEvents() {
        // The button's view id is the R.style constant shown here.
        activity.findViewById(R.style.ln4_style_background).performClick();
        assertEquals(Arrays.asList("loggedin appid=11111 who=======Business====",
                "register appid=11111 who======registere=====",
                "payment appid=11111 transactionid=liushuihao paymenttype=FREE currencytype=CNY currencyamount=1200.0",
                "=====setEvent==== appid=11111"), events(5));
    }

    @Test
    public void backKeyToastsFinishesTestsAndEndsSdk() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key shows the toast "11" before the activity finishes.
        assertEquals("11", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // mytest is logged before exit, while the session key is still set; any event sent after
        // exitSdk would be dropped.
        assertEquals(Arrays.asList("mytest appid=11111", "exit appid=11111"), events(5));
    }
}
