package com.obdavik.tech.shadow.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part that Robolectric leaves out: the package was installed just now (Robolectric says
 * 1970), MediaPlayer gets the media info a device's decoder would give (and the players made are kept,
 * to be looked at), and the services that the program asks for with startService/stopService, which
 * Robolectric only records, are run.
 */
class ProgramHost {

	private final Application m_app = RuntimeEnvironment.getApplication();
	private final Map<String, ServiceController<? extends Service>> m_services = new HashMap<>();
	private final List<MediaPlayer> m_players = new ArrayList<>();

	/**
	 * Every media source gets a 1000 ms track; every player made is kept.
	 */
	ProgramHost() {
		installedDaysAgo(0);
		ShadowMediaPlayer.setMediaInfoProvider(source -> mediaInfo(1000));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> m_players.add(player));
	}

	/**
	 * A track of that length. At its end a looping player starts it again as a device's decoder does:
	 * Robolectric's own end of track schedules a looping player's next end twice, so its events double
	 * on every loop until the clock can no longer move.
	 */
	private static ShadowMediaPlayer.MediaInfo mediaInfo(int duration) {
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 0);
		// Drops Robolectric's own end-of-track event, replaced below.
		info.events.clear();
		info.scheduleEventAtOffset(duration, (player, shadow) -> {
			if (player.isLooping()) {
				shadow.setCurrentPosition(0);
				// Robolectric's field for when play started; resetting it counts position from
				// now, like the position set to 0.
				ReflectionHelpers.setField(shadow, "startTime", SystemClock.uptimeMillis());
			} else {
				// A track that does not loop stops and tells its completion listener.
				shadow.doStop();
				shadow.invokeCompletionListener();
			}
		});
		return info;
	}

	void installedDaysAgo(int days) {
		// 24L keeps the product a long: 30 days is 2,592,000,000 ms, past the int range.
		shadowOf(m_app.getPackageManager()).getInternalMutablePackageInfo(m_app.getPackageName()).firstInstallTime =
				System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
	}

	/**
	 * Hands the recorded service starts and stops to the services; a start creates a service that is
	 * not running. Returns the names of the services it created.
	 */
	List<String> runAskedServices() throws Exception {
		// All starts are handled before any stop, whatever order they were asked in.
		List<String> created = new ArrayList<>();
		Intent asked;
		while ((asked = shadowOf(m_app).getNextStartedService()) != null) {
			String name = asked.getComponent().getClassName();
			if (!m_services.containsKey(name)) {
				// A start of a service not running creates it first; later starts reuse it.
				m_services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), asked).create());
				created.add(name);
			}
			// Every start command gets flags 0 and start id 1.
			m_services.get(name).withIntent(asked).startCommand(0, 1);
		}
		while ((asked = shadowOf(m_app).getNextStoppedService()) != null) {
			ServiceController<? extends Service> stopped = m_services.remove(asked.getComponent().getClassName());
			// A stop for a service never started is ignored.
			if (stopped != null) {
				stopped.destroy();
			}
		}
		return created;
	}

	/**
	 * True from a service's first run start until a run stop.
	 */
	boolean isRunning(Class<? extends Service> type) {
		return m_services.containsKey(type.getName());
	}

	/** The players now playing: the sound and music a listener would hear. */
	List<MediaPlayer> playing() {
		List<MediaPlayer> playing = new ArrayList<>();
		for (MediaPlayer player : m_players) {
			// Only players in the STARTED state count; paused or stopped ones do not.
			if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
				playing.add(player);
			}
		}
		return playing;
	}

	boolean isPlaying(int rawId) {
		for (MediaPlayer player : playing()) {
			if (shadowOf(player).getSourceResId() == rawId) {
				return true;
			}
		}
		return false;
	}

	/** The last player made for a raw resource, or null. */
	MediaPlayer lastPlayer(int rawId) {
		MediaPlayer last = null;
		for (MediaPlayer player : m_players) {
			// The last player made wins, so a player made again is the one returned.
			if (shadowOf(player).getSourceResId() == rawId) {
				last = player;
			}
		}
		return last;
	}
}
