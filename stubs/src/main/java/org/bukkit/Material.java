// Stand-in for the Bukkit API: the item types that PotionPusher uses.
package org.bukkit;

public enum Material {
	AIR, POTION, ENCHANTED_BOOK
}
