/*
 * Detects optional server plugins once, at construction, and exposes what it found: a flag for
 * PlaceholderAPI, a Vault economy provider, and a hologram manager it creates itself.
 */
package ecp.ajneb97.managers;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.managers.holograms.HologramManager;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class DependencyManager {

	private EpicCraftingsPlus plugin;
	private boolean isPlaceholderAPI;
	private Economy econ;
	private HologramManager hologramManager;
	
	public DependencyManager(EpicCraftingsPlus plugin) {
		this.plugin = plugin;

		hologramManager = new HologramManager(plugin);
		
		// The flag is set only when a plugin named PlaceholderAPI is loaded at construction time,
		// and nothing else assigns it afterwards.
		if(Bukkit.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
			isPlaceholderAPI = true;
        }

		setupEconomy();
	}
	
	public boolean isPlaceholderAPI() {
		return isPlaceholderAPI;
	}

	/**
	 * econ stays null when Vault is absent, when no Economy service is registered, or when the
	 * provider is null; the result says whether econ was set.
	 */
	private boolean setupEconomy() {
        if (Bukkit.getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        
       if(econ==null) {
    	   return false;
       }else {
    	   return true;
       }
    }

	/**
	 * May return null when setupEconomy found no provider, so callers must check before use.
	 */
	public Economy getEconomy() {
		return econ;
	}
	
	public HologramManager getHologramManager() {
		return hologramManager;
	}
	
	public String replacePlaceholderAPIVariables(Player player, String text){
        // Without PlaceholderAPI the text comes back unchanged, so callers can pass every message
        // through here.
        if(this.isPlaceholderAPI){
            text = PlaceholderAPI.setPlaceholders(player, text);
        }
        return text;
    }
}
