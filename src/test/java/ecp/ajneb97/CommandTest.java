/*
 * Covers /ecraft for players, the verify subcommand and the round trip of a required-item string.
 * msg only swaps & for the section sign and adds no prefix, so the blocked and disabled messages
 * are matched with endsWith. write overwrites a data file and reloads from the console, so the
 * edited configuration takes effect at once.
 */
package ecp.ajneb97;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import ecp.ajneb97.managers.CraftingItemManager;
import ecp.ajneb97.model.craftingitem.CraftingItem;
import ecp.ajneb97.model.internal.CheckItemProperties;
import standin.StandInPlayer;

public class CommandTest extends PluginTest {

	private String msg(String key) {
		return plugin.getMessages().getString(key).replace('&', '\u00a7');
	}

	private void write(String name, String text) throws Exception {
		Files.writeString(dataFile(name).toPath(), text);
		server.console("ecraft reload");
	}

	@Test
	public void ecraftOpensTheMainInventoryUnlessBlocked() throws Exception {
		steve.chat("/ecraft");
		// The Weapons item of categories.yml has hide_flags: every flag is set.
		assertEquals(org.bukkit.inventory.ItemFlag.values().length, slot(steve, 11).getItemMeta().getItemFlags().size());
		// Switches the /ecraft target to the armor category and turns the command block on. After
		// that, the op player opens Armor directly, while a player without op gets the blocked
		// message and keeps the default "Crafting" view.
		write("config.yml", read("config.yml").replace("type: main_inventory", "type: category_armor")
				.replace("command: false", "command: true"));
		steve.chat("/ecraft");
		assertEquals("\u00a78Armor \u00a77(1/1)", title(steve));
		StandInPlayer alex = server.join("Alex");
		alex.chat("/ecraft");
		assertTrue(lastMessage(alex).endsWith(msg("ecraftCommandBlocked")));
		assertEquals("Crafting", title(alex));
	}

	@Test
	public void verifyReportsAnUnknownItemIdAndDisables() throws Exception {
		steve.chat("/ecraft verify");
		assertTrue(steve.getReceived().contains("\u00a7aThere are no errors with the plugin ;)"));
		// Standard output is captured because the verify report is also printed to the console;
		// the finally block restores it even if a step throws.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			restart();
			write("craftings/bad.yml", "item:\n  id: NOT_A_THING\n");
			steve.chat("/ecraft verify");
		} finally {
			System.setOut(old);
		}
		// verify names the unknown id in chat, prints the hover hint to the console and disables
		// the plugin; /ecraft then answers only with the disabled error.
		assertTrue(steve.getReceived().stream().anyMatch(l -> l.contains("The item id \u00a76NOT_A_THING")));
		assertTrue(out.toString().contains("(hover: &fTo avoid these kind of errors"));
		assertTrue(plugin.isPluginDisabled());
		steve.chat("/ecraft");
		assertTrue(lastMessage(steve).endsWith(msg("pluginDisabledError")));
	}

	@Test
	public void requiredItemStringReadsBackAsTheSameItem() {
		ItemStack stack = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName("\u00a7aBlade");
		meta.setLore(List.of("\u00a77a", "b"));
		meta.addEnchant(Enchantment.getByName("DAMAGE_ALL"), 2, true);
		stack.setItemMeta(meta);
		stack.setDurability((short) 3);
		CraftingItemManager manager = plugin.getCraftingItemManager();
		// The stack is turned into a required-item line using "|" as the separator, then read back
		// with ";dont_remove" appended.
		String line = manager.createCraftingItemFromItemStack(stack, false).transformToRequiredItem("|");
		CraftingItem required = CraftingItem.getFromRequiredItem(line + ";dont_remove", "|");
		assertTrue(required.isDontRemove());
		steve.getInventory().addItem(stack, new ItemStack(Material.DIAMOND_SWORD));
		// Of the two swords, only the one with the name, lore, enchantment and durability matches
		// the parsed item, so the total is 1, not 2.
		assertEquals(1, manager.getTotalItems(steve, required, new CheckItemProperties(false, false, false, false, false, false)));
	}
}
