// Stand-in for the DecentHolograms plug-in's API (not the real one): holograms kept in memory by name and printed.
package eu.decentsoftware.holograms.api;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;

import eu.decentsoftware.holograms.api.holograms.Hologram;

/** Creates and finds holograms by name. Nothing is written to files in this stand-in. */
public final class DHAPI {

	private static final Map<String, Hologram> HOLOGRAMS = new LinkedHashMap<String, Hologram>();

	private DHAPI() {
	}

	/** Throws IllegalArgumentException when a hologram with that name exists. */
	public static synchronized Hologram createHologram(String name, Location location, boolean saveToFile, List<String> lines) {
		if (HOLOGRAMS.containsKey(name)) {
			throw new IllegalArgumentException("Hologram with that name already exists!");
		}
		Hologram hologram = new Hologram(name, location, lines, () -> remove(name));
		HOLOGRAMS.put(name, hologram);
		System.out.println("[DecentHolograms] hologram " + name + " created at " + describe(location) + ": " + String.join(" | ", lines));
		return hologram;
	}

	/** Null when no hologram has that name. */
	public static synchronized Hologram getHologram(String name) {
		return HOLOGRAMS.get(name);
	}

	private static synchronized void remove(String name) {
		HOLOGRAMS.remove(name);
	}

	public static String describe(Location location) {
		return (location.getWorld() == null ? "null" : location.getWorld().getName()) + " "
				+ number(location.getX()) + "," + number(location.getY()) + "," + number(location.getZ());
	}

	private static String number(double value) {
		return BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}
}
