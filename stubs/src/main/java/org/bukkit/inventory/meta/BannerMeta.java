// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.block.banner.Pattern;

public interface BannerMeta extends ItemMeta {
	List<Pattern> getPatterns();

	void setPatterns(List<Pattern> patterns);
}
