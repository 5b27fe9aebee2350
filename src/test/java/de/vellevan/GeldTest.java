/*
 * Drives the Geld plug-in by feeding typed lines such as "join Alice" or "Alice /pay Bob 2,50" to
 * the server's line handler, then checks the printed text and the rows read through the plug-in's
 * own JDBC connection. Before each test, enable makes sure the database exists, drops the players
 * table, writes a config that points at that database and starts a fresh server. The helpers uuid,
 * money and setBalance find rows by the UUID that Bukkit resolves for a name, so a player must
 * have joined before money finds a row.
 */
package de.vellevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.vellevan.main.Geld;
import de.vellevan.manager.MANAGER_Location;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Enables Geld in the stand-in server against MariaDB's database geld_test, whose table is dropped
 * before each test, and types what players type. Messages keep the plug-in's § codes.
 */
public class GeldTest {
	/**
	 * The server gives the plug-in "plugins" plus the name from plugin.yml as its data folder, so
	 * this path is only read while that name is Geld.
	 */
	static final File CONFIG = new File("plugins/Geld/config.yml");
	/**
	 * Shared by every server a test starts; run resets it so each call returns only the lines it
	 * caused.
	 */
	final ByteArrayOutputStream output = new ByteArrayOutputStream();
	StandInServer server;
	Geld geld;
	String prefix;

	/** Amounts must be German on any default locale. */
	@BeforeClass
	public static void englishLocale() {
		// US formatting would give 1,234.50, so the German 1.234,50 expected below passes only if
		// the plug-in picks its own locale.
		Locale.setDefault(Locale.US);
	}

	@Before
	public void enable() throws Exception {
		// Connects without selecting a database so geld_test can be created before anything uses
		// it.
		try(Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/", "root", "")) {
			con.createStatement().executeUpdate("CREATE DATABASE IF NOT EXISTS geld_test");
			// The plug-in recreates the dropped table on enable, so every test starts with no rows
			// and IDs are assigned from an empty table.
			con.createStatement().executeUpdate("DROP TABLE IF EXISTS geld_test.data_moneysystem_players");
		}
		CONFIG.getParentFile().mkdirs();
		// Written before start so the plug-in reads these settings, not its defaults; the port is
		// quoted so YAML loads it as a string.
		Files.write(CONFIG.toPath(), "mysql: {host: localhost, port: '3306', database: geld_test, username: root, password: ''}".getBytes());
		start();
	}

	/**
	 * Each call builds a new server, which repoints Bukkit's static server at it, so players known
	 * to an earlier server are forgotten while output keeps collecting.
	 */
	void start() throws Exception {
		server = new StandInServer(new PrintStream(output, true, "UTF-8"));
		geld = (Geld) server.start();
		prefix = geld.prefix;
	}

	/** What the lines make the server print. */
	String run(String... lines) throws Exception {
		// Resetting first keeps earlier output out; decoding as UTF-8 matches the stream made in
		// start and keeps § and umlauts intact.
		output.reset();
		for(String line : lines) server.handle(line);
		return output.toString("UTF-8");
	}

	String uuid(String name) {
		// A known name yields the remembered player's UUID, otherwise the same name-derived UUID,
		// so a name maps to one UUID before and after join.
		return Bukkit.getOfflinePlayer(name).getUniqueId().toString();
	}

	double money(String name) throws Exception {
		PreparedStatement ps = geld.database_mysql.con.prepareStatement("SELECT MONEY FROM data_moneysystem_players WHERE UUID = ?");
		ps.setString(1, uuid(name));
		ResultSet rs = ps.executeQuery();
		// Fails with the player's name when no row exists instead of reading from an empty result.
		assertTrue(name + " has a row", rs.next());
		return rs.getDouble(1);
	}

	void setBalance(String name, double money) throws Exception {
		// An UPDATE without a matching row changes nothing, so callers join the player first.
		PreparedStatement ps = geld.database_mysql.con.prepareStatement("UPDATE data_moneysystem_players SET MONEY = ? WHERE UUID = ?");
		ps.setDouble(1, money);
		ps.setString(2, uuid(name));
		ps.executeUpdate();
	}

	/**
	 * Same order as the config keys host, port, database, username, password, as the lists
	 * compared below expect.
	 */
	List<String> settings() {
		return Arrays.asList(geld.database_mysql.host, geld.database_mysql.port, geld.database_mysql.database,
				geld.database_mysql.username, geld.database_mysql.password);
	}

	@Test
	public void enableWritesDefaultConfigCreatesTableAndSetsExecutors() throws Exception {
		// With the file gone the plug-in writes its defaults, whose database is "system", and the
		// next lines look for the table in that schema.
		CONFIG.delete();
		start();
		assertEquals(Arrays.asList("localhost", "3306", "system", "root", ""), settings());
		assertTrue(new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8).contains("database: system"));
		assertTrue(geld.database_mysql.con.getMetaData().getTables("system", null, "data_moneysystem_players", null).next());
		// each executor answers the console, /money's refusal of it among them
		for(String command : new String[] {"money", "pay", "setmoney", "bestenliste"}) {
			// A console sender gets exactly prefix_console and nothing else from every one of the
			// commands.
			assertEquals("[Console] " + geld.prefix_console + "\n", run("/" + command));
		}
	}

	@Test
	public void joinRegistersOnceWithNextIdAndClearsJoinAndQuitMessages() throws Exception {
		// Only a first join prints this; the rejoin of Bob below prints nothing and adds no row,
		// and join and quit messages are suppressed.
		assertEquals("[Console] " + prefix + "§7Die UUID §e" + uuid("Alice") + " §7wurde registriert!\n", run("join Alice"));
		run("join Bob");
		assertEquals("", run("quit Bob", "join Bob", "quit Alice"));
		ResultSet rs = geld.database_mysql.con.createStatement().executeQuery("SELECT UUID, ID, MONEY FROM data_moneysystem_players ORDER BY ID");
		for(String name : new String[] {"Alice", "Bob"}) {
			assertTrue(rs.next());
			// IDs 1 and 2 follow join order, and new players start at 0.
			assertEquals(Arrays.asList(uuid(name), name.equals("Alice") ? 1.0 : 2.0, 0.0), Arrays.asList(rs.getString(1), rs.getDouble(2), rs.getDouble(3)));
		}
		assertFalse(rs.next());
	}

	@Test
	public void moneyShowsOwnAndOtherBalancesAndRefusesUnknownNames() throws Exception {
		run("join Alice", "join Bob");
		setBalance("Alice", 1234.5);
		// 1234.5 shows a dot for thousands, a comma for decimals and a euro sign.
		assertEquals("[Alice] " + prefix + "§7Dein Kontostand beträgt §8» §e1.234,50€\n", run("Alice /money"));
		// Lowercase "alice" still finds Alice because name lookups ignore case.
		assertEquals("[Bob] " + prefix + "§7Der Kontostand von §eAlice §7beträgt §8» §e1.234,50€\n", run("Bob /money alice"));
		assertEquals("[Bob] " + geld.prefix_notfound + "\n", run("Bob /money Nobody"));
	}

	@Test
	public void payMovesMoneyToOneAndToEveryOtherOnlinePlayer() throws Exception {
		run("join Alice", "join Bob", "join Carol");
		setBalance("Alice", 10);
		assertEquals("[Alice] " + prefix + "§7Du hast §e2,50€ §7an §eBob §7überwiesen!\n"
				+ "[Bob] " + prefix + "§7Du hast §e2,50€ §7von §eAlice §7erhalten!\n", run("Alice /pay Bob 2,50"));
		assertEquals(Arrays.asList(7.5, 2.5), Arrays.asList(money("Alice"), money("Bob")));
		// "*" pays the amount to each other online player: Alice 7.5 - 2 × 1 = 5.5, Bob 2.5 + 1 =
		// 3.5, Carol 0 + 1.
		String paid = run("Alice /pay * 1");
		assertTrue(paid, paid.contains("[Bob] " + prefix + "§7Du hast §e1,00€ §7von §eAlice §7erhalten!"));
		assertTrue(paid, paid.contains("[Carol] " + prefix + "§7Du hast §e1,00€ §7von §eAlice §7erhalten!"));
		assertEquals(Arrays.asList(5.5, 3.5, 1.0), Arrays.asList(money("Alice"), money("Bob"), money("Carol")));
	}

	@Test
	public void payRefusals() throws Exception {
		// Carol quits so she is known but offline, which counts as not found.
		run("join Alice", "join Bob", "join Carol", "quit Carol");
		setBalance("Alice", 5);
		String usage = "[Alice] " + prefix + "§7Verwende §8» §e/pay §8(§eSpieler§8) §8(§eBetrag§8)\n";
		String notEnough = "[Alice] " + prefix + "§7Für diese Überweisung hast du §c§lnicht §7genug Geld!\n";
		assertEquals(usage, run("Alice /pay"));
		assertEquals(usage, run("Alice /pay Bob"));
		assertEquals("[Alice] " + geld.prefix_notfound + "\n", run("Alice /pay Nobody 1"));
		assertEquals("[Alice] " + geld.prefix_notfound + "\n", run("Alice /pay Carol 1"));
		assertEquals("[Alice] " + prefix + "§7Du kannst dir selber §c§lkein §7Geld überweisen!\n", run("Alice /pay Alice 1"));
		assertEquals("[Alice] " + prefix + "§7Der angegebene Betrag ist §c§lnicht §7gültig!\n", run("Alice /pay Bob zwei"));
		// 0,99 falls below the minimum of 1,00.
		assertEquals("[Alice] " + prefix + "§7Du musst §c§lmindestens §71,00€ überweisen!\n", run("Alice /pay Bob 0,99"));
		// 5,01 is more than Alice's 5.
		assertEquals(notEnough, run("Alice /pay Bob 5,01"));
		// With Bob and Carol online "*" costs 2 × 2,51 = 5,02 > 5, so it is refused although one
		// payment would fit.
		assertEquals(notEnough, run("join Carol", "Alice /pay * 2,51"));
		// With no one else online "*" is refused outright.
		assertEquals("[Alice] " + prefix + "§7Es sind §c§lnicht §7genügend Spieler online!\n", run("quit Bob", "quit Carol", "Alice /pay * 1"));
		// None of the refusals moved any money.
		assertEquals(5.0, money("Alice"), 0);
	}

	@Test
	public void setmoneyNeedsPermissionAndAValidAmount() throws Exception {
		run("join Alice", "join Bob", "op Alice");
		// Negative amounts are accepted, and this confirmation carries no euro sign.
		assertEquals("[Alice] " + prefix + "§7Das Geld von §eBob §7wurde auf §e-5,00 §7gesetzt!\n", run("Alice /setmoney Bob -5"));
		assertEquals(-5.0, money("Bob"), 0);
		// Bob is not op, and the server grants permissions only to ops.
		assertEquals("[Bob] " + geld.prefix_noperm + "\n", run("Bob /setmoney Bob 100"));
		assertEquals("[Alice] " + prefix + "§7Verwende §8» §e/setmoney §8(§eSpieler§8) §8(§eBetrag§8)\n", run("Alice /setmoney Bob"));
		assertEquals("[Alice] " + prefix + "§7Der angegebene Betrag ist §c§lnicht §7gültig!\n", run("Alice /setmoney Bob viel"));
		assertEquals("[Alice] " + geld.prefix_notfound + "\n", run("Alice /setmoney Nobody 1"));
		assertEquals(-5.0, money("Bob"), 0);
	}

	@Test
	public void bestenlisteShowsRankAndTopTenWithoutZeroBalances() throws Exception {
		String notEnough = "[Alice] " + prefix + "§7Es sind momentan §c§lnicht §7genügend Daten vorhanden!\n";
		run("join Alice");
		// Deleting after the join leaves Alice without a row, so the first refusal is on an empty
		// table.
		geld.database_mysql.update("DELETE FROM data_moneysystem_players");
		assertEquals(notEnough, run("Alice /bestenliste"));
		// Rejoining registers Alice again at 0, which still counts as not enough data, so zero
		// balances are left out.
		run("quit Alice", "join Alice");
		assertEquals(notEnough, run("Alice /bestenliste"));
		String ranks = "";
		// Pi gets balance i and rank 12 - i, so P11 is first and P2 tenth; P1 is eleventh and
		// falls outside the top ten, and Alice at 0 ranks twelfth.
		for(int i = 11; i > 0; i--) {
			run("join P" + i);
			setBalance("P" + i, i);
			ranks += i > 1 ? "[Alice] " + prefix + "§8(§e" + (12 - i) + "§8) §eP" + i + " §7mit §e" + i + ",00€\n" : "";
		}
		String line = "[Alice] " + prefix + "§8§m-----------------------------------\n";
		assertEquals(line + "[Alice] " + prefix + "\n" + "[Alice] " + prefix + "§7Deine Platzierung §8» §e#12\n"
				+ "[Alice] " + prefix + "§7Letzte Aktualisierung §8» §eGerade eben\n" + "[Alice] " + prefix + "\n"
				+ "[Alice] " + prefix + "§7Bestenliste bis Platz 10\n" + ranks + "[Alice] " + prefix + "\n" + line, run("Alice /bestenliste"));
		// A UUID without a row ranks -1.
		assertEquals(-1, geld.manager_geld.getRanking(uuid("Nobody")));
	}

	@Test
	public void locationsRoundTripThroughLocationsYml() {
		MANAGER_Location locations = geld.manager_location;
		// Fractional and negative coordinates plus both angles check that doubles and floats
		// survive the file.
		Location spawn = new Location(Bukkit.getWorld("world"), 1.5, 64, -3);
		spawn.setYaw(90);
		spawn.setPitch(-10);
		locations.setLocation(spawn, "spawn");
		assertTrue(locations.locationExists("spawn"));
		assertEquals("world", locations.getWorld("spawn").getName());
		Location back = locations.getLocation("spawn");
		assertEquals(Arrays.asList(spawn.getWorld(), 1.5, 64.0, -3.0, 90f, -10f),
				Arrays.asList(back.getWorld(), back.getX(), back.getY(), back.getZ(), back.getYaw(), back.getPitch()));
		locations.removeLocation("spawn");
		assertFalse(locations.locationExists("spawn"));
		// After removal the world lookup yields null as well.
		assertNull(locations.getWorld("spawn"));
	}

	@Test
	public void urlSkullHasDisplayNameAndLoreSplitAtNewlines() {
		// Bukkit.getUnsafe hands the stack back unchanged, so only the type, name and lore are
		// checked; the newline splits the lore into two lines.
		ItemStack skull = geld.manager_urlskull.urlSkull("{SkullOwner:\"Alice\"}", "§eKopf", "erste\nzweite");
		assertEquals(Material.SKULL_ITEM, skull.getType());
		assertEquals("§eKopf", skull.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("erste", "zweite"), skull.getItemMeta().getLore());
	}

	@Test
	public void mysqlHelperRunsStatementsAndConfigUpdateRereadsSettings() throws Exception {
		run("join Alice");
		// getResult, update and query all run against the table the join filled.
		ResultSet rs = geld.database_mysql.getResult("SELECT UUID FROM data_moneysystem_players");
		assertTrue(rs.next());
		assertEquals(uuid("Alice"), rs.getString(1));
		geld.database_mysql.update("DELETE FROM data_moneysystem_players");
		rs = geld.database_mysql.query("SELECT COUNT(*) FROM data_moneysystem_players");
		assertTrue(rs.next());
		assertEquals(0, rs.getInt(1));
		// Overwritten after enable; update makes the fields hold the new file's values.
		Files.write(CONFIG.toPath(), "mysql: {host: 127.0.0.1, port: '3307', database: other, username: geld, password: geheim}".getBytes());
		geld.manager_configloader.update();
		assertEquals(Arrays.asList("127.0.0.1", "3307", "other", "geld", "geheim"), settings());
	}

	@Test
	public void amountsAreGermanAndWholeAmountsAreStoredWhole() throws Exception {
		// Two decimals always, a dot per thousand, and the sign kept even for -0,50.
		String[] expected = {"1.234,50", "0,50", "0,00", "-5,00", "-0,50"};
		double[] amounts = {1234.5, 0.5, 0, -5, -0.5};
		for(int i = 0; i < amounts.length; i++) {
			assertEquals(expected[i], geld.manager_convert.commas(amounts[i]));
		}
		run("join Alice");
		// 2.001 reads back as exactly 2.0, while 1000.5 below keeps its fraction.
		geld.manager_geld.setMoney(uuid("Alice"), 2.001);
		assertEquals(2.0, money("Alice"), 0);
		geld.manager_geld.setMoney(uuid("Alice"), 1000.5);
		assertEquals(1000.5, money("Alice"), 0);
	}
}
