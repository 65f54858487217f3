/*
 * Five error kinds, each with its own message case in PluginError.sendMessage.
 */
package ecp.ajneb97.model.internal;

public enum PluginErrorType {
    INVALID_ITEM_ID,
    INVALID_REQUIRED_ITEM_ID,
    INVALID_CATEGORY,
    INVALID_OPEN_INVENTORY,
    INVALID_CATEGORY_INVENTORY
}
