/*
 * Drives each job of the program end to end, as a user would. Program.act runs a MenuAdvokatVB
 * command on its own thread, and the test thread answers, closes or picks in the dialogs that
 * command opens. Most tests start from Program.window(), which shows a fresh window over a newly
 * created database. They seed rows with Program.insert and check the outcome by reading tables
 * back with Program.rows, or through the window's table model m.tm. The @AfterEach reset undoes
 * the JVM-wide settings that some jobs change.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** One test for each job of the program, driven through its menus as a user drives them. */
class JobsTest {

	/**
	 * IČO inputs: the first is expected to be found in OVEL, the second to give its name and seat
	 * from the register read by DataZivnoRej.
	 */
	static final String ICO_OVEL = "25596641", ICO_RZP = "61459445";
	/**
	 * Seat expected both in the stored ICO row for ICO_OVEL and in its OVEL rows.
	 */
	static final String SEAT = "Na Pankráci 1618/30, 140 00 Praha 4";
	/**
	 * Table indexes as Database.readDB and writeDB take them; they follow the table order job15
	 * checks, with 6 (COUNTWEB) not used here.
	 */
	static final int OVEL = 0, JUSTICE = 1, ICO = 2, RC = 3, LOGICO = 4, LOGRC = 5, DATNAR = 7;

	/**
	 * Runs after every test so that windows, the day count and the separator do not carry over
	 * into the next test.
	 */
	@AfterEach
	void reset() {
		// Disposing every window keeps Program.dialog() from finding a leftover dialog in the next
		// test.
		Program.closeAll();
		// DefNames keeps these settings for the whole JVM, and job09 and job08 change them, so the
		// defaults (30 days, no separator) are put back here.
		DefNames.check_daysSet(30);
		DefNames.icorcsepSet("");
	}

	/**
	 * Gives a log time in milliseconds; the 24L makes the product long, because 40 days is
	 * 3,456,000,000 ms, which is more than an int holds.
	 */
	static long daysAgo(int days) {
		return System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
	}

	@Test
	void job00_start_opensWindowWithMenusAndRecordsTheStart() throws Exception {
		// The startup path is tested from scratch: no windows, a new database.
		Program.closeAll();
		Program.newDatabase();
		// first start of the day, with a newer version on the version page
		try (Connection c = new ConnectDB().connect("sqlite", DefDBNamesStats.STATS_PATH(), DefDBNamesStats.STATS_DB(), "", 0, "", "")) {
			// With no start recorded in the stats database, this run counts as the first of the
			// day, so the version check runs and its dialog shows.
			c.createStatement().executeUpdate("DELETE FROM STATS WHERE action = 'MenuAdvokatVB'");
		}
		// PROG_VERSION is set to an older value by reflection so that the version page reads as
		// newer and the "Verze" dialog appears.
		Field version = DefAbout.class.getDeclaredField("PROG_VERSION");
		version.setAccessible(true);
		version.set(null, "Ver. 1.7");
		AdvokatVB.main(new String[0]);
		assertEquals("Verze", Program.dialog().getTitle());
		// The value is put back before the dialog is answered; the window title is asserted below
		// to carry the restored value.
		version.set(null, "Ver. 1.8");
		assertTrue(Program.answer(null).startsWith("Stáhněte si novou verzi 1.8"));
		MenuAdvokatVB m = Program.shown();
		assertEquals("AdvokatVB (Ver. 1.8)", m.getTitle());
		JMenuBar mb = m.getJMenuBar();
		List<String> menus = new ArrayList<>();
		for (int i = 0; i < mb.getMenuCount(); i++) menus.add(mb.getMenu(i).getText());
		assertEquals(Arrays.asList("Spisy", "IČO/RČ", "Nastavení", "Servis", "Nápověda"), menus);
		// Spisy > OVEL is the table the window starts on.
		assertEquals("ovel", m.tm.ovjuGet());
		// The start has now been recorded, so a second start on the same day would skip the
		// version check.
		assertTrue(new StatsDb().getAction("ranTodayYet", "MenuAdvokatVB"));
	}

	@Test
	void job00_startWithoutDatabase_warns() throws Exception {
		Program.closeAll();
		// Only the database file goes; the window still opens, but with a warning.
		Program.DB.delete();
		AdvokatVB.main(new String[0]);
		JDialog d = Program.dialog();
		assertEquals("Výstraha", d.getTitle());
		assertTrue(Program.answer(null).contains("neexisuje"));
		// a table asked for from the menu: the warning again, and no database made
		MenuAdvokatVB m = Program.shown();
		Program.act(m, "ovel");
		assertTrue(Program.answer(null).contains("neexisuje"));
		// Asking for a table only repeats the warning and does not create the database file.
		assertFalse(Program.DB.exists());
		// an entry added: no table to show it in
		Thread t = Program.act(m, "inserticorc");
		Program.answer("99999999");
		// The join must end before failure is read, because the uncaught-exception handler sets it
		// only when the action thread dies.
		t.join(30000);
		assertNull(Program.failure);
	}

	@Test
	void job01_spisyOvel_showsRowsLoggedWithinTheDays() throws Exception {
		// OVEL row ids "1" and "2" are logged 40 days and 1 day ago; the third log value "0" marks
		// OVEL as the source, and the last value names the OVEL row.
		MenuAdvokatVB m = Program.window();
		Program.insert(OVEL, "1", "https://ov.gov.cz/zapis/1", "Stará a.s.", "", "R", "1", "", "S", "1.1.2026", "Z", "T");
		Program.insert(OVEL, "2", "https://ov.gov.cz/zapis/2", "Nová a.s.", "", "R", "2", "", "S", "2.1.2026", "Z", "T");
		Program.insert(LOGICO, "" + daysAgo(40), "1", "0", "1");
		Program.insert(LOGICO, "" + daysAgo(1), "1", "0", "2");
		Program.actAndWait(m, "ovel");
		// With the default of 30 days, only the row logged 1 day ago shows: 40 > 30 drops row "1".
		assertEquals(1, m.tm.getRowCount());
		assertEquals("Nová a.s.", m.tm.getValueAt(0, 2));
	}

	@Test
	void job02_spisyJustice_showsRowsLoggedForIcoAndRc() throws Exception {
		MenuAdvokatVB m = Program.window();
		Program.insert(JUSTICE, "a1", "3.12.2026", "INS 1/2026", "KS", "Firma a.s.", "1", "", "S", "Konkurs");
		Program.insert(JUSTICE, "a2", "4.12.2026", "INS 2/2026", "KS", "Jan Novák", "", "850101/1234", "S", "Oddlužení");
		// One hit is logged under IČO and one under RČ; the OVEL view shows both, because it reads
		// both log tables for the justice source "1".
		Program.insert(LOGICO, "" + daysAgo(2), "1", "1", "1");
		Program.insert(LOGRC, "" + daysAgo(1), "1", "1", "2");
		Program.actAndWait(m, "just");
		assertEquals(2, m.tm.getRowCount());
		// Row 0 is the one logged more recently (1 day ago against 2 days ago).
		assertEquals("4.12.2026", m.tm.getValueAt(0, 1));
	}

	@Test
	void job03_konec_closesTheWindow() throws Exception {
		MenuAdvokatVB m = Program.window();
		Program.actAndWait(m, "quit");
		assertFalse(m.isDisplayable());
	}

	@Test
	void job04_pridat_icoStoresNameAndSeatFromOvel() throws Exception {
		MenuAdvokatVB m = Program.window();
		// The action blocks in its input dialog, so it runs on its own thread while this thread
		// types the IČO.
		Thread t = Program.act(m, "inserticorc");
		Program.answer(ICO_OVEL);
		t.join(60000);
		assertEquals(Arrays.asList(ICO_OVEL, "", "Stavby Hořejší s.r.o.", SEAT), Program.rows(ICO).get(0));
		// After an insert the window switches to the list that was added to.
		assertEquals("ico", m.tm.ovjuGet());
		assertEquals(1, m.tm.getRowCount());
		// in neither register: stored without name and seat
		t = Program.act(m, "inserticorc");
		Program.answer("99999999");
		t.join(60000);
		// An IČO found in no register is still stored, after the first row, with empty name and
		// seat.
		assertEquals(Arrays.asList("99999999", "", "", ""), Program.rows(ICO).get(1));
		// the dialog closed: nothing to add
		t = Program.act(m, "inserticorc");
		// Closing the input dialog adds nothing, and the action ends without an exception.
		Program.close();
		t.join(5000);
		assertNull(Program.failure);
	}

	@Test
	void job04_pridat_rcAndBirthDateFromTheRegistersOrWithTheAddressAsked() throws Exception {
		MenuAdvokatVB m = Program.window();
		// the surname prompt closed: the entry is dropped
		Thread t = Program.act(m, "inserticorc");
		Program.answer("900101/1111");
		Program.close();
		// No further prompt follows the closed surname prompt, so the entry is dropped.
		assertTrue(Program.noDialog(500));
		assertNull(Program.failure);
		t = Program.act(m, "inserticorc");
		Program.answer("900101/1111");
		Program.answer("Nikdo");
		Program.answer("Karel");
		// This RČ is found in no register, so a fourth prompt asks for the address; answer returns
		// that prompt's message.
		assertEquals("Sídlo (adresa):", Program.answer("Brno 1"));
		t.join(30000);
		t = Program.act(m, "inserticorc");
		for (String answer : new String[] {"900202/2222", "Nikdo", "Karel"}) Program.answer(answer);
		// Closing the address prompt keeps the entry, with an empty address.
		Program.close();
		t.join(30000);
		// The name is stored as first name, then surname.
		assertEquals("[[900101/1111, , Karel Nikdo, Brno 1], [900202/2222, , Karel Nikdo, ]]", Program.rows(RC).toString());
		// not in ISIR: the address is asked, and a closed prompt leaves it empty; two ISIR hits give two rows
		String[][] dates = {{"5.6.1962", "Dvořáková", "Marie"}, {"1990-02-01", "Nikdo", "Karel", "Brno 2"},
				{"2/2/1991", "Nikdo", "Karel", null}, {"3.3.1975", "Malá", "Eva"}};
		// Each row gives a birth date in one of three forms, a surname and a first name, plus an
		// address only when a prompt is expected (null means close it). Rows of three have
		// register hits, so no address is asked.
		for (String[] d : dates) {
			t = Program.act(m, "inserticorc");
			for (int i = 0; i < 3; i++) Program.answer(d[i]);
			if (d.length > 3 && d[3] == null) Program.close();
			else if (d.length > 3) Program.answer(d[3]);
			t.join(30000);
		}
		// Dates are stored as dd.MM.yyyy: "1990-02-01" becomes 01.02.1990 and "2/2/1991" becomes
		// 02.02.1991. A register hit adds its RČ in front, "RČ / date", and the last entry has two
		// hits, which give two rows.
		assertEquals("[[625605/4321 / 05.06.1962, , Marie Dvořáková, Čs. legií 8, 702 00 Ostrava], "
				+ "[01.02.1990, , Karel Nikdo, Brno 2], [02.02.1991, , Karel Nikdo, ], "
				+ "[755303/5555 / 03.03.1975, , Eva Malá, Palackého 2, 500 02 Hradec Králové], "
				+ "[755303/5555 / 03.03.1975, , Eva Malá, Pernštýnská 9, 530 02 Pardubice]]", Program.rows(DATNAR).toString());
		assertEquals("datnar", m.tm.ovjuGet());
	}

	@Test
	void job05_sprava_showsAllRowsOfEachList() throws Exception {
		MenuAdvokatVB m = Program.window();
		Program.insert(ICO, "1", "", "A", "S");
		Program.insert(ICO, "2", "", "B", "S");
		Program.insert(RC, "850101/1234", "", "Jan Novák", "S");
		Program.insert(DATNAR, "05.06.1962", "", "Marie Dvořáková", "S");
		String[] cmds = {"ico", "rc", "datnar"};
		int[] counts = {2, 1, 1};
		for (int i = 0; i < cmds.length; i++) {
			// The Správa views have no day window: every stored row of the list shows.
			Program.actAndWait(m, cmds[i]);
			assertEquals(cmds[i], m.tm.ovjuGet());
			assertEquals(counts[i], m.tm.getRowCount());
		}
	}

	@Test
	void job06_nacistSoubor_addsEachIco() throws Exception {
		MenuAdvokatVB m = Program.window();
		File f = new File("ico-import.txt");
		// A CRLF line end splits the two IČO, because the separator is empty at this point.
		Files.write(f.toPath(), (ICO_OVEL + "\r\n" + ICO_RZP).getBytes(StandardCharsets.UTF_8));
		Program.act(m, "icorcread");
		Program.choose(f.getAbsoluteFile());
		// answer(null) dismisses the count message once the import has run, so the rows can be
		// read after it.
		assertEquals("Načteno 2 položek ze souboru", Program.answer(null));
		ArrayList<ArrayList<String>> ico = Program.rows(ICO);
		assertEquals(2, ico.size());
		// The second IČO gets its name from the register lookup.
		assertEquals("Pekařství Šťastný s.r.o.", ico.get(1).get(2));
	}

	@Test
	void job06_nacistSoubor_rcAsksSurnameAndName() throws Exception {
		MenuAdvokatVB m = Program.window();
		File f = new File("rc-import.txt");
		Files.write(f.toPath(), "850101/1234\n625605/4321\n".getBytes(StandardCharsets.UTF_8));
		Program.act(m, "icorcread");
		Program.choose(f.getAbsoluteFile());
		// the surname prompt of the first RČ closed: that one is skipped
		Program.close();
		Program.answer("Novák");
		Program.answer("Jan");
		// The count is of lines read, 2, even though only one RČ is stored.
		assertEquals("Načteno 2 položek ze souboru", Program.answer(null));
		assertEquals(1, Program.rows(RC).size());
		// The stored RČ gets its address from a register hit, without a prompt.
		assertEquals(Arrays.asList("850101/1234", "", "Jan Novák", "Řípská 5, 130 00 Praha 3"), Program.rows(RC).get(0));
	}

	@Test
	void job07_vygenerovat_joinsIcoByCrlfWithoutSeparator() throws Exception {
		MenuAdvokatVB m = Program.window();
		Program.insert(ICO, "111", "", "A", "S");
		Program.insert(ICO, "222", "", "B", "S");
		Program.actAndWait(m, "icorccreate");
		// With an empty separator the IČO are joined by CRLF, and the file ends with a single
		// "\n"; the file is written to the working directory.
		assertEquals("111\r\n222\n", new String(Files.readAllBytes(new File("ICO_export.txt").toPath()), StandardCharsets.UTF_8));
	}

	@Test
	void job08_nastavitOddelovac_isUsedByTheExport() throws Exception {
		MenuAdvokatVB m = Program.window();
		Program.insert(ICO, "111", "", "A", "S");
		Program.insert(ICO, "222", "", "B", "S");
		Thread t = Program.act(m, "rcicosep");
		// The separator typed here replaces the CRLF between IČO in the export.
		Program.answer(";");
		t.join(5000);
		Program.actAndWait(m, "icorccreate");
		assertEquals("111;222\n", new String(Files.readAllBytes(new File("ICO_export.txt").toPath()), StandardCharsets.UTF_8));
	}

	@Test
	void job09_pocetDnu_boundsTheShownRecords() throws Exception {
		MenuAdvokatVB m = Program.window();
		Thread t = Program.act(m, "checkdays");
		// The day count set here bounds the next table view.
		Program.answer("7");
		t.join(5000);
		assertEquals(7, DefNames.check_daysGet());
		Program.insert(OVEL, "1", "https://ov.gov.cz/zapis/1", "Firma", "", "R", "1", "", "S", "1.1.2026", "Z", "T");
		Program.insert(LOGICO, "" + daysAgo(10), "1", "0", "1");
		Program.actAndWait(m, "ovel");
		// The log is 10 days old, beyond the 7 set, so nothing shows.
		assertEquals(0, m.tm.getRowCount());
	}

	@Test
	void job10_uplnaAktualizace_searchesWithoutDates() throws Exception {
		MenuAdvokatVB m = Program.window();
		JCheckBoxMenuItem full = null;
		// The check box is looked for in menu index 2 (Nastavení), and the last check box item
		// found there is taken.
		for (java.awt.Component c : m.getJMenuBar().getMenu(2).getMenuComponents())
			if (c instanceof JCheckBoxMenuItem) full = (JCheckBoxMenuItem) c;
		full.doClick();
		assertTrue(MenuAdvokatVB.chboxPar.get("fullupd"));
		Program.insert(ICO, "45274649", "", "Dřevo Kučera a.s.", "Žižkova 12, 586 01 Jihlava");
		// A log row exists, so a dated update would search only from that date; the full update
		// ignores it.
		Program.insert(LOGICO, "" + daysAgo(1), "9", "0", "9");
		Program.act(m, "updovel");
		// act is not joined here; progressEnded waits until the progress window reports the end of
		// loading.
		Program.progressEnded();
		// the second record lies 200 days back
		assertEquals(2, Program.rows(OVEL).size());
	}

	@Test
	void job11_pokusy_fetchesOneOvelPage() throws Exception {
		Pokusy p = new Pokusy();
		// Pokusy fetches its page in the constructor, and the result is read from its private
		// field response.
		java.lang.reflect.Field f = Pokusy.class.getDeclaredField("response");
		f.setAccessible(true);
		assertTrue(((String) f.get(p)).contains("Výsledky vyhledávání"));
	}

	@Test
	void job12_datumPoslednihoZaznamu_showsNewestLogOrAsksForFullUpdate() throws Exception {
		MenuAdvokatVB m = Program.window();
		Program.act(m, "lastupdov");
		// With no log rows there is no last date, so the notice turns on the full update. A second
		// dialog follows and is dismissed on the next line.
		assertEquals("Je nutno provést úplnou aktualizaci", Program.answer(null));
		Program.answer(null);
		assertTrue(MenuAdvokatVB.chboxPar.get("fullupd"));
		long when = daysAgo(3);
		Program.insert(LOGRC, "" + when, "1", "1", "1");
		Program.act(m, "lastupdju");
		// The newest LOGRC time is shown as Lib.millsToDate formats it.
		assertEquals(Lib.millsToDate(when), Program.answer(null));
	}

	@Test
	void job13_nacistOvel_storesAllPagesAndLogsThem() throws Exception {
		MenuAdvokatVB m = Program.window();
		Program.insert(ICO, ICO_OVEL, "", "Stavby Hořejší s.r.o.", SEAT);
		Program.act(m, "updovel");
		// No log yet, so the notice switches on the full update before the download runs.
		assertEquals("Je nutno provést úplnou aktualizaci", Program.answer(null));
		assertTrue(Program.progressEnded().contains("zapsáno: 12"));
		assertEquals(12, Program.rows(OVEL).size());
		ArrayList<ArrayList<String>> log = Program.rows(LOGICO);
		// Each of the 12 OVEL records gets one log row, with source "0".
		assertEquals(12, log.size());
		assertEquals("0", log.get(0).get(2));
	}

	@Test
	void job14_nacistJustice_storesIcoRcAndBirthDateHits() throws Exception {
		MenuAdvokatVB m = Program.window();
		Program.insert(ICO, ICO_OVEL, "", "Stavby Hořejší s.r.o.", SEAT);
		Program.insert(RC, "850101/1234", "", "Jan Novák", "Řípská 5, 130 00 Praha 3");
		Program.insert(DATNAR, "05.06.1962", "", "Marie Dvořáková", "Ostrava");
		Program.act(m, "updjust");
		// no log yet: the notice switches on the full update
		Program.answer(null);
		Program.progressEnded();
		assertEquals(3, Program.rows(JUSTICE).size());
		// The three hits are split over the two log tables, two under IČO and one under RČ.
		assertEquals(2, Program.rows(LOGICO).size());
		assertEquals(1, Program.rows(LOGRC).size());
		ArrayList<ArrayList<String>> datnar = Program.rows(DATNAR);
		assertEquals(2, datnar.size());
		// The birth-date hit adds a second DATNAR row: the RČ joined to the date, and the address
		// from the hit.
		assertEquals(Arrays.asList("625605/4321 / 05.06.1962", "", "Marie Dvořáková", "Čs. legií 8, 702 00 Ostrava"), datnar.get(1));
	}

	@Test
	void job15_vytvoritDatabazi_makesAllTablesAndIndexes() throws Exception {
		MenuAdvokatVB m = Program.window();
		// The file is deleted under the open window, so "create" has to build every table anew.
		Program.DB.delete();
		Program.actAndWait(m, "create");
		ArrayList<ArrayList<String>> t = new Database().readDBQuery(0,
				"SELECT name FROM sqlite_master WHERE type='table' ORDER BY rowid", 1);
		// Tables are listed in creation order, which matches the index constants above.
		assertEquals("[[OVEL], [JUSTICE], [ICO], [RC], [LOGICO], [LOGRC], [COUNTWEB], [DATNAR]]", t.toString());
		ArrayList<ArrayList<String>> ix = new Database().readDBQuery(0,
				"SELECT name FROM sqlite_master WHERE type='index' AND sql LIKE 'CREATE UNIQUE%' ORDER BY name", 1);
		// SQLite index names ignore case, so the constraints ICO2 and RC3 stand as ico2 and rc3
		assertEquals("[[JUSTICE1], [datnarcjnazevsidlo7], [datum4], [datum5], [datum6], [detid0], [detidposledni1], "
				+ "[ico2], [rc3]]", ix.toString());
	}

	@Test
	void job16_zrusitDatabazi_deletesTheFile() throws Exception {
		MenuAdvokatVB m = Program.window();
		Thread t = Program.act(m, "deleteDb");
		// Closing the confirmation deletes nothing.
		Program.close();
		t.join(5000);
		assertNull(Program.failure);
		assertTrue(Program.DB.exists());
		t = Program.act(m, "deleteDb");
		// Only the "Yes" button deletes the file.
		Program.answer(null, "Yes");
		t.join(5000);
		assertFalse(Program.DB.exists());
	}

	@Test
	void job17_preformatovatLinky_convertsOldLinks() throws Exception {
		MenuAdvokatVB m = Program.window();
		// An old query-style link is rewritten to the /zapis/ form, keeping its detail_id number.
		Program.insert(OVEL, "1", "https://ov.gov.cz/rejstrik?ov[detail_id]=77123&ov[hash_id]=f3a9", "A", "", "R", "1", "", "S", "1. 1. 2026", "Z", "T");
		Program.insert(OVEL, "2", "https://ov.gov.cz/zapis/5102", "B", "", "R", "1", "", "S", "1.1.2026", "Z", "T");
		Program.actAndWait(m, "formatlink");
		ArrayList<ArrayList<String>> o = Program.rows(OVEL);
		assertEquals("https://ov.gov.cz/zapis/77123", o.get(0).get(1));
		// A link already in the new form is left as it is.
		assertEquals("https://ov.gov.cz/zapis/5102", o.get(1).get(1));
	}

	@Test
	void job18_napoveda_listsTheMenus() throws Exception {
		MenuAdvokatVB m = Program.window();
		Program.actAndWait(m, "help");
		String text = null;
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && !(f instanceof MenuAdvokatVB)) text = Program.find(f, JTextArea.class).getText();
		assertTrue(text.contains("1 - Menu 'Spisy' - 'OVEL'"));
		// The help numbers the menu items, from 1 for the OVEL view up to 19 for the about box.
		assertTrue(text.contains("19 - Menu 'Nápověda' - 'O programu'"));
	}

	@Test
	void job19_oProgramu_showsNameVersionAndAuthor() throws Exception {
		MenuAdvokatVB m = Program.window();
		Program.act(m, "about");
		assertEquals("O programu", Program.dialog().getTitle());
		// The about text is one message with its lines ending in CRLF.
		assertEquals("AdvokatVB\r\nVer. 1.8\r\n2018-11-12\r\ning. Karel Svoboda\r\nautor@mail.example\r\n", Program.answer(null));
	}

	@Test
	void job20_kopirovat_putsTheCellOnTheClipboard() throws Exception {
		MenuAdvokatVB m = Program.window();
		Program.insert(ICO, "12345678", "", "Firma s.r.o.", "S");
		Program.actAndWait(m, "ico");
		// The left click selects the cell whose text Kopírovat copies.
		Program.click(m, 0, 2);
		Program.actAndWait(m, "Kopírovat");
		assertEquals("Firma s.r.o.", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test
	void job21_ulozit_updatesTheAddedRow() throws Exception {
		MenuAdvokatVB m = Program.window();
		Thread t = Program.act(m, "inserticorc");
		Program.answer(ICO_RZP);
		t.join(30000);
		// Selecting the row before the edit lets the save find the stored row to update.
		Program.click(m, 0, 1);
		m.tm.setValueAt("Spis 12/2026", 0, 1);
		Program.actAndWait(m, "Uložit");
		// The name and seat come from the register at insert time; only column 1 changes.
		assertEquals(Arrays.asList(ICO_RZP, "Spis 12/2026", "Pekařství Šťastný s.r.o.", "Husova 7, 370 01 České Budějovice"),
				Program.rows(ICO).get(0));
	}

	@Test
	void job22_zobrazit_showsTheCellInDetail() throws Exception {
		MenuAdvokatVB m = Program.window();
		Program.insert(ICO, "12345678", "", "Firma s.r.o.", "Dlouhá 1, Praha");
		Program.actAndWait(m, "ico");
		Program.click(m, 0, 3);
		// Not joined, because the Detail dialog blocks the action until it is answered.
		Program.act(m, "Zobrazit");
		assertEquals("Detail", Program.dialog().getTitle());
		assertEquals("Dlouhá 1, Praha", Program.answer(null));
	}

	@Test
	void job23_odstranit_deletesTheRow() throws Exception {
		MenuAdvokatVB m = Program.window();
		Program.insert(RC, "850101/1234", "", "Jan Novák", "S");
		Program.insert(RC, "625605/4321", "", "Marie Dvořáková", "S");
		Program.actAndWait(m, "rc");
		Program.click(m, 0, 0);
		Program.actAndWait(m, "Odstranit");
		assertEquals(1, m.tm.getRowCount());
		// The database loses the same row as the model, leaving the second one.
		assertEquals("625605/4321", Program.rows(RC).get(0).get(0));
		assertEquals(1, Program.rows(RC).size());
	}

	@Test
	void job24_presunoutDoRc_movesRowWithRcOrTellsTheFormat() throws Exception {
		MenuAdvokatVB m = Program.window();
		Program.insert(DATNAR, "625605/4321 / 05.06.1962", "", "Marie Dvořáková", "Ostrava");
		Program.insert(DATNAR, "01.01.1985", "", "Jan Novák", "Praha");
		Program.actAndWait(m, "datnar");
		// Row 1 is selected with a left click first; the right click on row 0 both selects it and
		// opens the popup.
		Program.click(m, 1, 0);
		Program.click(m, 0, 0, MouseEvent.BUTTON3);
		assertTrue(Arrays.asList(m.cutpasteMenu.getComponents()).contains(m.moveMenuItem));
		Program.actAndWait(m, "Přesunout do RČ");
		// From "RČ / date" only the RČ part moves to the RC table, and the row leaves DATNAR.
		assertEquals(Arrays.asList("625605/4321", "", "Marie Dvořáková", "Ostrava"), Program.rows(RC).get(0));
		assertEquals(Arrays.asList(Arrays.asList("01.01.1985", "", "Jan Novák", "Praha")), Program.rows(DATNAR));
		// The date-only row is now row 0, and it has no RČ to move.
		Program.click(m, 0, 0, MouseEvent.BUTTON3);
		Program.act(m, "Přesunout do RČ");
		assertTrue(Program.answer(null).startsWith("Nelze přesunout"));
		// The refused move leaves the row in place.
		assertEquals(1, Program.rows(DATNAR).size());
		// the other tables do not offer the move
		Program.actAndWait(m, "rc");
		Program.click(m, 0, 0, MouseEvent.BUTTON3);
		// Only the DATNAR view adds the move item to the popup.
		assertFalse(Arrays.asList(m.cutpasteMenu.getComponents()).contains(m.moveMenuItem));
	}
}
