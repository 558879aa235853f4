/*
 * Builds the items for the plug-in's chest menus and writes each into a given slot of an
 * inventory: enchanted books with a display name and an optional one-line lore, and strength
 * potions, drunk or splash, with a name and a lore. The overload that takes a lore places the
 * plain book first, then reads it back from that slot to set the lore. It also passes a chat
 * message on to a player.
 */
package caltalin.pp.main;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionType;

public class Functions {
	
	public void addBook(String name, int slot, Inventory inv){
		ItemStack book = new ItemStack(Material.ENCHANTED_BOOK, 1);
		ItemMeta bookMeta = book.getItemMeta();
		bookMeta.setDisplayName(name);
		// The meta from getItemMeta is a copy, so the name appears on the book only once it is set
		// back.
		book.setItemMeta(bookMeta);
		inv.setItem(slot, book);
	}
	
	public void addBook(String name, int slot, Inventory inv, String lore){
		this.addBook(name, slot, inv);
		// Reads the book back from the slot just filled and gives it the whole lore as a single
		// line; a "\n" is not split here, unlike in addPotion.
		this.setIntensityBookLore(inv.getItem(slot), lore, inv);
	}
	
	@SuppressWarnings("deprecation")
	public void addPotion(boolean splash, String name, int slot, Inventory inv, String lore){
		ItemStack potion = new ItemStack(Material.POTION, 1);
		Potion p = new Potion(PotionType.STRENGTH);
		p.setSplash(splash);
		// The base type is always strength; apply only writes the splash choice and the base type
		// onto the item, before its name and lore are set.
		p.apply(potion);
		ItemMeta potionMeta = potion.getItemMeta();
		potionMeta.setDisplayName(name);
		//Each "\n" starts a new lore line.
		potionMeta.setLore(Arrays.asList(lore.split("\n")));
		// split drops trailing empty pieces, so "A\nB\n" gives two lore lines, not three.
		potion.setItemMeta(potionMeta);
		inv.setItem(slot, potion);
	}
	
	// The inventory is only the menu that shows the item; the item is changed where it stands.
	public void setIntensityBookLore(ItemStack item, ItemMeta meta, String lore, Inventory inv){
		ArrayList<String> loreList = new ArrayList<String>();
		loreList.add(lore);
		meta.setLore(loreList);
		item.setItemMeta(meta);
	}
	
	public void setIntensityBookLore(ItemStack item, String lore, Inventory inv){
		this.setIntensityBookLore(item, item.getItemMeta(), lore, inv);
	}
	
	public void sendMessage(Player player, String message){
		player.sendMessage(message);
	}
}
