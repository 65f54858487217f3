// Stand-in for the HolographicDisplays plug-in's API (not the real one): only what the plug-in calls.
package com.gmail.filoghost.holographicdisplays.api;

/** A text hologram made by {@link HologramsAPI#createHologram}. */
public interface Hologram {

	/** Adds a line at the bottom; the hologram's new lines are printed. */
	void appendTextLine(String text);

	/** Unique per hologram, even for holograms made in the same millisecond. */
	long getCreationTimestamp();

	VisibilityManager getVisibilityManager();

	/** Removes the hologram (printed); later calls do nothing. */
	void delete();

}
