// Stand-in server: the console sender; what it is sent is printed as "[Console] text" and kept.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;

public class StandInConsole implements ConsoleCommandSender {
	private final StandInServer server;
	private final List<String> received = Collections.synchronizedList(new ArrayList<>());

	public StandInConsole(StandInServer server) {
		this.server = server;
	}

	@Override
	public void sendMessage(String message) {
		received.add(message);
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

	/** Every message sent to the console, raw (colour codes as the section sign). */
	public List<String> getReceived() {
		return received;
	}
}
