// Stand-in for Unity's host activity: the Unity engine is not rebuilt here. A plain Activity, so
// that CommonActivity and the game-facing methods it adds can run.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
