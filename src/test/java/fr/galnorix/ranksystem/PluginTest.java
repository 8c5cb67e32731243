package fr.galnorix.ranksystem;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.ConsoleHost;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Loads the plug-in in the console host against an emptied database, and reads what it prints. */
abstract class PluginTest {
	/**
	 * The real standard output, restored after each test.
	 */
	private static final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Connection db;
	ConsoleHost host;

	@BeforeEach
	void enable() throws Exception {
		FileConfiguration config = new FileConfiguration(getClass().getResourceAsStream("/config.yml"));
		db = DriverManager.getConnection("jdbc:mysql://" + config.getString("database.host") + "/" + config.getString("database.name"),
				config.getString("database.user"), config.getString("database.password"));
		// The tables are emptied before each test, so queries without WHERE read the test's own
		// rows.
		for (String table : new String[] {"joueurs", "bannis", "membres", "guildes"}) {
			db.createStatement().executeUpdate("DELETE FROM " + table);
		}
		PrintStream print = new PrintStream(out, true, "UTF-8");
		// Errors go to the same buffer, so a stack trace fails the next run.
		System.setOut(print);
		System.setErr(print);
		host = new ConsoleHost();
	}

	@AfterEach
	void disable() throws SQLException {
		// stop disables the plug-in, which closes its own connection.
		host.line("stop");
		System.setOut(console);
		db.close();
	}

	Main main() {
		return (Main) host.plugin;
	}

	/** Runs the console lines and returns what was printed since the last run, which must hold no exception. */
	String run(String... lines) {
		for (String line : lines) {
			host.line(line);
		}
		String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
		// The buffer is reset so each run returns only its own output.
		out.reset();
		assertTrue(!printed.contains("Exception"), printed);
		return printed;
	}

	static void assertShows(String printed, String... expected) {
		for (String text : expected) {
			assertTrue(printed.contains(text), "no «" + text + "» in:\n" + printed);
		}
	}

	/** The first column of the first row of the query, or null. */
	Object value(String query) throws SQLException {
		ResultSet row = db.createStatement().executeQuery(query);
		// Null both when there is no row and when the value is SQL NULL.
		return row.next() ? row.getObject(1) : null;
	}
}
