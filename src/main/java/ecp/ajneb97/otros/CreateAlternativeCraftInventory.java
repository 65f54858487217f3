/*
 * Runs the last two steps of a player's craft-creation menus. A click on slot 40 in the
 * required-items menu reads the items placed in a 3×5 grid and merges similar stacks. It turns
 * each stack into a semicolon-separated string and stores the list as the requires of the craft
 * named in the player's creating or editing entry, then opens the category menu. In that menu, a
 * click either stores the chosen category or, on slot 40, skips it; both paths clear the player's
 * creating/editing entries, call removeInventarios, save and close the inventory. Substrings of
 * the server version choose between 1.13–1.17 material names and legacy names with data values
 * throughout.
 */
package ecp.ajneb97.otros;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.managers.MessagesManager;
import ecp.ajneb97.model.craftingitem.CraftingItemSkullData;
import ecp.ajneb97.utils.UtilsItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.block.Banner;
import org.bukkit.block.banner.Pattern;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.inventory.meta.SpawnEggMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;

public class CreateAlternativeCraftInventory implements Listener
{
	/**
	 * Source of the messages, players, config and categories files that every handler here reads
	 * and writes.
	 */
	private EpicCraftingsPlus plugin;
	public CreateAlternativeCraftInventory(EpicCraftingsPlus plugin) 
	{
		this.plugin = plugin;
	}
	/**
	 * Handles clicks in the required-items menu. The menu is recognised only by its plain title,
	 * so any inventory whose color-stripped title equals the configured name gets this handling.
	 */
	@EventHandler
	public void requiredItems(InventoryClickEvent e)
	{
		FileConfiguration mensajes = plugin.getMessages();
		String inventarioTitle = ChatColor.translateAlternateColorCodes('&', mensajes.getString("Messages.createCraftMenuInventoryName"));
		// Color codes are stripped from both titles, so two titles with the same text but
		// different colors still match.
		String inventarioTitleReal = ChatColor.stripColor(inventarioTitle);
		if(ChatColor.stripColor(e.getView().getTitle()).equals(inventarioTitleReal)) 
		{
			//No le permito mover nada al inventario
			if(e.getCursor() == null) {
				e.setCancelled(true);
				return;
			}
			
			if(e.getSlotType() == null) 
			{
				e.setCancelled(true);
				return;
			}
			
			// The red pane is rebuilt only to compare against the clicked item. 1.13–1.17 use the
			// named material; older versions use stained glass with data value 14.
			ItemStack PANEoff = null;
			if(Bukkit.getVersion().contains("1.13") || Bukkit.getVersion().contains("1.14") 
					 || Bukkit.getVersion().contains("1.15") || Bukkit.getVersion().contains("1.16")
					 || Bukkit.getVersion().contains("1.17"))
			{
				PANEoff = new ItemStack(Material.getMaterial("RED_STAINED_GLASS_PANE"),1);
			}else
			{
				PANEoff = new ItemStack(Material.getMaterial("STAINED_GLASS_PANE"),1,(short) 14);
			}
			
			if(e.getCurrentItem() != null) 
			{
				//No le permito tomar los panes off
				if(e.getCurrentItem().equals(PANEoff))
				{
					e.setCancelled(true);
					return;
				}
			}
			
			Inventory inv = e.getInventory();
			// Slot 40 is the confirm button. The click is cancelled before collecting, so the
			// button item is not picked up.
			if(e.getSlot() == 40) 
			{
				e.setCancelled(true);
				getItems((Player)e.getWhoClicked(),inv);
				return;
			}
		}
	}
	
	/**
	 * Serializes the grid contents into the craft's requires list, then moves the player to
	 * category selection. If the grid is empty, it only sends an error message and stays on this
	 * menu.
	 */
	@SuppressWarnings("deprecation")
	public void getItems(Player p, Inventory inv)
	{
		FileConfiguration mensajes = plugin.getMessages();
		String prefix = ChatColor.translateAlternateColorCodes('&', mensajes.getString("Messages.prefix"))+" ";
		
		//Obtengo los items puestos en el inventario, hasta un máximo de 15
		List<ItemStack> items = new ArrayList<ItemStack>();
		// Walks three rows of five slots: 11–15, then 16 jumps to 20 for 20–24, then 25 jumps to
		// 29 for 29–33, and the loop condition ends it. Empty slots are skipped.
		for(int i = 11; i < 34; i++) 
		{
			if(i == 16)
			{
				i = 20;
			}
			if(i == 25)
			{
				i = 29;
			}
			if(i == 34)
			{
				break;
			}
			
			if(inv.getItem(i) != null)
			{
				items.add(inv.getItem(i));
			}
		}
		if(items.isEmpty())
		{
			p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', mensajes.getString("Messages.createCraftErrorRequired")));
			return;
		}
		
		//Obtengo nombre del craftéo
		FileConfiguration players = plugin.getPlayers();
		FileConfiguration config = plugin.getConfig();
		List<String> requires = new ArrayList<String>();
		String nombreCraft = "";
		// The craft name comes from the player's creating entry first, then editing. With neither
		// present it stays empty.
		if(players.contains("Players."+p.getUniqueId()+".creating")) 
		{
			nombreCraft = players.getString("Players."+p.getUniqueId()+".creating");
		}else if(players.contains("Players."+p.getUniqueId()+".editing")) 
		{
			nombreCraft = players.getString("Players."+p.getUniqueId()+".editing");
		}
		
		// For each stack, later stacks that are isSimilar are added into its amount and removed.
		// Example: three similar stacks of 10, 5 and 7 become one stack of 22. After a removal, j
		// is decremented so the element that slid into index j is still checked.
		for(int i = 0; i < items.size(); i++) 
		{
			int cantidad = items.get(i).getAmount();
			for(int j = i + 1; j < items.size(); j++) 
			{
				if(items.get(i).isSimilar(items.get(j))) 
				{
					cantidad = items.get(i).getAmount() + items.get(j).getAmount();
					items.get(i).setAmount(cantidad);
					items.remove(j);
					j--;
				}
			}
			
			Material matTemp = items.get(i).getType();
			short damage = 0;
			// Outside 1.13–1.17, durability holds the legacy data value (for example a wool
			// color), so it becomes part of the material key.
			if(!(Bukkit.getVersion().contains("1.13") || Bukkit.getVersion().contains("1.14") 
					 || Bukkit.getVersion().contains("1.15") || Bukkit.getVersion().contains("1.16")
					 || Bukkit.getVersion().contains("1.17"))) 
			{
				damage = items.get(i).getDurability();
			}
					
			// On 1.11 and 1.12, spawn eggs carry their entity in meta, so the entity type id is
			// used as the data value.
			if(Bukkit.getVersion().contains("1.11") || Bukkit.getVersion().contains("1.12")){
				  if(matTemp==Material.valueOf("MONSTER_EGG")){
				   SpawnEggMeta m = (SpawnEggMeta)items.get(i).getItemMeta();
				   damage = m.getSpawnedType().getTypeId();
				  }
			}
			
			String displayname = "";
			String lore = "";
			String durabilidad = "";
			String encantamientos = "";
			String color = "";
			String encantamientosLibro = "";
			String valueString = "";
			String skullId = "";
			String skullTexture = "";
			String unbreakable = "";
			String patterns = "";
			String pociones = "";
			String potionColor = "";
			String potionType = "";
			String customModel = "";
			
			if(items.get(i).hasItemMeta())
			{
				if(items.get(i).getItemMeta().hasDisplayName()) 
				{
					// The regex \xa7 matches the section sign used by Minecraft color codes, so
					// stored text uses & codes instead.
					displayname = items.get(i).getItemMeta().getDisplayName().replaceAll("\\xa7", "&");
				}
				if(items.get(i).getItemMeta().hasLore())
				{
					List<String> lore2 = items.get(i).getItemMeta().getLore();
					for(int e=0;e<lore2.size();e++) 
					{
						lore2.set(e, lore2.get(e).replaceAll("\\xa7", "&"));
						// Each lore line is prefixed with ";", so the lines "A" and "B" become
						// ";A;B", one field per line.
						lore+=";"+lore2.get(e);
					}
				}
				if(items.get(i).getItemMeta().hasEnchants()) 
				{
					Set<Map.Entry<Enchantment, Integer>> entries = items.get(i).getEnchantments().entrySet();
			        for (Map.Entry<Enchantment, Integer> entry : entries) 
			        {
			        	String enchantName = entry.getKey().getName();
			        	int level = entry.getValue();
			        	String value = enchantName+","+level;
			        	encantamientos+=":"+value;
			        }
			        // Produces ";ENCHANTS:NAME,level:NAME,level", using each enchantment's Bukkit
			        // name.
			        encantamientos = ";ENCHANTS"+encantamientos;
				}
				
				// Custom model data is read only when the version string contains 1.14 to 1.17.
				if(Bukkit.getVersion().contains("1.14") || Bukkit.getVersion().contains("1.15") || Bukkit.getVersion().contains("1.16") || Bukkit.getVersion().contains("1.17")) 
				{
					if(items.get(i).getItemMeta().hasCustomModelData()) 
					{
						customModel = ";CUSTOM_MODEL_DATA:"+items.get(i).getItemMeta().getCustomModelData();
					}
				}
				
				//1.9 o superior
				if(!Bukkit.getVersion().contains("1.8")) 
				{
					
					// Any material whose name contains POTION, plus tipped arrows, is read as
					// PotionMeta. This is skipped on 1.8.
					if(matTemp.name().contains("POTION") || matTemp.name().equals("TIPPED_ARROW"))
					{
					
						PotionMeta meta = (PotionMeta) items.get(i).getItemMeta();
						if(meta.hasCustomEffects())
						{
							List<PotionEffect> customPotions =  meta.getCustomEffects();
							
							for(int e=0;e<customPotions.size();e++) 
							{
								String effectName = customPotions.get(e).getType().getName();
								int amplificador = customPotions.get(e).getAmplifier();
								int duration = customPotions.get(e).getDuration();
								String potionString = effectName+","+amplificador+","+duration;
								pociones+=":"+potionString;
							}
							// Effects are written as name,amplifier,duration with the duration in
							// ticks, for example ";POTION_EFFECTS:SPEED,1,600".
							pociones = ";POTION_EFFECTS"+pociones;
						}
						
						if(meta.hasColor())
						{
							Color color2 = meta.getColor();
							int colorNum = color2.asRGB();
							potionColor = ";POTION_COLOR:"+colorNum;
						}
						
						PotionData type = meta.getBasePotionData();
						// The base potion is written as type,upgraded,extended, for example
						// ";POTION_TYPE:SPEED,true,false".
						potionType = ";POTION_TYPE:"+type.getType()+","
										 +type.isUpgraded()+","+type.isExtended();
						
					}
				}
				
				// Leather armor always gets a color field, written as a single RGB integer; white
				// is 16777215.
				if(matTemp==Material.LEATHER_BOOTS || matTemp==Material.LEATHER_HELMET || matTemp==Material.LEATHER_LEGGINGS || matTemp==Material.LEATHER_CHESTPLATE) 
	            {
		            LeatherArmorMeta meta = (LeatherArmorMeta) items.get(i).getItemMeta();
		            Color color2 = meta.getColor();
		            int colorNum = color2.asRGB();
		            color = ";ARMOR_COLOR:"+colorNum;
	            }
				
				if(matTemp==Material.ENCHANTED_BOOK) 
				{
					EnchantmentStorageMeta meta = (EnchantmentStorageMeta) items.get(i).getItemMeta();
					Map<Enchantment, Integer> enchants = meta.getStoredEnchants();
					boolean enchant = false;
					for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) 
					{
					    String enchantName = entry.getKey().getName();
				        int level = entry.getValue();
				        String value = enchantName+","+level;
				        encantamientosLibro+=":"+value;
				        enchant = true;
					}
					// The BOOK_ENCHANTMENTS field is added only when the book stores at least one
					// enchantment.
					if(enchant) 
					{
						encantamientosLibro = ";BOOK_ENCHANTMENTS"+encantamientosLibro;
					}
				}
				
				//Compruebo si es una cabeza de jugador
				boolean esSkull = false;
				// Player heads are PLAYER_HEAD on 1.13–1.17, and SKULL_ITEM with data value 3 on
				// older versions.
				if(Bukkit.getVersion().contains("1.13") || Bukkit.getVersion().contains("1.14") 
						 || Bukkit.getVersion().contains("1.15") || Bukkit.getVersion().contains("1.16") 
						 || Bukkit.getVersion().contains("1.17")) 
				{
					if(matTemp == Material.getMaterial("PLAYER_HEAD")) 
					{
						esSkull = true;
					}
				}else 
				{
					if(matTemp == Material.valueOf("SKULL_ITEM") && damage == 3) 
					{
						esSkull = true;
					}
				}
				
				if(esSkull) 
				{
					SkullMeta m = (SkullMeta)items.get(i).getItemMeta();
					String owner = m.getOwner();
					valueString = ";SKULL-OWNER:"+owner;
					
					//Obtengo SKULLID
					CraftingItemSkullData skullData = UtilsItems.getSkullData(items.get(i));
					// The skull id and texture fields are added only when the skull data holds a
					// non-empty value for them.
					skullId = (skullData != null && skullData.getId() != null) ? skullData.getId() : "";
					if(!skullId.isEmpty()) 
					{
						skullId = ";SKULL-ID:"+skullId;
					}
					
					//Obtengo skulltexture
					skullTexture = (skullData != null && skullData.getTexture() != null) ? skullData.getTexture() : "";
					if(!skullTexture.isEmpty()) 
					{
						skullTexture = ";SKULL-TEXTURE:"+skullTexture;
					}
				}
				if(items.get(i).getItemMeta().isUnbreakable()) 
				{
					unbreakable = ";UNBREAKABLE:true";
				}
				
				boolean esBandera = false;
				boolean esEscudo = false;
				if(Bukkit.getVersion().contains("1.13") || Bukkit.getVersion().contains("1.14") 
						 || Bukkit.getVersion().contains("1.15") || Bukkit.getVersion().contains("1.16") || Bukkit.getVersion().contains("1.17")) 
				{
					// Any material with BANNER in its name counts as a banner, except the banner
					// pattern items whose names also contain PATTERN.
					if(matTemp.name().contains("BANNER") && !matTemp.name().contains("PATTERN"))
					{
						esBandera = true;
					}else if(matTemp == Material.SHIELD)
					{
						esEscudo = true;
					}
				}else 
				{
					if(matTemp == Material.valueOf("BANNER")) 
					{
						esBandera = true;
					}else if(!Bukkit.getVersion().contains("1.8") && matTemp == Material.SHIELD)
					{
						esEscudo = true;
					}
				}
				
				if(esBandera) 
				{
					//Banderas
					BannerMeta baseBanderaMeta = (BannerMeta) items.get(i).getItemMeta();
					List<Pattern> patternsBase = baseBanderaMeta.getPatterns();
					// Each pattern adds "COLOR,PATTERN:", so one pattern gives
					// ";PATTERNS:RED,STRIPE_TOP:". A banner with no patterns still gets the bare
					// ";PATTERNS:".
					patterns = ";PATTERNS:";
					for(Pattern pattern : patternsBase)
					{
						patterns = patterns + pattern.getColor().name()+","+pattern.getPattern().name()+":";
					}
				}else if(esEscudo)
				{
					//Escudos
					BlockStateMeta escudoMeta = (BlockStateMeta) items.get(i).getItemMeta();
					// A shield's patterns live in its banner block state. Shields without a block
					// state get no PATTERNS field.
					if(escudoMeta.hasBlockState())
					{
						Banner bandera = (Banner) escudoMeta.getBlockState();
						List<Pattern> patternsBase = bandera.getPatterns();
						patterns = ";PATTERNS:";
						for(Pattern pattern : patternsBase)
						{
							patterns = patterns + pattern.getColor().name()+","+pattern.getPattern().name()+":";
						}
						// After the shield's patterns, the base is appended: the block state's
						// type name on 1.13–1.17, or the base dye color name on older versions.
						if(Bukkit.getVersion().contains("1.13") || Bukkit.getVersion().contains("1.14") 
								 || Bukkit.getVersion().contains("1.15") || Bukkit.getVersion().contains("1.16") 
								 || Bukkit.getVersion().contains("1.17")) 
						{
							patterns = patterns + bandera.getType().name();
						}else 
						{
							patterns = patterns + bandera.getBaseColor().name();
						}
					}
				}
			}
			String mat = ""+matTemp;
			
			if(Bukkit.getVersion().contains("1.13") || Bukkit.getVersion().contains("1.14") 
					 || Bukkit.getVersion().contains("1.15") || Bukkit.getVersion().contains("1.16") || Bukkit.getVersion().contains("1.17")) 
			{
				// On 1.13–1.17, damage is forced to 0 so no ":data" suffix is written. A non-zero
				// durability goes into the DURABILITY field instead.
				damage = 0;
				if(items.get(i).getDurability() != 0) 
				{
					durabilidad = ";DURABILITY:"+items.get(i).getDurability();
				}
			}
			
			// The key is MATERIAL[:data];amount. On a legacy server, 3 wool with data 14 gives
			// "WOOL:14;3"; with data 0 it is just "WOOL;3".
			if(damage == 0) 
			{
				mat += (";"+cantidad);
			}else 
			{
				mat += (":"+damage);
				mat += (";"+cantidad);
			}
			
			// Optional fields are appended in this fixed order, and each one is skipped when it is
			// empty.
			if(!displayname.isEmpty()) 
			{
				mat+=";"+displayname;
			}
			if(!lore.isEmpty()) 
			{
				mat+=lore;
			}
			if(!encantamientos.isEmpty()) 
			{
				mat+=encantamientos;
			}
			if(!color.isEmpty()) 
			{
				mat+=color;
			}
			if((Bukkit.getVersion().contains("1.13") || Bukkit.getVersion().contains("1.14") 
					 || Bukkit.getVersion().contains("1.15") || Bukkit.getVersion().contains("1.16") || Bukkit.getVersion().contains("1.17"))
					&& items.get(i).getDurability() != 0) 
			{
				mat+=durabilidad;
			}
			if(!valueString.isEmpty()) 
			{
				mat+=valueString;
			}
			if(!skullId.isEmpty())
			{
				mat+=skullId;
			}
			if(!skullTexture.isEmpty()) 
			{
				mat+=skullTexture;
			}
			if(!unbreakable.isEmpty()) 
			{
				mat+=unbreakable;
			}
			if(!patterns.isEmpty()) 
			{
				mat+=patterns;
			}
			if(!encantamientosLibro.isEmpty()) 
			{
				mat+=encantamientosLibro;
			}
			if(!pociones.isEmpty())
			{
				mat+=pociones;
			}
			if(!potionColor.isEmpty())
			{
				mat+=potionColor;
			}
			if(!potionType.isEmpty())
			{
				mat+=potionType;
			}
			if(!customModel.isEmpty()) 
			{
				mat+=customModel;
			}
			
			requires.add(mat);
		}
		
		//Agrego los requires
		config.set("Config.Crafts."+nombreCraft+".requires",requires);
		config.set("Config.Crafts."+nombreCraft+".ignore-required-items-nbt",true);
		plugin.saveConfig();
		crearInventarioCategorias(p);
	}
	
	/**
	 * Builds a 45-slot category menu with a pane border, one item per category that has a slot,
	 * and a "None" barrier at slot 40.
	 */
	public void crearInventarioCategorias(Player p)
	{
		FileConfiguration mensajes = plugin.getMessages();
		//Creo el inventario principal
		Inventory inv = Bukkit.createInventory(null, 45, ChatColor.translateAlternateColorCodes('&', mensajes.getString("Messages.categoryCraftMenuInventoryName")));
		
		//Pongo los items de "OFF"
		ItemStack PANEoff = null;
		
		if(Bukkit.getVersion().contains("1.13") || Bukkit.getVersion().contains("1.14") 
				 || Bukkit.getVersion().contains("1.15") || Bukkit.getVersion().contains("1.16")
				 || Bukkit.getVersion().contains("1.17"))
		{
			PANEoff = new ItemStack(Material.getMaterial("RED_STAINED_GLASS_PANE"),1);
		}else
		{
			PANEoff = new ItemStack(Material.getMaterial("STAINED_GLASS_PANE"),1,(short) 14);
		}
		
		ItemStack aireON = new ItemStack(Material.AIR);
		// Every slot is first set to air, then the border is laid over it.
		for(int i=0;i<45;i++) 
		{
			inv.setItem(i, aireON);
		}
		// The border covers slots 0–8, each slot where i%9 is 0, slots 17, 26 and 35 on the right
		// edge, and slots 36–44. That leaves slots 10–16, 19–25 and 28–34 open.
		for(int i=0;i<45;i++) 
		{
			if(i>=0 && i < 9) 
			{
				inv.setItem(i, PANEoff);
			}else if((i%9) == 0)
			{
				inv.setItem(i, PANEoff);
			}else if(i == 17 || i == 26 || i == 35) 
			{
				inv.setItem(i, PANEoff);
			}else if(i>=36 && i < 45)
			{
				inv.setItem(i, PANEoff);
			}
		}
		
		//Colocar el resto de items
		FileConfiguration categories = plugin.getCategories();
		// The categories file must have a Categories section. getConfigurationSection returns null
		// when it is absent, and getKeys would then fail.
		Set<String> categoriasSet = categories.getConfigurationSection("Categories").getKeys(false);
		for(String categoryName : categoriasSet) 
		{
			String configPath = "Categories."+categoryName;
			// Each category's icon is built from its configured crafting item, with the player's
			// name passed in. Its name and lore are then replaced with the category name and the
			// shared lore message.
			ItemStack item = plugin.getCraftingItemManager().createItemStackFromCraftingItem(plugin.getCategoriesManager().getCategory(categoryName).getItem(), p.getName(), false);
			
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(MessagesManager.getColoredMessage(categories.getString(configPath+".name")));
			String mensaje = MessagesManager.getColoredMessage(mensajes.getString("Messages.categoryCraftMenuCategoryLore"));
			
			List<String> lore = new ArrayList<String>();
			lore.add(mensaje);
			meta.setLore(lore);
			item.setItemMeta(meta);
			
			// For head items the category's skull data is applied to the finished item, again with
			// the player's name.
			if(item.getType().name().equals("SKULL_ITEM") || item.getType().name().equals("PLAYER_HEAD")) 
			{
				UtilsItems.setSkullData(item, plugin.getCategoriesManager().getCategory(categoryName).getItem().getSkullData(), p.getName());
			}
			
			// Categories without a slot are not shown. The slot is parsed with Integer.valueOf, so
			// a value that is not numeric throws.
			if(categories.contains(configPath+".slot")) 
			{
				inv.setItem(Integer.valueOf(categories.getString(configPath+".slot")), item);
			}
		}
		
		//Pongo item de none
		ItemStack item2 = new ItemStack(Material.BARRIER,1);
		ItemMeta meta2 = item2.getItemMeta();
		meta2.setDisplayName(ChatColor.GRAY+"None");
		item2.setItemMeta(meta2);
		// The barrier replaces the bottom border pane at slot 40. selectCategory treats a click
		// there as "no category".
		inv.setItem(40, item2);
		
		//Guardo inventario y abro inventario
		plugin.setInventarios(p);
		p.openInventory(inv);
	}
	
	/**
	 * Handles clicks in the category menu, found by its color-stripped title. It stores the chosen
	 * category, or none, and ends the player's creation or editing session.
	 */
	@EventHandler
	public void selectCategory(InventoryClickEvent e) 
	{
		FileConfiguration mensajes = plugin.getMessages();
		String inventarioTitle = ChatColor.translateAlternateColorCodes('&', mensajes.getString("Messages.categoryCraftMenuInventoryName"));
		String inventarioTitleReal = ChatColor.stripColor(inventarioTitle);
		if(ChatColor.stripColor(e.getView().getTitle()).equals(inventarioTitleReal)) 
		{
			//No le permito mover nada al inventario
			if(e.getCurrentItem() == null) 
			{
				e.setCancelled(true);
				return;
			}
			
			ItemStack PANEoff = null;
			// A click with no slot type on an air item is only cancelled. Every other click goes
			// on to the pane check.
			if(e.getSlotType()==null && e.getCurrentItem().getType() == Material.AIR)
			{
				e.setCancelled(true);
				return;
			}else
			{
				
				if(Bukkit.getVersion().contains("1.13") || Bukkit.getVersion().contains("1.14") 
						 || Bukkit.getVersion().contains("1.15") || Bukkit.getVersion().contains("1.16")
						 || Bukkit.getVersion().contains("1.17"))
				{
					PANEoff = new ItemStack(Material.getMaterial("RED_STAINED_GLASS_PANE"),1);
				}else
				{
					PANEoff = new ItemStack(Material.getMaterial("STAINED_GLASS_PANE"),1,(short) 14);
				}
				
				if(e.getCurrentItem() != null) 
				{
					//No le permito tomar los panes off
					if(e.getCurrentItem().equals(PANEoff)) 
					{
						e.setCancelled(true);
						return;
					}
				}
			}
			
			// The "None" button finishes without writing a category. It still clears the session
			// entries and sends the craftCreated message with %name% replaced by the craft name.
			if(e.getSlot()==40) 
			{
				e.setCancelled(true);
				//sin categoria
				FileConfiguration players = plugin.getPlayers();
				Player p = (Player) e.getWhoClicked();
				String nombreCraft = "";
				if(players.contains("Players."+p.getUniqueId()+".creating")) 
				{
					nombreCraft = players.getString("Players."+p.getUniqueId()+".creating");
				}else if(players.contains("Players."+p.getUniqueId()+".editing"))
				{
					nombreCraft = players.getString("Players."+p.getUniqueId()+".editing");
				}
				
				//Remuevo inventarios
				plugin.removeInventarios(p);
				
				//Remuevo de la config e inventario
				
				players.set("Players."+p.getUniqueId()+".creating",null);
				players.set("Players."+p.getUniqueId()+".editing",null);
				plugin.savePlayers();
				
				p.closeInventory();
				
				//Mensajes
				String prefix = ChatColor.translateAlternateColorCodes('&', mensajes.getString("Messages.prefix"))+" ";
				p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&',
						mensajes.getString("Messages.craftCreated").replaceAll("%name%", nombreCraft+"")));
				return;
			}
			
			// Every remaining click is cancelled, so items in this menu cannot be moved whether or
			// not they match a category.
			e.setCancelled(true);
			FileConfiguration config = plugin.getConfig();
			FileConfiguration categories = plugin.getCategories();
			Set<String> categoriasSet = categories.getConfigurationSection("Categories").getKeys(false);
			for(String categoryName : categoriasSet)
			{
				if(categories.contains("Categories."+categoryName+".slot"))
				{
					int slot = Integer.valueOf(categories.getString("Categories."+categoryName+".slot"));
					// Raw slots 0–44 are the menu itself, and the player's own inventory starts at
					// raw slot 45. A category whose slot is below 45 therefore matches only clicks
					// inside the menu.
					if(slot == e.getRawSlot())
					{
						//Obtengo nombre craft
						FileConfiguration players = plugin.getPlayers();
						Player p = (Player) e.getWhoClicked();
						String nombreCraft = "";
						if(players.contains("Players."+p.getUniqueId()+".creating")) 
						{
							nombreCraft = players.getString("Players."+p.getUniqueId()+".creating");
						}else if(players.contains("Players."+p.getUniqueId()+".editing"))
						{
							nombreCraft = players.getString("Players."+p.getUniqueId()+".editing");
						}
						//Agrego categoria
						config.set("Config.Crafts."+nombreCraft+".category",categoryName);
						plugin.saveConfig();
						
						//Remuevo inventarios
						plugin.removeInventarios(p);
						
						//Remuevo de la config e inventario
						players.set("Players."+p.getUniqueId()+".creating",null);
						players.set("Players."+p.getUniqueId()+".editing",null);
						plugin.savePlayers();
						
						p.closeInventory();
						
						//Mensajes
						String prefix = ChatColor.translateAlternateColorCodes('&', mensajes.getString("Messages.prefix"))+" ";
						p.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&',
								mensajes.getString("Messages.craftCreated").replaceAll("%name%", nombreCraft+"")));
						
						return;
					}
				}
			}
			
		}
	}
}
