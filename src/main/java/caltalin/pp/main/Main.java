/*
 * Bukkit plugin handling two commands. /PotionPusher prints usage text. /pp opens a 27-slot menu
 * of enchanted books, one per potion effect name. /pp custom opens an effect menu directly when a
 * potion is held, and otherwise first opens a splash-or-drinking choice. Menus are filled through
 * Functions helpers and opened ten ticks later by a scheduled task. The choice of path is recorded
 * in the flags of the shared Listeners instance.
 */
package caltalin.pp.main;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	/**
	 * Reassigned on every OpenBookInv call; the delayed task reads the field when it runs, not
	 * when it is scheduled.
	 */
	Inventory ptInv;
	Inventory pSplash;
	ItemStack ppBook = new ItemStack(Material.ENCHANTED_BOOK, 1);
	ArrayList<String> loreList = new ArrayList<String>();
	Functions f = new Functions();
	/**
	 * This Listeners instance holds the potion and splashPotion flags that the commands set; onEnable
	 * registers it, so the event handlers read the same fields.
	 */
	Listeners l = new Listeners(this);
	
	/**
	 * Registering this exact Listeners instance ties its event handlers to the server.
	 */
	public void onEnable(){
    	getServer().getPluginManager().registerEvents(l, this);
    }
	
	
	public void OpenBookInv(final Player player){
		// Three rows of nine slots; the 23 books below fill slots 0 to 22, so slots 23 to 26 stay
		// empty.
		ptInv = getServer().createInventory(null, 27, "" + ChatColor.BOLD + ChatColor.UNDERLINE + "Select a Potion Effect:");   
		//First row of books.
		f.addBook(ChatColor.AQUA + "ABSORPTION", 0, ptInv);
		f.addBook(ChatColor.AQUA + "BLINDNESS", 1, ptInv);
		f.addBook(ChatColor.AQUA + "CONFUSION", 2, ptInv);
		f.addBook(ChatColor.AQUA + "DAMAGE_RESISTANCE", 3, ptInv);
		f.addBook(ChatColor.AQUA + "FAST_DIGGING", 4, ptInv);
		f.addBook(ChatColor.AQUA + "FIRE_RESISTANCE", 5, ptInv);
		f.addBook(ChatColor.AQUA + "HARM", 6, ptInv);
		f.addBook(ChatColor.AQUA + "HEAL", 7, ptInv);
		f.addBook(ChatColor.AQUA + "HEALTH_BOOST", 8, ptInv);
	
		
		//Second row of books
		f.addBook(ChatColor.AQUA + "HUNGER", 9, ptInv);
		f.addBook(ChatColor.AQUA + "INCREASE_DAMAGE", 10, ptInv);
		f.addBook(ChatColor.AQUA + "INVISIBILITY", 11, ptInv);
		f.addBook(ChatColor.AQUA + "JUMP", 12, ptInv);
		f.addBook(ChatColor.AQUA + "NIGHT_VISION", 13, ptInv);
		f.addBook(ChatColor.AQUA + "POISON", 14, ptInv);
		f.addBook(ChatColor.AQUA + "REGENERATION", 15, ptInv);
		f.addBook(ChatColor.AQUA + "SATURATION", 16, ptInv);
		
		//Last slot of the second row, then the third row of books
		f.addBook(ChatColor.AQUA + "SLOW", 17, ptInv);
		f.addBook(ChatColor.AQUA + "SLOW_DIGGING", 18, ptInv);
		f.addBook(ChatColor.AQUA + "SPEED", 19, ptInv);
		f.addBook(ChatColor.AQUA + "WATER_BREATHING", 20, ptInv);
		f.addBook(ChatColor.AQUA + "WEAKNESS", 21, ptInv);
		f.addBook(ChatColor.AQUA + "WITHER", 22, ptInv);
		
		//End of inventory setup :)
       getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
           public void run() {
                player.openInventory(ptInv);
            }
        }, 10l);
		
	}
	
	public void OpenSplashGUI(final Player player){
		// A single row of nine: the splash option goes in slot 3 and the drinking option in slot
		// 5, leaving slot 4 between them empty.
		pSplash = getServer().createInventory(null, 9, "" + ChatColor.BOLD + ChatColor.UNDERLINE + "Splash Potion or not?");
		f.addPotion(true, ChatColor.AQUA + "" + ChatColor.BOLD + "Splash Potion", 3, pSplash, "Set's created potion \n to a Splash Potion!");
		f.addPotion(false, ChatColor.AQUA + "" + ChatColor.BOLD + "Drinking Potion", 5, pSplash, "Set's created potion \n to a Drinking Potion!");
		
		getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
	           public void run() {
	        	   // Reset just before the menu opens, so a splash choice left from an earlier run
	        	   // does not carry into this one.
	        	   l.splashPotion = false;
	                player.openInventory(pSplash);
	            }
	        }, 10l);
		
	}
	
	
	
	
	
	
	
	public void onDisable(){
    	
    }
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Only a player can open the menus; any other sender is shown the usage.
		if (!(sender instanceof Player)) {
			return false;
		}
		Player player = (Player)sender;
		
		// The two command names are checked independently rather than as else-if branches.
		if (cmd.getName().equalsIgnoreCase("PotionPusher")) { 
			if (player.hasPermission("pp.cmd.usage")){
				player.sendMessage(ChatColor.BLUE + "" + ChatColor.BOLD + ChatColor.UNDERLINE + "=------PotionPusher------=");
				player.sendMessage("Creator: sampleauthor (Example)");
				player.sendMessage(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "Usage:");
				player.sendMessage("/pp - Opens PotionPusher Give Effect GUI");
				player.sendMessage("/pp custom - Creates a Custom Potion with your selected effects. If holding a potion when doing the command, effects will be stacked on a single potion.");
			}else{
				//Player has no permission
				f.sendMessage(player, "" + ChatColor.RED + ChatColor.BOLD + "You do not have permission for this.");
			}
			
			
		} 
		if (cmd.getName().equalsIgnoreCase("pp")) { 
			if (player.hasPermission("pp.cmd.pp")){
				// Only a bare /pp opens the book menu; /pp custom skips this branch and is handled
				// below.
				if(args.length == 0){
					f.sendMessage(player, "PotionPusher GUI Loaded.");
					this.OpenBookInv(player);
				}
			}else{
				f.sendMessage(player, "" + ChatColor.RED + ChatColor.BOLD + "You do not have permission for this.");
			}
			
			// This permission is checked separately from pp.cmd.pp. A player with only the custom
			// permission who types /pp custom gets the denial message above and then still reaches
			// the custom flow.
			if (player.hasPermission("pp.cmd.pp.custom")){
				if (args.length == 1 && args[0].equalsIgnoreCase("custom")){
					// With a potion in hand, potion is set true and the effect menu opens at once.
					// With anything else, potion is false and the splash choice comes first.
					if (player.getItemInHand().getType() == Material.POTION){
						l.potion = true;
						l.OpenPotionEffectGUI(player);
					}else{
						l.potion = false;
						this.OpenSplashGUI(player);
					}
				}
			}else if (args.length == 1 && args[0].equalsIgnoreCase("custom")){
				//Player has no permission
				f.sendMessage(player, "" + ChatColor.RED + ChatColor.BOLD + "You do not have permission for this.");
			}
			
		}
		// Any player command ends here with true, so Bukkit never shows the usage text for a
		// player.
		return true;
	}
}
