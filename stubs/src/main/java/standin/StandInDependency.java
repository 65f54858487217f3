// Stand-in server: an "other plug-in" (PlaceholderAPI, Vault, HolographicDisplays, DecentHolograms, CMI)
// that is present only by name, so that getPluginManager().getPlugin(name) finds it.
package standin;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class StandInDependency implements Plugin {
	private final PluginDescriptionFile description;
	private boolean enabled;

	public StandInDependency(String name) {
		this.description = new PluginDescriptionFile(new java.io.ByteArrayInputStream(
				("name: " + name + "\nversion: standin\nmain: standin.StandInDependency\n").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
	}

	@Override
	public String getName() {
		return description.getName();
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public void onEnable() {
		enabled = true;
	}

	@Override
	public String toString() {
		return getName() + " (stand-in)";
	}
}
