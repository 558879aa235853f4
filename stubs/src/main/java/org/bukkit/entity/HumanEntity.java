// Stand-in for the Bukkit API: a living entity that clicks in inventories.
package org.bukkit.entity;

import org.bukkit.Server;

public class HumanEntity extends LivingEntity {
	public HumanEntity(Server server) {
		super(server);
	}
}
