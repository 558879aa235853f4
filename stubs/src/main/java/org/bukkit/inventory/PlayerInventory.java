// Stand-in for the Bukkit API: a player's own inventory; slot 0 is the one in hand.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
	public PlayerInventory(String title) {
		super(InventoryType.PLAYER, 36, title);
	}

	/** Puts the item in the first empty slot; a full inventory takes nothing. */
	public void addItem(ItemStack item) {
		int slot = firstEmpty();
		if (slot >= 0) {
			setItem(slot, item);
		}
	}
}
