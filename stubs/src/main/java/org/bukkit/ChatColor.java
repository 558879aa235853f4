// Stand-in for the Bukkit API: the chat colours that PotionPusher uses.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), DARK_AQUA('3'), BLUE('9'), RED('c'), BOLD('l'), UNDERLINE('n');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** Drops every colour code, for printing on the console. */
	public static String stripColor(String text) {
		// Null throws here; Bukkit returns null.
		return text.replaceAll("\u00a7.", "");
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
