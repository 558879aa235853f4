// Stand-in for the Bukkit API: the base type of a potion item.
package org.bukkit.potion;

public enum PotionType {
	STRENGTH
}
