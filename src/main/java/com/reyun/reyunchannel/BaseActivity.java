/*
 * Adds no members to Activity, so it behaves exactly as the platform Activity does.
 */
package com.reyun.reyunchannel;

import android.app.Activity;

public class BaseActivity extends Activity {
}
