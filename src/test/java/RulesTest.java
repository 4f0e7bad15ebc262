/*
 * Checks single rules that the jobs rest on, each without the menus. These are the table model's
 * update and delete by key columns, DataToDb.zpracuj's logging, the parsing done by the OVEL,
 * justice and register readers, the file import with a set separator, and the once-a-day version
 * check. Every test builds a fresh database with Program.newDatabase, and reset disposes windows
 * and clears the separator afterwards.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, against the stand-in sites where they read the web. */
class RulesTest {

	static final int OVEL = 0, ICO = 2, RC = 3, LOGICO = 4, LOGRC = 5, DATNAR = 7;

	@AfterEach
	void reset() {
		Program.closeAll();
		DefNames.icorcsepSet("");
	}

	/**
	 * Dates go to the readers as dd.MM.yyyy strings, the same form as the from and to bounds they
	 * take.
	 */
	static String daysAgo(int days) {
		return new SimpleDateFormat("dd.MM.yyyy").format(new Date(System.currentTimeMillis() - days * 86400000L));
	}

	@Test
	void myTableModel_datnarRowIsUpdatedAndDeletedByItsFourKeyColumns() {
		Program.newDatabase();
		// The two rows differ only in the address, so a key of four columns is needed to tell them
		// apart.
		Program.insert(DATNAR, "01.01.1985", "", "Jan Novák", "Praha");
		Program.insert(DATNAR, "01.01.1985", "", "Jan Novák", "Brno");
		MyTableModel tm = new MyTableModel("datnar");
		// The row is recorded before the edit; the update finds the stored row by those old
		// values.
		tm.setPuvodniRadek(new ArrayList<Object>(tm.getRow(1)));
		tm.setValueAt("Plzeň", 1, 3);
		tm.updateRowDB(1, 3);
		// Only the row whose old address was Brno changes.
		assertEquals("[[01.01.1985, , Jan Novák, Praha], [01.01.1985, , Jan Novák, Plzeň]]", Program.rows(DATNAR).toString());
		tm = new MyTableModel("datnar");
		tm.setPuvodniRadek(new ArrayList<Object>(tm.getRow(0)));
		// Deleting by row 0's recorded values leaves the other row untouched.
		tm.deleteRowDB(0);
		assertEquals("[[01.01.1985, , Jan Novák, Plzeň]]", Program.rows(DATNAR).toString());
	}

	@Test
	void zpracuj_logsEachNewRowWithItsSourceAndSkipsStoredOnes() {
		Program.newDatabase();
		// The full update is switched on directly in the shared map.
		MenuAdvokatVB.chboxPar.put("fullupd", true);
		Program.insert(ICO, "11111111", "", "Nikde", "");
		Program.insert(ICO, "45274649", "", "Dřevo Kučera a.s.", "Žižkova 12, 586 01 Jihlava");
		Program.insert(RC, "850101/1234", "", "Jan Novák", "");
		// Two OVEL records are written for the one IČO with hits; the log shows source "0" and
		// record numbers 1 and 2.
		assertEquals(2, new DataToDb().zpracuj("ovel"));
		ArrayList<ArrayList<String>> log = Program.rows(LOGICO);
		assertEquals(Arrays.asList("2", "0", "1"), log.get(0).subList(1, 4));
		assertEquals(Arrays.asList("2", "0", "2"), log.get(1).subList(1, 4));
		// OVEL is searched for IČO only
		assertTrue(Program.rows(LOGRC).isEmpty());
		// The first run's progress window is disposed, so progressEnded reads the second run's
		// window.
		Program.closeAll();
		// On the second run the stored records are skipped, and 0 are written.
		assertEquals(0, new DataToDb().zpracuj("ovel"));
		// the full update searches only the IČO with no OVEL record yet
		assertFalse(Program.progressEnded().contains("45274649"));
		assertEquals(2, Program.rows(OVEL).size());
		assertEquals(2, Program.rows(LOGICO).size());
	}

	@Test
	void dataOvel_readsAllPagesWithinTheDates() {
		Program.newDatabase();
		ArrayList<ArrayList<String>> all = new DataOVEL().getOvelData("25596641", 0, 0, "", "");
		assertEquals(12, all.size());
		ArrayList<String> ids = new ArrayList<>();
		for (ArrayList<String> r : all) ids.add(r.get(0));
		assertEquals(12, ids.stream().distinct().count());
		ArrayList<String> first = all.get(0);
		assertEquals(Arrays.asList("https://ov.gov.cz/zapis/" + first.get(0), "Stavby Hořejší s.r.o.", "", "Změny ve stavu",
				"25596641", "", "Na Pankráci 1618/30, 140 00 Praha 4"), first.subList(1, 8));
		// The value in column 8 is expected to contain no space.
		assertFalse(first.get(8).contains(" "));
		// Bounded to the last 5 days, only 2 of the 12 records come back.
		assertEquals(2, new DataOVEL().getOvelData("25596641", 0, 0, daysAgo(5), daysAgo(0)).size());
	}

	@Test
	void dataJustice_dropsFourFieldsOfA13FieldRowAndStoresSlashAsEmpty() {
		Program.newDatabase();
		ArrayList<ArrayList<String>> r = new DataJustice().getJustSeznam("45274649", "", "");
		assertEquals(1, r.size());
		assertEquals(Arrays.asList("b2e4d5f6-0003-4c8f-8d22-45274649bb03", "KSBR 27 INS 455/2026", "Krajský soud v Brně",
				"Dřevo Kučera a.s.", "45274649", "", "Žižkova 12, 586 01 Jihlava", "Úpadek"),
				Arrays.asList(r.get(0).get(0), r.get(0).get(2), r.get(0).get(3), r.get(0).get(4), r.get(0).get(5),
						r.get(0).get(6), r.get(0).get(7), r.get(0).get(8)));
		// Nine fields are left of the 13 the row holds, and a "/" field is stored as "".
		assertEquals(9, r.get(0).size());
		assertEquals(1, new DataJustice().getJustSeznam("25596641", daysAgo(5), daysAgo(0)).size());
	}

	@Test
	void dataZivnoRej_oneHitSeveralLinksOrNone() {
		Program.newDatabase();
		assertEquals("[[Společnost s ručením omezeným, Pekařství Šťastný s.r.o., Husova 7, 370 01 České Budějovice]]",
				new DataZivnoRej().getZivnoData("61459445").toString());
		// A birth-date query is given as date;surname;first name, and it can match several links.
		ArrayList<ArrayList<String>> two = new DataZivnoRej().getZivnoData("12.3.1970;Svoboda;Petr");
		assertEquals(2, two.size());
		assertEquals("Lipová 3, 400 11 Ústí nad Labem", two.get(1).get(2));
		assertTrue(new DataZivnoRej().getZivnoData("99999999").isEmpty());
	}

	@Test
	void icorcList_readsIcoSeparatedByTheSetSeparator() throws Exception {
		Program.newDatabase();
		DefNames.icorcsepSet(";");
		File f = new File("ico-sep.txt");
		// The trailing separator leaves an empty piece, which is not counted.
		Files.write(f.toPath(), "61459445;45274649;".getBytes(StandardCharsets.UTF_8));
		new Thread(() -> new ICORCList().icoRcToDb()).start();
		Program.choose(f.getAbsoluteFile());
		assertEquals("Načteno 2 položek ze souboru", Program.answer(null));
		assertEquals(2, Program.rows(ICO).size());
	}

	@Test
	void checkVersion_tellsOnlyOfANewerVersionAndOnceADay() throws Exception {
		Program.closeAll();
		Field version = DefAbout.class.getDeclaredField("PROG_VERSION");
		version.setAccessible(true);
		// nanoTime makes the stats action names unique, so runs from earlier tests do not count as
		// runs today.
		String now = "check " + System.nanoTime();
		try {
			// With the program's own version there is no dialog.
			Thread t = new Thread(() -> new CheckVersion(now + " same"));
			t.start();
			t.join(10000);
			assertTrue(Program.noDialog(300));
			version.set(null, "Ver. 1.7");
			new Thread(() -> new CheckVersion(now + " newer")).start();
			assertEquals("Verze", Program.dialog().getTitle());
			assertTrue(Program.answer(null).startsWith("Stáhněte si novou verzi 1.8"));
			StatsDb stats = new StatsDb();
			stats.setActionStats(now + " ran");
			stats.write();
			// A run recorded today suppresses the check.
			t = new Thread(() -> new CheckVersion(now + " ran"));
			t.start();
			t.join(10000);
			assertTrue(Program.noDialog(300));
			// a run on this day of an earlier year is not a run today
			try (Connection c = new ConnectDB().connect("sqlite", DefDBNamesStats.STATS_PATH(), DefDBNamesStats.STATS_DB(), "", 0, "", "");
					PreparedStatement p = c.prepareStatement("INSERT INTO STATS (date, dbase, host, action) VALUES (datetime('now','localtime','-4 years'), ?, 'h', ?)")) {
				p.setString(1, DefDBNames.SQLITE_FILENAME());
				p.setString(2, now + " old");
				p.executeUpdate();
			}
			assertFalse(new StatsDb().getAction("ranTodayYet", now + " old"));
		} finally {
			// Restored even when an assertion fails, because PROG_VERSION is static and shared
			// with other tests.
			version.set(null, "Ver. 1.8");
		}
	}
}
