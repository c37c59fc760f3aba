// Stand-in for the iFlytek speech SDK (not on any registry). Recognition runs on this machine
// (see SpeechRecognizer), so there is no cloud service to log in to: the parameters are only kept.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility(params);
    }
}
