// Stand-in for the iFlytek speech SDK (not on any registry): the text a recognition gave.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String text;

    RecognizerResult(String text) {
        this.text = text;
    }

    public String getResultString() {
        return text;
    }
}
