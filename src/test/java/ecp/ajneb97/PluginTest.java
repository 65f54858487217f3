package ecp.ajneb97;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Starts the stand-in server with the plug-in from the test class path, as the server loads it
 * from its jar, and an op player named Steve.
 */
public abstract class PluginTest {

	/**
	 * A new folder for each test; restart() keeps the same folder, so saved data survives it.
	 */
	@TempDir
	protected File root;
	protected StandInServer server;
	protected EpicCraftingsPlus plugin;
	protected StandInPlayer steve;

	/** The other plug-ins present; Vault and PlaceholderAPI unless a test says otherwise. */
	protected String[] presentPlugins() {
		return new String[] {"Vault", "PlaceholderAPI"};
	}

	@BeforeEach
	public void startServer() {
		start();
		steve = server.join("Steve");
		steve.setOp(true);
	}

	@AfterEach
	public void stopServer() {
		// Some tests stop the server and set it to null themselves.
		if(server != null) {
			server.stop();
			server = null;
		}
	}

	protected void start() {
		server = StandInServer.start(root, presentPlugins());
		// The plugin comes from the test class path, and the field is replaced on each start.
		plugin = (EpicCraftingsPlus) server.loadPlugin(getClass().getClassLoader());
		server.enablePlugins();
	}

	/** Stops and starts the server again on the same folder; Steve joins again. */
	protected void restart() {
		// Stops on the same folder and replaces plugin and steve with new objects, so old
		// references are stale.
		server.stop();
		start();
		steve = server.join("Steve");
		steve.setOp(true);
	}

	protected File dataFile(String name) {
		return new File(plugin.getDataFolder(), name);
	}

	protected String read(String name) throws Exception {
		return Files.readString(Path.of(dataFile(name).getPath()));
	}

	protected void give(StandInPlayer player, Material material, int amount) {
		player.getInventory().addItem(new ItemStack(material, amount));
	}

	protected int count(StandInPlayer player, Material material) {
		int total = 0;
		// Empty slots are skipped, and amounts add up over all stacks of the material.
		for(ItemStack item : player.getInventory().getContents()) {
			if(item != null && item.getType() == material) {
				total += item.getAmount();
			}
		}
		return total;
	}

	/** The open top inventory's item in that slot. */
	protected ItemStack slot(StandInPlayer player, int slot) {
		return player.getOpenInventory().getTopInventory().getItem(slot);
	}

	protected String title(StandInPlayer player) {
		return player.getOpenInventory().getTitle();
	}

	protected String lastMessage(StandInPlayer player) {
		// Null when the player has received nothing.
		return player.getReceived().isEmpty() ? null : player.getReceived().get(player.getReceived().size()-1);
	}
}
