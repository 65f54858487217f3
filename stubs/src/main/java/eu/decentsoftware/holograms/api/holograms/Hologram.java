// Stand-in for the DecentHolograms plug-in's API (not the real one): only what the plug-in calls.
package eu.decentsoftware.holograms.api.holograms;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

/** A named hologram made by DHAPI.createHologram, kept in memory until deleted. */
public class Hologram {

	private final String name;
	private final Location location;
	private final List<String> lines;
	private final Runnable onDelete;
	private boolean deleted = false;

	/** Made by DHAPI; onDelete takes it out of DHAPI's registry. */
	public Hologram(String name, Location location, List<String> lines, Runnable onDelete) {
		this.name = name;
		this.location = location.clone();
		this.lines = new ArrayList<String>(lines);
		this.onDelete = onDelete;
	}

	public String getName() {
		return name;
	}

	/** Removes the hologram (printed); later calls do nothing. */
	public void delete() {
		if (deleted) {
			return;
		}
		deleted = true;
		onDelete.run();
		System.out.println("[DecentHolograms] hologram " + name + " deleted at " + eu.decentsoftware.holograms.api.DHAPI.describe(location)
				+ ": " + String.join(" | ", lines));
	}
}
