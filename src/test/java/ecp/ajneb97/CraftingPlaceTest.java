/*
 * Registers crafting tables as places with /ecraft setplace and removes them with removeplace,
 * checking which menu a right click opens and what crafting_places.yml keeps. For the hologram
 * test, each parameter names one holograms plug-in to report as present. The test then captures
 * standard output to compare the printed hologram lines. Every check that must survive storage
 * runs after restart.
 */
package ecp.ajneb97;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

public class CraftingPlaceTest extends PluginTest {

	private String holograms;

	@Override
	protected String[] presentPlugins() {
		// Read each time the server starts, so a test sets holograms before calling restart for
		// the choice to apply.
		return holograms == null ? super.presentPlugins() : new String[] {"Vault", "PlaceholderAPI", holograms};
	}

	/**
	 * Places a block at the given x, at y 64 and z 10, and makes it the block the player is
	 * looking at.
	 */
	private void look(int x, Material type) {
		Block block = server.getWorld("world").getBlockAt(x, 64, 10);
		block.setType(type);
		steve.setTargetBlock(block);
	}

	private String rightClick(int x) {
		look(x, Material.CRAFTING_TABLE);
		server.closeInventory(steve);
		// Closing first clears the previous menu. A cancelled right click means the plugin opened
		// its own menu, whose type is returned; otherwise the result is null.
		return server.rightClickBlock(steve).isCancelled() ? plugin.getInventoryManager().getPlayerInventory(steve).getInventoryType() : null;
	}

	private String say(String command) {
		steve.chat(command);
		return lastMessage(steve);
	}

	@Test
	public void setPlaceOpensItsMenuAfterARestartAndRemovePlaceEndsIt() throws Exception {
		look(10, Material.CRAFTING_TABLE);
		assertTrue(say("/ecraft setplace").contains("Crafting place added."));
		look(12, Material.CRAFTING_TABLE);
		// The category argument is accepted regardless of case; the reply mentions the category.
		assertTrue(say("/ecraft setplace WEAPONS").contains("category"));
		restart();
		assertEquals("main_inventory", rightClick(10));
		assertEquals("category_weapons", rightClick(12));
		assertTrue(say("/ecraft removeplace").contains("Crafting place removed."));
		assertNull(rightClick(12));
		assertFalse(read("crafting_places.yml").contains("12;64"));
		assertEquals("main_inventory", rightClick(10));
	}

	@Test
	public void setPlaceIsRefusedOnAirOnAnUnknownCategoryAndTwice() {
		look(10, Material.AIR);
		assertTrue(say("/ecraft setplace").contains("must be looking"));
		look(10, Material.STONE);
		// An unknown category is echoed back in the reply, and no place is stored.
		assertTrue(say("/ecraft setplace nope").contains("nope"));
		assertTrue(plugin.getCraftingPlacesManager().getCraftingPlaces().isEmpty());
		say("/ecraft setplace");
		assertTrue(say("/ecraft setplace").contains("already"));
		assertEquals(1, plugin.getCraftingPlacesManager().getCraftingPlaces().size());
	}

	/**
	 * Swaps standard output for a buffer while the action runs and restores it in finally,
	 * returning everything printed meanwhile.
	 */
	private String out(Runnable action) {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			action.run();
		}finally {
			System.setOut(old);
		}
		return bytes.toString();
	}

	@ParameterizedTest
	@ValueSource(strings = {"HolographicDisplays", "DecentHolograms", "CMI"})
	public void aPlaceHasAHologramFromStartToRemovePlace(String present) {
		holograms = present;
		// Holograms sit at the block centre (x and z plus .5). The armor one has an extra line and
		// is printed 0.4 higher.
		String plain = "10.5,65.8,10.5: §a§lCrafting Table | §7Right click to craft";
		String armor = "12.5,66.2,10.5: §a§lCrafting Table | §eArmor | §7Right click to craft";
		String made = out(() -> {
			restart();
			look(10, Material.CRAFTING_TABLE);
			say("/ecraft setplace");
			look(12, Material.CRAFTING_TABLE);
			say("/ecraft setplace armor");
		});
		assertTrue(made.contains(plain) && made.contains(armor), made);
		String again = out(() -> {
			restart();
			look(12, Material.CRAFTING_TABLE);
			say("/ecraft removeplace");
		});
		// After a restart both holograms are drawn again, and removeplace reports a deletion only
		// for the armor one.
		assertTrue(again.contains(plain) && again.contains("deleted at world " + armor), again);
		assertEquals(1, again.split("deleted").length - 1, again);
	}
}
