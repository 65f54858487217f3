// Stand-in server: an online player. Messages it is sent are printed as "[Name] text" (colour codes shown
// as &-codes) and kept raw in getReceived(). Its inventory, cursor, open view, op state, permissions and
// target block are held here; events go through the StandInServer.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

public class StandInPlayer implements Player {
	private final StandInServer server;
	private final String name;
	private final UUID uniqueId;
	private final StandInPlayerInventory inventory;
	private final StandInInventory craftingGrid;
	private final List<String> received = Collections.synchronizedList(new ArrayList<>());
	private final Map<String, Boolean> permissions = new HashMap<>();
	private final Spigot spigot;
	private InventoryView openView;
	private ItemStack cursor;
	private Block targetBlock;
	private Location location;

	public StandInPlayer(StandInServer server, String name) {
		this.server = server;
		this.name = name;
		// offline-mode id, so the same name keeps the same id across restarts
		this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.inventory = new StandInPlayerInventory(this);
		this.craftingGrid = new StandInInventory(InventoryType.CRAFTING, 5, "Crafting");
		this.location = new Location(server.getWorld("world"), 0.5, 64, 0.5);
		this.openView = defaultView();
		this.spigot = new Spigot() {
			@Override
			public void sendMessage(BaseComponent... components) {
				String legacy = BaseComponent.toLegacyText(components);
				received.add(legacy);
				StringBuilder line = new StringBuilder("[" + name + "] " + StandInServer.showCodes(legacy));
				for (BaseComponent c : components) {
					appendHover(line, c);
				}
				server.print(line.toString());
			}
		};
	}

	private static void appendHover(StringBuilder line, BaseComponent c) {
		HoverEvent hover = c.getHoverEvent();
		if (hover != null) {
			StringBuilder text = new StringBuilder();
			for (Content content : hover.getContents()) {
				if (content instanceof Text) {
					Object v = ((Text) content).getValue();
					if (v instanceof BaseComponent[]) {
						text.append(BaseComponent.toLegacyText((BaseComponent[]) v));
					} else if (v instanceof BaseComponent) {
						text.append(((BaseComponent) v).toLegacyText());
					} else {
						text.append(v);
					}
				}
			}
			line.append("\n    (hover: ").append(StandInServer.showCodes(text.toString()).replace("\n", "\n            ")).append(")");
		}
		if (c.getExtra() != null) {
			for (BaseComponent extra : c.getExtra()) {
				appendHover(line, extra);
			}
		}
	}

	InventoryView defaultView() {
		return new InventoryView(craftingGrid, inventory, this, "Crafting");
	}

	boolean hasInventoryOpen() {
		return openView.getTopInventory() != craftingGrid;
	}

	void setOpenView(InventoryView view) {
		openView = view;
	}

	// ---- test/console side ----

	/** Every message sent to this player, raw (colour codes as the section sign). */
	public List<String> getReceived() {
		return received;
	}

	public void setTargetBlock(Block block) {
		targetBlock = block;
	}

	/** What the player types in chat: "/..." runs a command, anything else is said to everyone. */
	public void chat(String message) {
		if (message.startsWith("/")) {
			// Unlike a real server, this stub fires no PlayerCommandPreprocessEvent before the
			// command runs.
			server.command(this, message.substring(1));
		} else {
			// No AsyncPlayerChatEvent is fired here, so plug-ins cannot see, change or cancel chat
			// as they can on a real server.
			server.broadcast("<" + name + "> " + message);
		}
	}

	public void setOp(boolean op) {
		server.setOp(name, op);
	}

	public void setPermission(String permission, boolean value) {
		permissions.put(permission.toLowerCase(), value);
	}

	// ---- Player ----

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public void sendMessage(String message) {
		received.add(message);
		server.print("[" + name + "] " + StandInServer.showCodes(message));
	}

	@Override
	public boolean isOp() {
		return server.isOp(name);
	}

	@Override
	public boolean hasPermission(String perm) {
		Boolean set = permissions.get(perm.toLowerCase());
		if (set != null) {
			return set;
		}
		// An unset permission falls back to op here, whereas a real server first uses the default
		// declared for it in plugin.yml (true, false, op or not op).
		return isOp();
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public StandInPlayerInventory getInventory() {
		return inventory;
	}

	@Override
	@Deprecated
	public ItemStack getItemInHand() {
		return inventory.getItemInMainHand();
	}

	@Override
	public ItemStack getItemOnCursor() {
		return cursor == null ? new ItemStack(Material.AIR, 0) : cursor;
	}

	@Override
	public void setItemOnCursor(ItemStack item) {
		cursor = item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item.clone();
	}

	@Override
	public InventoryView openInventory(Inventory inv) {
		return server.openInventory(this, inv);
	}

	@Override
	public void closeInventory() {
		server.closeInventory(this);
	}

	@Override
	public InventoryView getOpenInventory() {
		return openView;
	}

	@Override
	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		// This is only printed: no sound reaches any client in this stub.
		server.print("[" + name + "] (sound " + sound.name() + " volume " + volume + " pitch " + pitch + ")");
	}

	@Override
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		// The transparent set is ignored: the block is whatever setTargetBlock gave, not traced
		// along the player's line of sight as on a real server.
		if (targetBlock != null) {
			return targetBlock;
		}
		// nothing looked at: the air block in front of the player, as the real server returns
		return location.getWorld().getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ() + Math.min(maxDistance, 5));
	}

	Block getTargetBlockOrNull() {
		return targetBlock;
	}

	@Override
	public boolean performCommand(String command) {
		return server.command(this, command);
	}

	@Override
	public Spigot spigot() {
		return spigot;
	}

	@Override
	public String toString() {
		return "StandInPlayer{name=" + name + "}";
	}
}
