/*
 * Wraps only the cooldown info lore lines, kept exactly as the constructor received them.
 */
package ecp.ajneb97.model.customitems;

import java.util.List;

public class CustomFinalCrafting {
	private List<String> cooldownInfoLore;

	public CustomFinalCrafting(List<String> cooldownInfoLore) {
		this.cooldownInfoLore = cooldownInfoLore;
	}

	public List<String> getCooldownInfoLore() {
		return cooldownInfoLore;
	}
}
