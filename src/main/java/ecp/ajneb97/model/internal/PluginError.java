/*
 * Describes one configuration problem: its kind, a file, an offending value, and whether it
 * affects how the plugin works. sendMessage turns this into a single numbered chat line with hover
 * text and sends it through MensajeJSON. The wording depends on the type, and in some cases the
 * file and value fields hold an inventory or category name instead.
 */
package ecp.ajneb97.model.internal;

import ecp.ajneb97.utils.MensajeJSON;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class PluginError {
    private PluginErrorType type;
    private String file;
    private String value;
    /**
     * Chooses the red versus yellow warning prefix in sendMessage; nothing else in this class
     * reads it.
     */
    private boolean afectaFuncionamiento;

    public PluginError(PluginErrorType type, String file, String value,boolean afectaFuncionamiento) {
        this.type = type;
        this.file = file;
        this.value = value;
        this.afectaFuncionamiento = afectaFuncionamiento;
    }

    public PluginErrorType getType() {
        return type;
    }

    public String getFile() {
        return file;
    }

    public boolean isAfectaFuncionamiento() {
        return afectaFuncionamiento;
    }

    /**
     * i is the position shown after the prefix; for example, i=3 renders as "3." before the text.
     * Exactly one message is sent per call, since each of the five PluginErrorType constants has
     * its own case. A null type makes the switch throw NullPointerException.
     */
    public void sendMessage(Player p,int i) {
        String prefix = "";
        // &c and &e are the legacy colour codes for red and yellow, so serious errors stand out
        // from minor ones.
        if(afectaFuncionamiento) {
            prefix+="&c⚠ ";
        }else {
            prefix+="&e⚠ ";
        }
        MensajeJSON mensajeJSON = null;
        // A fresh hover list is built on each call, so lines never pile up across repeated sends.
        List<String> hover = new ArrayList<String>();
        switch(type) {
            case INVALID_ITEM_ID:
                // Uses both value (the item id) and file. The next case is the same except for the
                // word "required".
                mensajeJSON = new MensajeJSON(p, prefix+" &c"+i+". &7The item id &6"+value+" &7on file &6"+file+" &7"
                        +"is invalid for your Minecraft version.");
                hover.add("&fTo avoid these kind of errors remember to use valid");
                hover.add("&fmaterials corresponding to your server version.");
                hover.add("");
                hover.add("&6Latest versions Materials:");
                hover.add("&fhttps://hub.spigotmc.org/javadocs/spigot/org/bukkit/Material.html");
                hover.add("&6Legacy Materials:");
                hover.add("&fhttps://materials.example/spigot-1.8/org/bukkit/Material.java");
                mensajeJSON.hover(hover).enviar();
            break;
            case INVALID_REQUIRED_ITEM_ID:
                mensajeJSON = new MensajeJSON(p, prefix+" &c"+i+". &7The required item id &6"+value+" &7on file &6"+file+" &7"
                        +"is invalid for your Minecraft version.");
                hover.add("&fTo avoid these kind of errors remember to use valid");
                hover.add("&fmaterials corresponding to your server version.");
                hover.add("");
                hover.add("&6Latest versions Materials:");
                hover.add("&fhttps://hub.spigotmc.org/javadocs/spigot/org/bukkit/Material.html");
                hover.add("&6Legacy Materials:");
                hover.add("&fhttps://materials.example/spigot-1.8/org/bukkit/Material.java");
                mensajeJSON.hover(hover).enviar();
            break;
            case INVALID_CATEGORY:
                // Only value, the crafting name, is shown here; file is ignored for this type.
                mensajeJSON = new MensajeJSON(p, prefix+" &c"+i+". &7The crafting &6"+value+" &7belongs to an invalid category.");
                hover.add("&fYou must set an already created category for this");
                hover.add("&fcrafting. Remember to create and edit your categories");
                hover.add("&fon the categories.yml file.");
                mensajeJSON.hover(hover).enviar();
            break;
            case INVALID_OPEN_INVENTORY:
                // Here file carries an inventory name rather than a file name, and the file itself
                // is written as inventory.yml.
                mensajeJSON = new MensajeJSON(p, prefix+" &c"+i+". &7The opened inventory &6"+value+" &7in the inventory &6"+file+" &7"
                        +"on file &6inventory.yml &7is invalid.");
                hover.add("&fYou must set an already created and valid inventory");
                hover.add("&fname, or use 'previous' or 'close'.");
                mensajeJSON.hover(hover).enviar();
            break;
            case INVALID_CATEGORY_INVENTORY:
                mensajeJSON = new MensajeJSON(p, prefix+" &c"+i+". &7The category &6"+value+" &7doesn't have an inventory associated.");
                // The expected inventory is value with a "category_" prefix; for example, value
                // "tools" gives "category_tools", the same prefix PlayerInventory.isCategory looks
                // for.
                hover.add("&fYou must create the &6category_"+value+" &finventory");
                hover.add("&fon the inventory.yml file.");
                mensajeJSON.hover(hover).enviar();
            break;
        }
    }
}
