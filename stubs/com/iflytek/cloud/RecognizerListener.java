// Stand-in for the iFlytek speech SDK (not on any registry): what a recognition session reports.
package com.iflytek.cloud;

public interface RecognizerListener {
    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onEvent(int eventType, int arg1, int arg2, String arg3);

    void onVolumeChanged(int volume);

    void onError(SpeechError error);

    void onResult(RecognizerResult results, boolean isLast);
}
