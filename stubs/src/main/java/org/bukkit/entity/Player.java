// Stand-in for the Bukkit API: a player, who prints on the console what they see.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends HumanEntity implements CommandSender {
	private final String name;
	private final Set<String> permissions;
	private final PlayerInventory inventory;
	private Inventory openInventory;
	private String shown;

	public Player(Server server, String name, String... permissions) {
		super(server);
		this.name = name;
		this.permissions = new HashSet<String>(Arrays.asList(permissions));
		inventory = new PlayerInventory(name + "'s inventory");
	}

	public String getName() {
		return name;
	}

	/**
	 * Only names given at join count; Bukkit also weighs defaults and operators.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		see(message);
	}

	public void openInventory(Inventory inv) {
		openInventory = inv;
		shown = inv.toString();
		see("opens " + shown);
	}

	public void closeInventory() {
		if (openInventory != null) {
			see("closes " + openInventory.getTitle());
		}
		openInventory = null;
	}

	/** Sends the open chest to the player again when it changed since it was last shown. */
	public void updateInventory() {
		String now = openInventory == null ? null : openInventory.toString();
		if (now != null && !now.equals(shown)) {
			shown = now;
			see("sees " + shown);
		}
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	/** The item in slot 0, or air when that slot is empty. */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(0);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void see(String text) {
		System.out.println("[" + name + "] " + ChatColor.stripColor(text));
	}
}
