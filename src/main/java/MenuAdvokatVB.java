/*
 * Builds and runs the application's main Swing window, which shows one database table at a time in
 * a single JTable and routes every menu, popup and checkbox command back into this frame. The
 * constructor logs a statistics record, checks that the SQLite file exists and, if it does, loads
 * the ovel table and wires the mouse listener; the menu bar is built either way. actionPerformed
 * dispatches on the action command string and swaps in a fresh MyTableModel whenever another table
 * is chosen, reusing the same JTable and titled border. The popup actions rely on the fields row
 * and col, which the mouse listener overwrites on every click. runMenu is the entry point and
 * builds the frame on the Swing event thread.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * The frame is its own ActionListener for all menu and popup items and its own ItemListener for
 * the checkbox items, so all user commands meet in actionPerformed and itemStateChanged.
 */
public class MenuAdvokatVB extends JFrame implements ActionListener, ItemListener
{
	/**
	 * Advokát - verze programu s Borderlayout pro vložení menu a jTable - podporuje i odstranění a přesun z datnar do rč
	 */
	private JMenuBar mb = null;
	private JScrollPane sp = null;
	private JTextArea ta = null;
	private JPanel contentPanel = null;
	private JTable table = null;
	private JPanel panel = null;
	private JTable tableicorc = null;
	private JScrollPane tabPanel = null;
	private JCheckBoxMenuItem cbMenuItem;
	/**
	 * Checkbox options keyed by option name, each true while its menu checkbox is ticked; being
	 * public and static, it can be read from other classes without a reference to this frame.
	 */
	public static HashMap<String, Boolean> chboxPar = new HashMap<String, Boolean>();
	/**
	 * The three lists below run in parallel: the same index gives an option's key, its menu label
	 * and its Ctrl accelerator key, so an option is added by appending to all three.
	 */
	private List<String> chboxParList = new ArrayList<String>(Arrays.asList(new String[]{"fullupd"}));
	private List<String> chboxParPopis = new ArrayList<String>(Arrays.asList(new String[]{"Úplná aktualizace OVEL/Justice"}));
	private List<Integer> chboxParKey = new ArrayList<Integer>(Arrays.asList(new Integer[]{KeyEvent.VK_U}));
	private StatsDb stats;
	/**
	 * View row and column of the last click on the table, or -1 when the click fell outside the
	 * cells; the popup commands act on these values, not on the table selection.
	 */
	private int row,col;
	private MouseEvent evt;
	private TitledBorder 	titledBorder = null;
	/**
	 * Current model of the one JTable; it is replaced, never reused, whenever another table is
	 * shown, and the popup commands always act on whichever model is current.
	 */
	protected MyTableModel tm;
	private String zobrazNazevTabulky = "";  // proměnná pro název tabulky v TitledBorder
	private String nazevTabulky = ""; // proměnná pro název tabulky v DB
	/**
	 * Index of the shown table in the per-table arrays read by zobrazNazevTabulky and
	 * DefDBNames.TAB_COLS_WIDTH; this class uses 0 (ovel), 1 (just), 2 (ico), 3 (rc) and 7
	 * (datnar).
	 */
	private int tabIndex;
	final JPopupMenu cutpasteMenu = new JPopupMenu();
	/**
	 * None of the popup items gets an explicit action command, so Swing uses the label text as the
	 * command and actionPerformed matches these exact Czech strings; changing a label without
	 * changing the matching branch would silently disable that item.
	 */
	JMenuItem copyMenuItem 	= new JMenuItem("Kopírovat");
	JMenuItem saveMenuItem 	= new JMenuItem("Uložit");
	JMenuItem viewMenuItem 	= new JMenuItem("Zobrazit");
	JMenuItem delMenuItem 	= new JMenuItem("Odstranit");
	JMenuItem moveMenuItem 	= new JMenuItem("Přesunout do RČ");
	static String actionText;

    public MenuAdvokatVB()
    {
		// Fully qualified name of this class, kept static so it can be passed both to the version
		// check and to the first statistics record.
		actionText = this.getClass().getName();
		// The statistics store is created before any record is set and written; each later record
		// follows the same set-then-write pair.
		stats = new StatsDb();
		stats.create();
		// kontrola nove verze programu, jednou denne
		new CheckVersion(actionText);
		stats.setActionStats(actionText);
		stats.write();


    	try {
			for (int i=0; i < chboxParList.size();i++)
			{
				chboxPar.put(chboxParList.get(i), false);
			}
   	    	chboxPar.put("fullupd", false);

			// The data path and the file name are joined with no separator added here, so the path
			// value must already end with one.
			File dbFile = new File(DefDBNames.SQLITE_DATA_PATH()+DefDBNames.SQLITE_FILENAME());
    		if (!dbFile.exists())
    		{
    			JOptionPane.showMessageDialog(this, "Databáze advokatVB neexisuje, je potřeba ji vytvořit",  "Výstraha", JOptionPane.ERROR_MESSAGE);
    		}
    		else
    		{
    			nazevTabulky 		 = "ovel";
    			tabIndex 			 = 0;   // v tab.names je index OVEL v poli 0
    			// zobrazNazevTabulky must be filled before tabPanel runs, because tabPanel copies
    			// it into the titled border when the border is created.
    			tm = new MyTableModel(nazevTabulky);
    			table = new JTable(tm);
    			formatTable(table,tabIndex);
    			zobrazNazevTabulky=tm.zobrazNazevTabulky(tabIndex);
	    	    // Only in this branch do table and titledBorder get created; with no database file
	    	    // both stay null for the life of the window.
	    	    add(tabPanel(table));    	// přidat do okna JTabu

    			copyMenuItem.addActionListener(this);
    			saveMenuItem.addActionListener(this);
    			viewMenuItem.addActionListener(this);
    			delMenuItem.addActionListener(this);
    			moveMenuItem.addActionListener(this);

    			// Only four items are added here; the move item is added or taken out on each
    			// right click, depending on the table shown.
    			cutpasteMenu.add(copyMenuItem);
    			cutpasteMenu.add(saveMenuItem);
    			cutpasteMenu.add(viewMenuItem);
    			cutpasteMenu.add(delMenuItem);
    			table.addMouseListener(new MouseAdapter() {
	    	      public void mouseClicked(MouseEvent e)
	    	      {
	    	    	  	// rowAtPoint and columnAtPoint return -1 for a point outside any cell, and
	    	    	  	// the fields are overwritten before the check, so a click on empty space
	    	    	  	// leaves row or col at -1.
	    	    	  	row = table.rowAtPoint(e.getPoint());
	    	    	    col = table.columnAtPoint(e.getPoint());

					if ( row >= 0 && col >= 0 )
					{           	    	  
		    	    	// EVENT - leftClick
		    	    	if (SwingUtilities.isLeftMouseButton(e))
		    	    	{
		    	    		// A left click copies the row's current values, in model order, into the model
		    	    		// before any edit, so the model holds the row as it was when "Uložit"
		    	    		// or "Odstranit" later acts on it.
		    	    		ArrayList puvodniRadek = new ArrayList();
      	    				int colCount = table.getColumnCount();
			    	        for (int colB=0; colB<colCount;colB++)
			    	        {
			    	        	puvodniRadek.add(tm.getValueAt(row, colB));		    		
			    	        }
			    	        tm.setPuvodniRadek(puvodniRadek);
		    	    	}
					  
		              // EVENT -  RightClick 
		              	if ( SwingUtilities.isRightMouseButton(e))
				  	      {
			              	// The move item is offered only while the model shows datnar. Adding
			              	// it again does not duplicate it, because Swing takes a component out
			              	// of its old parent before adding it; other tables take it out.
			              	if (tm.ovjuGet().equals("datnar")) 
			              	{
			              		cutpasteMenu.add(moveMenuItem);
			              	}
			              	else cutpasteMenu.remove(moveMenuItem);
		                	    		
		    	        	// The popup opens at the click position in the table's own
		    	        	// coordinates, and the command it fires later reads the row and col
		    	        	// stored by this same click.
		    	        	cutpasteMenu.show(e.getComponent(), e.getX(), e.getY());				  	      	  
				  	      }
				  	    }
	    	        }
	    	    });
    	    }
		
    		JMenu smenu = new JMenu("Spisy");
    		smenu.setMnemonic(KeyEvent.VK_S);

    		JMenu icorcmenu = new JMenu("IČO/RČ");
    		icorcmenu.setMnemonic(KeyEvent.VK_I);    		
    		
    		JMenu nastmenu = new JMenu("Nastavení");
    		nastmenu.setMnemonic(KeyEvent.VK_N);

    		JMenu servismenu = new JMenu("Servis");
    		servismenu.setMnemonic(KeyEvent.VK_S);
    		
    		JMenu napmenu = new JMenu("Nápověda");
    		napmenu.setMnemonic(KeyEvent.VK_H);

    		// Each item's action command, not its label, is what actionPerformed compares; the
    		// accelerators fire the same command as choosing the item.
    		JMenuItem smenuitem1 = new JMenuItem("OVEL", KeyEvent.VK_O);
        	smenuitem1.setActionCommand("ovel");
        	smenuitem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
        	smenuitem1.addActionListener(this);
        	smenu.add(smenuitem1);

    		JMenuItem smenuitem2 = new JMenuItem("JUSTICE", KeyEvent.VK_J);
        	smenuitem2.setActionCommand("just");
        	smenuitem2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_J, ActionEvent.CTRL_MASK));
        	smenuitem2.addActionListener(this);
        	smenu.add(smenuitem2);

    		JMenuItem smenuitem3 = new JMenuItem("Konec", KeyEvent.VK_Q);
    		smenuitem3.setActionCommand("quit");
    		smenuitem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));
    		smenuitem3.addActionListener(this);
    		smenu.add(smenuitem3);


    		JMenuItem icorcmenuitem1 = new JMenuItem("Přidat IČO/RČ/DatNar.", KeyEvent.VK_I);
    		icorcmenuitem1.setActionCommand("inserticorc");
    		icorcmenuitem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK));
    		icorcmenuitem1.addActionListener(this);
    		icorcmenu.add(icorcmenuitem1);

    		JMenuItem icorcmenuitem2 = new JMenuItem("Správa IČO", KeyEvent.VK_I);
    		icorcmenuitem2.setActionCommand("ico");
    		icorcmenuitem2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK));
    		icorcmenuitem2.addActionListener(this);
    		icorcmenu.add(icorcmenuitem2);

    		JMenuItem icorcmenuitem3 = new JMenuItem("Správa RČ", KeyEvent.VK_I);
    		icorcmenuitem3.setActionCommand("rc");
    		icorcmenuitem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK));
    		icorcmenuitem3.addActionListener(this);
    		icorcmenu.add(icorcmenuitem3);

    		JMenuItem icorcmenuitem4 = new JMenuItem("Správa Dat narození", KeyEvent.VK_I);
    		icorcmenuitem4.setActionCommand("datnar");
    		icorcmenuitem4.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK));
    		icorcmenuitem4.addActionListener(this);
    		icorcmenu.add(icorcmenuitem4);

    		
    		JMenuItem icorcmenuitem5 = new JMenuItem("Načíst IČO/RČ soubor - přidat", KeyEvent.VK_P);
    		icorcmenuitem5.setActionCommand("icorcread");
    		icorcmenuitem5.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
    		icorcmenuitem5.addActionListener(this);
    		icorcmenu.add(icorcmenuitem5);


    		JMenuItem icorcmenuitem6 = new JMenuItem("Vygenerovat IČO/RČ soubor", KeyEvent.VK_G);
    		icorcmenuitem6.setActionCommand("icorccreate");
    		icorcmenuitem6.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK));
    		icorcmenuitem6.addActionListener(this);
    		icorcmenu.add(icorcmenuitem6);

    		JMenuItem icorcmenuitem7 = new JMenuItem("Nastavit oddělovač pro RČ a IČO soubor", KeyEvent.VK_S);
    		icorcmenuitem7.setActionCommand("rcicosep");
    		icorcmenuitem7.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
    		icorcmenuitem7.addActionListener(this);
    		icorcmenu.add(icorcmenuitem7);


    		JMenuItem nastmenuitem1 = new JMenuItem("počet dnů zpět", KeyEvent.VK_Z);
    		nastmenuitem1.setActionCommand("checkdays");
    		nastmenuitem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK));
    		nastmenuitem1.addActionListener(this);
    		nastmenu.add(nastmenuitem1);

    		//	zapisem zaciatocny stav checkboxu
    		for (int i=0; i < chboxParList.size();i++)
    		{
	    		// The checkbox starts in the state held in chboxPar, and its name is set to the
	    		// option key because itemStateChanged uses that name to find which entry to
	    		// update.
	    		cbMenuItem = new JCheckBoxMenuItem(chboxParPopis.get(i), chboxPar.get(chboxParList.get(i)));
	    		cbMenuItem.setAccelerator(KeyStroke.getKeyStroke(chboxParKey.get(i), ActionEvent.CTRL_MASK));
	    		cbMenuItem.setName(chboxParList.get(i));
	    		cbMenuItem.addItemListener(this);
		        nastmenu.add(cbMenuItem);
    		}

    		JMenuItem nastmenuitem3 = new JMenuItem("POKUSY", KeyEvent.VK_C);
	    		nastmenuitem3.setActionCommand("pokusy");
	    		nastmenuitem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
	    		nastmenuitem3.addActionListener(this);
	    		nastmenu.add(nastmenuitem3);

    		JMenuItem servisitem1 = new JMenuItem("Datum posledního záznamu Ovel", KeyEvent.VK_L);
    		servisitem1.setActionCommand("lastupdov");
    		servisitem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK));
    		servisitem1.addActionListener(this);
    		servismenu.add(servisitem1);

    		JMenuItem servisitem2 = new JMenuItem("Datum posledního záznamu Justice", KeyEvent.VK_K);
    		servisitem2.setActionCommand("lastupdju");
    		servisitem2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, ActionEvent.CTRL_MASK));
    		servisitem2.addActionListener(this);
    		servismenu.add(servisitem2);

    		JMenuItem servisitem3 = new JMenuItem("Načíst data OVEL", KeyEvent.VK_O);
    		servisitem3.setActionCommand("updovel");
    		servisitem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
    		servisitem3.addActionListener(this);
    		servismenu.add(servisitem3);

    		JMenuItem servisitem4 = new JMenuItem("Načíst data JUSTICE", KeyEvent.VK_J);
    		servisitem4.setActionCommand("updjust");
    		servisitem4.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_J, ActionEvent.CTRL_MASK));
    		servisitem4.addActionListener(this);
    		servismenu.add(servisitem4);

    		JMenuItem servisitem5 = new JMenuItem("Vytvořit novou databázi", KeyEvent.VK_C);
    		servisitem5.setActionCommand("create");
    		servisitem5.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
    		servisitem5.addActionListener(this);
    		servismenu.add(servisitem5);

    		JMenuItem servisitem7 = new JMenuItem("Zrušit databázi", KeyEvent.VK_D);
    		servisitem7.setActionCommand("deleteDb");
    		servisitem7.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
    		servisitem7.addActionListener(this);
    		servismenu.add(servisitem7);

    		JMenuItem servisitem6 = new JMenuItem("Přeformátovat linky", KeyEvent.VK_F);
    		servisitem6.setActionCommand("formatlink");
    		servisitem6.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK));
    		servisitem6.addActionListener(this);
    		servismenu.add(servisitem6);

    		JMenuItem napitem1 = new JMenuItem("Nápověda k programu", KeyEvent.VK_H);
    		napitem1.setActionCommand("help");
    		napitem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.CTRL_MASK));
    		napitem1.addActionListener(this);
    		napmenu.add(napitem1);

    		JMenuItem napitem2 = new JMenuItem("O programu", KeyEvent.VK_A);
    		napitem2.setActionCommand("about");
    		napitem2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
    		napitem2.addActionListener(this);
    		napmenu.add(napitem2);

    		mb = new JMenuBar();

    		mb.add(smenu);
    		mb.add(icorcmenu);    		
    		mb.add(nastmenu);
    		mb.add(servismenu);
    		mb.add(napmenu);

    		setJMenuBar(mb);

        	setTitle(DefAbout.PROG_NAME() + " (" + DefAbout.PROG_VERSION() + ")");
        	// Closing the window disposes only this frame rather than exiting the JVM, so
        	// background import threads started from the menu are not stopped by closing.
        	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        	setLocation(50, 50);
        	setSize(1000, 800);
    	}
    	catch (Exception e)
	    {
    		// Any exception during setup ends the constructor at that step; it is printed and the
    		// frame keeps whatever parts had been built by then.
    		e.printStackTrace();
	    }
    }
    
    private JScrollPane tabPanel(JTable table)
    {
		// Wraps the table in a scroll pane with a fixed 800x600 preferred size and a vertical
		// scrollbar that is always shown; fillsViewportHeight makes the table paint the whole
		// viewport even when it has few rows.
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(800, 600));
		table.setFillsViewportHeight(true);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	
		// The titled border is stored in a field so that actionPerformed can later change its
		// title in place, without rebuilding the scroll pane.
		titledBorder = BorderFactory.createTitledBorder(zobrazNazevTabulky);
		// Borders nest from the outside in: the titled border, a 3-pixel empty margin, then the
		// scroll pane's original border.
		scrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(titledBorder,BorderFactory.createEmptyBorder(3, 3, 3, 3)),scrollPane.getBorder()));
	
		return scrollPane;
    }
    
    private JTable formatTable(JTable table, int tabIndex)
    {
    	    	
		// Applies a fixed font, a 20-pixel row height and the column widths listed for tabIndex;
		// it must run again after every setModel, because setting a new model rebuilds the column
		// model and drops earlier widths.
		table.setFont(new Font("Arial", Font.PLAIN, 14 ));	    		
		repaint();	// překreslí i titulek s názvem tabulky
		table.setRowHeight( 20 );
		// With auto-resize off, the columns keep the preferred widths set below and the table
		// scrolls sideways instead of squeezing them into the window width.
		table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF  );
	    try
		{
			// sloupce tabulky
			for (int col=0; col<DefDBNames.TAB_COLS_WIDTH()[tabIndex].length;col++)
	        {
				// Width j from the list for this tabIndex goes to view column j; if the list has
				// more entries than the model has columns, getColumn throws, and the widths
				// already set stay in place.
				table.getColumnModel().getColumn(col).setPreferredWidth(DefDBNames.TAB_COLS_WIDTH()[tabIndex][col]);
	        }	    
	    	}
		catch(java.lang.ArrayIndexOutOfBoundsException aioobe)
		{
			// Reached when the width list is longer than the column count or tabIndex has no
			// entry; the table is left with whatever widths were applied before the exception.
			System.out.println("Seznam je prazdny");
		}
    	
    	return table;    	
    }

    
    public void actionPerformed(ActionEvent ae)
    {
    	// Dispatches on the action command: the menu items' set commands, or the label text for
    	// the popup items.
    	String cmd = ae.getActionCommand();
    	// Without a database at start there is no table to show; the start warning is repeated.
    	if ( table == null && Arrays.asList("ovel", "just", "ico", "rc", "datnar").contains(cmd) )
    	{
    		JOptionPane.showMessageDialog(this, "Databáze advokatVB neexisuje, je potřeba ji vytvořit",  "Výstraha", JOptionPane.ERROR_MESSAGE);
    		return;
    	}
    	if ( cmd.equals("ovel") || cmd.equals("just") )
    	{
    		if ( cmd.equals("ovel") )
    		{
    			tabIndex = 0;    // v tab.names je index OVEL v poli 0
    		}
    		if ( cmd.equals("just") )
    		{
    			tabIndex = 1;    // v tab.names je index JUST v poli 1
    		}
			stats.setActionStats("Zobrazeno " + cmd);
			stats.write();

    	    nazevTabulky = cmd;
    	    System.out.println("nazevTabulky="+nazevTabulky);
	    	// A new model is built from the table name; the border title is set before setModel,
	    	// and formatTable runs after fireTableDataChanged so that the widths apply to the
	    	// final column set.
	    	tm= new MyTableModel(nazevTabulky);
	    	zobrazNazevTabulky=tm.zobrazNazevTabulky(tabIndex);
    		titledBorder.setTitle(zobrazNazevTabulky);
	        table.setModel(tm);
	        table.revalidate();
	    	table.repaint();
	    	tm.fireTableDataChanged();
	        formatTable(table,tabIndex);	
    	}
    	else if (cmd.equals("quit"))
		{
			dispose();
		}
    	else if (cmd.equals("inserticorc"))
    	{
    		String icorc="";
   	     	// Returns null when the dialog is cancelled, and then nothing is stored; otherwise the
   	     	// value is trimmed before any pattern test.
   	     	Object vstup = JOptionPane.showInputDialog(this, "IČO/RČ/Datum narození:", "Vložení nového IČO/RČ/DatNar", JOptionPane.INFORMATION_MESSAGE, null,null,null);    // nacitavaj user cislo spravy
   	     	if (vstup == null) return;	// zrušeno
   	     	icorc = vstup.toString().trim();

    	     // Defaults for input that matches neither pattern, such as an IČO: table "ico" with
    	     // tabIndex 2.
    	     nazevTabulky = "ico";
			 tabIndex = 2;    // v tab.names je index ico v poli 2
    	     // The pattern is anchored at the start. "850101/1234" goes to the rc table as
    	     // "850101/1234;<příjmení>;<jméno>". Input that matches neither pattern stays in ico
    	     // with tabIndex 2.
    	     if (Lib.findText(icorc, "^\\d{6}/\\d{1,4}"))		// kontrola čísla RRMMDD/NNNN bez mezer na začátku a s lomítkem
    	     {
    	    	 nazevTabulky = "rc";
    			 tabIndex = 3;    // v tab.names je index RC v poli 3
    	    	 Object inputPrijmeni = JOptionPane.showInputDialog(this, "Příjmení:","Upřesnění hledání", JOptionPane.INFORMATION_MESSAGE, null,null,null);
    	    	 if (inputPrijmeni == null) return;	// zrušeno
    	    	 Object inputJmeno = JOptionPane.showInputDialog(this, "Jméno:","Upřesnění hledání", JOptionPane.INFORMATION_MESSAGE, null,null,null);
    	    	 if (inputJmeno == null) return;
    	    	 icorc = icorc + ";"+inputPrijmeni.toString().trim() + ";" + inputJmeno.toString().trim();
    	     } 
    	     // For example "31.1.2013" matches the first alternative and switches the target to
    	     // datnar with tabIndex 7; an RC already extended above carries ";surname;name" and is
    	     // tested again here.
    	     if (Lib.findText(icorc, "^\\d{1,2}\\.\\d{1,2}\\.\\d{4}|\\d{4}-\\d{1,2}-\\d{1,2}|\\d{1,2}\\/\\d{1,2}\\/\\d{4}"))		//  2013-01-31 || 31.1.2013 || 1/2/2013
    	     {
    	    	 nazevTabulky = "datnar";
    			 tabIndex = 7;    // v tab.names je datnar v poli 7
    	    	 Object inputPrijmeni = JOptionPane.showInputDialog(this, "Příjmení:","Upřesnění hledání", JOptionPane.INFORMATION_MESSAGE, null,null,null);
    	    	 if (inputPrijmeni == null) return;	// zrušeno
    	    	 Object inputJmeno = JOptionPane.showInputDialog(this, "Jméno:","Upřesnění hledání", JOptionPane.INFORMATION_MESSAGE, null,null,null);
    	    	 if (inputJmeno == null) return;
    	    	 String datumKonv = Lib.dateConvert(icorc, "."); //  konvertuji datum narození na .       RRRR-MM-DD / DD.MM.RRRR / DD/MM/RRRR
    	    	 System.out.println("konvert icorc="+datumKonv);
    	    	 
    	    	 icorc = datumKonv + ";"+inputPrijmeni.toString().trim() + ";" + inputJmeno.toString().trim();
    	     }    	     
    	     
 	    	// The composed string goes to DataToDb in every case: a bare number for ico, or
 	    	// value;surname;first-name for rc and datnar, with the date converted before it is
 	    	// joined.
 	    	new DataToDb().najdiUlozNazev(icorc);   // zahájím proces hledání a ukládání do DB
 	    	
    		stats.setActionStats("inserticorc " + icorc);
			stats.write();
			if (table == null) return;	// bez databáze při startu není tabulka k zobrazení
			
    	     System.out.println("nazevTabulky="+nazevTabulky + " tabIndex="+tabIndex);
    	     // After storing, the view switches to the table the value went into, so a new RC is
    	     // shown in the rc table.
    	     tm= new MyTableModel(nazevTabulky);
    	     zobrazNazevTabulky=tm.zobrazNazevTabulky(tabIndex);
    		
		     titledBorder.setTitle(zobrazNazevTabulky);
		     table.setModel(tm);
		     table.revalidate();
		     table.repaint();
		     tm.fireTableDataChanged();
		     formatTable(table,tabIndex);    		     
    	}
    	else if (cmd.equals("ico") || cmd.equals("rc") || cmd.equals("datnar"))
    	{
    		if ( cmd.equals("ico") )
    		{
    			tabIndex = 2;    // v tab.names je ico v poli 2
    			nazevTabulky = "ičo";
    		}
    		if ( cmd.equals("rc") )
    		{
    			tabIndex = 3;    // v tab.names je rc v poli 3    			
    			nazevTabulky = "rč";
    		}
    		if ( cmd.equals("datnar") )
    		{
    			tabIndex = 7;    // v tab.names je datnar v poli 7
    			nazevTabulky = "datnar";
    		}
    	    // Only tabIndex survives from the three branches above, because nazevTabulky is
    	    // replaced here by the command itself; for example "rc" gives model name "rc" with
    	    // tabIndex 3.
    	    nazevTabulky = cmd;
	    	tm= new MyTableModel(nazevTabulky);
	    	zobrazNazevTabulky=tm.zobrazNazevTabulky(tabIndex);
    		titledBorder.setTitle(zobrazNazevTabulky);
	        table.setModel(tm);
	        table.revalidate();
	    	table.repaint();
	    	tm.fireTableDataChanged();
	        formatTable(table,tabIndex);	
    	}    	
    	else if (cmd.equals("icorcread"))
    	{
            // Reading the file runs on its own thread so the event thread stays free; the shown
            // table is not reloaded when the thread ends.
            Runnable runnable = new Runnable() { public void run() {
            	new ICORCList().icoRcToDb();
            }};
    	    Thread icorcThread = new Thread(runnable);
    	    icorcThread.start();
    	}
    	else if (cmd.equals("icorccreate"))
    	{
    		
    	    // The returned record count is stored only in the statistics record.
    	    int count = new ExportDat().dataGetSave(2, "ICO_export.txt");
			stats.setActionStats("Gen ICO file: "+count);
			stats.write();    		
    	}
    	else if (cmd.equals("rcicosep"))
    	{
    		String defCharIcoRcSeparator = DefNames.icorcsepGet();
    		// The dialog text field starts with the current separator, and a new value is stored
    		// trimmed.
    		String icorcseparator = (String) JOptionPane.showInputDialog(this, "Oddělovač:","Nastavení oddělovače dat IČO a RČ souboru", JOptionPane.INFORMATION_MESSAGE, null,null,defCharIcoRcSeparator);
    		// při zrušení dialogu zůstává původní oddělovač
    		if (icorcseparator != null)
    		{
				DefNames.icorcsepSet(icorcseparator.trim());
    		}
    	}
    	else if (cmd.equals("checkdays"))
		{
    		int defcd = DefNames.check_daysGet();
    		// The text field is prefilled with the current day count. After Cancel (null) or
    		// non-numeric text the setting stays as it was.
    		String volba = (String) JOptionPane.showInputDialog(this, "Počet dní zpět:", "Nastavení období", JOptionPane.INFORMATION_MESSAGE, null,null,Integer.valueOf(defcd));
    		// For example an input of " 14 " is trimmed, matches the digits pattern and stores 14;
    		// "14d" or an empty field keeps the old value.
    		if (volba != null && volba.trim().matches("\\d+")) DefNames.check_daysSet(Integer.valueOf(volba.trim()));
		}
    	else if (cmd.equals("pokusy"))
    	{
    		new Pokusy();
    	}    	
    	else if (cmd.equals("lastupdov"))
		{
			// Whatever LastUpdGet returns for "ovel" becomes the message text of the dialog.
			JOptionPane.showMessageDialog(this, new DataToDb().LastUpdGet("ovel"), "Poslední aktualizace OVEL: ", JOptionPane.INFORMATION_MESSAGE);
		}
    	else if (cmd.equals("lastupdju"))
		{
			JOptionPane.showMessageDialog(this, new DataToDb().LastUpdGet("just"), "Poslední aktualizace Justice: ", JOptionPane.INFORMATION_MESSAGE);
		}
    	else if (cmd.equals("updovel"))
		{
            // The OVEL import runs on a new thread so the window stays responsive; LastUpdGet is
            // called on the same DataToDb instance before zpracuj.
            Runnable runnable = new Runnable() { public void run() {
            	DataToDb ul = new DataToDb();
            	ul.LastUpdGet("ovel");		
		    	ul.zpracuj("ovel");
            }};
    	    Thread ulozovaniethread = new Thread(runnable);
    	    ulozovaniethread.start();
		}
    	else if (cmd.equals("updjust"))
		{
	    	Runnable runnable = new Runnable() { public void run() {
	        	DataToDb ul = new DataToDb();
	        	ul.LastUpdGet("just");		
			   	ul.zpracuj("just");
	        }};
	        Thread ulozovaniethread = new Thread(runnable);
	        ulozovaniethread.start();
		}
    	else if (cmd.equals("create"))
		{
    		// The table in this window is built only in the constructor, so after a database was
    		// missing at start the view commands still show the warning until the program is
    		// started again.
    		new CreateDbTabs();		
		}
    	else if (cmd.equals("deleteDb"))
		{
			final Object[] options = {"Yes", "No"};
			// "No" is the preselected button. The result is an index into options, or -1 when the
			// dialog is closed without a choice.
			final int selected = JOptionPane.showOptionDialog(this, "Mám opravdu zrušit databázi?", "POZOR", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
			// Only index 0, the "Yes" button, deletes; "No" and closing the dialog (-1) do
			// nothing.
			if (selected == 0) 
			{
				File sqliteFile = new File(DefDBNames.SQLITE_DATA_PATH()+DefDBNames.SQLITE_FILENAME());
				// delete returns false when the file could not be removed; the statistics record
				// is written either way, and only a success is printed.
				boolean fileDeleted = sqliteFile.delete();
				try
				{
					stats.setActionStats("dB delete");
					stats.write();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				if (fileDeleted)
				{
					System.out.println("Databáze zrušena "+fileDeleted);
				}
			}
			
		}
    	else if (cmd.equals("formatlink"))
		{
			new FormatLinks();
		}
    	else if (cmd.equals("help"))
		{
			new Help();
		}
        else if (cmd.equals("about"))
		{
			new AboutProgram(this);
		}
        else if (cmd.equals("Kopírovat"))
		{
        	// col is a view index and is converted to the model column; row is passed to the model
        	// unchanged, and the cell value is copied as its toString text.
        	copyCellToClipboard(tm.getValueAt(row,table.convertColumnIndexToModel(col)).toString());
		}
        else if (cmd.equals("Uložit"))
        {
    		// Saving acts only when ovjuGet returns ico, rc or datnar; on the ovel and just tables
    		// the command does nothing.
    		String menuAkce = tm.ovjuGet();
    		
    	    if ( menuAkce.equals("ico")
    	    	  || menuAkce.equals("rc") 
    	    	  || menuAkce.equals("datnar") 
    	    	 ) 
    	    {
    			// updateRowDB works from the row snapshot stored by the latest left click together
    			// with the current row and col.
    			tm.updateRowDB(row,col); // premennne su row a col z mouse
    			table.setModel(tm);
    			table.revalidate();
    			table.repaint();
    			tm.fireTableDataChanged();
    	    }
        }
        else if (cmd.equals("Zobrazit"))
        {
        	// Shows the clicked cell's full value in a separate dialog, using the same
        	// view-to-model column conversion as the copy command.
        	JOptionPane pane = new NarrowOptionPane();
        	pane.setMessage(tm.getValueAt(row, table.convertColumnIndexToModel(col)));
        	pane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
        	JDialog dialog = pane.createDialog(null, "Detail");
        	// A dialog from createDialog is modal, so setVisible blocks here until the user closes
        	// it and the lines below run only afterwards.
        	dialog.setVisible(true);
        	dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        	// Disposes the shared root frame that JOptionPane uses as owner for dialogs created
        	// with a null parent.
        	JOptionPane.getRootFrame().dispose();
        }
        else if (cmd.equals("Odstranit"))
		{
    		String menuAkce = tm.ovjuGet();

            if ( menuAkce.equals("ico")
            		|| menuAkce.equals("rc") 
            		|| menuAkce.equals("datnar") 
            	 ) 
            {
                // The row is snapshot again right here, because a right click does not take the
                // left-click snapshot, so without this the delete could act on an earlier
                // left-clicked row.
                ArrayList puvodniRadek = new ArrayList();
                int colCount = table.getColumnCount();
                for (int colB=0; colB<colCount;colB++)
                {
                	puvodniRadek.add(tm.getValueAt(row, colB));		    		
                }
                tm.setPuvodniRadek(puvodniRadek);
		    	    
				if ( cmd.equals("ico") ) tabIndex = 2;    // v tab.names je index ico v poli 2    		
				if ( cmd.equals("rc") ) tabIndex = 3;    // v tab.names je index RC v poli 3    		
				if ( cmd.equals("datnar") ) tabIndex = 7;    // v tab.names je datnar v poli 7

	            // The title and column widths below use the tabIndex from the last table switch,
	            // which is still the table being shown.
	            tm.deleteRowDB(row);    		 // předtím vybraný řádek uložen do paměti
	     	    zobrazNazevTabulky=tm.zobrazNazevTabulky(tabIndex);
	    		titledBorder.setTitle(zobrazNazevTabulky);
	            table.setModel(tm);
				table.revalidate();
				table.repaint();
				tm.fireTableDataChanged();
				formatTable(table,tabIndex);	    		     
            }

		}
        else if (cmd.equals("Přesunout do RČ"))
		{
        	// Takes the whole model row for the clicked view row and hands it to DataToDb, which
        	// decides whether its values fit the RC or date format.
        	Vector<Object> radek = (Vector<Object>) tm.getRow(row);
        	
			DataToDb datatodb = new DataToDb(); 
			// Only after a successful copy into the rc table is the row removed from datnar, so a
			// failed move leaves the datnar row in place.
			if (datatodb.moveDatNar2rc(radek))   // pokus o přesun do tabulky RČ
			{
				System.out.println("Menu - presunut");
				// The moved row is snapshot right before deleting, as "Odstranit" does, so the
				// row deleted from datnar is this one whatever was left-clicked before.
				ArrayList puvodniRadek = new ArrayList();
				for (int colB=0; colB<table.getColumnCount();colB++)
				{
					puvodniRadek.add(tm.getValueAt(row, colB));
				}
				tm.setPuvodniRadek(puvodniRadek);
				tm.deleteRowDB(row);
			}
			else
			{
				Lib.showStringInfo(this,"Upozornění","Nelze přesunout, chybný formát RČ/datnar (očekáván: RRMMDD/NNNN / DD.MM.RRRR)");				
			}
    		// The view is refreshed after both outcomes; after a success the model reflects the
    		// deleted row.
    		table.setModel(tm);
			table.revalidate();
			table.repaint();
			tm.fireTableDataChanged();
			formatTable(table,tabIndex);	    		     
		}
    }

    public void itemStateChanged(ItemEvent event)
    {
    	// Every listener registration for this method is on a checkbox menu item, so the cast
    	// holds; the item name is the option key set when the menu was built.
    	JMenuItem source = (JMenuItem)(event.getSource());
    	// For example, ticking the "Úplná aktualizace" item stores true under "fullupd", and
    	// unticking it stores false.
    	chboxPar.put(source.getName(), event.getStateChange() == ItemEvent.SELECTED );	// zapis mena itemu a jeho stavu
    }

    // zistenie nazvu triedy
    protected String getClassName(Object o)
    {
    	// Returns the class name without its package: "java.lang.String" gives "String".
    	String classString = o.getClass().getName();
    	int dotIndex = classString.lastIndexOf(".");
    	// With no dot, lastIndexOf returns -1 and substring(0) returns the whole name unchanged.
    	return classString.substring(dotIndex+1);
    }
    
    /**
     * Copy cell to clipboard
     */
   public void copyCellToClipboard(String writeMe)
   {
       // The system clipboard is used, so the copied text can also be pasted in other
       // applications.
       Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
       try
       {
           // The text replaces whatever the clipboard held; exceptions are ignored.
           StringSelection writeThis = new StringSelection(writeMe);
           clip.setContents(writeThis, null);
       }
       catch (Exception e) {}
   }

    protected static ImageIcon createImageIcon(String path, String description)
    {
        // The path is resolved by AdvokatVB's class loader, relative to that class's package
        // unless it starts with "/".
        URL imgURL = AdvokatVB.class.getResource(path);
        if (imgURL != null)
        {
            return new ImageIcon(imgURL, description);
        }
        else
        {
            System.err.println("Chybí soubor s ikonou: " + path);
            // A missing icon is not an error for the caller; null is returned and createAndShowGUI
            // then keeps the default window icon.
            return null;
        }
    }

	private static void createAndShowGUI()
	{
		// The whole window, menus and table are built here before the icon is applied and the
		// frame is made visible.
		MenuAdvokatVB mainFrame = new MenuAdvokatVB();
        ImageIcon icon = createImageIcon("images/Spravedlnost.gif","Advokát AK");
        if (icon != null)
        {
        	mainFrame.setIconImage(icon.getImage());
        }    	
         mainFrame.setVisible(true);    
	}

    public static void runMenu()
    {
        // invokeLater queues the setup on the Swing event thread, so every component is created
        // and shown on that thread even when runMenu is called from another one.
        SwingUtilities.invokeLater(new Runnable()
    	{
            public void run()
            {
                // The Metal look-and-feel option is set before the frame is built, so menu and
                // label text are drawn in plain rather than bold type.
                UIManager.put("swing.boldMetal", Boolean.FALSE);
                createAndShowGUI();
            }
        });
    }
}
