// Stand-in for the ReYunChannel SDK's settings class (the SDK is not on any registry).
package com.reyun.utils;

public class ReYunConst {
    /** When set, every event ReYunChannel sends is also written to the log. */
    public static boolean DebugMode = false;
}
