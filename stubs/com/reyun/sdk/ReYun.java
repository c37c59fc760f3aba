// Stand-in for the ReYun analytics SDK, which no registry serves: only the members the project
// calls. Each call builds its event from its arguments; there is no server to send it to, so under
// ReYunConst.DebugMode the event is written to the log (tag "ReYun") instead.
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

import com.reyun.common.ReYunConst;

public class ReYun {

    public enum AccountType { ANONYMOUS }

    public enum Gender { F }

    public enum QuestStatus { a }

    /** The key of the open session; null before init and after exitSdk, when no event goes out. */
    private static String appKey;

    public static void initWithKeyAndChannelId(Context context, String appId) {
        appKey = appId;
        event("install");
    }

    public static void setLoginWithAccountID(String accountId, int level, String serverId) {
        event("loggedin", "who", accountId, "level", level, "serverid", serverId);
    }

    public static void setRegisterWithAccountID(String accountId, String accountType, Gender gender, int age, String serverId) {
        event("register", "who", accountId, "accounttype", accountType, "gender", gender, "age", age,
                "serverid", serverId);
    }

    public static void setQuest(String questId, QuestStatus questStatus, String questType, int level) {
        event("quest", "questid", questId, "queststatus", questStatus, "questtype", questType, "level", level);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount,
            float virtualCoinAmount, String iapName, long iapAmount, int level) {
        event("payment", "transactionid", transactionId, "paymenttype", paymentType,
                "currencytype", currencyType, "currencyamount", currencyAmount, "virtualcoinamount", virtualCoinAmount,
                "iapname", iapName, "iapamount", iapAmount, "level", level);
    }

    public static void setEconomy(String itemName, long itemAmount, float itemTotalPrice, int level) {
        event("economy", "itemname", itemName, "itemamount", itemAmount, "itemtotalprice", itemTotalPrice,
                "level", level);
    }

    public static void setEvent(String eventName, java.util.Map<String, String> extra) {
        event(eventName, "extra", extra);
    }

    public static void exitSdk() {
        event("exit");
        appKey = null;
    }

    private static void event(String what, Object... fields) {
        send("ReYun", appKey, ReYunConst.DebugMode, what, fields);
    }

    /**
     * Builds the event "what appid=KEY name=value ..." from its name/value pairs and logs it under
     * tag when debug is on. With no open session (key null) nothing goes out.
     */
    static void send(String tag, String key, boolean debug, String what, Object... fields) {
        if (key == null) {
            return;
        }
        StringBuilder event = new StringBuilder(what).append(" appid=").append(key);
        for (int i = 0; i < fields.length; i += 2) {
            event.append(' ').append(fields[i]).append('=').append(fields[i + 1]);
        }
        if (debug) {
            Log.d(tag, event.toString());
        }
    }
}
