// Stand-in server (not a real Minecraft server): the host's part for one plug-in. It loads a plug-in jar or a
// class loader's plugin.yml, enables/disables it, keeps players, one world, the scheduler, commands, events
// and services, and prints what players are sent and what opened inventories hold.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.profile.PlayerProfile;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.StandInEconomy;
import standin.item.StandInPlayerProfile;

public class StandInServer implements Server {
	public static final List<String> KNOWN_DEPENDENCIES = List.of("PlaceholderAPI", "Vault", "HolographicDisplays", "DecentHolograms", "CMI");

	private final File root;
	private final PrintStream out = System.out;
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final Map<String, StandInWorld> worlds = new LinkedHashMap<>();
	private final List<Plugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
	private final StandInScheduler scheduler = new StandInScheduler(this);
	private final StandInConsole console = new StandInConsole(this);
	private final PluginManager pluginManager = new PluginManager() {
		@Override
		public Plugin getPlugin(String name) {
			for (Plugin p : plugins) {
				if (p.getName().equals(name)) {
					return p;
				}
			}
			return null;
		}

		@Override
		public void registerEvents(Listener listener, Plugin plugin) {
			StandInServer.this.registerEvents(listener, plugin);
		}
	};
	private final ServicesManager servicesManager = new ServicesManager() {
		@Override
		public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
			// A later registration replaces the earlier one whatever its priority, whereas the
			// real services manager keeps all providers and getRegistration returns the
			// highest-priority one.
			services.put(service, new RegisteredServiceProvider<>(service, provider, priority, plugin));
		}

		@SuppressWarnings("unchecked")
		@Override
		public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
			return (RegisteredServiceProvider<T>) services.get(service);
		}
	};

	private static final class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;
		final Class<?> eventType;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.eventType = method.getParameterTypes()[0];
		}
	}

	private StandInServer(File root) {
		this.root = root;
		worlds.put("world", new StandInWorld(this, "world"));
	}

	/** Starts a stand-in server in root (plug-in data folders are root/plugins/<name>) and sets Bukkit's server. */
	public static StandInServer start(File root, String... presentPlugins) {
		StandInServer server = new StandInServer(root);
		new File(root, "plugins").mkdirs();
		Bukkit.setServer(server);
		for (String name : presentPlugins) {
			if (!KNOWN_DEPENDENCIES.contains(name)) {
				throw new IllegalArgumentException("Unknown plug-in " + name + "; known: " + KNOWN_DEPENDENCIES);
			}
			StandInDependency dep = new StandInDependency(name);
			server.plugins.add(dep);
			dep.onEnable();
			if (name.equals("Vault")) {
				server.servicesManager.register(Economy.class, new StandInEconomy(), dep, ServicePriority.Normal);
			}
		}
		server.print("[Server] Stand-in server started (" + server.getVersion() + ") in " + root
				+ (presentPlugins.length == 0 ? "" : ", with " + String.join(", ", presentPlugins)));
		return server;
	}

	// ---- plug-ins ----

	/** Loads a plug-in jar as a server does: its own class loader, plugin.yml from the jar. */
	public Plugin loadPlugin(File jar) {
		try {
			URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader());
			URL yml = loader.findResource("plugin.yml");
			if (yml == null) {
				throw new IllegalArgumentException(jar + " has no plugin.yml");
			}
			try (InputStream in = yml.openStream()) {
				return load(loader, new PluginDescriptionFile(in));
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot load " + jar, e);
		}
	}

	/** Loads the plug-in whose plugin.yml this class loader has (tests: the test class path). */
	public Plugin loadPlugin(ClassLoader classLoader) {
		try (InputStream in = classLoader.getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new IllegalArgumentException("No plugin.yml on this class loader");
			}
			return load(classLoader, new PluginDescriptionFile(in));
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read plugin.yml", e);
		}
	}

	private Plugin load(ClassLoader loader, PluginDescriptionFile description) {
		JavaPlugin plugin;
		try {
			Class<?> main = Class.forName(description.getMain(), true, loader);
			plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new IllegalArgumentException("Cannot create main class " + description.getMain(), e);
		}
		plugin.standInInit(this, description, new File(root, "plugins/" + description.getName()));
		for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
			Map<String, Object> props = e.getValue();
			Object usage = props.get("usage");
			PluginCommand command = new PluginCommand(e.getKey(), usage == null ? null : String.valueOf(usage), plugin);
			// Only the names are registered here: plugin.yml aliases and the plugin:command form,
			// which a real server also accepts, are not.
			commands.put(e.getKey().toLowerCase(Locale.ROOT), command);
		}
		plugins.add(plugin);
		print("[Server] Loaded " + description.getName() + " v" + description.getVersion());
		return plugin;
	}

	/** onEnable of every loaded plug-in not yet enabled. */
	public void enablePlugins() {
		// Plug-ins are enabled in load order. Depend, softdepend and loadbefore from plugin.yml
		// are not used to order them, as a real server would.
		for (Plugin p : new ArrayList<>(plugins)) {
			if (p instanceof JavaPlugin && !p.isEnabled()) {
				print("[Server] Enabling " + p.getName() + " v" + p.getDescription().getVersion());
				try {
					((JavaPlugin) p).standInSetEnabled(true);
				} catch (Throwable e) {
					print("[Server] Error occurred while enabling " + p.getName() + " (Is it up to date?)");
					e.printStackTrace(out);
					disable(p);
				}
			}
		}
	}

	private void disable(Plugin p) {
		if (p instanceof JavaPlugin && p.isEnabled()) {
			print("[Server] Disabling " + p.getName() + " v" + p.getDescription().getVersion());
			try {
				((JavaPlugin) p).standInSetEnabled(false);
			} catch (Throwable e) {
				print("[Server] Error occurred while disabling " + p.getName());
				e.printStackTrace(out);
			}
		}
		scheduler.cancelTasks(p);
		// Services the plug-in registered stay registered, whereas a real server unregisters them
		// when it disables the plug-in.
		handlers.removeIf(h -> h.plugin == p);
	}

	/** onDisable of every plug-in (last loaded first), then Bukkit's server is cleared. */
	public void stop() {
		List<Plugin> reversed = new ArrayList<>(plugins);
		Collections.reverse(reversed);
		for (Plugin p : reversed) {
			disable(p);
		}
		print("[Server] Stopped");
		if (Bukkit.getServer() == this) {
			Bukkit.setServer(null);
		}
	}

	// ---- events ----

	private void registerEvents(Listener listener, Plugin plugin) {
		if (!plugin.isEnabled()) {
			// A real server throws IllegalPluginAccessException here instead.
			throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
		}
		Set<Method> methods = new HashSet<>(Arrays.asList(listener.getClass().getMethods()));
		methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
		for (Method m : methods) {
			if (!m.isAnnotationPresent(EventHandler.class) || m.isBridge() || m.isSynthetic()) {
				continue;
			}
			if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				print("[Server] " + plugin.getName() + " attempted to register an invalid EventHandler method signature \"" + m + "\"");
				continue;
			}
			m.setAccessible(true);
			handlers.add(new Handler(plugin, listener, m));
		}
	}

	/** Calls every registered handler for this event, in the order they were registered. */
	public <T extends Event> T callEvent(T event) {
		// EventPriority and ignoreCancelled are ignored here. A real server calls handlers from
		// LOWEST to MONITOR and skips ignoreCancelled ones once the event is cancelled.
		for (Handler h : new ArrayList<>(handlers)) {
			if (!h.eventType.isAssignableFrom(event.getClass())) {
				continue;
			}
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				print("[Server] Could not pass event " + event.getEventName() + " to " + h.plugin.getName());
				e.getCause().printStackTrace(out);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return event;
	}

	// ---- players ----

	/** A player joins (PlayerJoinEvent). */
	public StandInPlayer join(String name) {
		if (players.containsKey(name)) {
			throw new IllegalArgumentException(name + " is already online");
		}
		StandInPlayer p = new StandInPlayer(this, name);
		players.put(name, p);
		print("[Server] " + name + " joined the game");
		// The join message is not sent to players here, whereas a real server broadcasts the
		// event's join message, possibly changed by handlers.
		callEvent(new PlayerJoinEvent(p, "\u00a7e" + name + " joined the game"));
		return p;
	}

	/** A player leaves: its open inventory is closed (InventoryCloseEvent), then PlayerQuitEvent. */
	public void quit(Player player) {
		StandInPlayer p = (StandInPlayer) player;
		if (p.hasInventoryOpen()) {
			closeInventory(p);
		}
		// As with joining, the event's quit message is not broadcast, unlike on a real server.
		callEvent(new PlayerQuitEvent(p, "\u00a7e" + p.getName() + " left the game"));
		players.remove(p.getName());
		print("[Server] " + p.getName() + " left the game");
	}

	public StandInPlayer getStandInPlayer(String name) {
		return players.get(name);
	}

	void setOp(String name, boolean op) {
		if (op) {
			ops.add(name.toLowerCase(Locale.ROOT));
		} else {
			ops.remove(name.toLowerCase(Locale.ROOT));
		}
	}

	boolean isOp(String name) {
		return ops.contains(name.toLowerCase(Locale.ROOT));
	}

	void broadcast(String message) {
		for (StandInPlayer p : new ArrayList<>(players.values())) {
			p.sendMessage(message);
		}
		console.sendMessage(message);
	}

	// ---- inventories ----

	InventoryView openInventory(StandInPlayer player, Inventory inventory) {
		if (player.hasInventoryOpen()) {
			closeInventory(player);
		}
		String title = inventory instanceof StandInInventory ? ((StandInInventory) inventory).getTitle() : "Chest";
		// No InventoryOpenEvent is fired, so a plug-in cannot cancel the opening as it can on a
		// real server.
		InventoryView view = new InventoryView(inventory, player.getInventory(), player, title);
		player.setOpenView(view);
		print("[" + player.getName() + "] opened \"" + showCodes(title) + "\" (" + inventory.getSize() + " slots)");
		printSlots(inventory, 0);
		return view;
	}

	/** Closes the player's open inventory: InventoryCloseEvent, the cursor goes back to the player's inventory. */
	public void closeInventory(Player player) {
		StandInPlayer p = (StandInPlayer) player;
		InventoryView view = p.getOpenInventory();
		if (!p.hasInventoryOpen()) {
			return;
		}
		callEvent(new InventoryCloseEvent(view));
		if (p.getOpenInventory() == view) {
			p.setOpenView(p.defaultView());
		}
		ItemStack cursor = p.getItemOnCursor();
		if (cursor.getType() != Material.AIR) {
			p.setItemOnCursor(null);
			for (ItemStack rest : p.getInventory().addItem(cursor).values()) {
				p.getWorld().dropItemNaturally(p.getLocation(), rest);
			}
		}
		print("[" + p.getName() + "] closed \"" + showCodes(view.getTitle()) + "\"");
	}

	/**
	 * A click on a raw slot of the player's open view (the player's own inventory when none is open):
	 * InventoryClickEvent, then, if not cancelled, the items move as on a real server.
	 */
	public InventoryClickEvent click(Player player, int rawSlot, ClickType click) {
		StandInPlayer p = (StandInPlayer) player;
		InventoryView view = p.getOpenInventory();
		InventoryType.SlotType slotType = view.getSlotType(rawSlot);
		if (slotType == InventoryType.SlotType.OUTSIDE) {
			rawSlot = InventoryView.OUTSIDE;
		}
		InventoryClickEvent event = callEvent(new InventoryClickEvent(view, slotType, rawSlot, click));
		if (!event.isCancelled() && rawSlot != InventoryView.OUTSIDE && p.getOpenInventory() == view) {
			moveItems(p, view, rawSlot, click);
		}
		return event;
	}

	private void moveItems(StandInPlayer p, InventoryView view, int rawSlot, ClickType click) {
		ItemStack current = view.getItem(rawSlot);
		ItemStack cursor = p.getItemOnCursor().getType() == Material.AIR ? null : p.getItemOnCursor();
		if (click.isShiftClick()) {
			if (current != null && p.hasInventoryOpen()) {
				shiftMove(p, view, rawSlot, current);
			}
			return;
		}
		// Number-key, drop, double-click, middle and other clicks move nothing in this stub, while
		// a real server swaps, drops or gathers items for them.
		if (click != ClickType.LEFT && click != ClickType.RIGHT) {
			return;
		}
		boolean right = click == ClickType.RIGHT;
		if (cursor == null && current == null) {
			return;
		}
		if (cursor == null) {
			int take = right ? (current.getAmount() + 1) / 2 : current.getAmount();
			ItemStack picked = current.clone();
			picked.setAmount(take);
			p.setItemOnCursor(picked);
			ItemStack rest = current.clone();
			rest.setAmount(current.getAmount() - take);
			view.setItem(rawSlot, rest);
		} else if (current == null) {
			int put = right ? 1 : cursor.getAmount();
			ItemStack placed = cursor.clone();
			placed.setAmount(put);
			view.setItem(rawSlot, placed);
			ItemStack rest = cursor.clone();
			rest.setAmount(cursor.getAmount() - put);
			p.setItemOnCursor(rest);
		} else if (current.isSimilar(cursor)) {
			int room = Math.min(64, current.getMaxStackSize()) - current.getAmount();
			int put = Math.max(0, Math.min(room, right ? 1 : cursor.getAmount()));
			ItemStack merged = current.clone();
			merged.setAmount(current.getAmount() + put);
			view.setItem(rawSlot, merged);
			ItemStack rest = cursor.clone();
			rest.setAmount(cursor.getAmount() - put);
			p.setItemOnCursor(rest);
		} else {
			ItemStack old = current.clone();
			view.setItem(rawSlot, cursor);
			p.setItemOnCursor(old);
		}
	}

	/**
	 * Shift-click with a menu open: top to the player's inventory (hotbar 8..0, then storage 35..9), bottom to top
	 * (first slots first). With no menu open nothing moves: the stand-in does not model that move.
	 */
	private void shiftMove(StandInPlayer p, InventoryView view, int rawSlot, ItemStack current) {
		int top = view.getTopInventory().getSize();
		List<Integer> targets = new ArrayList<>();
		if (rawSlot < top) {
			for (int raw = top + 35; raw >= top; raw--) {
				targets.add(raw);
			}
		} else {
			for (int raw = 0; raw < top; raw++) {
				targets.add(raw);
			}
		}
		int left = current.getAmount();
		int max = Math.min(64, current.getMaxStackSize());
		for (int raw : targets) {
			ItemStack there = view.getItem(raw);
			if (left > 0 && there != null && there.isSimilar(current) && there.getAmount() < max) {
				int move = Math.min(left, max - there.getAmount());
				ItemStack merged = there.clone();
				merged.setAmount(there.getAmount() + move);
				view.setItem(raw, merged);
				left -= move;
			}
		}
		for (int raw : targets) {
			if (left > 0 && view.getItem(raw) == null) {
				ItemStack put = current.clone();
				put.setAmount(Math.min(left, max));
				view.setItem(raw, put);
				left -= put.getAmount();
			}
		}
		ItemStack rest = current.clone();
		rest.setAmount(left);
		view.setItem(rawSlot, rest);
	}

	/** Right-click on the player's target block: PlayerInteractEvent RIGHT_CLICK_BLOCK (main hand, then off hand if not cancelled). */
	public PlayerInteractEvent rightClickBlock(Player player) {
		StandInPlayer p = (StandInPlayer) player;
		Block block = p.getTargetBlockOrNull();
		if (block == null || block.getType() == Material.AIR) {
			throw new IllegalStateException(p.getName() + " is not looking at a block");
		}
		PlayerInteractEvent event = callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block, EquipmentSlot.HAND));
		if (!event.isCancelled()) {
			callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block, EquipmentSlot.OFF_HAND));
		}
		return event;
	}

	// ---- commands ----

	/** A console command line (no slash). */
	public boolean console(String line) {
		return dispatchCommand(console, line);
	}

	/** A command line (no slash) run by a sender, e.g. a player typing /line. */
	public boolean command(CommandSender sender, String line) {
		if (sender instanceof Player) {
			print("[" + sender.getName() + "] issued server command: /" + line);
		}
		return dispatchCommand(sender, line);
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
		String[] parts = line.split(" ", -1);
		String label = parts[0].toLowerCase(Locale.ROOT);
		String[] args = Arrays.copyOfRange(parts, 1, parts.length);
		if (line.trim().isEmpty()) {
			return false;
		}
		PluginCommand command = commands.get(label);
		if (command != null) {
			try {
				command.execute(sender, parts[0], args);
			} catch (Throwable e) {
				print("[Server] Unhandled exception executing command '" + parts[0] + "' in plugin " + command.getPlugin().getName());
				e.printStackTrace(out);
				sender.sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
			}
			return true;
		}
		if (VanillaCommands.run(this, sender, label, args)) {
			return true;
		}
		sender.sendMessage("\u00a7cUnknown command. Type \"/help\" for help.");
		return false;
	}

	/** Tab completion of a command line ("ecraft cr"); a null answer from the plug-in gives the online players' names. */
	public List<String> tabComplete(CommandSender sender, String line) {
		String[] parts = line.split(" ", -1);
		PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
		// With no argument yet (no space after the label) this stub offers nothing, whereas a real
		// server completes the command names.
		if (parts.length < 2 || command == null) {
			return new ArrayList<>();
		}
		String[] args = Arrays.copyOfRange(parts, 1, parts.length);
		List<String> result = command.tabComplete(sender, parts[0], args);
		if (result != null) {
			return result;
		}
		List<String> names = new ArrayList<>();
		String last = args[args.length - 1].toLowerCase(Locale.ROOT);
		for (String n : players.keySet()) {
			if (n.toLowerCase(Locale.ROOT).startsWith(last)) {
				names.add(n);
			}
		}
		return names;
	}

	// ---- scheduler ----

	/** Runs n scheduler ticks. */
	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			scheduler.tick();
		}
	}

	// ---- Server ----

	@Override
	public String getVersion() {
		return "git-StandIn (MC: 1.20.4)";
	}

	@Override
	public String getBukkitVersion() {
		return "1.20.4-R0.1-SNAPSHOT";
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return Collections.unmodifiableCollection(new ArrayList<>(players.values()));
	}

	@Override
	public Player getPlayer(String name) {
		// Only a whole name, case ignored, matches here. The real getPlayer also returns the
		// closest online name that starts with the given text.
		for (StandInPlayer p : players.values()) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	@Override
	public StandInConsole getConsoleSender() {
		return console;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		if (size < 9 || size > 54 || size % 9 != 0) {
			throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
		}
		// The owner is ignored here, whereas a real inventory keeps it as its holder.
		return new StandInInventory(InventoryType.CHEST, size, title);
	}

	@Override
	public StandInScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name);
	}

	@Override
	public PlayerProfile createPlayerProfile(UUID uniqueId) {
		return new StandInPlayerProfile(uniqueId, null);
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		// The name is not lower-cased here, so only a lower-case name is found, whereas a real
		// server looks commands up case-insensitively.
		return commands.get(name);
	}

	// ---- output ----

	PrintStream out() {
		return out;
	}

	synchronized void print(String line) {
		out.println(line);
		out.flush();
	}

	/** Section-sign colour codes shown as &-codes. */
	static String showCodes(String text) {
		return text == null ? "null" : text.replace('\u00a7', '&');
	}

	/** "DIAMOND x5 "name" lore=[...]" */
	static String describe(ItemStack item) {
		StringBuilder b = new StringBuilder(item.getType().name()).append(" x").append(item.getAmount());
		if (item.getDurability() != 0) {
			b.append(" damage=").append(item.getDurability());
		}
		if (item.hasItemMeta()) {
			ItemMeta meta = item.getItemMeta();
			if (meta.hasDisplayName()) {
				b.append(" \"").append(showCodes(meta.getDisplayName())).append("\"");
			}
			if (meta.hasLore()) {
				List<String> lore = new ArrayList<>();
				for (String l : meta.getLore()) {
					lore.add(showCodes(l));
				}
				b.append(" lore=").append(lore);
			}
			if (meta.hasEnchants()) {
				Map<String, Integer> en = new LinkedHashMap<>();
				meta.getEnchants().forEach((k, v) -> en.put(k.getName(), v));
				b.append(" enchants=").append(en);
			}
		}
		return b.toString();
	}

	void printSlots(Inventory inventory, int firstRawSlot) {
		ItemStack[] contents = inventory.getContents();
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] != null) {
				print("  [" + (firstRawSlot + i) + "] " + describe(contents[i]));
			}
		}
	}

	/** Prints the player's inventory: slots 0-8 hotbar, 9-35 storage, 36-39 armour, 40 off-hand; held slot; cursor. */
	public void printInventory(StandInPlayer p) {
		print("[" + p.getName() + "] inventory (held slot " + p.getInventory().getHeldItemSlot() + "):");
		printSlots(p.getInventory(), 0);
		if (p.getItemOnCursor().getType() != Material.AIR) {
			print("  cursor: " + describe(p.getItemOnCursor()));
		}
	}

	/** Prints the open view: the top inventory's raw slots, then the player's part of the view. */
	public void printView(StandInPlayer p) {
		InventoryView view = p.getOpenInventory();
		if (!p.hasInventoryOpen()) {
			print("[" + p.getName() + "] has no inventory open");
			return;
		}
		int top = view.getTopInventory().getSize();
		print("[" + p.getName() + "] view \"" + showCodes(view.getTitle()) + "\" (raw slots 0-" + (top - 1) + " top, " + top + "-"
				+ (top + 35) + " own inventory):");
		for (int raw = 0; raw < top + 36; raw++) {
			ItemStack item = view.getItem(raw);
			if (item != null) {
				print("  [" + raw + "] " + describe(item));
			}
		}
		if (p.getItemOnCursor().getType() != Material.AIR) {
			print("  cursor: " + describe(p.getItemOnCursor()));
		}
	}
}
