/*
 * Drives the money, rank and guild commands through console lines and checks both the printed
 * messages and the stored values. Each new player shows 5000 coins.
 */
package fr.galnorix.ranksystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.galnorix.ranksystem.grade.Rank;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class EconomyTest extends PluginTest {

	/**
	 * String.valueOf turns a missing row or an SQL NULL into "null".
	 */
	private String guild(String column) throws Exception {
		return String.valueOf(value("SELECT " + column + " FROM guildes"));
	}

	@Test
	void moneyListsAndMovesTheNamedPlayersAccount() throws Exception {
		run("join Alice", "join Bob");
		assertShows(run("Alice /money list", "Alice /money list Bob", "Alice /money list Nobody"),
				"[Alice] §6Voici votre argent: §b5000Helecoins", "possède §BBob: 5000", "[Alice] §cLe joueur n'est pas connecté");
		// "money add" moves coins from the sender to the target: Alice goes 5000 → 4950 and Bob
		// 5000 → 5050. The 9999 transfer and the offline target are refused.
		assertShows(run("Alice /money add Bob 50", "Alice /money add Bob 9999", "Alice /money add Nobody 1"),
				"[Bob] §650Helecoins ont été ajoutés", "[Alice] §cVous n'avez pas l'argent nescessaire", "[Alice] §cLe joueur n'est pas connecté");
		// "money remove" takes only from the target, so Bob goes 5050 → 5030 and Alice stays at
		// 4950.
		run("Alice /money remove Bob 20");
		assertEquals(4950, main().sql.getBalance(Bukkit.getPlayer("Alice")));
		assertEquals(5030, main().sql.getBalance(Bukkit.getPlayer("Bob")));
	}

	@Test
	void rankIsGivenForGoodOrForATime() throws Exception {
		run("join Alice", "join Bob");
		assertShows(run("/rank def Alice ADMIN", "Alice salut"), "[Alice] §6Vous venez de recevoir le grade §bADMIN", "* §c[Admin] Alice: §fsalut");
		assertShows(run("/rank temp Bob VIP 1 0", "/rank temp Bob VIP", "/rank def Nobody VIP"), "[Bob] §9Vous venez de recevoir le grade §bVIP",
				"§c/rank temp <player> <nomdugrade> <heure> <jour>.", "§cLe joueur Nobody n'existe pas ou n'est pas en ligne.");
		// CHEF is not a rank and "une" is not a number, so Bob keeps the VIP given above.
		assertShows(run("/rank def Bob CHEF", "/rank temp Bob CHEF 1 0", "/rank temp Bob ADMIN une 0"), "[CONSOLE] §cLe grade sélèctionner n'éxiste pas\n[CONSOLE] §cLe grade",
				"[CONSOLE] §cErreur, les heures et les jours doivent être des nombres.");
		assertEquals(Rank.VIP, main().sql.getRank(Bukkit.getPlayer("Bob")));
		// "1 0" is one hour and zero days, so the stored expiry must fall between 59 and 61
		// minutes ahead.
		assertEquals(1L, value("SELECT COUNT(*) FROM joueurs WHERE hasexpirerank = 1 AND expiredate BETWEEN NOW() + INTERVAL 59 MINUTE AND NOW() + INTERVAL 61 MINUTE"));
	}

	@Test
	void guildCostsCoinsAndNeedsAFreeName() throws Exception {
		run("join Alice", "join Bob");
		// Leaves Bob with 500 coins, too few to create a guild.
		main().sql.removeMoney(Bukkit.getPlayer("Bob"), 4500);
		assertShows(run("Alice /guilde", "Alice /guilde info", "Alice /guilde create Lions", "Alice /guilde create Tigres", "Alice /guilde info"),
				"[Alice] §7/§3guilde create", "[Alice] §cVous n'avez pas de guilde", "[Alice] §6La guilde §bLions §6a bien été crée",
				"[Alice] §cVous avez déjà une guilde", "[Alice] §7Nom: §cLions");
		// The guild cost 1000 coins, charged once: the second create is refused because Alice
		// already has a guild.
		assertEquals(4000, main().sql.getBalance(Bukkit.getPlayer("Alice")));
		assertShows(run("Bob /guilde create Ours", "join Carl", "Carl /guilde create lions"), "[Bob] §cErreur, vous ne possédez pas l'argent",
				"[Carl] §cLa guilde existe déjà");
		// GROUP_CONCAT over all rows proves "lions" made no second guild.
		assertEquals("Lions", guild("GROUP_CONCAT(nom)"));
	}

	@Test
	void invitationIsSharedByGAndGuildeAndLapsesAfter120Seconds() throws Exception {
		run("join Alice", "join Bob", "join Carl", "join Dan", "Alice /g create Lions", "Dan /g create Ours");
		// Bob cannot invite without a guild. The join to Ours fails because the invitation Bob
		// holds is for Lions.
		assertShows(run("Bob /guilde invite Carl", "Alice /g invite Nobody", "Alice /g invite Bob", "Dan /g invite Carl", "Bob /guilde join Ours", "Bob /guilde join Lions"),
				"[Bob] §cVous n'avez pas la permission", "[Alice] §cErreur, le joueur n'existe pas", "[Bob] §cVous n'avez aucune requête",
				"[Bob] §7Vous avez rejoint la guilde §bLions");
		// Carl holds invitations from both guilds and can still use one after 119 seconds.
		assertShows(run("Bob /g invite Carl", "Alice /guilde invite Carl", "Dan /guilde invite Carl", "wait 119", "Carl /g join Ours"),
				"[Bob] §cVous n'avez pas la permission", "[Carl] §7Vous avez rejoint la guilde §bOurs");
		// The leave is given twice because the first one only asks for confirmation.
		run("Carl /g leave", "Carl /g leave");
		// Two more seconds take the remaining invitation past 120 seconds, so it is reported
		// expired and the join finds no request.
		assertShows(run("wait 2", "Carl /guilde join Lions"), "[Carl] §cLa demande de guilde a été expiré !",
				"[Carl] §cVous n'avez aucune requête de guilde");
	}

	@Test
	void leaveAndDeleteAreAskedTwice() throws Exception {
		run("join Alice", "join Bob", "Alice /guilde create Lions", "Alice /guilde invite Bob", "Bob /guilde join Lions");
		// The chief may not leave, a plain member may not delete, and a member's first leave only
		// asks for confirmation.
		String printed = run("Alice /guilde leave", "Bob /guilde delete", "Bob /guilde leave");
		assertShows(printed, "[Alice] §cVous êtes le chef de la guilde", "[Bob] §cVous n'avez pas la permission", "[Bob] §CÊtes-vous sûr");
		assertTrue(!printed.contains("Commande inconnue"), printed);
		assertEquals(1, main().sql.hasGuilde(Bukkit.getPlayer("Bob")));
		assertShows(run("Bob /guilde leave", "Alice /guilde delete"), "[Bob] §7Vous avez quitté la guilde §bLions", "[Alice] §cVoulez-vous vraiment");
		assertEquals(0, main().sql.hasGuilde(Bukkit.getPlayer("Bob")));
		assertEquals("Lions", guild("nom"));
		assertShows(run("Alice /guilde delete"), "[Alice] §7Votre guilde §bLions §7vient d'être §cdétruite");
		assertEquals(0L, value("SELECT COUNT(*) FROM guildes"));
	}

	@Test
	void guildAccountPaysForTagAndColour() throws Exception {
		run("join Alice", "join Bob", "Alice /guilde create Lions", "Alice /guilde invite Bob", "Bob /guilde join Lions");
		// Alice has 4000 coins after paying for the guild. The guild's 100 is too little for a tag
		// or a colour.
		assertShows(run("Alice /guilde gift -5", "Alice /guilde gift 9000", "Alice /guilde gift 100", "Alice /guilde tag ABCDE", "Alice /guilde color 3"),
				"[Alice] §cErreur, le montant doit être positif", "[Alice] §cErreur, vous n'avez pas l'argent", "[Alice] §7Vous venez d'envoyer §b100",
				"[Alice] §cVotre guilde ne possède pas les moyens", "[Alice] §cVous n'avez pas les fonds");
		assertEquals(3900, main().sql.getBalance(Bukkit.getPlayer("Alice")));
		// After the 3000 gift the guild holds 3100, and Alice keeps 900. "ABC" is refused for its
		// length and Bob lacks the rank to change the colour.
		assertShows(run("Alice /guilde gift 3000", "Alice /guilde tag ABC", "Bob /guilde color 5", "Alice /guilde tag ABCDE", "Alice /guilde color 3"),
				"[Alice] §cErreur, le tag ne peut comporter que cinq lettres", "[Bob] §cVous n'avez pas la permission",
				"[Alice] §7Voici votre nouveau TAG de guilde : §bABCDE", "[Alice] §7La couleur du §BTAG");
		// The tag and the colour together used 3000 of the 3100, leaving 100.
		assertEquals("ABCDE 3 100", guild("CONCAT_WS(' ', tag, color, balance)"));
		String printed = run("Alice /guilde gift 1");
		assertTrue(!printed.contains("Commande inconnue"), printed);
		assertShows(run("join Carl", "Carl /guilde gift 100"), "[Carl] §cVous n'avez pas de guilde");
		assertEquals(5000, main().sql.getBalance(Bukkit.getPlayer("Carl")));
	}
}
