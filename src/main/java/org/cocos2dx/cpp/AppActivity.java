/*
 * Publishes each created instance through a static field, so code holding no Context can reach the
 * running activity.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's activity, which SMSPayJNI shows its dialog and toasts on. The cocos2d-x engine that
 * the game runs in it is not part of this project.
 */
public class AppActivity extends Activity {

	/**
	 * Null until onCreate first runs; after that it holds the latest instance, and nothing here
	 * clears it.
	 */
	public static AppActivity main;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		main = this;
	}
}
