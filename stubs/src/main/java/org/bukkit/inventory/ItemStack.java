// Stand-in for the Bukkit API: a stack of items with its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private ItemMeta meta;
	private boolean splash;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
		this.meta = type == Material.POTION ? new PotionMeta() : new ItemMeta();
	}

	public Material getType() {
		return type;
	}

	/** A copy: a change shows on the item only once it is set back. */
	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
		return true;
	}

	/** Marks a potion as thrown (splash) or drunk. */
	public void setSplash(boolean splash) {
		this.splash = splash;
	}

	@Override
	public String toString() {
		return (amount == 1 ? "" : amount + " x ") + type + (splash ? " splash" : "") + meta;
	}
}
