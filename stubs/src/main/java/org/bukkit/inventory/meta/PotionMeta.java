// Stand-in for the Bukkit API: the effects of a potion item.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PotionMeta extends ItemMeta {
	private PotionEffectType mainEffect;
	private List<PotionEffect> customEffects = new ArrayList<PotionEffect>();

	/** Adds the effect; one of the same type is replaced only when overwrite is true. */
	public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
		for (int i = 0; i < customEffects.size(); i++) {
			if (customEffects.get(i).getType() == effect.getType()) {
				if (overwrite) {
					customEffects.set(i, effect);
				}
				return overwrite;
			}
		}
		return customEffects.add(effect);
	}

	/**
	 * Stores any type; Bukkit only moves an existing custom effect to the front.
	 */
	public boolean setMainEffect(PotionEffectType type) {
		mainEffect = type;
		return true;
	}

	@Override
	public PotionMeta clone() {
		PotionMeta copy = (PotionMeta) super.clone();
		copy.customEffects = new ArrayList<PotionEffect>(customEffects);
		return copy;
	}

	@Override
	public String toString() {
		return super.toString() + " main " + mainEffect + " effects " + customEffects;
	}
}
