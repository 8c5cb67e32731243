/*
 * Checks the data layer end to end: command wiring at enable, loading of running bans, closing at
 * stop, values kept across quit and rejoin, temporary rank expiry, and guild deletion.
 */
package fr.galnorix.ranksystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.galnorix.ranksystem.grade.Rank;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ConsoleHost;
import org.bukkit.command.Command;
import org.junit.jupiter.api.Test;

class DataLayerTest extends PluginTest {

	@Test
	void enableGivesEveryCommandItsExecutorAndLoadsRunningBans() throws Exception {
		for (Command command : host.plugin.commands.values()) {
			assertNotNull(command.executor, command.getName());
		}
		// "g" and "guilde" must share one executor object so their invitations are shared.
		assertTrue(host.plugin.getCommand("g").executor == host.plugin.getCommand("guilde").executor);

		// Stopping and building a new ConsoleHost runs onEnable again, which must load only the
		// ban whose date is still ahead: one of the two rows.
		host.line("stop");
		UUID running = Bukkit.getOfflinePlayer("Running").getUniqueId(), over = Bukkit.getOfflinePlayer("Over").getUniqueId();
		db.createStatement().executeUpdate("INSERT INTO bannis VALUES ('" + running + "', 'triche', DATE_ADD(NOW(), INTERVAL 2 DAY)), ('" + over + "', 'spam', DATE_SUB(NOW(), INTERVAL 2 DAY))");
		host = new ConsoleHost();
		assertShows(run(), "1 joueurs ont été bannis");
		assertTrue(main().bannis.containsKey(running));
		assertTrue(!main().bannis.containsKey(over));
	}

	@Test
	void disableDisconnects() throws Exception {
		host.line("stop");
		assertTrue(main().sql.getConnection().isClosed());
	}

	@Test
	void changeMadeOnlineIsKeptAfterQuitAndRejoin() throws Exception {
		// Alice starts with 5000 coins, and removing 40 leaves 5000 - 40 = 4960, read here from
		// the database after the quit has saved it.
		run("join Alice", "Alice /money remove Alice 40", "/rank def Alice VIP", "quit Alice");
		assertEquals(4960, value("SELECT coins FROM joueurs"));
		assertShows(run("join Alice", "Alice /money list"), "4960Helecoins", "§eVip Alice");
	}

	@Test
	void temporaryRankPastItsDateFallsBackToJoueur() throws Exception {
		run("join Alice", "/rank temp Alice VIP 1 0", "quit Alice");
		assertEquals(Rank.VIP.getPower(), value("SELECT grade FROM joueurs"));
		// Moving the expiry into the past directly in the database makes the next join's load
		// apply the fallback.
		db.createStatement().executeUpdate("UPDATE joueurs SET expiredate = DATE_SUB(NOW(), INTERVAL 1 MINUTE)");
		run("join Alice");
		assertEquals(Rank.JOUEUR, main().sql.getRank(Bukkit.getPlayer("Alice")));
		assertEquals(0, value("SELECT hasexpirerank FROM joueurs"));
	}

	@Test
	void deletedGuildIsGoneAndItsMembersFree() throws Exception {
		run("join Alice", "join Bob", "Alice /guilde create Lions", "Alice /guilde invite Bob", "Bob /guilde join Lions",
				"Alice /guilde delete", "Alice /guilde delete");
		assertNull(value("SELECT nom FROM guildes"));
		// The MySQL driver returns COUNT(*) as a Long, hence 0L.
		assertEquals(0L, value("SELECT COUNT(*) FROM membres WHERE hasguilde = 1 OR guilde IS NOT NULL"));
		assertShows(run("Bob /guilde info"), "[Bob] §cVous n'avez pas de guilde");
	}
}
