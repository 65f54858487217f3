/*
 * Pairs the item shown to start a craft with the lore lines about success probability, both stored
 * as passed in and never changed afterward.
 */
package ecp.ajneb97.model.customitems;

import ecp.ajneb97.model.craftingitem.CraftingItem;
import java.util.List;

public class CustomClickToCraft {
	private CraftingItem item;
	private List<String> successProbabilityLore;

	public CustomClickToCraft(CraftingItem item, List<String> successProbabilityLore) {
		this.item = item;
		this.successProbabilityLore = successProbabilityLore;
	}

	public CraftingItem getItem() {
		return item;
	}

	public List<String> getSuccessProbabilityLore() {
		return successProbabilityLore;
	}
}
