/*
 * Holds six independent boolean flags, all set at once by the constructor and each changeable
 * later through its own setter. The class only stores them; it reads or compares nothing itself.
 */
package ecp.ajneb97.model.internal;

public class CheckItemProperties {
    /**
     * The only flag named as something to check rather than to ignore, so it reads in the opposite
     * sense to the five fields below.
     */
    private boolean checkColors;
    private boolean ignoreName;
    private boolean ignoreLore;
    private boolean ignoreEnchants;
    private boolean ignoreDatavalue;
    private boolean ignoreCustomModelData;

    /**
     * Arguments map to fields in declaration order, and all six are booleans, so swapping two
     * arguments still compiles and silently flips the wrong flag.
     */
    public CheckItemProperties(boolean checkColors, boolean ignoreName, boolean ignoreLore, boolean ignoreEnchants, boolean ignoreDatavalue, boolean ignoreCustomModelData) {
        this.checkColors = checkColors;
        this.ignoreName = ignoreName;
        this.ignoreLore = ignoreLore;
        this.ignoreEnchants = ignoreEnchants;
        this.ignoreDatavalue = ignoreDatavalue;
        this.ignoreCustomModelData = ignoreCustomModelData;
    }

    public boolean isCheckColors() {
        return checkColors;
    }

    public void setCheckColors(boolean checkColors) {
        this.checkColors = checkColors;
    }

    public boolean isIgnoreName() {
        return ignoreName;
    }

    public void setIgnoreName(boolean ignoreName) {
        this.ignoreName = ignoreName;
    }

    public boolean isIgnoreLore() {
        return ignoreLore;
    }

    public void setIgnoreLore(boolean ignoreLore) {
        this.ignoreLore = ignoreLore;
    }

    public boolean isIgnoreEnchants() {
        return ignoreEnchants;
    }

    public void setIgnoreEnchants(boolean ignoreEnchants) {
        this.ignoreEnchants = ignoreEnchants;
    }

    public boolean isIgnoreDatavalue() {
        return ignoreDatavalue;
    }

    public void setIgnoreDatavalue(boolean ignoreDatavalue) {
        this.ignoreDatavalue = ignoreDatavalue;
    }

    public boolean isIgnoreCustomModelData() {
        return ignoreCustomModelData;
    }

    public void setIgnoreCustomModelData(boolean ignoreCustomModelData) {
        this.ignoreCustomModelData = ignoreCustomModelData;
    }
}
