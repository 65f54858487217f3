/*
 * Holds the lore and color strings for showing a required item's status: status lore, lore for
 * items that are not removed, and one color each for having none, some or all of the items. Values
 * are stored unchanged; nothing here chooses among the three colors.
 */
package ecp.ajneb97.model.customitems;

import java.util.List;

public class CustomRequiredItem {
	private List<String> statusLore;
	private List<String> notRemovedLore;
	private String noItemsStatusColor;
	private String someItemsStatusColor;
	private String allItemsStatusColor;

	public CustomRequiredItem(List<String> statusLore, List<String> notRemovedLore, String noItemsStatusColor, String someItemsStatusColor, String allItemsStatusColor) {
		this.statusLore = statusLore;
		this.notRemovedLore = notRemovedLore;
		this.noItemsStatusColor = noItemsStatusColor;
		this.someItemsStatusColor = someItemsStatusColor;
		this.allItemsStatusColor = allItemsStatusColor;
	}

	public List<String> getStatusLore() {
		return statusLore;
	}

	public List<String> getNotRemovedLore() {
		return notRemovedLore;
	}

	public String getNoItemsStatusColor() {
		return noItemsStatusColor;
	}

	public String getSomeItemsStatusColor() {
		return someItemsStatusColor;
	}

	public String getAllItemsStatusColor() {
		return allItemsStatusColor;
	}
}
