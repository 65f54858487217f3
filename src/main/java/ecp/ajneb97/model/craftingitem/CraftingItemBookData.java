/*
 * Holds a written book's pages, author, generation and title as strings, all set once in the
 * constructor and read through getters; nothing here checks or converts the values.
 */
package ecp.ajneb97.model.craftingitem;

import java.util.List;

public class CraftingItemBookData {
	private List<String> pages;
	private String author;
	private String generation;
	private String title;

	public CraftingItemBookData(List<String> pages, String author, String generation, String title) {
		this.pages = pages;
		this.author = author;
		this.generation = generation;
		this.title = title;
	}

	public List<String> getPages() {
		return pages;
	}

	public String getAuthor() {
		return author;
	}

	public String getGeneration() {
		return generation;
	}

	public String getTitle() {
		return title;
	}
}
