package ecp.ajneb97;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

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
		assertEquals(List.of("verify"), server.tabComplete(steve, "ecraft ve"));
	}

	@Test
	public void stopSavesPlayerDataAndTheLog() throws Exception {
		plugin.getPlayerDataManager().addCrafted(steve, "vip_rank");
		plugin.getLogInfoManager().addLogMessage("Steve", "vip_rank");
		server.tick(1);
		server.stop();
		server = null;
		assertTrue(read("players.yml").contains("vip_rank"));
		assertTrue(read("log.yml").contains("Steve crafted: vip_rank"));
	}
}
