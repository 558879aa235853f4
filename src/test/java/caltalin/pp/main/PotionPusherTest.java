/*
 * Checks the plug-in's commands and menus end to end. Each test gets a new server with Alice
 * joined and holding three permissions. It sends console lines through console(), which captures
 * everything printed while they run, and then checks that text for the lines players see. Clicks
 * name raw slot numbers of whichever menu is open, so each click list depends on the plug-in's
 * menu layouts. A "SEVERE" line is what the server prints when a line or an event handler throws,
 * so its absence shows that no click raised an exception.
 */
package caltalin.pp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

/** Drives the plug-in through the stand-in server, as its console does, and reads what it prints. */
public class PotionPusherTest {
	/**
	 * The refusal text that the permission test counts.
	 */
	static final String DENIAL = "You do not have permission for this.";

	/**
	 * JUnit 4 makes a new test object for each test method, so every test starts with a fresh
	 * server and no players or menus left over.
	 */
	StandInServer server = new StandInServer();

	@Before
	public void loadAndJoin() throws Exception {
		server.load(getClass().getClassLoader());
		// Other players joined in the tests get fewer permissions, so that refusals can be checked
		// against Alice's full set.
		console("join Alice pp.cmd.usage pp.cmd.pp pp.cmd.pp.custom");
	}

	String console(String... lines) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			for (String line : lines) {
				server.run(line);
			}
		} finally {
			// Restored in finally so that a throwing line cannot leave System.out captured for the
			// tests that follow.
			System.setOut(out);
		}
		return printed.toString();
	}

	static int count(String text, String part) {
		// part is read as a regex, and its "." matches any character; the limit -1 keeps trailing
		// empty pieces, so "xAyA" split on "A" gives [x, y, ""] and a count of 2.
		return text.split(part, -1).length - 1;
	}

	@Test
	public void helpText() {
		String printed = console("Alice /PotionPusher");
		assertTrue(printed.contains("[Alice] =------PotionPusher------="));
		assertTrue(printed.contains("[Alice] /pp custom - Creates a Custom Potion with your selected effects."));
	}

	@Test
	public void effectMenuHas23Books() {
		String printed = console("Alice /pp");
		assertTrue(printed.contains("[Alice] PotionPusher GUI Loaded.\n[Alice] opens \"Select a Potion Effect:\"\n  0: ENCHANTED_BOOK \"ABSORPTION\""));
		assertTrue(printed.contains("  22: ENCHANTED_BOOK \"WITHER\""));
		// With no "23: " line, the menu holds exactly the 23 books in slots 0 to 22.
		assertFalse(printed.contains("23: "));
		assertFalse("no usage after a command that worked", printed.contains("/pp [custom]"));
	}

	@Test
	public void giveEffectToChosenPlayer() {
		String printed = console("join Bob", "Alice /pp", "Alice click 24", "Alice click 19", "Alice click 15", "Alice click 15", "Alice click 13",
				"Alice click 17", "Alice click 16", "Alice click 13", "Alice click 1", "Bob show", "Alice show");
		assertFalse("an empty slot selects nothing", printed.contains("SEVERE"));
		// The effect lands on Bob, the chosen player, and not on Alice, who made the choices.
		assertTrue(printed.contains("[Bob] has effects [SPEED for 1400 ticks at amplifier 1]"));
		assertTrue(printed.contains("[Alice] has effects []"));

		printed = console("Alice /pp", "Alice click 0", "Alice click 13", "Alice click 16", "Alice click 13", "Alice click 0", "Alice show");
		assertTrue("intensity 0 is the lowest level", printed.contains("[Alice] has effects [ABSORPTION for 200 ticks at amplifier 0]"));
	}

	@Test
	public void customSplashPotion() {
		String printed = console("Alice /pp custom", "Alice click 3", "Alice click 25", "Alice click 14", "Alice click 15", "Alice click 13", "Alice click 16", "Alice click 13");
		assertFalse("an empty slot selects nothing", printed.contains("SEVERE"));
		// show also prints the player's own inventory, and the finished potion sits in its slot 0.
		assertTrue(console("Alice show").contains("  0: POTION splash main POISON effects [POISON for 200 ticks at amplifier 0]"));

		printed = console("join Bob pp.cmd.pp.custom", "Bob /pp custom", "Bob click 5", "Bob click 19", "Bob click 13", "Bob click 16", "Bob click 13", "Bob show");
		// Bob holds only the custom permission, and his choices give a drinking potion, so no
		// "splash" appears.
		assertTrue(printed.contains("  0: POTION main SPEED effects [SPEED for 200 ticks at amplifier 0]"));
	}

	@Test
	public void customEffectStacksOnPotionInHand() {
		ItemStack potion = new ItemStack(Material.POTION);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.addCustomEffect(new PotionEffect(PotionEffectType.POISON, 100, 0), true);
		potion.setItemMeta(meta);
		// addItem fills the first empty slot, which is 0 here, and the test player treats slot 0
		// as the item in hand.
		server.getPlayer("Alice").getInventory().addItem(potion);

		String printed = console("Alice /pp custom", "Alice click 19", "Alice click 15", "Alice click 13", "Alice click 15", "Alice click 13", "Alice show");
		// With a potion in hand, the splash question is not asked.
		assertFalse(printed.contains("Splash Potion or not?"));
		// The new effect joins the potion in hand, after the effect it already had; "main null"
		// because that potion never had a main effect set.
		assertTrue(printed.contains("  0: POTION main null effects [POISON for 100 ticks at amplifier 0, SPEED for 20 ticks at amplifier 0]"));
		assertFalse(printed.contains("  1: POTION"));

		printed = console("Alice /pp custom", "Alice click 1", "Alice click 13", "Alice click 15", "Alice click 13", "Alice show");
		// A second run appends BLINDNESS and keeps both earlier effects.
		assertTrue(printed.contains("SPEED for 20 ticks at amplifier 0, BLINDNESS for 20 ticks at amplifier 0]"));
	}

	@Test
	public void eachCommandNeedsItsPermission() {
		// Bob has no permissions, and Carol has only the one for /pp.
		console("join Bob", "join Carol pp.cmd.pp");
		String bob = console("Bob /PotionPusher", "Bob /pp");
		// Both /PotionPusher and /pp are refused, once each.
		assertEquals(2, count(bob, DENIAL));
		assertFalse(bob.contains("opens"));

		String carol = console("Carol /pp");
		assertFalse(carol.contains(DENIAL));
		assertTrue(carol.contains("opens \"Select a Potion Effect:\""));

		carol = console("Carol /pp custom");
		// /pp custom needs its own permission on top of the one for /pp.
		assertEquals(1, count(carol, DENIAL));
		assertFalse(carol.contains("opens"));
	}

	@Test
	public void intensityAndTimeNeverBelowZeroAndSecondsCarry() {
		// The intensity and time menu is reached in two ways, from the effect menu and from the
		// custom menu, and both must behave alike.
		String[][] toIntensityMenu = { { "Alice /pp", "Alice click 19" }, { "Alice /pp custom", "Alice click 3", "Alice click 19" } };
		for (String[] lines : toIntensityMenu) {
			console(lines);
			String intensity = console("Alice click 11", "Alice click 15");
			assertTrue(intensity.contains("Intensity: 1"));
			assertFalse(intensity.contains("Intensity: -"));

			String time = console("Alice click 13", "Alice click 17", "Alice click 11", "Alice click 9");
			assertTrue(time.contains("Time: 1 min. 0 sec."));
			// One second below 1 min. 0 sec. gives 0 min. 59 sec., so a minute is borrowed into
			// the seconds.
			assertTrue(time.contains("Time: 0 min. 59 sec."));
			// The last printed line still reads zero, so time stops at 0 and never goes negative.
			assertTrue(time.endsWith("Time: 0 min. 0 sec.]\n"));
		}
	}

	@Test
	public void emptySlotOfPlayerMenuGivesNothing() {
		console("Alice /pp", "Alice click 19", "Alice click 13", "Alice click 16", "Alice click 13");
		// Slot 5 holds nothing at this point; clicking it must neither throw nor give an effect.
		String printed = console("Alice click 5", "Alice show");
		assertFalse(printed.contains("SEVERE"));
		assertTrue(printed.contains("[Alice] has effects []"));
	}
}
