package com.obdavik.tech.shadow.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the program (`mvn -B -Prun test`): boots the launcher activity, follows
 * the activities it starts, starts the services they ask for, plays media as a device's decoder would,
 * and saves a picture of each screen under target/screens/. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunProgram {

	private ProgramHost m_host;

	@Test
	public void run() throws Exception {
		m_host = new ProgramHost();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Each pass runs one screen; the run ends when a screen opens no other activity within its
		// five seconds.
		for (int screen = 1; intent != null; screen++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Cleared so that the wait below looks only for the next activity this screen starts.
			intent = null;
			// Runs the activity for up to five seconds of its clock (and of real time, for its threads),
			// saving its screen after one second or when it opens the next one.
			for (int waited = 1; waited <= 50 && intent == null; waited++) {
				// Services asked for are started on every step so that they run alongside the
				// screen.
				for (String service : m_host.runAskedServices()) {
					System.out.println("service started: " + service);
				}
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				// Sleeping as well as idling lets the activity's own threads, which wait in real
				// time, move on.
				Thread.sleep(100);
				intent = shadowOf(app).getNextStartedActivity();
				// Saves at the tenth step (one second), or earlier if the screen opens the next
				// one before then.
				if (waited == 10 || (waited < 10 && intent != null)) {
					save(activity, screen);
				}
			}
		}
	}

	private void save(Activity activity, int number) throws Exception {
		View view = activity.getWindow().getDecorView();
		// Uses the laid-out size; Bitmap.createBitmap throws if the width or height is zero.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The screen number keeps the order and keeps two visits to one activity apart, as in
		// "3-MainActivity.png".
		File file = new File("target/screens", number + "-" + activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + file);
		for (MediaPlayer player : m_host.playing()) {
			System.out.println("  playing: " + activity.getResources().getResourceName(shadowOf(player).getSourceResId())
					+ (player.isLooping() ? " (looping)" : ""));
		}
	}
}
