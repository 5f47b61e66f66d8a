package com.misalin.sleep.analysis;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric: Splash, then the MainActivity it opens, and prints the main
 * screen. Run with the README's start command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws InterruptedException {
		Robolectric.buildActivity(Splash.class).setup();
		Intent next;
		// Splash starts MainActivity after a delay. This loop has no upper bound, so the run
		// blocks until that start happens.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null)
			Thread.sleep(100);
		// The activity is built from the intent Splash sent, so it gets the same extras as in the
		// app.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		System.out.println("Clock:    " + ((TextView) main.findViewById(R.id.TimeTextView)).getText());
		System.out.println("Start:    " + ((TextView) main.findViewById(R.id.startTimeText)).getText());
		System.out.println("End:      " + ((TextView) main.findViewById(R.id.endTimeText)).getText());
		System.out.println("Interval: " + ((TextView) main.findViewById(R.id.intervalText)).getText());
		System.out.println("Start button " + (main.findViewById(R.id.startService).isEnabled() ? "enabled" : "disabled")
				+ ", Stop button " + (main.findViewById(R.id.stopService).isEnabled() ? "enabled" : "disabled"));
	}
}
