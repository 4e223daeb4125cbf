// Stand-in for an outside plug-in SDK (app.assets.loader) that is not rebuilt here. It loads
// nothing; startPhase only records that it was called.
package app.assets.loader;

import android.app.Activity;

public class PluginLoader {
    private static PluginLoader s_instance = null;
    private boolean m_started = false;

    private PluginLoader() {
    }

    public static synchronized PluginLoader getInstance(Activity activity, String appKey, String version, int mode) {
        if (s_instance == null) {
            s_instance = new PluginLoader();
        }
        return s_instance;
    }

    public void startPhase(Activity activity) {
        m_started = true;
    }

    public boolean isStarted() {
        return m_started;
    }
}
