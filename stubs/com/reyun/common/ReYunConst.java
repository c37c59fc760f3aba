// Stand-in for the ReYun analytics SDK's settings class (the SDK is not on any registry).
package com.reyun.common;

public class ReYunConst {
    /** When set, every event ReYun sends is also written to the log. */
    public static boolean DebugMode = false;
}
