/*
 * Checks the lobby listeners and commands through console lines: the join setup and its
 * announcement, the silent quit that saves, the chat format, the block and damage protection by
 * rank, /spawn, /heal, the plugin list refusal, and the ban commands with their effect on login.
 */
package fr.galnorix.ranksystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class LobbyTest extends PluginTest {

	@Test
	void joinSetsUpTheLobbyAndHidesAJoueur() {
		String printed = run("join Alice");
		Player alice = Bukkit.getPlayer("Alice");
		assertShows(printed, "[Alice] §6Bienvenu(e) à toi sur §bHauzanya", "[Alice] §6Amis: §cBientôt !");
		// Broadcast lines begin with "* ", as the chat assertions show, so a JOUEUR's join is not
		// announced.
		assertTrue(!printed.contains("* "), printed);
		assertEquals("§6Menu Principale & Des Jeux", alice.inventory.items[0].getItemMeta().displayName);
		assertEquals(GameMode.ADVENTURE, alice.gameMode);
		assertEquals(2, alice.maxHealth);
		assertEquals(20, alice.foodLevel);
		assertEquals("§7Alice", alice.playerListName);
		assertTrue(main().dataPlayers.containsKey(alice));
	}

	@Test
	void joinOfAVipIsAnnounced() {
		// The VIP rank is saved at the quit, so the next join loads it and announces Bob.
		run("join Bob", "/rank def Bob VIP", "quit Bob");
		assertShows(run("join Bob"), "* §eVip Bob §6§ovient de rejoindre notre lobby !");
		assertEquals("§eVip Bob", Bukkit.getPlayer("Bob").playerListName);
	}

	@Test
	void quitIsSilentAndSavesTheData() throws Exception {
		run("join Alice");
		main().dataPlayers.get(Bukkit.getPlayer("Alice")).setCoins(123);
		// Quitting prints nothing at all, and the coins changed only in the cache still reach the
		// database.
		assertEquals("", run("quit Alice"));
		assertEquals(123, value("SELECT coins FROM joueurs"));
	}

	@Test
	void chatShowsRankAndGuildTagAndRefusesPercent() throws Exception {
		run("join Alice", "join Bob", "Bob /guilde create Lions");
		// The tag and colour are set directly in the database because buying them needs coins in
		// the guild.
		db.createStatement().executeUpdate("UPDATE guildes SET tag = 'LIONS', color = 3");
		String printed = run("Alice bonjour", "Bob salut", "Alice 100% vrai");
		assertShows(printed, "* §7Alice: §7bonjour", "* §c[LIONS]§7Bob: §7salut", "[Alice] §cLes messages de guildes");
		// A message containing "%" is refused and never broadcast.
		assertTrue(!printed.contains("vrai"), printed);
	}

	@Test
	void lobbyIsProtectedButBuildersAndAdminsBuild() {
		assertShows(run("join Alice", "break Alice", "place Alice", "drop Alice", "hurt Alice", "hunger Alice", "hopper"),
				"break Alice: cancelled", "place Alice: cancelled", "drop Alice: cancelled", "hurt Alice: cancelled",
				"hunger Alice: cancelled", "hopper: cancelled");
		// MODO stays blocked, while BUILDER and ADMIN may break and place.
		assertShows(run("/rank def Alice MODO", "break Alice"), "break Alice: cancelled");
		assertShows(run("/rank def Alice BUILDER", "break Alice", "place Alice"), "break Alice: allowed", "place Alice: allowed");
		assertShows(run("/rank def Alice ADMIN", "break Alice"), "break Alice: allowed");
	}

	@Test
	void spawnTeleportsToTheLobby() {
		assertShows(run("join Alice", "Alice /spawn"), "[Alice] §7§oTéléportation au spawn");
		assertEquals(-260.5, Bukkit.getPlayer("Alice").location.x);
	}

	@Test
	void healNeedsThePermissionAndAValidHealth() {
		run("join Alice", "join Bob");
		Player bob = Bukkit.getPlayer("Bob");
		assertShows(run("Alice /heal", "Alice /heal Bob"), "[Alice] §cTu n'as pas la permission", "[Alice] §cErreur: Tu n'as pas la permission");
		assertShows(run("op Alice", "Alice /heal Bob 0.5"), "[Bob] §7Niveau de santé mis à §60.5");
		assertEquals(1, bob.health);
		// Health above the maximum, text instead of a number, and an offline name are each refused
		// with their own message.
		assertShows(run("Alice /heal Bob 3", "Alice /heal Bob beaucoup", "Alice /heal Nobody"),
				"[Alice] §cErreur: La vie du joueur est de §71.0 §4maximum.", "[Alice] §cErreur: La vie d'un joueur ne peut",
				"[Alice] §cErreur: Le joueur: §6Nobody §cn'est pas connecté");
		// /heal with no value restores full health, which the stub player holds as 2.
		assertShows(run("/heal Bob", "Alice /heal"), "[Bob] §7Vous avez été healé par: §6CONSOLE", "[Alice] §7Vous avez été healé !");
		assertEquals(2, bob.health);
	}

	@Test
	void pluginsListIsRefused() {
		assertShows(run("join Alice", "Alice /plugins", "Alice /pl"), "[Alice] §cEt non, tu ne peux pas voir les plugins :(\n[Alice] §cEt non");
	}

	@Test
	void bannedPlayerIsKickedStoredAndRefusedUntilUnbanned() throws Exception {
		assertShows(run("join Bob", "/tempban Bob une 0"), "[CONSOLE] §cErreur, les heures et les jours doivent être des nombres.");
		// A timed ban kicks Bob at once and refuses his next login.
		assertShows(run("/tempban Bob 1 0", "join Bob"), "[Bob] kicked: Vous avez été ban", "[Bob] kicked: §cVous êtes banni");
		assertEquals(1L, value("SELECT COUNT(*) FROM bannis WHERE expiredate BETWEEN NOW() + INTERVAL 59 MINUTE AND NOW() + INTERVAL 61 MINUTE"));
		// A second ban on a banned player is refused. Unbanning twice reports the second time that
		// Bob is not banned.
		assertShows(run("/bandef Bob triche", "/unban Bob", "/unban Bob"), "§cErreur, le joueur est deja banit !",
				"§6Le joueur §bBob §6a été déban !", "§cErreur, le joueur Bob nest pas banit !");
		assertEquals(0L, value("SELECT COUNT(*) FROM bannis"));
		// The reason joins every word after the name. A permanent ban is stored with an expiry
		// more than 99 years ahead.
		assertShows(run("join Bob", "/bandef Bob triche grave", "join Bob"), "[Bob] kicked: §6Vous avez banit §bBob pour §b triche grave",
				"[Bob] kicked: §cVous êtes banni : triche grave");
		assertEquals(1L, value("SELECT COUNT(*) FROM bannis WHERE expiredate > NOW() + INTERVAL 99 YEAR"));
		assertShows(run("/unban Bob", "join Bob"), "[Bob] §6Bienvenu(e)");
	}
}
