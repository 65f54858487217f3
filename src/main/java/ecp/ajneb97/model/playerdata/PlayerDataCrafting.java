/*
 * One player's counters for one crafting: its name, how many times it was crafted, a cooldown
 * value, and whether the cooldown message was sent. messageSent always starts false and changes
 * only through its setter.
 */
package ecp.ajneb97.model.playerdata;

public class PlayerDataCrafting {
    private String craftingName;
    private int amount;
    /**
     * PlayerData treats 0 as "no cooldown", both when reading it and when resetting it.
     */
    private long cooldown;
    private boolean messageSent;

    public PlayerDataCrafting(String craftingName, int amount, long cooldown) {
        this.craftingName = craftingName;
        this.amount = amount;
        this.cooldown = cooldown;
        this.messageSent = false;
    }

    public String getCraftingName() {
        return craftingName;
    }

    public void setCraftingName(String craftingName) {
        this.craftingName = craftingName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public long getCooldown() {
        return cooldown;
    }

    public void setCooldown(long cooldown) {
        this.cooldown = cooldown;
    }

    public boolean isMessageSent() {
        return messageSent;
    }

    public void setMessageSent(boolean messageSent) {
        this.messageSent = messageSent;
    }
}
