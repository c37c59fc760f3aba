/*
 * Runs one camera round trip: onCreate builds the target file and launches the capture intent, and
 * onActivityResult closes the activity, whatever the camera reports.
 */
package com.valrovan.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Started by CommonActivity.takePhoto with the extra "type". The camera saves the picture as
 * "type".jpg under the external storage directory, where the game reads it, and this activity
 * finishes when the camera returns.
 */
public class PhotoTools extends Activity
{
	/**
	 * Request code for the capture; onActivityResult never compares it, since this activity starts
	 * nothing else.
	 */
	private static final int TAKE_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A missing "type" extra yields the file name "null.jpg", because string concatenation
		// turns a null into "null".
		File file = new File(Environment.getExternalStorageDirectory(), getIntent().getStringExtra("type") + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, TAKE_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Finishes for every request code and result code, a cancelled capture included.
		finish();
	}
}
