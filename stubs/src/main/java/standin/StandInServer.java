// Stand-in for a Minecraft server: loads one plug-in by its plugin.yml and is driven by console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer extends Server {
	private JavaPlugin plugin;
	private Map<String, Map<String, Object>> commands;

	/** Reads plugin.yml through the loader, creates the plug-in's main class and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setServer(this);
		plugin.onEnable();
		System.out.println("[INFO] Enabled " + description.get("name") + " " + description.get("version"));
	}

	/**
	 * Carries out one console line (join NAME [PERMISSION ...], NAME /COMMAND [ARGS ...], NAME click SLOT,
	 * NAME show), then runs the tasks that are due. An exception is printed and the server goes on.
	 */
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		Player player = players.get(words[0]);
		try {
			if (words[0].equals("join") && words.length > 1) {
				players.put(words[1], new Player(this, words[1], Arrays.copyOfRange(words, 2, words.length)));
				System.out.println("[INFO] " + words[1] + " joined the game");
			} else if (player != null && words.length > 1 && words[1].startsWith("/")) {
				command(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			} else if (player != null && words.length == 3 && words[1].equals("click") && player.getOpenInventory() != null) {
				getPluginManager().callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[2])));
			} else if (player != null && words.length == 2 && words[1].equals("show")) {
				player.see("has effects " + player.getActivePotionEffects() + " and " + player.getInventory());
			} else {
				System.out.println("[INFO] Can't do that: " + line);
			}
		} catch (RuntimeException e) {
			System.out.println("[SEVERE] " + line + " threw " + e + " at " + e.getStackTrace()[0]);
		}
		getScheduler().runDueTasks();
	}

	/** Hands the command to the plug-in when plugin.yml declares it, in any case; false shows its usage. */
	private void command(Player player, String label, String[] args) {
		for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
			if (command.getKey().equalsIgnoreCase(label)) {
				if (!plugin.onCommand(player, new Command(command.getKey()), label, args)) {
					player.sendMessage(String.valueOf(command.getValue().get("usage")).replace("<command>", label));
				}
				return;
			}
		}
		player.sendMessage("Unknown command.");
	}

	/** Loads the plug-in jar named by the first argument and reads console lines until their end. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, StandInServer.class.getClassLoader()));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line = console.readLine(); line != null; line = console.readLine()) {
			if (!line.trim().isEmpty()) {
				System.out.println("> " + line);
				server.run(line);
			}
		}
		server.plugin.onDisable();
	}
}
