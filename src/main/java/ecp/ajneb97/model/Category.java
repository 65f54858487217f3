/*
 * Pairs a category name with its display item; CategoriesManager.getCategory finds categories by
 * this name, ignoring case.
 */
package ecp.ajneb97.model;

import ecp.ajneb97.model.craftingitem.CraftingItem;

public class Category {
	private String name;
	private CraftingItem item;

	public Category(String name, CraftingItem item) {
		this.name = name;
		this.item = item;
	}

	public String getName() {
		return name;
	}

	public CraftingItem getItem() {
		return item;
	}
}
