/*
 * Checks that a first start on an empty data folder copies the default files, loads 8 craftings
 * and 3 categories, and leaves the plugin enabled.
 */
package ecp.ajneb97;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class StartTest extends PluginTest {

	@Test
	public void enablesFromAnEmptyDataFolderAndLoadsTheDefaults() {
		for(String name : new String[] {"config.yml", "messages.yml", "inventory.yml", "categories.yml", "log.yml", "players.yml", "craftings/vip_rank.yml"}) {
			assertTrue(dataFile(name).exists(), name);
		}
		assertEquals(8, plugin.getCraftingsManager().getCraftings().size());
		assertEquals(3, plugin.getCategoriesManager().getCategories().size());
		assertFalse(plugin.isPluginDisabled());
	}
}
