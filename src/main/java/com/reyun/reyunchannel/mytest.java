/*
 * Wraps one ReYunChannel custom event, named "mytest", behind a static call with no arguments.
 */
package com.reyun.reyunchannel;

import com.reyun.sdk.ReYunChannel;

public class mytest {

    /** Sends one test event; MainActivity calls it on the back key, before the SDK is ended. */
    public static void test() {
        ReYunChannel.setEvent("mytest");
    }
}
