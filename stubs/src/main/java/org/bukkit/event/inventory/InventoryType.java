// Stand-in for the Bukkit API: the kinds of inventory.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, PLAYER
}
