// Stand-in for the ReYunChannel analytics SDK, which no registry serves: only the members the
// project calls. Each call builds its event from its arguments; there is no server to send it to,
// so under com.reyun.utils.ReYunConst.DebugMode the event is written to the log (tag
// "ReYunChannel") instead.
package com.reyun.sdk;

import android.content.Context;

import com.reyun.utils.ReYunConst;

public class ReYunChannel {

    /** The key of the open session; null before init and after exitSdk, when no event goes out. */
    private static String appKey;

    public static void initWithKeyAndChanelId(Context context, String appId) {
        appKey = appId;
        event("install");
    }

    public static void setLoginSuccessBusiness(String accountId) {
        event("loggedin", "who", accountId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        event("register", "who", accountId);
    }

    public static void setEvent(String eventName) {
        event(eventName);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        event("payment", "transactionid", transactionId, "paymenttype", paymentType, "currencytype", currencyType,
                "currencyamount", currencyAmount);
    }

    public static void exitSdk() {
        event("exit");
        appKey = null;
    }

    private static void event(String what, Object... fields) {
        ReYun.send("ReYunChannel", appKey, ReYunConst.DebugMode, what, fields);
    }
}
