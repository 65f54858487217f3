/*
 * Pairs an armor trim pattern name with its material name, both kept as strings set once.
 */
package ecp.ajneb97.model.craftingitem;

public class CraftingItemTrimData {
	private String pattern;
	private String material;

	public CraftingItemTrimData(String pattern, String material) {
		this.pattern = pattern;
		this.material = material;
	}

	public String getPattern() {
		return pattern;
	}

	public String getMaterial() {
		return material;
	}
}
