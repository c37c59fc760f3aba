// Stand-in for Tencent's GCloud voice engine: the voice service is not rebuilt here. init only
// keeps what it is given.
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;

public class GCloudVoiceEngine {

    private static final GCloudVoiceEngine instance = new GCloudVoiceEngine();

    private Context context;
    private Activity activity;

    public static GCloudVoiceEngine getInstance() {
        return instance;
    }

    public void init(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }
}
