/*
 * Robolectric tests that set up the example MainActivity and check its seven buttons and its
 * options menu, then click each button and compare the ReYun event it produced. Every event is
 * read back from the "ReYun" log tag. The ReYun stub writes to that tag only while DebugMode is
 * on, so these assertions need the activity to switch it on. The button ids are the R.color
 * constants that the first test lists.
 */
package com.example.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;

import com.valrovan.sdk.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The activity is never finished and destroyed here: its onDestroy then ends the process. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so that the rotation test can drive a configuration change through it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup runs the activity through create, start and resume, so onCreate has already opened
        // the SDK session before any test starts.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Returns the newest ReYun entry after the click, so each test sees only what its own click
     * logged; an empty log would make get(-1) throw.
     */
    private String click(int id) {
        activity.findViewById(id).performClick();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ReYun");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void startShowsSevenButtonsInitsSdkAndMenu() {
        // The first entry is the install event with app id "have", logged when onCreate opens the
        // session.
        assertEquals("install appid=have", ShadowLog.getLogsForTag("ReYun").get(0).msg);
        int[] ids = {R.color.ln4_dialog_bgcolor, R.color.transparent_white, R.color.BgColor, R.color.transparent_red,
                R.color.GreyWhite, R.color.TextColorBlack, R.color.TextColorWhite};
        // Paired with ids by index: for example, the first id is the Exit button.
        String[] words = {"Exit", "Login", "Register", "Quest", "Payment", "Purchase", "Event"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(words[i], ((Button) activity.findViewById(ids[i])).getText().toString());
        }
        // The action bar's options panel holds the menu that onCreateOptionsMenu inflated.
        Object panel = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
                ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
        // getPanelState and the panel's menu field are internal to the window, so they are reached
        // by reflection.
        Menu menu = ReflectionHelpers.getField(panel, "menu");
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
        assertTrue(activity.getActionBar().isShowing());
    }

    @Test
    public void rotationRecreatesActivityInRunningProcess() {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // Two entries mean that onCreate ran again and logged a second install, and that
        // recreating the activity logged no exit in between.
        assertEquals(2, ShadowLog.getLogsForTag("ReYun").size());
        // controller.get() now returns the recreated instance, while the activity field still
        // points at the old one.
        assertEquals("Exit", ((Button) controller.get().findViewById(R.color.ln4_dialog_bgcolor)).getText().toString());
    }

    @Test
    public void login() {
        assertEquals("loggedin appid=have who=222222 level=30 serverid=xiaoaojianghu", click(R.color.transparent_white));
    }

    @Test
    public void register() {
        // The empty value after serverid= means an empty string was passed, because a null would
        // print as "null", as extra does in customEvent.
        assertEquals("register appid=have who=123456 accounttype=ANONYMOUS gender=F age=18 serverid=", click(R.color.BgColor));
    }

    @Test
    public void quest() {
        assertEquals("quest appid=have questid=1 queststatus=a questtype=1 level=0", click(R.color.transparent_red));
    }

    @Test
    public void payment() {
        // The float amounts print as 100.0, and the long iapamount prints as 100.
        assertEquals("payment appid=have transactionid=liushuihao paymenttype=paymentType currencytype=currencyType"
                + " currencyamount=100.0 virtualcoinamount=100.0 iapname=name iapamount=100 level=18", click(R.color.GreyWhite));
    }

    @Test
    public void purchase() {
        assertEquals("economy appid=have itemname=复活币 itemamount=10 itemtotalprice=200.0 level=16", click(R.color.TextColorBlack));
    }

    @Test
    public void customEvent() {
        assertEquals("aaa appid=have extra=null", click(R.color.TextColorWhite));
    }

    @Test
    public void exitEndsSdkAndFinishes() {
        assertEquals("exit appid=have", click(R.color.ln4_dialog_bgcolor));
        // Exit sends exitSdk's event first, then finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
