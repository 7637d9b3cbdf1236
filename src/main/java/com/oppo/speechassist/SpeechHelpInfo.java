/*
 * Activity that only runs the base onCreate and sets no layout.
 */
package com.oppo.speechassist;

import android.app.Activity;
import android.os.Bundle;

public class SpeechHelpInfo extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
