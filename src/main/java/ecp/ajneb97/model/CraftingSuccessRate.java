/*
 * Pairs a crafting's success chance with its list of fail actions, keeping both exactly as the
 * constructor received them.
 */
package ecp.ajneb97.model;

import java.util.List;

public class CraftingSuccessRate {
	private double chance;
	private List<String> failActions;

	public CraftingSuccessRate(double chance, List<String> failActions) {
		this.chance = chance;
		this.failActions = failActions;
	}

	public double getChance() {
		return chance;
	}

	public List<String> getFailActions() {
		return failActions;
	}
}
