package com.misalin.sleep.analysis.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * Hands each intent the service receives to doReminderWork, on the service's worker thread.
 */
public abstract class WakeReminderIntentService extends IntentService {

	/**
	 * This is package-private, so every subclass has to live in this package.
	 */
	abstract void doReminderWork(Intent intent);

	public WakeReminderIntentService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		doReminderWork(intent);
	}
}
