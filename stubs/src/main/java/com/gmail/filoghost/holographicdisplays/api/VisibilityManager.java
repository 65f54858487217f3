// Stand-in for the HolographicDisplays plug-in's API (not the real one): only what the plug-in calls.
package com.gmail.filoghost.holographicdisplays.api;

/** Who sees a hologram. */
public interface VisibilityManager {

	void setVisibleByDefault(boolean visibleByDefault);

}
