/*
 * Holds a head item's owner, texture and id strings, each fixed at construction and exposed
 * through getters without checks.
 */
package ecp.ajneb97.model.craftingitem;

public class CraftingItemSkullData {
	private String owner;
	private String texture;
	private String id;

	public CraftingItemSkullData(String owner, String texture, String id) {
		this.owner = owner;
		this.texture = texture;
		this.id = id;
	}

	public String getOwner() {
		return owner;
	}

	public String getTexture() {
		return texture;
	}

	public String getId() {
		return id;
	}
}
