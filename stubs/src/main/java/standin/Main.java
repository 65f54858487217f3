// Stand-in server (not a real Minecraft server), started by hand:
//
//   java -jar stubs/target/standin-server.jar [--root DIR] [--with Vault,PlaceholderAPI,...] [plugin.jar ...]
//
// --root is the server directory (default: ./server; plug-in data in <root>/plugins/<name>/). --with names
// the other plug-ins present: PlaceholderAPI, Vault, HolographicDisplays, DecentHolograms, CMI.
// The server ticks 20 times a second and reads typed lines (end of input works as "stop"):
//
//   console commands, as on a real console (no slash):
//     ecraft reload                   any plug-in command, run by the console
//     op Steve / deop Steve           make Steve an operator (or not)
//     perm Steve some.permission [true|false]   give (or take) one permission
//     give Steve DIAMOND 5            put items in Steve's inventory
//     eco give Steve 100              (with Vault) give Steve money; eco balance Steve shows it
//     say hello                       tell everyone
//     stop                            disable the plug-ins and quit
//   player actions:
//     join Steve / quit Steve         a player joins / leaves
//     Steve: /ecraft open             Steve types a command (without the slash: Steve says it in chat)
//     Steve hold DIAMOND_SWORD [n]    puts the item in Steve's main hand
//     Steve look 10 64 10 [CHEST]     Steve looks at that block (setting its type when given)
//     Steve rightclick                Steve right-clicks the block he looks at
//     Steve click 13 [LEFT|RIGHT|SHIFT_LEFT|SHIFT_RIGHT]   Steve clicks raw slot 13 of the open view
//     Steve close                     Steve closes the open inventory
//     Steve inv                       shows Steve's inventory (0-8 hotbar, 9-35, 36-39 armour, 40 off-hand)
//     Steve view                      shows the open inventory with its raw slots
//     Steve tab ecraft re             shows what Tab would offer Steve for that text (a trailing space counts)
//   tick 20                           runs 20 ticks at once
//
// Output: "[Steve] text" for what Steve is sent (colour codes as &-codes, hover text below chat components),
// "[Console] text" for the console, and every opened inventory with its title and each non-empty slot.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public final class Main {
	private static final String EOF = "\u0000eof";

	private Main() {
	}

	public static void main(String[] args) throws Exception {
		File root = new File("server");
		List<String> with = new ArrayList<>();
		List<File> jars = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--root") && i + 1 < args.length) {
				root = new File(args[++i]);
			} else if (args[i].equals("--with") && i + 1 < args.length) {
				for (String n : args[++i].split(",")) {
					if (!n.isBlank()) {
						with.add(n.trim());
					}
				}
			} else {
				jars.add(new File(args[i]));
			}
		}
		StandInServer server = StandInServer.start(root, with.toArray(new String[0]));
		for (File jar : jars) {
			server.loadPlugin(jar);
		}
		server.enablePlugins();

		LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					lines.add(line);
				}
			} catch (java.io.IOException e) {
				// end of input
			}
			lines.add(EOF);
		}, "console-reader");
		reader.setDaemon(true);
		reader.start();

		// the server thread: typed lines, then one tick, every 50 ms
		long next = System.nanoTime();
		while (true) {
			String line;
			boolean stop = false;
			while ((line = lines.poll()) != null) {
				if (line.equals(EOF) || line.trim().equalsIgnoreCase("stop")) {
					stop = true;
					break;
				}
				try {
					handle(server, line);
				} catch (RuntimeException e) {
					server.print("[Server] " + e);
					e.printStackTrace(server.out());
				}
			}
			if (stop) {
				break;
			}
			server.tick(1);
			next += TimeUnit.MILLISECONDS.toNanos(50);
			long wait = next - System.nanoTime();
			if (wait > 0) {
				TimeUnit.NANOSECONDS.sleep(wait);
			} else {
				next = System.nanoTime();
			}
		}
		server.stop();
		System.exit(0);
	}

	static void handle(StandInServer server, String typed) {
		String line = typed.trim();
		if (line.isEmpty() || line.startsWith("#")) {
			return;
		}
		String[] w = line.split("\\s+");
		if (w[0].equalsIgnoreCase("join") && w.length == 2) {
			server.join(w[1]);
			return;
		}
		if (w[0].equalsIgnoreCase("quit") && w.length == 2) {
			StandInPlayer p = player(server, w[1]);
			server.quit(p);
			return;
		}
		if (w[0].equalsIgnoreCase("tick") && w.length == 2) {
			server.tick(Integer.parseInt(w[1]));
			return;
		}
		int colon = line.indexOf(": ");
		if (colon > 0 && !line.substring(0, colon).contains(" ")) {
			player(server, line.substring(0, colon)).chat(line.substring(colon + 2).trim());
			return;
		}
		StandInPlayer p = w.length >= 2 ? server.getStandInPlayer(w[0]) : null;
		if (p != null && w.length > 2 && w[1].equalsIgnoreCase("tab")) {
			// the text after "tab" as typed, a trailing space included, as a client's Tab key asks
			server.print("[" + p.getName() + "] tab: " + server.tabComplete(p, typed.stripLeading().split("\\s+", 3)[2]));
			return;
		}
		if (p != null && playerAction(server, p, w)) {
			return;
		}
		server.console(line);
	}

	private static StandInPlayer player(StandInServer server, String name) {
		StandInPlayer p = server.getStandInPlayer(name);
		if (p == null) {
			throw new IllegalArgumentException(name + " is not online (type: join " + name + ")");
		}
		return p;
	}

	private static boolean playerAction(StandInServer server, StandInPlayer p, String[] w) {
		switch (w[1].toLowerCase(Locale.ROOT)) {
		case "hold": {
			Material m = Material.valueOf(w[2].toUpperCase(Locale.ROOT));
			int amount = w.length > 3 ? Integer.parseInt(w[3]) : 1;
			p.getInventory().setItemInMainHand(new ItemStack(m, amount));
			server.print("[" + p.getName() + "] holds " + m.name() + " x" + amount);
			return true;
		}
		case "look": {
			StandInWorld.StandInBlock b = (StandInWorld.StandInBlock) server.getWorld("world").getBlockAt(Integer.parseInt(w[2]),
					Integer.parseInt(w[3]), Integer.parseInt(w[4]));
			if (w.length > 5) {
				b.setType(Material.valueOf(w[5].toUpperCase(Locale.ROOT)));
			}
			p.setTargetBlock(b);
			server.print("[" + p.getName() + "] looks at " + b.getType() + " at " + b.getX() + " " + b.getY() + " " + b.getZ());
			return true;
		}
		case "rightclick":
			server.rightClickBlock(p);
			return true;
		case "click": {
			ClickType type = w.length > 3 ? ClickType.valueOf(w[3].toUpperCase(Locale.ROOT)) : ClickType.LEFT;
			server.print("[" + p.getName() + "] clicks " + type + " on raw slot " + w[2]);
			server.click(p, Integer.parseInt(w[2]), type);
			return true;
		}
		case "close":
			server.closeInventory(p);
			return true;
		case "inv":
			server.printInventory(p);
			return true;
		case "view":
			server.printView(p);
			return true;
		default:
			return false;
		}
	}
}
