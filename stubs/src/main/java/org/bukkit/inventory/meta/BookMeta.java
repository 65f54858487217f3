// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.inventory.meta;

import java.util.List;

public interface BookMeta extends ItemMeta {
	enum Generation {
		ORIGINAL, COPY_OF_ORIGINAL, COPY_OF_COPY, TATTERED
	}

	String getTitle();

	boolean setTitle(String title);

	String getAuthor();

	void setAuthor(String author);

	Generation getGeneration();

	void setGeneration(Generation generation);

	List<String> getPages();

	void setPages(List<String> pages);
}
