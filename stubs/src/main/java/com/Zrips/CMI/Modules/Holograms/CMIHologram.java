// Stand-in for the CMI plug-in's API (not the real one): only what the plug-in calls.
package com.Zrips.CMI.Modules.Holograms;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** A named hologram; shown once added to the HologramManager, redrawn (printed) by update(). */
public class CMIHologram {

	private final String name;
	private final Location location;
	private final List<String> lines = new ArrayList<String>();

	public CMIHologram(String name, Location location) {
		this.name = name;
		this.location = location.clone();
	}

	public String getName() {
		return name;
	}

	public void setLines(List<String> lines) {
		this.lines.clear();
		this.lines.addAll(lines);
	}

	public List<String> getLines() {
		return new ArrayList<String>(lines);
	}

	public void update() {
		// This stub only prints the hologram to System.out, which the tests read; the real CMI
		// shows it in the world.
		System.out.println("[CMI] hologram " + name + " updated at " + describe() + ": " + String.join(" | ", lines));
	}

	/** Would stop showing the hologram to that player; nothing reads who sees it here. */
	public void hide(Player player) {
	}

	String describe() {
		return (location.getWorld() == null ? "null" : location.getWorld().getName()) + " "
				+ number(location.getX()) + "," + number(location.getY()) + "," + number(location.getZ());
	}

	private static String number(double value) {
		return BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}
}
