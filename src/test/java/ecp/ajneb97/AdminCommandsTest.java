/*
 * Drives the admin subcommands as the op player that PluginTest joins, then checks two things: the
 * crafting YAML the plugin writes under its data folder, and the managers' in-memory state. The
 * helpers send commands and clicks to that player's open inventory. msg rebuilds a chat line the
 * way the plugin sends it. The tests rely on the default craftings (super_sword, epic_bow,
 * magic_key), the "others" category and fixed menu slot numbers, so changes to the default files
 * or menu layouts break them.
 */
package ecp.ajneb97;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import ecp.ajneb97.managers.MessagesManager;
import ecp.ajneb97.managers.PlayerDataManager;
import ecp.ajneb97.model.Crafting;
import standin.StandInPlayer;

/**
 * The admin subcommands (create, edit, editall, delete, give, reload, reset, help), their permission
 * error, tab completion and the edit menus.
 */
public class AdminCommandsTest extends PluginTest {

	/**
	 * Always runs as the op player, so permission checks pass; only the last test sends a command
	 * from a player without op.
	 */
	private void cmd(String line) {
		server.command(steve, line);
	}

	private void click(int slot, ClickType type) {
		server.click(steve, slot, type);
	}

	/**
	 * Expected text is the configured prefix, one space, then the raw messages.yml value, colored
	 * the same way; callers still fill placeholders such as %name% themselves.
	 */
	private String msg(String key) {
		return MessagesManager.getColoredMessage(plugin.getMessagesManager().getPrefix()+" "+plugin.getMessages().getString(key));
	}

	/**
	 * Loads the file from disk on every call, so assertions see what the plugin saved rather than
	 * any cached configuration.
	 */
	private YamlConfiguration file(String crafting) {
		return YamlConfiguration.loadConfiguration(dataFile("craftings/"+crafting+".yml"));
	}

	@Test
	public void createWritesTheFileAndOpensTheEditMenuAndRefusesAnExistingName() {
		steve.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_AXE));
		cmd("ecraft create my_axe");
		assertEquals("DIAMOND_AXE", file("my_axe").getString("item.id"));
		assertNotNull(plugin.getCraftingsManager().getCrafting("my_axe"));
		assertEquals(MessagesManager.getColoredMessage(plugin.getMessages().getString("editingCraftingInventoryTitle")), title(steve));
		assertEquals(Material.DIAMOND_AXE, slot(steve, 31).getType());

		// The name check ignores case: MY_AXE collides with my_axe, so the error echoes MY_AXE as
		// typed and no second file appears.
		cmd("ecraft create MY_AXE");
		assertEquals(msg("craftingAlreadyExists").replace("%name%", "MY_AXE"), lastMessage(steve));
		assertFalse(dataFile("craftings/MY_AXE.yml").exists());
	}

	@Test
	public void editallSavesTheItemsPlacedInTheGrid() {
		give(steve, Material.GOLD_INGOT, 2);
		cmd("ecraft editall");
		click(0, ClickType.LEFT); // weapons
		click(0, ClickType.LEFT); // super_sword
		click(13, ClickType.LEFT); // required items
		click(72, ClickType.LEFT); // the gold from hotbar slot 0
		click(20, ClickType.LEFT); // into the grid
		// These setters change the in-memory crafting before saving, and the save writes them out:
		// a zero cooldown leaves the key out of the file, and the flag is written as true.
		Crafting sword = plugin.getCraftingsManager().getCrafting("super_sword");
		sword.setCooldown(0);
		sword.setIgnoreRequiredItemsCustomModelData(true);
		click(40, ClickType.LEFT); // save
		List<String> requires = file("super_sword").getStringList("requires");
		// The gold stack is appended after the three existing requirements, with its stack size of
		// 2 as the amount; the crafting object holds the same list as the file.
		assertEquals(List.of("id:DIAMOND;amount:5", "id:IRON_INGOT;amount:10", "id:STICK;amount:1", "id:GOLD_INGOT;amount:2"), requires);
		assertEquals(requires, sword.getRequires());
		assertFalse(file("super_sword").contains("cooldown"));
		assertTrue(file("super_sword").getBoolean("ignore_required_items_custom_model_data"));
	}

	@Test
	public void requiredItemsMenuOpensWithMoreThanFifteen() {
		// Sixteen entries with amounts 1 to 16: the editor still opens, slot 33 holds the entry
		// with amount 15, and the save button sits in slot 40 as in the editall test.
		List<String> requires = new ArrayList<String>();
		for(int i=1;i<=16;i++) {
			requires.add("id:STICK;amount:"+i);
		}
		plugin.getCraftingsManager().getCrafting("super_sword").setRequires(requires);
		cmd("ecraft editall");
		click(0, ClickType.LEFT);
		click(0, ClickType.LEFT);
		click(13, ClickType.LEFT);
		assertEquals(15, slot(steve, 33).getAmount());
		assertEquals(Material.EMERALD_BLOCK, slot(steve, 40).getType());
	}

	@Test
	public void shiftLeftMovesACraftingUp() {
		cmd("ecraft editall");
		click(0, ClickType.LEFT);
		// Shift-left swaps epic_bow with the crafting before it: the bow moves to slot 0 with
		// priority 0, and super_sword drops to 1.
		click(1, ClickType.SHIFT_LEFT); // epic_bow, after super_sword
		assertEquals(Material.BOW, slot(steve, 0).getType());
		assertEquals(0, file("epic_bow").getInt("priority"));
		assertEquals(1, file("super_sword").getInt("priority"));
	}

	@Test
	public void menuItemsStayAndClosingEndsTheEdit() {
		give(steve, Material.GOLD_INGOT, 2);
		cmd("ecraft editall");
		click(45, ClickType.LEFT); // a pane of the main menu
		// Clicking a decorative pane is cancelled, so the cursor stays empty.
		assertEquals(Material.AIR, steve.getItemOnCursor().getType());
		click(0, ClickType.LEFT);
		click(0, ClickType.LEFT);
		click(13, ClickType.LEFT);
		click(72, ClickType.LEFT);
		click(10, ClickType.LEFT); // a pane beside the grid
		// With gold on the cursor, a click on a pane beside the grid places nothing: the gold
		// stays on the cursor and the pane stays in its slot.
		assertEquals(Material.GOLD_INGOT, steve.getItemOnCursor().getType());
		assertEquals(Material.BLACK_STAINED_GLASS_PANE, slot(steve, 10).getType());
		steve.closeInventory();
		// Closing the inventory ends the edit session, so the manager no longer holds a record for
		// the player.
		assertNull(plugin.getInventoryEditManager().getPlayer(steve));
	}

	@Test
	public void aPickedCategoryPutsTheCraftingLast() {
		steve.getInventory().setItemInMainHand(new ItemStack(Material.APPLE));
		cmd("ecraft create fruit");
		click(11, ClickType.LEFT);
		click(2, ClickType.LEFT); // others, priorities 0 to 4
		assertEquals("others", file("fruit").getString("category"));
		// "others" already uses priorities 0 to 4, so the newly categorised crafting gets 5 and
		// sorts after them.
		assertEquals(5, file("fruit").getInt("priority"));
	}

	@Test
	public void deleteRemovesTheFileAndTheCrafting() {
		// The name matches regardless of case: Magic_Key removes magic_key.yml and the loaded
		// crafting.
		cmd("ecraft delete Magic_Key");
		assertFalse(dataFile("craftings/magic_key.yml").exists());
		assertNull(plugin.getCraftingsManager().getCrafting("magic_key"));
	}

	@Test
	public void giveGivesTheAmountAndRefusesAnOfflinePlayer() {
		// The third argument sets the amount; magic_key's result is a tripwire hook. The offline
		// check below runs with the amount left out.
		cmd("ecraft give Steve magic_key 3");
		assertEquals(3, count(steve, Material.TRIPWIRE_HOOK));
		cmd("ecraft give Nobody magic_key");
		assertEquals(msg("errorPlayerNotOnline"), lastMessage(steve));
	}

	@Test
	public void reloadFindsACraftingAddedOnDisk() throws Exception {
		// A file holding only an item id and a category is enough for reload to load it without
		// disabling the plugin.
		Files.writeString(dataFile("craftings/ondisk.yml").toPath(), "item:\n  id: APPLE\ncategory: others\n");
		server.console("ecraft reload");
		assertNotNull(plugin.getCraftingsManager().getCrafting("ondisk"));
		assertFalse(plugin.isPluginDisabled());
	}

	@Test
	public void resetOneCraftingThenAll() {
		PlayerDataManager data = plugin.getPlayerDataManager();
		data.addCrafted(steve, "magic_key");
		data.addCrafted(steve, "super_sword");
		// With a crafting name, reset clears only that crafting; the call without one clears the
		// rest.
		cmd("ecraft reset Steve magic_key");
		assertFalse(data.hasCrafted(steve, "magic_key"));
		assertTrue(data.hasCrafted(steve, "super_sword"));
		cmd("ecraft reset Steve");
		assertFalse(data.hasCrafted(steve, "super_sword"));
	}

	@Test
	public void tabCompletionHelpAndANonOpsSubcommand() {
		assertEquals(List.of("create"), server.tabComplete(steve, "ecraft cr"));
		// Completion matches by prefix regardless of case, so "SU" gives super_sword; after create
		// and a name, the next argument offers "configurable".
		assertEquals(List.of("super_sword"), server.tabComplete(steve, "ecraft give Steve SU"));
		assertEquals(List.of("configurable"), server.tabComplete(steve, "ecraft create x c"));
		cmd("ecraft help");
		assertTrue(steve.getReceived().contains(MessagesManager.getColoredMessage("&8- &6/ecraft verify &7Checks the plugin for errors.")));
		StandInPlayer alex = server.join("Alex");
		// A player without op gets the permission error, and the file stays in place.
		server.command(alex, "ecraft delete super_sword");
		assertEquals(msg("commandPermissionsError"), lastMessage(alex));
		assertTrue(dataFile("craftings/super_sword.yml").exists());
	}
}
