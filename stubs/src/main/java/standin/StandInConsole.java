// Stand-in server: the console sender; what it is sent is printed as "[Console] text" and kept.
package standin;

import org.bukkit.command.ConsoleCommandSender;

public class StandInConsole implements ConsoleCommandSender {
	private final StandInServer server;

	public StandInConsole(StandInServer server) {
		this.server = server;
	}

	@Override
	public void sendMessage(String message) {
		server.print("[Console] " + StandInServer.showCodes(message));
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public boolean hasPermission(String name) {
		return true;
	}

	@Override
	public boolean isOp() {
		return true;
	}
}
