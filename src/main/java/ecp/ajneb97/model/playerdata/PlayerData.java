/*
 * Keeps one player's uuid, name and a list of per-crafting records, with each lookup done by a
 * linear scan on the crafting name. addCrafted is the only method here that creates records. The
 * cooldown methods only change records that already exist, and a missing name reads as 0. reset
 * clears and removes records, either one by name or all of them.
 */
package ecp.ajneb97.model.playerdata;

import java.util.ArrayList;

public class PlayerData {

    private String uuid;
    private String name;
    /**
     * addCrafted never adds a second record for the same name, but setCraftings accepts any list.
     * With duplicates, the getters return the first match while setInCooldown and resetCooldown
     * update every match.
     */
    private ArrayList<PlayerDataCrafting> craftings;

    public PlayerData(String uuid, String name) {
        this.uuid = uuid;
        this.name = name;
        this.craftings = new ArrayList<PlayerDataCrafting>();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so changes made by callers change this player's data.
     */
    public ArrayList<PlayerDataCrafting> getCraftings() {
        return craftings;
    }

    public void setCraftings(ArrayList<PlayerDataCrafting> craftings) {
        this.craftings = craftings;
    }

    public boolean hasCrafted(String name) {
        // A record whose amount is 0 counts as not crafted, the same as having no record at all.
        if(getCraftedAmount(name) > 0) {
            return true;
        }
        return false;
    }

    public int getCraftedAmount(String name) {
        for(PlayerDataCrafting pc : craftings) {
            if(pc.getCraftingName().equals(name)) {
                return pc.getAmount();
            }
        }
        return 0;
    }

    public int getTotalCraftedAmount() {
        int amount = 0;
        for(PlayerDataCrafting pc : craftings) {
            // Plain int sum of every record's amount, with no overflow check.
            amount += pc.getAmount();
        }
        return amount;
    }

    public void addCrafted(String name) {
        boolean found = false;
        for(PlayerDataCrafting pc : craftings) {
            if(pc.getCraftingName().equals(name)) {
                pc.setAmount(pc.getAmount()+1);
                found = true;
                break;
            }
        }
        if(!found) {
            // A first craft starts at amount 1 with cooldown 0 and messageSent false.
            PlayerDataCrafting pc = new PlayerDataCrafting(name,1,0);
            craftings.add(pc);
        }
    }

    /**
     * Has no effect for a crafting the player has no record for, so addCrafted must run before a
     * cooldown can be stored.
     */
    public void setInCooldown(String name,long cooldown) {
        for(PlayerDataCrafting pc : craftings) {
            if(pc.getCraftingName().equals(name)) {
                pc.setCooldown(cooldown);
            }
        }
    }

    public void resetCooldown(String name) {
        for(PlayerDataCrafting pc : craftings) {
            if(pc.getCraftingName().equals(name)) {
                pc.setCooldown(0);
                pc.setMessageSent(false);
            }
        }
    }

    /**
     * Clears the sent flag on every record but leaves cooldown values as they are.
     */
    public void resetCooldownNotificationMessages() {
        for(PlayerDataCrafting pc : craftings) {
            pc.setMessageSent(false);
        }
    }

    public long getCooldown(String name) {
        for(PlayerDataCrafting pc : craftings) {
            if(pc.getCraftingName().equals(name)) {
                return pc.getCooldown();
            }
        }
        return 0;
    }

    public boolean isInAnyCooldown() {
        for(PlayerDataCrafting pc : craftings) {
            // Any nonzero value counts; the stored cooldown is never compared against the current
            // time here.
            if(pc.getCooldown() != 0) {
                return true;
            }
        }
        return false;
    }

    // A null name resets and removes every crafting; otherwise only the matching one
    public void reset(String name) {
        for(int i = 0;i<craftings.size();i++) {
            PlayerDataCrafting craftrec = craftings.get(i);
            if(name != null) {
                if(craftrec.getCraftingName().equals(name)) {
                    // Zeroing the fields before removal only matters to code that still holds this
                    // same record object.
                    craftrec.setCooldown(0);
                    craftrec.setMessageSent(false);
                    craftrec.setAmount(0);
                    craftings.remove(i);
                    // Stops at the first match, so with duplicate names only one record is
                    // removed.
                    break;
                }
            }else {
                craftrec.setCooldown(0);
                craftrec.setMessageSent(false);
                craftrec.setAmount(0);
                craftings.remove(i);
                // Stepping back offsets the shift caused by remove(i). For example, with three
                // records each removal takes index 0 and i returns to 0, leaving an empty list.
                i--;
            }
        }
    }
}
