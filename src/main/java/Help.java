/*
 * Builds and shows a help window that lists the program's menus and their keyboard shortcuts. The
 * constructor creates the frame, a panel and a scrollable text area, and makes the frame visible.
 * It then joins every entry of helpText into numbered lines, each ended by CRLF, under a heading
 * that includes DefAbout.PROG_NAME(). Closing the window disposes only this frame.
 */
import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Help {
	// variables
	private static String CRLF="\r\n";
	
	// help list
	private String helpText[] = new String[]{
			// menus				
			// Levý menu Spisy
			"Menu 'Spisy' - 'OVEL' (zkratka CTRL+O) Výpis výskytů v OVELu",
			"Menu 'Spisy' - 'JUSTICE' (zkratka CTRL+J) Výpis výskytů na Justici",			
			"Menu 'Schránka' - 'Konec' (zkratka CTRL+Q) ukončí program",
			// the divider
			"========================================================================================",			
			// IČO/RČ
			"Menu 'IČO/RČ' - 'Přidat IČO/RČ' (zkratka CTRL+M) ",
			"Menu 'IČO/RČ' - 'Správa IČO' (zkratka CTRL+V) ",
			"Menu 'IČO/RČ' - 'Správa RČ' (zkratka CTRL+N) ",
			"Menu 'IČO/RČ' - 'Načíst IČO/RČ soubor - přidat' ",
			"Menu 'IČO/RČ' - 'Vygenerovat IČO/RČ soubor' ",
			"Menu 'IČO/RČ' - 'Nastavit oddělovač pro RČ a IČO soubor' ",
			// the divider
			"========================================================================================",
			// NASTAVENI
			"Menu 'Nastavení' - '' (zkratka CTRL+X) ",
			// the divider
			"========================================================================================",
			// SERVIS
			"Menu 'Servis' - '' (zkratka CTRL+U) ",			
			"Menu 'Servis' - '' (zkratka CTRL+C) ",	
			"Menu 'Servis' - '' (zkratka CTRL+D) ",	
			// the divider
			"========================================================================================",
			// NAPOVEDA									
			"Menu 'Nápověda' - 'Nápověda k programu' (zkratka CTRL+H) tato nápověda",
			"Menu 'Nápověda' - 'O programu' (zkratka CTRL+A) o programu"												
		};
	
	// constructor
	public Help(){
		// Build GUI for the help window
		JFrame f1 = new JFrame(); 
		JPanel p1 = new JPanel();
		JTextArea aText = new JTextArea(35,150);
		// Vertical scrolling appears only when the list outgrows the 35 visible rows; there is
		// never a horizontal bar, so text wider than the area's width is cut off at the right
		// edge.
		JScrollPane aScroll = new JScrollPane(aText,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		 aScroll.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4) );
		 // The scroll pane is added twice to the same panel; Swing moves an already-added child,
		 // so the later add with BorderLayout.PAGE_START decides where it sits.
		 p1.add(aScroll);		
		p1.setLayout(new BorderLayout());		
		p1.add(aScroll,BorderLayout.PAGE_START);
		f1.add(p1);		
		// set main window
		f1.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f1.setLocation(80, 80);
		f1.setSize(800, 600);
		// The frame is shown before the text is filled in, and the text appears once setText below
		// runs.
		f1.setVisible(true);	
		
		// set arrayText into text
		String t="";
		// Divider lines are numbered like real entries, so the first menu line is "1 - Menu
		// 'Spisy' ..." and the first divider is "4 - ====...".
		for (int i = 0;i<helpText.length;i++) 
			t+=(i+1)+" - "+helpText[i]+CRLF;
		
		// shows help
		aText.setText("Help programu "+DefAbout.PROG_NAME()+CRLF+"================================="+CRLF+
				t+
				"");
	}
	
	
}
