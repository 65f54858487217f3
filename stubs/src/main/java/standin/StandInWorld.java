// Stand-in server: the one world ("world"), its blocks (AIR until set) and dropped items (printed).
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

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
	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	@Override
	public Item dropItemNaturally(Location location, ItemStack item) {
		ItemStack copy = item.clone();
		server.print("[" + name + "] dropped " + StandInServer.describe(copy) + " at " + location.getBlockX() + " "
				+ location.getBlockY() + " " + location.getBlockZ());
		Location at = location.clone();
		UUID id = UUID.randomUUID();
		return new Item() {
			@Override
			public ItemStack getItemStack() {
				return copy;
			}

			@Override
			public Location getLocation() {
				return at.clone();
			}

			@Override
			public World getWorld() {
				return StandInWorld.this;
			}

			@Override
			public UUID getUniqueId() {
				return id;
			}
		};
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
			this.type = type;
		}

		@Override
		public Location getLocation() {
			return new Location(world, x, y, z);
		}

		@Override
		public World getWorld() {
			return world;
		}

		@Override
		public int getX() {
			return x;
		}

		@Override
		public int getY() {
			return y;
		}

		@Override
		public int getZ() {
			return z;
		}

		@Override
		public String toString() {
			return "Block{" + type + " at " + world.getName() + " " + x + " " + y + " " + z + "}";
		}
	}
}
