// Stand-in for the Bukkit API: makes a potion item a splash or a drinking potion.
package org.bukkit.potion;

import org.bukkit.inventory.ItemStack;

public class Potion {
	private final PotionType type;
	private boolean splash;

	public Potion(PotionType type) {
		this.type = type;
	}

	public void setSplash(boolean splash) {
		this.splash = splash;
	}

	/**
	 * Applies only splash; Bukkit also applies the type.
	 */
	public void apply(ItemStack item) {
		item.setSplash(splash);
	}
}
