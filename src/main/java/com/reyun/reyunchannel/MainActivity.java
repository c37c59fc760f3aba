/*
 * Demo activity that turns on debug mode, initializes the ReYunChannel SDK with a key at startup,
 * and sends sample login, registration, event and payment calls. A click sends the same calls
 * again with other values. The back key shows a toast, waits a second, finishes the activity and
 * exits the SDK.
 */
package com.reyun.reyunchannel;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.valrovan.sdk.R;
import com.reyun.sdk.ReYunChannel;
import com.reyun.utils.ReYunConst;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ReYunConst.DebugMode = true;
        setContentView(R.drawable.app_icon);
        findViewById(R.style.ln4_style_background).setOnClickListener(this);
        ReYunChannel.initWithKeyAndChanelId(getApplicationContext(), "11111");

        ReYunChannel.setLoginSuccessBusiness("sdasda");
        ReYunChannel.setRegisterWithAccountID("wesdad");
        ReYunChannel.setEvent("666666");
        ReYunChannel.setPayment("ssda", "sdsa", "sdas", 100f);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key runs this block. Every key, back included, still goes to the
        // superclass handler afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(this, "11", Toast.LENGTH_SHORT).show();
            try {
                // Blocks the calling thread for 1000 ms. An interrupt only prints the stack trace,
                // and the exit steps below still run.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            finish();
            mytest.test();
            ReYunChannel.exitSdk();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Repeats the four reporting calls from onCreate in a different order, with the event sent
        // last.
        ReYunChannel.setLoginSuccessBusiness("======Business====");
        ReYunChannel.setRegisterWithAccountID("=====registere=====");
        ReYunChannel.setPayment("liushuihao", "FREE", "CNY", 1200f);
        ReYunChannel.setEvent("=====setEvent====");

    }
}
