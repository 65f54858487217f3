/*
 * Holds firework settings: a list of rocket effect entries, a single star effect and a power
 * value, all stored unconverted as given.
 */
package ecp.ajneb97.model.craftingitem;

import java.util.List;

public class CraftingItemFireworkData {
	private List<String> fireworkRocketEffects;
	private String fireworkStarEffect;
	/**
	 * Any int is accepted; nothing here limits its range.
	 */
	private int fireworkPower;

	public CraftingItemFireworkData(List<String> fireworkRocketEffects, String fireworkStarEffect, int fireworkPower) {
		this.fireworkRocketEffects = fireworkRocketEffects;
		this.fireworkStarEffect = fireworkStarEffect;
		this.fireworkPower = fireworkPower;
	}

	public List<String> getFireworkRocketEffects() {
		return fireworkRocketEffects;
	}

	public String getFireworkStarEffect() {
		return fireworkStarEffect;
	}

	public int getFireworkPower() {
		return fireworkPower;
	}
}
