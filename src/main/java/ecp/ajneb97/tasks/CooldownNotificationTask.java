package ecp.ajneb97.tasks;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.configs.MainConfigManager;
import ecp.ajneb97.managers.CraftingsManager;
import ecp.ajneb97.managers.MessagesManager;
import ecp.ajneb97.model.Crafting;
import ecp.ajneb97.model.playerdata.PlayerData;
import ecp.ajneb97.model.playerdata.PlayerDataCrafting;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Every second, with cooldown_notification.on_ready, tells each online player once about every
 * cooldown that has ended. messageSent keeps it to once until it is reset.
 */
public class CooldownNotificationTask {

	private EpicCraftingsPlus plugin;
	
	public CooldownNotificationTask(EpicCraftingsPlus plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Runs on the main thread every 20 ticks (one second), the first time at once. The runnable is
	 * not kept, so it runs until the plugin is disabled.
	 */
	public void start() {
		new BukkitRunnable() {
			@Override
			public void run() {
				execute();
			}
		}.runTaskTimer(plugin, 0L, 20L);
	}
	
	public void execute() {
		MainConfigManager mainConfigManager = plugin.getConfigsManager().getMainConfigManager();
		// Read on every run, so the option is honoured at each tick without restarting the task.
		if(!mainConfigManager.isCooldownNotificationOnReady()) {
			return;
		}
		
		long millisActual = System.currentTimeMillis();
		for(Player player : Bukkit.getOnlinePlayers()) {
			PlayerData playerData = plugin.getPlayerDataManager().getPlayer(player.getUniqueId().toString());
			// A player with no loaded data is skipped and looked at again a second later.
			if(playerData == null) {
				continue;
			}
			for(PlayerDataCrafting playerDataCrafting : playerData.getCraftings()) {
				long cooldown = playerDataCrafting.getCooldown();
				// A cooldown of 0 means none is set. With <= a cooldown ending exactly now counts.
				// messageSent, set right after, keeps each ended cooldown to one notice.
				if(cooldown != 0 && cooldown <= millisActual && !playerDataCrafting.isMessageSent()) {
					notificar(player, playerDataCrafting.getCraftingName(), mainConfigManager.getCooldownNotificationSound());
					playerDataCrafting.setMessageSent(true);
				}
			}
		}
	}
	
	/**
	 * The crafting is named by its item name; a crafting no longer loaded is named by its own name.
	 * The sound is "SOUND;volume;pitch".
	 */
	private void notificar(Player player, String craftingName, String sonido) {
		FileConfiguration messages = plugin.getMessages();
		MessagesManager messagesManager = plugin.getMessagesManager();
		CraftingsManager craftingsManager = plugin.getCraftingsManager();
		
		String nombre = craftingName;
		Crafting crafting = craftingsManager.getCrafting(craftingName);
		if(crafting != null) {
			nombre = plugin.getCraftingItemManager().getCraftingItemName(player, crafting.getItem());
		}
		// The message goes out before the sound is parsed, so a bad sound never stops it.
		messagesManager.sendMessage(player, messages.getString("cooldownReadyNotification").replace("%crafting%", nombre), true);
		
		if(sonido != null && !sonido.isEmpty()) {
			// E.g. "ENTITY_PLAYER_LEVELUP;1;2" gives volume 1 and pitch 2. Fewer than three parts
			// throws ArrayIndexOutOfBounds. A non-number throws NumberFormatException, which is an
			// IllegalArgumentException. Both end in the catch.
			String[] sep = sonido.split(";");
			try {
				Sound sound = Sound.valueOf(sep[0]);
				float volume = Float.valueOf(sep[1]);
				float pitch = Float.valueOf(sep[2]);
				player.playSound(player.getLocation(), sound, volume, pitch);
			}catch(IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
				// A wrong sound in config.yml leaves the message without a sound.
			}
		}
	}
}
