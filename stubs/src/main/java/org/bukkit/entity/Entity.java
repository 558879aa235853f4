// Stand-in for the Bukkit API: anything in the world.
package org.bukkit.entity;

import org.bukkit.Server;

public class Entity {
	private final Server server;
	private int fireTicks;

	public Entity(Server server) {
		this.server = server;
	}

	public Server getServer() {
		return server;
	}

	/**
	 * Only stored; nothing burns, unlike Bukkit.
	 */
	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}
}
