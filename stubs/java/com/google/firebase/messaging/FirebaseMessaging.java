package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging. There is no Firebase server here, so
 * the registration token is made on the device: a random token, made once per install and kept in
 * the app's preferences.
 */
public class FirebaseMessaging {

	private static final String PREFS = "firebase_messaging";
	private static final String KEY_TOKEN = "token";

	private static FirebaseMessaging instance;

	private final Context context;

	private FirebaseMessaging(Context context) {
		this.context = context;
	}

	public static synchronized FirebaseMessaging getInstance() {
		if (instance == null) {
			instance = new FirebaseMessaging(currentApplication());
		}
		return instance;
	}

	/** The device's registration token, as a completed task. */
	public Task<String> getToken() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString(KEY_TOKEN, null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "") + ":"
					+ UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_TOKEN, token).apply();
		}
		return Tasks.forResult(token);
	}

	/** The running app, as Firebase's init provider would have handed it over. */
	private static Context currentApplication() {
		try {
			return (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			throw new IllegalStateException("no application", e);
		}
	}
}
