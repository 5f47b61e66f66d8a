package com.misalin.sleep.analysis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends Activity {
	protected boolean _active = true;
	protected int _splashTime = 1500;
	final Splash splashScreen = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		// The loop waits _splashTime ms in steps of 100 ms.
		Thread splashThread = new Thread() {
			public void run() {
				int waited = 0;
				try {
					while (waited < _splashTime) {
						sleep(100);
						waited += 100;
					}
				} catch (InterruptedException e) {
					// do nothing
				} finally {
					// Once the user has left with Back, the main screen is not opened.
					if (!splashScreen.isFinishing()) {
						splashScreen.finish();
						Intent i = new Intent(splashScreen, MainActivity.class);
						startActivity(i);
					}
				}
			}
		};
		splashThread.start();
	}
}
