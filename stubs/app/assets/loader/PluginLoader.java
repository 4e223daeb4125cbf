// Stand-in for an outside plug-in SDK (app.assets.loader) that is not rebuilt here. It loads
// nothing; startPhase does nothing.
package app.assets.loader;

import android.app.Activity;

public class PluginLoader {
    private static PluginLoader s_instance = null;

    private PluginLoader() {
    }

    public static synchronized PluginLoader getInstance(Activity activity, String appKey, String version, int mode) {
        if (s_instance == null) {
            s_instance = new PluginLoader();
        }
        return s_instance;
    }

    public void startPhase(Activity activity) {
    }
}
