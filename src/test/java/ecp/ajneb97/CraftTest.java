/*
 * Plays crafts through the default menus as real clicks on the test server and checks the player's
 * items, the Vault balance, chat messages and the stored data. Each test opens menus by command or
 * by console subcommand, then clicks fixed slots: 34 is the craft button, 45 goes back, and 10 or
 * 11 pick entries. The cooldown, crafted counts and log are read back after ticks or a restart,
 * because the plugin updates them in scheduled tasks or saves them on stop.
 */
package ecp.ajneb97;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.time.LocalTime;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import ecp.ajneb97.managers.PlayerDataManager;
import ecp.ajneb97.model.Crafting;
import ecp.ajneb97.model.CraftingSuccessRate;
import net.milkbowl.vault.economy.Economy;
import standin.StandInPlayer;

/**
 * Menus and crafts through the default inventory.yml: menu clicks, crafting with items and with money,
 * the cooldown bypass and its notifications, opencategory, opencraft, the crafting log and player data.
 */
public class CraftTest extends PluginTest {

	/**
	 * Each slot is left-clicked in the given order, so one call can walk through several menus.
	 */
	private void click(StandInPlayer p, int... slots) {
		for(int s : slots) {
			server.click(p, s, ClickType.LEFT);
		}
	}

	private PlayerDataManager data() {
		return plugin.getPlayerDataManager();
	}

	private Economy eco() {
		return plugin.getDependencyManager().getEconomy();
	}

	private long swordCooldown() {
		return data().getCooldown(steve, "super_sword");
	}

	/**
	 * Counts the messages that contain the text, not how many times it occurs.
	 */
	private int said(StandInPlayer p, String text) {
		return (int) p.getReceived().stream().filter(m -> m.contains(text)).count();
	}

	/** /ecraft, Weapons, Super Sword; with the items given first. */
	private void openSword(boolean items) {
		if(items) {
			give(steve, Material.DIAMOND, 5);
			give(steve, Material.IRON_INGOT, 10);
			give(steve, Material.STICK, 1);
		}
		server.command(steve, "ecraft");
		// Slot 11 of the main menu is Weapons; slot 10 of that category is Super Sword.
		click(steve, 11, 10);
	}

	@Test
	public void menusGoForwardAndBack() {
		openSword(false);
		assertEquals(Material.DIAMOND_SWORD, slot(steve, 25).getType());
		// Slot 50 goes to the next crafting of the category (the bow); 48 then 45 lead back to the
		// category, 40 to the main menu, and 22 closes it and drops the player's inventory record.
		click(steve, 50);
		assertEquals(Material.BOW, slot(steve, 25).getType());
		click(steve, 48, 45);
		assertTrue(title(steve).contains("Weapons"));
		assertNotNull(plugin.getInventoryManager().getPlayerInventory(steve).getInventoryTask());
		click(steve, 40);
		assertTrue(title(steve).contains("Craftings"));
		click(steve, 22);
		assertNull(plugin.getInventoryManager().getPlayerInventory(steve));
	}

	@Test
	public void craftTakesTheItemsGivesTheResultAndStartsTheCooldown() {
		give(steve, Material.DIAMOND, 5);
		give(steve, Material.IRON_INGOT, 10);
		openSword(false);
		// Without the stick the craft is refused and nothing is taken: all 5 diamonds remain.
		click(steve, 34);
		assertEquals(5, count(steve, Material.DIAMOND));
		assertEquals(0, count(steve, Material.DIAMOND_SWORD));
		give(steve, Material.STICK, 1);
		openSword(false);
		click(steve, 34);
		assertEquals(0, count(steve, Material.DIAMOND) + count(steve, Material.IRON_INGOT) + count(steve, Material.STICK));
		assertEquals(1, count(steve, Material.DIAMOND_SWORD));
		// The cooldown is stored as an absolute time in milliseconds, here more than 50 seconds
		// ahead of now.
		assertTrue(swordCooldown() > System.currentTimeMillis() + 50000);
		assertTrue(slot(steve, 10).getItemMeta().getLore().toString().contains("\u00a7c0"));
	}

	@Test
	public void craftWithMoneyTakesTheBalance() {
		eco().depositPlayer(steve, 150);
		server.command(steve, "ecraft");
		// Main menu slot 15, then 12, then craft at 16: 150 minus a cost of 100 leaves 50, and 2
		// emeralds are given.
		click(steve, 15, 12, 16);
		assertEquals(50, eco().getBalance(steve));
		assertEquals(2, count(steve, Material.EMERALD));
	}

	@Test
	public void bypassMenuResetsTheCooldownForItsCost() {
		openSword(true);
		// Crafting starts the cooldown. Going back and clicking the sword again opens the bypass
		// menu, whose slot 15 returns to Weapons.
		click(steve, 34, 45, 10);
		assertTrue(title(steve).contains("Bypass"));
		click(steve, 15);
		assertTrue(title(steve).contains("Weapons"));
		// The bypass is tried again with no money: it is refused and the cooldown stays.
		click(steve, 10, 11);
		assertTrue(swordCooldown() > 0);
		eco().depositPlayer(steve, 100);
		click(steve, 11);
		assertEquals(0, eco().getBalance(steve));
		assertEquals(0, swordCooldown());
		// With exactly 100 the bypass empties the balance, clears the cooldown and restores the
		// crafting table on the craft button.
		assertEquals(Material.CRAFTING_TABLE, slot(steve, 34).getType());
	}

	@Test
	public void readyMessageComesOnceAndAgainAfterAJoin() {
		openSword(true);
		click(steve, 34);
		// While the cooldown is still ahead, 40 ticks pass with no ready message.
		server.tick(40);
		assertEquals(0, said(steve, "again!"));
		// Moving the cooldown into the past makes the next check send the message exactly once
		// within 60 ticks.
		data().setInCooldown(steve, "super_sword", System.currentTimeMillis() - 1000);
		server.tick(60);
		assertEquals(1, said(steve, "again!"));
		server.quit(steve);
		// The rejoined player is a new object whose messages start empty, so the count of 1 means
		// the message was sent again after the join.
		steve = server.join("Steve");
		server.tick(20);
		assertEquals(1, said(steve, "again!"));
	}

	@Test
	public void openCategoryBlockedHidesTheBackItem() {
		server.console("ecraft opencategory Steve weapons");
		assertEquals(Material.ARROW, slot(steve, 40).getType());
		// The trailing "true" removes the back arrow from slot 40, and it stays hidden after
		// entering a crafting and going back.
		server.console("ecraft opencategory Steve weapons true");
		assertNotEquals(Material.ARROW, slot(steve, 40).getType());
		click(steve, 10, 45);
		assertTrue(title(steve).contains("Weapons"));
		assertNotEquals(Material.ARROW, slot(steve, 40).getType());
	}

	@Test
	public void openCraftOpensTheCraftingMenu() {
		server.console("ecraft opencraft Steve epic_bow");
		assertEquals(Material.BOW, slot(steve, 25).getType());
		click(steve, 45);
		assertTrue(title(steve).contains("Weapons"));
		server.console("ecraft opencraft Steve epic_bow true");
		// With "true", the crafting menu leaves slots 45 and 48 empty.
		assertNull(slot(steve, 45));
		assertNull(slot(steve, 48));
	}

	@Test
	public void craftIsLoggedAndOldDaysAreDropped() throws Exception {
		// The server is stopped before the old-day entry is written, so the plugin reads it on the
		// next start.
		server.stop();
		Files.writeString(dataFile("log.yml").toPath(), "logs:\n  '2000-01-01':\n    log:\n    - 'old'\n");
		start();
		steve = server.join("Steve");
		openSword(true);
		String hour = String.format("[%02d:", LocalTime.now().getHour());
		click(steve, 34);
		// One tick lets the log entry be recorded; the stop writes log.yml, and clearing server
		// keeps the after-each hook from stopping it a second time.
		server.tick(1);
		server.stop();
		server = null;
		String log = read("log.yml");
		assertTrue(log.contains(hour), log);
		assertTrue(log.contains("Steve crafted: super_sword"), log);
		// The entry dated 2000 is gone after this run, and the new line carries the current hour
		// and the crafting name.
		assertFalse(log.contains("2000"), log);
	}

	@Test
	public void countsAndCooldownsSurviveARestart() {
		openSword(true);
		click(steve, 34);
		long cooldown = swordCooldown();
		restart();
		// Both the crafted count and the exact cooldown time come back after a restart.
		assertEquals(1, data().getCraftedAmount(steve, "super_sword"));
		assertEquals(cooldown, swordCooldown());
	}

	@Test
	public void permissionOneTimeAndExtraRequirementsRefuse() {
		// The second player has no op, so the bow is refused with its permission message and the
		// 10 strings are kept.
		StandInPlayer alex = server.join("Alex");
		give(alex, Material.STRING, 10);
		give(alex, Material.ARROW, 32);
		server.console("ecraft opencraft Alex epic_bow");
		click(alex, 34);
		assertEquals(1, said(alex, "bow permission"));
		assertEquals(10, count(alex, Material.STRING));
		give(alex, Material.COMMAND_BLOCK, 60);
		give(alex, Material.DIAMOND_BLOCK, 10);
		server.console("ecraft opencraft Alex vip_rank");
		// Of 60 command blocks only 30 are taken: the first vip_rank craft goes through, and the
		// second is refused with the one-time message.
		click(alex, 34, 34);
		assertEquals(30, count(alex, Material.COMMAND_BLOCK));
		assertEquals(0, count(alex, Material.PAPER));
		assertEquals(1, said(alex, "only once"));
		give(steve, Material.COMMAND_BLOCK, 30);
		give(steve, Material.DIAMOND_BLOCK, 5);
		server.console("ecraft opencraft Steve vip_rank");
		// The op player, with 30 command blocks but only 5 diamond blocks, is refused with the
		// requirements message and loses nothing.
		click(steve, 34);
		assertEquals(1, said(steve, "requirements"));
		assertEquals(30, count(steve, Material.COMMAND_BLOCK));
	}

	@Test
	public void dontRemoveItemStays() {
		ItemStack bow = new ItemStack(Material.BOW);
		ItemMeta meta = bow.getItemMeta();
		meta.addEnchant(Enchantment.getByName("ARROW_DAMAGE"), 1, true);
		bow.setItemMeta(meta);
		steve.getInventory().addItem(bow);
		give(steve, Material.STRING, 10);
		give(steve, Material.ARROW, 32);
		server.console("ecraft opencraft Steve epic_bow");
		click(steve, 34);
		// The enchanted bow counts as a required item but is not removed, so the result adds a
		// second bow while the string and arrows are consumed.
		assertEquals(2, count(steve, Material.BOW));
		assertEquals(0, count(steve, Material.STRING) + count(steve, Material.ARROW));
	}

	@Test
	public void failedCraftKeepsTheItemsTakenAndRunsTheFailActions() {
		Crafting key = plugin.getCraftingsManager().getCrafting("magic_key");
		// A success rate of 0 with a message action makes every craft fail.
		key.setSuccessRate(new CraftingSuccessRate(0, List.of("message: broke")));
		give(steve, Material.GOLD_INGOT, 5);
		give(steve, Material.ENDER_PEARL, 1);
		server.console("ecraft opencraft Steve magic_key");
		click(steve, 34);
		// On failure the gold is still taken, no key is given and the crafted count stays at 0.
		assertEquals(0, count(steve, Material.GOLD_INGOT) + count(steve, Material.TRIPWIRE_HOOK));
		assertEquals(1, said(steve, "broke"));
		assertEquals(0, data().getCraftedAmount(steve, "magic_key"));
	}

	@Test
	public void hideOptionsLeaveCraftingsOut() {
		StandInPlayer alex = server.join("Alex");
		plugin.getConfig().set("hide_craftings_with_permissions", true);
		plugin.getConfig().set("hide_one_time_craftings", true);
		plugin.getConfig().set("hide_craftings_with_no_requirements", true);
		// The three hide options are set on the live configuration and the main config manager is
		// asked to read them again before opening menus.
		plugin.getConfigsManager().getMainConfigManager().configurar();
		plugin.getCraftingsManager().getCrafting("christmas_ornament").setRequires(List.of());
		data().addCrafted(alex, "vip_rank");
		server.console("ecraft opencategory Alex weapons");
		assertNull(slot(alex, 11));
		// In weapons, one crafting is left for the second player: the view shows nothing in slot
		// 11.
		assertEquals(1, plugin.getCraftingsManager().getCraftingsFromCategory("weapons", alex).size());
		assertEquals(List.of("magic_key", "money_exchange", "random_crafting"),
				plugin.getCraftingsManager().getCraftingsFromCategory("others", alex).stream().map(Crafting::getName).toList());
	}

	/**
	 * Twenty extra weapons with priorities 10 to 29 sort after the defaults and overflow to a
	 * second page. Slot 44 turns forward and 36 turns back; each arrow is missing on the page
	 * where it has nowhere to go.
	 */
	@Test
	public void pagesTurnPastTheSlotsOfACategory() {
		for(int i=0;i<20;i++) {
			Crafting c = new Crafting("extra"+i);
			c.setItem(plugin.getCraftingsManager().getCrafting("super_sword").getItem());
			c.setCategory("weapons");
			c.setPriority(10+i);
			plugin.getCraftingsManager().getCraftings().add(c);
		}
		server.console("ecraft opencategory Steve weapons");
		assertTrue(title(steve).contains("(1/2)"));
		assertNotEquals(Material.ARROW, slot(steve, 36).getType());
		click(steve, 44);
		assertTrue(title(steve).contains("(2/2)"));
		assertNotEquals(Material.ARROW, slot(steve, 44).getType());
		assertNotNull(slot(steve, 10));
		// Page 2 holds a single crafting, in slot 10.
		assertNull(slot(steve, 11));
		click(steve, 36);
		assertTrue(title(steve).contains("(1/2)"));
	}
}
