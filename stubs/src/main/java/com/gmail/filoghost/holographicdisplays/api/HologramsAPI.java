// Stand-in for the HolographicDisplays plug-in's API (not the real one): holograms kept in memory and printed.
package com.gmail.filoghost.holographicdisplays.api;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

/** Creates holograms and lists each plug-in's holograms that are not deleted. */
public final class HologramsAPI {

	private static final List<StandInHologram> HOLOGRAMS = new ArrayList<StandInHologram>();
	private static long lastTimestamp = 0;

	private HologramsAPI() {
	}

	/**
	 * Nothing is spawned in a world, unlike HolographicDisplays: the hologram exists only in this
	 * list and in the printed lines.
	 */
	public static synchronized Hologram createHologram(Plugin plugin, Location location) {
		long timestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
		lastTimestamp = timestamp;
		StandInHologram hologram = new StandInHologram(plugin, location.clone(), timestamp);
		HOLOGRAMS.add(hologram);
		System.out.println("[HolographicDisplays] hologram created at " + describe(location) + ": (no lines yet)");
		return hologram;
	}

	public static synchronized Collection<Hologram> getHolograms(Plugin plugin) {
		List<Hologram> result = new ArrayList<Hologram>();
		for (StandInHologram hologram : HOLOGRAMS) {
			if (hologram.plugin == plugin) {
				result.add(hologram);
			}
		}
		return result;
	}

	private static synchronized void remove(StandInHologram hologram) {
		HOLOGRAMS.remove(hologram);
	}

	static String describe(Location location) {
		return (location.getWorld() == null ? "null" : location.getWorld().getName()) + " "
				+ number(location.getX()) + "," + number(location.getY()) + "," + number(location.getZ());
	}

	private static String number(double value) {
		return BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	private static final class StandInHologram implements Hologram, VisibilityManager {

		private final Plugin plugin;
		private final Location location;
		private final long creationTimestamp;
		private final List<String> lines = new ArrayList<String>();
		private boolean deleted = false;

		StandInHologram(Plugin plugin, Location location, long creationTimestamp) {
			this.plugin = plugin;
			this.location = location;
			this.creationTimestamp = creationTimestamp;
		}

		@Override
		public void appendTextLine(String text) {
			lines.add(text);
			System.out.println("[HolographicDisplays] hologram updated at " + describe(location) + ": " + String.join(" | ", lines));
		}

		@Override
		public long getCreationTimestamp() {
			return creationTimestamp;
		}

		@Override
		public VisibilityManager getVisibilityManager() {
			return this;
		}

		@Override
		public void setVisibleByDefault(boolean visibleByDefault) {
			// every stand-in hologram is shown to everyone; nothing reads visibility here
		}

		@Override
		public void delete() {
			if (deleted) {
				return;
			}
			deleted = true;
			remove(this);
			System.out.println("[HolographicDisplays] hologram deleted at " + describe(location) + ": " + String.join(" | ", lines));
		}
	}
}
