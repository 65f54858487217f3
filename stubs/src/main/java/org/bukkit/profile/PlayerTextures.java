// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.profile;

import java.net.URL;

public interface PlayerTextures {
	URL getSkin();

	void setSkin(URL skinUrl);
}
