/*
 * Gathers the text added to a crafting's preview: a name and four lore lists covering cooldown
 * info, an active cooldown, a finished cooldown and the cooldown bypass. It holds no item of its
 * own, and all values are fixed at construction.
 */
package ecp.ajneb97.model.customitems;

import java.util.List;

public class CustomPreviewCrafting {
	private String name;
	private List<String> cooldownInfoLore;
	private List<String> inCooldownLore;
	private List<String> cooldownReadyLore;
	private List<String> bypassCooldownLore;

	public CustomPreviewCrafting(String name, List<String> cooldownInfoLore, List<String> inCooldownLore, List<String> cooldownReadyLore, List<String> bypassCooldownLore) {
		this.name = name;
		this.cooldownInfoLore = cooldownInfoLore;
		this.inCooldownLore = inCooldownLore;
		this.cooldownReadyLore = cooldownReadyLore;
		this.bypassCooldownLore = bypassCooldownLore;
	}

	public String getName() {
		return name;
	}

	public List<String> getCooldownInfoLore() {
		return cooldownInfoLore;
	}

	public List<String> getInCooldownLore() {
		return inCooldownLore;
	}

	public List<String> getCooldownReadyLore() {
		return cooldownReadyLore;
	}

	public List<String> getBypassCooldownLore() {
		return bypassCooldownLore;
	}
}
