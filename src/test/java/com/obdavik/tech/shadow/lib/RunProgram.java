package com.obdavik.tech.shadow.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of starting the program (`mvn -B -Prun test`): boots the launcher activity, follows
 * the activities it starts, starts the services they ask for, plays media as a device's decoder would,
 * and saves a picture of each screen under target/screens/. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunProgram {

	private final Map<String, ServiceController<? extends Service>> m_services = new HashMap<>();

	@Test
	public void run() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		for (int screen = 1; intent != null; screen++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			intent = null;
			// Runs the activity for up to five seconds of its clock (and of real time, for its threads),
			// saving its screen after one second or when it opens the next one.
			for (int waited = 1; waited <= 50 && intent == null; waited++) {
				runAskedServices(app);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(100);
				intent = shadowOf(app).getNextStartedActivity();
				if (waited == 10 || (waited < 10 && intent != null)) {
					save(activity, screen);
				}
			}
		}
	}

	private void runAskedServices(Application app) throws Exception {
		Intent asked;
		while ((asked = shadowOf(app).getNextStartedService()) != null) {
			String name = asked.getComponent().getClassName();
			if (!m_services.containsKey(name)) {
				m_services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), asked).create());
				System.out.println("service started: " + name);
			}
			m_services.get(name).withIntent(asked).startCommand(0, 1);
		}
		while ((asked = shadowOf(app).getNextStoppedService()) != null) {
			ServiceController<? extends Service> stopped = m_services.remove(asked.getComponent().getClassName());
			if (stopped != null) {
				stopped.destroy();
			}
		}
	}

	private void save(Activity activity, int number) throws Exception {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens", number + "-" + activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + file);
	}
}
