// Stand-in for the Bukkit API: an entity that potion effects act on.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
	private final List<PotionEffect> effects = new ArrayList<PotionEffect>();

	public LivingEntity(Server server) {
		super(server);
	}

	/** A new effect takes the place of one of the same type. */
	public boolean addPotionEffect(PotionEffect effect) {
		effects.removeIf(active -> active.getType() == effect.getType());
		return effects.add(effect);
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.stream().anyMatch(active -> active.getType() == type);
	}

	/**
	 * Returns the live list; Bukkit returns a new one.
	 */
	public List<PotionEffect> getActivePotionEffects() {
		return effects;
	}
}
