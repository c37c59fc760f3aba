/*
 * Adds no members to Activity, so it behaves exactly as the platform Activity does.
 */
package com.example.main;

import android.app.Activity;

public class BaseActivity extends Activity {
}
