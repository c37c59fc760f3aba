// Stand-in for the iFlytek speech SDK (not on any registry): why a recognition gave no text.
package com.iflytek.cloud;

public class SpeechError {
    private final String description;

    SpeechError(String description) {
        this.description = description;
    }

    public String getErrorDescription() {
        return description;
    }
}
