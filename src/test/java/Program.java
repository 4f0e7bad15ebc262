import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Test helper: drives the program as a user does - menu actions, answered dialogs, clicked cells. */
class Program {

	static final File DB = new File(DefDBNames.SQLITE_DATA_PATH() + DefDBNames.SQLITE_FILENAME());

	/** a new empty database, as "Servis > Vytvořit novou databázi" makes it */
	static void newDatabase() {
		DB.delete();
		new CreateDbTabs();
		// the download throttles count rows for the whole JVM
		DefNames.recCountOVELSet(0);
		DefNames.recCountJUSTSet(0);
	}

	/** the main window over a new database, as createAndShowGUI builds it */
	static MenuAdvokatVB window() throws Exception {
		closeAll();
		newDatabase();
		MenuAdvokatVB[] m = new MenuAdvokatVB[1];
		SwingUtilities.invokeAndWait(() -> {
			m[0] = new MenuAdvokatVB();
			m[0].setVisible(true);
		});
		return m[0];
	}

	/** the main window once it shows, as AdvokatVB.main opens it */
	static MenuAdvokatVB shown() {
		for (int i = 0; i < 200; i++, pause(50))
			for (Frame f : Frame.getFrames())
				if (f instanceof MenuAdvokatVB && f.isShowing()) return (MenuAdvokatVB) f;
		throw new AssertionError("no window shown");
	}

	static void closeAll() {
		for (Window w : Window.getWindows()) w.dispose();
	}

	/** the exception that ended the last action run by act, if any */
	static volatile Throwable failure;

	/** runs a menu or popup action on its own thread, so that its dialogs can be answered */
	static Thread act(MenuAdvokatVB m, String cmd) {
		failure = null;
		Thread t = new Thread(() -> m.actionPerformed(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, cmd)));
		t.setUncaughtExceptionHandler((thread, e) -> failure = e);
		t.start();
		return t;
	}

	static void actAndWait(MenuAdvokatVB m, String cmd) throws Exception {
		act(m, cmd).join(60000);
	}

	/** the dialog showing next, waited for up to 30 s */
	static JDialog dialog() {
		for (int i = 0; i < 600; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
			pause(50);
		}
		throw new AssertionError("no dialog shown");
	}

	/** true when no dialog shows within the given time */
	static boolean noDialog(long ms) {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; pause(50))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) return false;
		return true;
	}

	/** the message of the showing option pane */
	static String message(JDialog d) {
		return String.valueOf(find(d, JOptionPane.class).getMessage());
	}

	/** types the text (if any) into the showing dialog and presses the button; returns its message */
	static String answer(String text, String button) {
		JDialog d = dialog();
		String msg = message(d);
		if (text != null) find(d, JTextField.class).setText(text);
		for (AbstractButton b : all(d, AbstractButton.class))
			if (button.equals(b.getText())) {
				SwingUtilities.invokeLater(b::doClick);
				break;
			}
		for (int i = 0; i < 200 && d.isShowing(); i++) pause(50);
		return msg;
	}

	static String answer(String text) {
		return answer(text, "OK");
	}

	/** closes the showing dialog by its window's close button, choosing nothing */
	static void close() {
		JDialog d = dialog();
		SwingUtilities.invokeLater(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		for (int i = 0; i < 200 && d.isShowing(); i++) pause(50);
	}

	/** picks the file in the showing file chooser */
	static void choose(File f) {
		JDialog d = dialog();
		JFileChooser ch = find(d, JFileChooser.class);
		SwingUtilities.invokeLater(() -> {
			ch.setSelectedFile(f);
			ch.approveSelection();
		});
		for (int i = 0; i < 200 && d.isShowing(); i++) pause(50);
	}

	/** left click on a table cell, which selects the row for the popup menu */
	static void click(MenuAdvokatVB m, int row, int col) throws Exception {
		click(m, row, col, MouseEvent.BUTTON1);
	}

	/** click on a table cell with the button; the right one shows the popup menu */
	static void click(MenuAdvokatVB m, int row, int col, int button) throws Exception {
		JTable t = find(m, JTable.class);
		SwingUtilities.invokeAndWait(() -> {
			Rectangle r = t.getCellRect(row, col, true);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
					InputEvent.getMaskForButton(button), r.x + 2, r.y + 2, 1, false, button));
		});
	}

	/** the text of the progress window once the update has ended */
	static String progressEnded() {
		for (int i = 0; i < 1200; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && !(w instanceof MenuAdvokatVB) && find(w, JTextArea.class) != null
						&& find(w, JTextArea.class).getText().contains("Konec načítání dat"))
					return find(w, JTextArea.class).getText();
			pause(50);
		}
		throw new AssertionError("update did not end");
	}

	static ArrayList<ArrayList<String>> rows(int tabIndex) {
		return new Database().readDB(tabIndex, "", false);
	}

	/** writes one row through the program's own Database */
	static void insert(int tabIndex, String... values) {
		ArrayList<ArrayList<String>> data = new ArrayList<>();
		data.add(new ArrayList<>(java.util.Arrays.asList(values)));
		new Database().writeDB(tabIndex, data);
	}

	static <T> T find(Component c, Class<T> type) {
		ArrayList<T> l = all(c, type);
		return l.isEmpty() ? null : l.get(0);
	}

	static <T> ArrayList<T> all(Component c, Class<T> type) {
		ArrayList<T> l = new ArrayList<>();
		if (type.isInstance(c)) l.add(type.cast(c));
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents()) l.addAll(all(k, type));
		return l;
	}

	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
