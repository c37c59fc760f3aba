// Stand-in for the iFlytek speech SDK (not on any registry): told when the recognizer is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
