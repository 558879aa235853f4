/*
 * Runs two chest-menu wizards for potion effects by reacting to inventory clicks and telling each
 * chest apart by part of its title. In the first wizard a player picks an effect, an intensity, a
 * duration and then a target player, and that player receives the effect at once. In the second
 * wizard the player first chooses splash or not, then an effect, an intensity and a duration, and
 * the result is written onto the potion in hand or onto a new potion given to the player. Each
 * step stores its choice in fields of this listener, closes the current chest after 10 ticks and
 * opens the next chest after 20 ticks, so the handler for the next chest reads what the previous
 * one stored. checkTime and checkTime2 keep the minute and second counters of the two wizards
 * normalised after every time button.
 */
package caltalin.pp.main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

/**
 * Selections are kept in instance fields rather than per player. Every click handled by one
 * instance therefore reads and writes the same intensity, time, effect name and chest references.
 */
public class Listeners implements Listener {
	/**
	 * Gives access to the server, which creates the chests and owns every delayed close and open
	 * task scheduled below.
	 */
	Main plugin;
	
	public Listeners(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Helper through which every book button is added and every lore line is rewritten in this
	 * listener.
	 */
	Functions f = new Functions();

	/**
	 * Intensity chosen in the first wizard. It is reset to 0 whenever a new effect is picked, and
	 * the minus button never takes it below 0.
	 */
	int pIntensity = 0;
	/**
	 * Chests of the first wizard. All three are recreated on each click in the effect chest, so
	 * the player chest starts empty at the start of every effect flow.
	 */
	Inventory pIntenseInv;
	Inventory pPlayerInv;
	Inventory pTimeInv;
	Inventory bookInv;

	/**
	 * Duration for the first wizard. After each time button, checkTime keeps sec within 0 to 59
	 * and min at 0 or more.
	 */
	int min;
	int sec;
	
	String ppBookName = ChatColor.AQUA + "PotionPusher";

	/**
	 * Effect name picked in the first wizard, later passed to PotionEffectType.getByName when the
	 * target is chosen.
	 */
	String ptName;
	
	/**
	 * Set by the splash chest (slot 3 gives true, slot 5 gives false). It only affects potions
	 * newly created by the second wizard.
	 */
	boolean splashPotion;
	boolean potion;
	
	/**
	 * Chests of the second wizard. The intensity and time chests are rebuilt each time an effect
	 * is picked there.
	 */
	Inventory potionType;
	Inventory intensity;
	Inventory time;
	ItemMeta PPMeta;
	String PPName;
	/**
	 * Second-wizard counterparts of pIntensity, min and sec, normalised by checkTime2 instead of
	 * checkTime.
	 */
	int Intensity;
	int timeM;
	int timeS;
	

	/**
	 * Sets the entity burning for 20 fire ticks when it carries the effect with numeric id 25. The
	 * cast expects a LivingEntity and throws ClassCastException for any other entity.
	 */
	public void entEvent(EntityEvent event) {
		LivingEntity le = ((LivingEntity) event.getEntity());
		if (le.hasPotionEffect(PotionEffectType.getById(25))) {
			le.setFireTicks(20);
		}
	}
	
	/**
	 * Handles the four chests of the first wizard: effect, intensity, time, then player. The title
	 * checks are separate ifs, and each click advances the flow by one step using the fields the
	 * previous step left behind.
	 */
	@EventHandler
	public void InvClickEvent(InventoryClickEvent event) {
		// The cast assumes the clicker is a Player.
		Player player = ((Player) event.getWhoClicked());
		
		// ptInvMeta stays null when getCurrentItem is null, and the effect branch then ignores the
		// click.
		ItemMeta ptInvMeta = null;
		if (event.getCurrentItem()!=null) {
			ItemStack ptInvBook = event.getCurrentItem();
			ptInvMeta =  ptInvBook.getItemMeta();
		}
		// Titles are created with bold and underline codes in front of the text, which is why
		// every branch matches with contains instead of equals.
		if (event.getInventory().getType() == InventoryType.CHEST
			&& event.getInventory().getTitle().contains("Select a Potion Effect:")) {
			// The three follow-up chests are rebuilt on any click in this chest, which discards
			// what an earlier pass put in them.
			pIntenseInv = plugin.getServer().createInventory(null, 9*3, ChatColor.BOLD + "" + ChatColor.UNDERLINE + "Select a Potion Intensity:");
			pPlayerInv = plugin.getServer().createInventory(null, 9*6, ChatColor.BOLD + "" + ChatColor.UNDERLINE + "Select a Player:");
			pTimeInv = plugin.getServer().createInventory(null, 9*3, ChatColor.BOLD + "" + ChatColor.UNDERLINE + "Select a Time Amount:");
			
			
			
			// Only slots 0 to 26 that hold an item select an effect. Any other click here is left
			// uncancelled.
			if (ptInvMeta != null && event.getSlot() >=0 && event.getSlot()<= 26) {
				
				// Strips the aqua code so the rest can be used as an effect type name. For
				// example, a book shown as aqua "SPEED" yields "SPEED".
				ptName = ptInvMeta.getDisplayName().replace(ChatColor.AQUA.toString(), "");

				// Closing after 10 ticks and opening the next chest after 20 ticks makes the close
				// always run first.
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						player.closeInventory();
					}
				}, 10L);

				//PIntensity GUI
				this.pIntensity = 0;
				// Slots 11, 13 and 15 hold the minus, accept and plus books. Each lore line starts
				// at "Intensity: 0" because pIntensity was just reset.
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "-1 Intensity", 11, pIntenseInv, ChatColor.DARK_AQUA +"Intensity: "+ pIntensity);
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "Accept Intensity!", 13, pIntenseInv, ChatColor.DARK_AQUA +"Intensity: "+ pIntensity);
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "+1 Intensity", 15, pIntenseInv, ChatColor.DARK_AQUA + "Intensity: "+ pIntensity);
				// This task also zeroes min and sec, so the time chest built later shows "0 min. 0
				// sec." until a time button is used.
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						player.openInventory(pIntenseInv);
						pIntensity = 0;
						min = 0;
						sec= 0;
					}
				}, 20L);
				
				event.setCancelled(true);	
			}
			
		}

		// Intensity step of the first wizard. The value lives in pIntensity and is shown in the
		// lore of all three books.
		if (event.getInventory().getType() == InventoryType.CHEST
				&& event.getInventory().getTitle().contains("Select a Potion Intensity:")) {

			// The three books are read back from the clicked chest at their fixed slots, and
			// getItemMeta is called on each, so all three must still be present.
			ItemStack ppGo = event.getInventory().getItem(13);
			ItemMeta ppGoMeta = ppGo.getItemMeta();
			
			ItemStack ppGo2 = event.getInventory().getItem(11);
			ItemMeta ppGoMeta2 = ppGo2.getItemMeta();
			
			ItemStack ppGo3 = event.getInventory().getItem(15);
			ItemMeta ppGoMeta3 = ppGo3.getItemMeta();

			
			// The lore is redrawn with the current value before the click is examined, so any
			// click in this chest refreshes the display.
			f.setIntensityBookLore(ppGo, ppGoMeta, ChatColor.DARK_AQUA + "Intensity: "+ pIntensity, pIntenseInv);
			f.setIntensityBookLore(ppGo2, ppGoMeta2, ChatColor.DARK_AQUA + "Intensity: "+ pIntensity, pIntenseInv);
			f.setIntensityBookLore(ppGo3, ppGoMeta3, ChatColor.DARK_AQUA + "Intensity: "+ pIntensity, pIntenseInv);

			player.updateInventory();
			
			// The minus button clamps at 0: from 0 a click stays at 0, and from 2 it gives 1.
			if (event.getSlot() == 11) {
				pIntensity--;
				if (pIntensity < 0) {
					pIntensity = 0;
				}
				f.setIntensityBookLore(ppGo, ppGoMeta, ChatColor.DARK_AQUA + "Intensity: "+ pIntensity, pIntenseInv);
				f.setIntensityBookLore(ppGo2, ppGoMeta2, ChatColor.DARK_AQUA + "Intensity: "+ pIntensity, pIntenseInv);
				f.setIntensityBookLore(ppGo3, ppGoMeta3, ChatColor.DARK_AQUA + "Intensity: "+ pIntensity, pIntenseInv);
				player.updateInventory();
				
				event.setCancelled(true);

			}
			
			// The plus button raises the value by one each click. The shown code sets no upper
			// limit.
			if (event.getSlot() == 15) {
				pIntensity++;
				if (pIntensity < 0) {
					pIntensity = 0;
				}
				f.setIntensityBookLore(ppGo, ppGoMeta, ChatColor.DARK_AQUA + "Intensity: "+ pIntensity, pIntenseInv);
				f.setIntensityBookLore(ppGo2, ppGoMeta2, ChatColor.DARK_AQUA + "Intensity: "+ pIntensity, pIntenseInv);
				f.setIntensityBookLore(ppGo3, ppGoMeta3, ChatColor.DARK_AQUA + "Intensity: "+ pIntensity, pIntenseInv);
				player.updateInventory();
				
				event.setCancelled(true);

			}
			if (event.getSlot() ==13) {
				
				// Accepting keeps pIntensity as it is and moves to the time chest. Its seven books
				// sit at 9 to 11 (minus 60, 10 and 1), 13 (accept) and 15 to 17 (plus 1, 10 and
				// 60).
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						player.closeInventory();
					}
				}, 10L);
				
				//Part Time
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "-60 Seconds", 9, pTimeInv, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.");
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "-10 Seconds", 10, pTimeInv, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.");
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "-1 Seconds", 11, pTimeInv, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.");
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "Accept Time!", 13, pTimeInv, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.");
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "+1 Seconds", 15, pTimeInv, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.");
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "+10 Seconds", 16, pTimeInv, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.");
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "+60 Seconds", 17, pTimeInv, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.");
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						player.openInventory(pTimeInv);

					}
				}, 20L);
				
				event.setCancelled(true);	
			}
			// Every click in this chest is cancelled, whatever the slot, so its books cannot be
			// taken out.
			event.setCancelled(true);	

		}
		
		// Time step of the first wizard. The duration is built up in min and sec and shown on all
		// seven books.
		if (event.getInventory().getType() == InventoryType.CHEST
				&& event.getInventory().getTitle().contains("Select a Time Amount:")) {

			// Slot layout matches the books added when the intensity was accepted.
			ItemStack pTm60 = event.getInventory().getItem(9);
			ItemStack pTm10 = event.getInventory().getItem(10);
			ItemStack pTm1 = event.getInventory().getItem(11);
			ItemStack pT = event.getInventory().getItem(13);
			ItemStack pTp1 = event.getInventory().getItem(15);
			ItemStack pTp10 = event.getInventory().getItem(16);
			ItemStack pTp60 = event.getInventory().getItem(17);
			
			// Same refresh-before-handling pattern as the intensity chest, using the current min
			// and sec.
			f.setIntensityBookLore(pTm60, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
			f.setIntensityBookLore(pTm10, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
			f.setIntensityBookLore(pTm1, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
			f.setIntensityBookLore(pT, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
			f.setIntensityBookLore(pTp1, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
			f.setIntensityBookLore(pTp10, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
			f.setIntensityBookLore(pTp60, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);

			player.updateInventory();
			
			
			// Each button changes sec by its step and then calls checkTime to carry or borrow. For
			// example, 0 min 5 sec minus 60 gives sec -55, then min -1 and sec 5, and the negative
			// minute resets both to 0.
			if (event.getSlot() == 9) {
				sec-=60;
				checkTime();
				
				f.setIntensityBookLore(pTm60, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTm10, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTm1, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pT, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTp1, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTp10, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTp60, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				player.updateInventory();
				
				event.setCancelled(true);
			}
			// From 1 min 5 sec, minus 10 gives sec -5, which becomes 0 min 55 sec.
			if (event.getSlot() == 10) {
				sec-=10;
				checkTime();
				
				f.setIntensityBookLore(pTm60, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTm10, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTm1, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pT, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTp1, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTp10, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTp60, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				player.updateInventory();
				
				event.setCancelled(true);
			}
			if (event.getSlot() == 11) {
				sec--;
				checkTime();
				
				f.setIntensityBookLore(pTm60, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTm10, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTm1, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pT, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTp1, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTp10, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTp60, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				player.updateInventory();
				
				event.setCancelled(true);
			}
			// From 0 min 59 sec, plus 1 gives sec 60, which becomes 1 min 0 sec.
			if (event.getSlot() == 15) {
				sec++;
				checkTime();
				
				f.setIntensityBookLore(pTm60, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTm10, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTm1, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pT, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTp1, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTp10, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTp60, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				player.updateInventory();

				
				event.setCancelled(true);
			}
			// From 0 min 55 sec, plus 10 gives sec 65, which is carried to 1 min 5 sec.
			if (event.getSlot() == 16) {
				sec+=10;
				checkTime();
				
				f.setIntensityBookLore(pTm60, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTm10, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTm1, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pT, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTp1, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTp10, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTp60, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				player.updateInventory();
				
				event.setCancelled(true);
			}
			// Plus 60 goes through the same carry. From 2 min 30 sec, sec becomes 90, which is
			// then stored as 3 min 30 sec.
			if (event.getSlot() == 17) {
				sec+=60;
				checkTime();
				
				f.setIntensityBookLore(pTm60, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTm10, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTm1, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pT, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTp1, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTp10, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				f.setIntensityBookLore(pTp60, ChatColor.DARK_AQUA + "Time: " + min + " min. " + sec + " sec.", pTimeInv);
				player.updateInventory();
				
				event.setCancelled(true);
			}
			// Accepting moves to the player chest and leaves min and sec as chosen.
			if (event.getSlot() == 13) {
				
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						player.closeInventory();
					}
				}, 10L);
				
				//Part Players
				for (Player p : event.getWhoClicked().getServer().getOnlinePlayers()) {
					// firstEmpty returns -1 once all 54 slots are filled, so players beyond that
					// are not listed. Each name gets an aqua prefix that the player branch strips
					// again.
					if (pPlayerInv.firstEmpty() != -1) {
						f.addBook(ChatColor.AQUA + p.getName(), pPlayerInv.firstEmpty(), pPlayerInv);
					}
				}
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						player.openInventory(pPlayerInv);

					}
				}, 20L);
				event.setCancelled(true);
			}
			// All clicks in the time chest are cancelled, including those outside the buttons.
			event.setCancelled(true);

		}
		
		// Final step of the first wizard: the clicked name decides who receives the effect built
		// from ptName, min, sec and pIntensity.
		if (event.getInventory().getType() == InventoryType.CHEST
				&& event.getInventory().getTitle().contains("Select a Player:")) {
			// Slots 0 to 53 cover the 54-slot chest.
			if (event.getSlot() >=0 && event.getSlot()<= 53) {
				
				// The stored player chest is checked at the clicked slot, while the name is then
				// read from the event's current item.
				if (pPlayerInv.getItem(event.getSlot()) !=null) {
					// The target is found by the book name with the aqua code removed. getPlayer
					// returns null when no online player matches, and the effect is then skipped.
					Player pPotion = event.getWhoClicked().getServer().getPlayer(event.getCurrentItem().getItemMeta().getDisplayName().replace(ChatColor.AQUA.toString(), ""));
					
	
					if (pPotion != null) {
						// Duration is in ticks at 20 per second, and the amplifier is one below
						// the chosen intensity, never below 0. For example, 1 min 30 sec at
						// intensity 3 gives 1800 ticks and amplifier 2, while intensity 0 and
						// intensity 1 both give amplifier 0.
						pPotion.addPotionEffect(new PotionEffect(PotionEffectType.getByName(ptName), (min * 60 + sec)*20, Math.max(pIntensity-1, 0)));
					}
					
					event.setCancelled(true);
	
					// Closing right away ends the wizard. The player chest is not reopened.
					player.closeInventory();
					player.updateInventory();
				}
			}	
			event.setCancelled(true);
		}
	}
	/**
	 * Handles the second wizard: splash choice, effect, intensity, time, and then the potion item.
	 * In its intensity and time chests, only clicks on button slots are cancelled.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void InvClickEvent2(InventoryClickEvent event) {
		Player player = ((Player) event.getWhoClicked());

		if (event.getInventory().getType() == InventoryType.CHEST
				&& event.getInventory().getTitle().contains("Splash Potion or not?")) {
			if (event.getSlot() == 3) {
				splashPotion = true;
				player.closeInventory();
				
				OpenPotionEffectGUI(player);
			}
			if (event.getSlot() == 5) {
				splashPotion = false;
				player.closeInventory();
				
				OpenPotionEffectGUI(player);
			}
			event.setCancelled(true);	
		}
		
		// Any non-null item in this chest selects an effect. No slot range is checked here, unlike
		// the first wizard.
		if (event.getInventory().getType() == InventoryType.CHEST
			&& event.getInventory().getTitle().contains("Select one Potion Effect:")) {
			
			if (event.getCurrentItem()!=null) {
				ItemStack ptInvBook = event.getCurrentItem();
				PPMeta =  ptInvBook.getItemMeta();
				// The aqua code is stripped so that, for the books built in OpenPotionEffectGUI,
				// only the effect type name remains.
				PPName = PPMeta.getDisplayName().replace(ChatColor.AQUA.toString(), "");
				
				//PI
				Intensity = 0;
				// Both follow-up chests are rebuilt for each pick, which discards any earlier
				// buttons.
				intensity = plugin.getServer().createInventory(null, 9*3, ChatColor.BOLD + "" + ChatColor.UNDERLINE + "Select your Intensity:");
				//PT
				time = plugin.getServer().createInventory(null, 9*3, ChatColor.BOLD + "" + ChatColor.UNDERLINE + "Select your Time:");
				
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						player.closeInventory();
					}

				}, 10L);

				//PIntensity GUI
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "-1 Intensity", 11, intensity, ChatColor.DARK_AQUA +"Intensity: "+ Intensity);
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "Accept Intensity!", 13, intensity, ChatColor.DARK_AQUA +"Intensity: "+ Intensity);
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "+1 Intensity", 15, intensity, ChatColor.DARK_AQUA + "Intensity: "+ Intensity);
				// This task resets Intensity, timeM and timeS, so the time books built later start
				// at "0 min. 0 sec."
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						player.openInventory(intensity);
						Intensity = 0;
						timeM = 0;
						timeS= 0;
					}
				}, 20L);
				event.setCancelled(true);
				
			}
		}

		// Intensity step of the second wizard. It works like the first wizard but uses the
		// Intensity field.
		if (event.getInventory().getType() == InventoryType.CHEST
			&& event.getInventory().getTitle().contains("Select your Intensity:")) {

			// The buttons are read from the stored intensity chest, not from the event's chest.
			ItemStack i1 = intensity.getItem(11);
			ItemStack i2 = intensity.getItem(13);
			ItemStack i3 = intensity.getItem(15);

			
			// The minus button clamps at 0, and the plus button has no upper limit.
			if (event.getSlot() == 11) {
				Intensity--;
				if (Intensity < 0) {
					Intensity = 0;
				}
				f.setIntensityBookLore(i1, ChatColor.DARK_AQUA + "Intensity: "+ Intensity, pIntenseInv);
				f.setIntensityBookLore(i2, ChatColor.DARK_AQUA + "Intensity: "+ Intensity, pIntenseInv);
				f.setIntensityBookLore(i3, ChatColor.DARK_AQUA + "Intensity: "+ Intensity, pIntenseInv);

				player.updateInventory();
				
				event.setCancelled(true);

			}
			
			if (event.getSlot() == 15) {
				Intensity++;
				if (Intensity < 0) {
					Intensity = 0;
				}
				f.setIntensityBookLore(i1, ChatColor.DARK_AQUA + "Intensity: "+ Intensity, pIntenseInv);
				f.setIntensityBookLore(i2, ChatColor.DARK_AQUA + "Intensity: "+ Intensity, pIntenseInv);
				f.setIntensityBookLore(i3, ChatColor.DARK_AQUA + "Intensity: "+ Intensity, pIntenseInv);

				player.updateInventory();
				
				event.setCancelled(true);
			}
			
			// Accepting fills the time chest with the same seven-book layout and opens it after
			// the close.
			if (event.getSlot() ==13) {
				
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						player.closeInventory();
					}
				}, 10L);
				
				//Part Time
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "-60 Seconds", 9, time, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.");
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "-10 Seconds", 10, time, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.");
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "-1 Seconds", 11, time, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.");
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "Accept Time!", 13, time, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.");
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "+1 Seconds", 15, time, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.");
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "+10 Seconds", 16, time, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.");
				f.addBook(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "+60 Seconds", 17, time, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.");
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						player.openInventory(time);

					}
				}, 20L);
				
				event.setCancelled(true);	
			}
		}
		
		// Time step of the second wizard. It works like the first wizard's time chest, but uses
		// timeM, timeS and checkTime2.
		if (event.getInventory().getType() == InventoryType.CHEST
			&& event.getInventory().getTitle().contains("Select your Time:")) {
	
			// The buttons are read from the clicked chest at slots 9 to 11, 13 and 15 to 17.
			ItemStack pTm60 = event.getInventory().getItem(9);
			ItemStack pTm10 = event.getInventory().getItem(10);
			ItemStack pTm1 = event.getInventory().getItem(11);
			ItemStack pT = event.getInventory().getItem(13);
			ItemStack pTp1 = event.getInventory().getItem(15);
			ItemStack pTp10 = event.getInventory().getItem(16);
			ItemStack pTp60 = event.getInventory().getItem(17);
			
			// The lore is redrawn with the current duration before the clicked slot is handled.
			f.setIntensityBookLore(pTm60, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
			f.setIntensityBookLore(pTm10, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
			f.setIntensityBookLore(pTm1, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
			f.setIntensityBookLore(pT, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
			f.setIntensityBookLore(pTp1, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
			f.setIntensityBookLore(pTp10, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
			f.setIntensityBookLore(pTp60, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
	
			player.updateInventory();
			
			
			// Each button adjusts timeS and then normalises with checkTime2. For example, 1 min 0
			// sec minus 60 gives timeS -60, which becomes 0 min 0 sec.
			if (event.getSlot() == 9) {
				timeS-=60;
				checkTime2();
				
				f.setIntensityBookLore(pTm60, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTm10, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTm1, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pT, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTp1, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTp10, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTp60, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				player.updateInventory();
				
				event.setCancelled(true);
			}
			if (event.getSlot() == 10) {
				timeS-=10;
				checkTime2();
				
				f.setIntensityBookLore(pTm60, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTm10, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTm1, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pT, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTp1, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTp10, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTp60, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				player.updateInventory();
				
				event.setCancelled(true);
			}
			if (event.getSlot() == 11) {
				timeS--;
				checkTime2();
				
				f.setIntensityBookLore(pTm60, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTm10, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTm1, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pT, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTp1, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTp10, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTp60, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				player.updateInventory();
				
				event.setCancelled(true);
			}
			// From 0 min 59 sec, plus 1 carries to 1 min 0 sec.
			if (event.getSlot() == 15) {
				timeS++;
				checkTime2();
				
				f.setIntensityBookLore(pTm60, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTm10, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTm1, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pT, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTp1, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTp10, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTp60, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				player.updateInventory();
	
				
				event.setCancelled(true);
			}
			if (event.getSlot() == 16) {
				timeS+=10;
				checkTime2();
				
				f.setIntensityBookLore(pTm60, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTm10, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTm1, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pT, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTp1, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTp10, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTp60, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				player.updateInventory();
				
				event.setCancelled(true);
			}
			// From 0 min 10 sec, plus 60 gives timeS 70, which becomes 1 min 10 sec.
			if (event.getSlot() == 17) {
				timeS+=60;
				checkTime2();
				
				f.setIntensityBookLore(pTm60, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTm10, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTm1, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pT, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTp1, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTp10, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				f.setIntensityBookLore(pTp60, ChatColor.DARK_AQUA + "Time: " + timeM + " min. " + timeS + " sec.", time);
				player.updateInventory();
				
				event.setCancelled(true);
			}
			
			// Accepting turns the stored PPName, Intensity, timeM and timeS into a potion effect.
			if (event.getSlot() == 13) {
				
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						player.closeInventory();
					}
				}, 10L);
				
				//To hand or not to hand
				if (player.getItemInHand().getType() == Material.POTION) {
					// When the held item is a potion, the chosen effect is added to it with
					// overwrite set to true, which replaces any existing custom effect of the same
					// type. setItemMeta writes the changed meta back to the item.
					ItemStack item = player.getItemInHand();
					PotionMeta meta = (PotionMeta) item.getItemMeta();
									
					// Same duration and amplifier rule as the first wizard: 0 min 45 sec at
					// intensity 2 gives 900 ticks and amplifier 1.
					meta.addCustomEffect(new PotionEffect(PotionEffectType.getByName(PPName), (timeM * 60 + timeS)*20, Math.max(Intensity-1, 0)), true);
					item.setItemMeta(meta);
					
					player.updateInventory();
				} else {
	

						// Otherwise a new potion is made from a STRENGTH base with the splash flag
						// applied. Its main effect is then set to the chosen type, the custom
						// effect is added, and the potion goes into the player's inventory.
						ItemStack item = new ItemStack(Material.POTION);
						@SuppressWarnings("deprecation")
						Potion p = new Potion(PotionType.STRENGTH);
						p.setSplash(splashPotion);
						p.apply(item);
						PotionMeta meta = (PotionMeta) item.getItemMeta();
						meta.setMainEffect(PotionEffectType.getByName(PPName));
						meta.addCustomEffect(new PotionEffect(PotionEffectType.getByName(PPName), (timeM * 60 + timeS)*20, Math.max(Intensity-1, 0)), true);
						item.setItemMeta(meta);
						player.getInventory().addItem(item);
						
			
					
					
					event.setCancelled(true);
				}
				event.setCancelled(true);
			}

		}
	}
	
	/**
	 * Builds the effect chest for the second wizard and opens it 10 ticks later. The splash
	 * handler closes the previous chest just before calling this.
	 */
	public void OpenPotionEffectGUI(Player player) {
		
		potionType = plugin.getServer().createInventory(null, 9*3, ChatColor.BOLD + "" + ChatColor.UNDERLINE + "Select one Potion Effect:");

	
		
        // Each book name is aqua followed by a PotionEffectType constant name, which the effect
        // branch strips back for getByName. The 23 effects fill slots 0 to 22.
        f.addBook(ChatColor.AQUA + "ABSORPTION", 0, potionType);
        f.addBook(ChatColor.AQUA + "BLINDNESS", 1, potionType);
        f.addBook(ChatColor.AQUA + "CONFUSION", 2, potionType);
        f.addBook(ChatColor.AQUA + "DAMAGE_RESISTANCE", 3, potionType);
        f.addBook(ChatColor.AQUA + "FAST_DIGGING", 4, potionType);
        f.addBook(ChatColor.AQUA + "FIRE_RESISTANCE", 5, potionType);
        f.addBook(ChatColor.AQUA + "HARM", 6, potionType);
        f.addBook(ChatColor.AQUA + "HEAL", 7, potionType);
        f.addBook(ChatColor.AQUA + "HEALTH_BOOST", 8, potionType);
        f.addBook(ChatColor.AQUA + "HUNGER", 9, potionType);
        f.addBook(ChatColor.AQUA + "INCREASE_DAMAGE", 10, potionType);
        f.addBook(ChatColor.AQUA + "INVISIBILITY", 11, potionType);
        f.addBook(ChatColor.AQUA + "JUMP", 12, potionType);
        f.addBook(ChatColor.AQUA + "NIGHT_VISION", 13, potionType);
        f.addBook(ChatColor.AQUA + "POISON", 14, potionType);
        f.addBook(ChatColor.AQUA + "REGENERATION", 15, potionType);
        f.addBook(ChatColor.AQUA + "SATURATION", 16, potionType);
        f.addBook(ChatColor.AQUA + "SLOW", 17, potionType);
        f.addBook(ChatColor.AQUA + "SLOW_DIGGING", 18, potionType);
        f.addBook(ChatColor.AQUA + "SPEED", 19, potionType);
        f.addBook(ChatColor.AQUA + "WATER_BREATHING", 20, potionType);
        f.addBook(ChatColor.AQUA + "WEAKNESS", 21, potionType);
        f.addBook(ChatColor.AQUA + "WITHER", 22, potionType);
	 	plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
        	public void run() {
        		player.openInventory(potionType);
        	}
	 	}, 10L);
	}
	
	
	/**
	 * One carry or one borrow is enough because sec starts within 0 to 59 and each button moves it
	 * by at most 60. That keeps the value within -60 to 119, and a single adjustment brings it
	 * back to 0 to 59. A negative minute after borrowing means the total fell below zero, so both
	 * counters reset to 0 instead of wrapping.
	 */
	public void checkTime() {
		if (sec >= 60) {
			sec = sec - 60;
			min++;
		}
			
		if (sec <0) {
			min--;
			sec = sec + 60;
		}
		if (min <0) {
			min = 0;
			sec = 0;
		}
	}
	/**
	 * Same normalisation as checkTime, applied to the second wizard's timeM and timeS.
	 */
	public void checkTime2() {
		if (timeS >= 60) {
			timeS = timeS - 60;
			timeM++;
		}
			
		if (timeS <0) {
			timeM--;
			timeS = timeS + 60;
		}
		if (timeM <0) {
			timeM = 0;
			timeS = 0;
		}
	}
}
