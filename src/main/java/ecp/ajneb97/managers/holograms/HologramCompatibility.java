/*
 * Names the three hologram plugins HologramManager can route crafting-place holograms to.
 */
package ecp.ajneb97.managers.holograms;

public enum HologramCompatibility {

	HOLOGRAPHIC_DISPLAY,
	CMI,
	DECENT_HOLOGRAMS;

}
