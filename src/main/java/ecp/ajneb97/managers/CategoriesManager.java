package ecp.ajneb97.managers;

import ecp.ajneb97.model.Category;

import java.util.ArrayList;

/**
 * The categories read from categories.yml; the list is replaced as a whole on every load.
 */
public class CategoriesManager {

	private ArrayList<Category> categories;
	
	public CategoriesManager() {
		this.categories = new ArrayList<Category>();
	}

	/**
	 * This is the live list, not a copy; setCategories swaps it as a whole.
	 */
	public ArrayList<Category> getCategories() {
		return categories;
	}

	public void setCategories(ArrayList<Category> categories) {
		this.categories = categories;
	}
	
	/**
	 * Matches the name ignoring case; null when no category has that name.
	 */
	public Category getCategory(String name) {
		for(Category category : categories) {
			// A null name matches nothing, since equalsIgnoreCase(null) is false. When names
			// repeat, the first category loaded wins.
			if(category.getName().equalsIgnoreCase(name)) {
				return category;
			}
		}
		return null;
	}
}
