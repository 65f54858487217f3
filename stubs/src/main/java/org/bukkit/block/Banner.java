// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.block;

import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.block.banner.Pattern;

public interface Banner extends BlockState {
	DyeColor getBaseColor();

	void setBaseColor(DyeColor color);

	List<Pattern> getPatterns();

	void setPatterns(List<Pattern> patterns);
}
