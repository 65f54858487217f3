/*
 * Tracks one player's current menu state: an inventory type string, the previous inventory's name,
 * a Crafting, a page number and two block flags. It can also own a cooldown task.
 * startInventoryTask creates that task lazily and stopInventoryTask tears it down, and both check
 * for null so repeated calls are harmless. isCategory and getCategory both work from the
 * "category_" prefix of inventoryType.
 */
package ecp.ajneb97.model.internal;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.model.Crafting;
import ecp.ajneb97.tasks.InventoryCooldownsTask;

import org.bukkit.entity.Player;

public class PlayerInventory {
    private Player player;
    private String inventoryType;
    private String previousInventory;
    private Crafting crafting;
    private int page;
    /**
     * Null until startInventoryTask runs and null again after stopInventoryTask; the constructor
     * never sets it.
     */
    private InventoryCooldownsTask inventoryTask;
    private boolean blockedInventory;
    private boolean blockedCrafting;
    /**
     * Page and the two block flags are taken as given; nothing checks that the page is in range or
     * that crafting is non-null.
     */
    public PlayerInventory(Player player,String inventoryType,String previousInventory,Crafting crafting,int page
    ,boolean blockedInventory,boolean blockedCrafting) {
        this.player = player;
        this.inventoryType = inventoryType;
        this.previousInventory = previousInventory;
        this.page = page;
        this.crafting = crafting;
        this.blockedInventory = blockedInventory;
        this.blockedCrafting = blockedCrafting;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public String getInventoryType() {
        return inventoryType;
    }

    public void setInventoryType(String inventoryType) {
        this.inventoryType = inventoryType;
    }

    public String getPreviousInventory() {
        return previousInventory;
    }

    public void setPreviousInventory(String previousInventory) {
        this.previousInventory = previousInventory;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isCategory() {
        // Throws NullPointerException if inventoryType was never set.
        return inventoryType.startsWith("category_");
    }

    public String getCategory() {
        // String.replace removes every occurrence, not just a leading one: "category_tools" gives
        // "tools", and a type without the prefix comes back unchanged.
        return inventoryType.replace("category_", "");
    }

    public Crafting getCrafting() {
        return crafting;
    }

    public void setCrafting(Crafting crafting) {
        this.crafting = crafting;
    }

    public InventoryCooldownsTask getInventoryTask() {
        return inventoryTask;
    }

    /**
     * Uses the player held at that moment. If a task already exists, the call does nothing rather
     * than starting a second one.
     */
    public void startInventoryTask(EpicCraftingsPlus plugin) {
        if(inventoryTask == null) {
            inventoryTask = new InventoryCooldownsTask(plugin,player);
            inventoryTask.start();
        }
    }

    public void stopInventoryTask() {
        if(inventoryTask != null) {
            inventoryTask.stop();
            // Clearing the field lets a later startInventoryTask build a fresh task instead of
            // reusing the stopped one.
            inventoryTask = null;
        }
    }

    public boolean isBlockedInventory() {
        return blockedInventory;
    }

    public void setBlockedInventory(boolean blockedInventory) {
        this.blockedInventory = blockedInventory;
    }

    public boolean isBlockedCrafting() {
        return blockedCrafting;
    }

    public void setBlockedCrafting(boolean blockedCrafting) {
        this.blockedCrafting = blockedCrafting;
    }
}
