/*
 * Holds a banner's pattern entries and base color as plain strings, fixed at construction and
 * exposed only through getters.
 */
package ecp.ajneb97.model.craftingitem;

import java.util.List;

public class CraftingItemBannerData {
	private List<String> patterns;
	private String baseColor;

	public CraftingItemBannerData(List<String> patterns, String baseColor) {
		this.patterns = patterns;
		this.baseColor = baseColor;
	}

	public List<String> getPatterns() {
		return patterns;
	}

	public String getBaseColor() {
		return baseColor;
	}
}
