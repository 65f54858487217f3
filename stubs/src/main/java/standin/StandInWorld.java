// Stand-in server: the one world ("world"), its blocks (AIR until set) and dropped items (printed).
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {
	private final StandInServer server;
	private final String name;
	private final Map<String, StandInBlock> blocks = new HashMap<>();

	public StandInWorld(StandInServer server, String name) {
		this.server = server;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public StandInBlock getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new StandInBlock(this, x, y, z));
	}

	@Override
	public Item dropItemNaturally(Location location, ItemStack item) {
		ItemStack copy = item.clone();
		server.print("[" + name + "] dropped " + StandInServer.describe(copy) + " at " + location.getBlockX() + " "
				+ location.getBlockY() + " " + location.getBlockZ());
		// the stand-in keeps no item entities; the plug-in does not use the dropped item
		return null;
	}

	@Override
	public String toString() {
		return "StandInWorld{name=" + name + "}";
	}

	public static class StandInBlock implements Block {
		private final StandInWorld world;
		private final int x;
		private final int y;
		private final int z;
		private Material type = Material.AIR;

		StandInBlock(StandInWorld world, int x, int y, int z) {
			this.world = world;
			this.x = x;
			this.y = y;
			this.z = z;
		}

		@Override
		public Material getType() {
			return type;
		}

		@Override
		public void setType(Material type) {
			// Only stores the material, unlike Bukkit, where setType also changes the world and by
			// default applies physics.
			this.type = type;
		}

		@Override
		public Location getLocation() {
			return new Location(world, x, y, z);
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public int getZ() {
			return z;
		}

		@Override
		public String toString() {
			return "Block{" + type + " at " + world.getName() + " " + x + " " + y + " " + z + "}";
		}
	}
}
