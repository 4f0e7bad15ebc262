import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ICORCList {
	// variables
	private String separator, separators;
	private Set<String> icoRcVal = new TreeSet<String>();	
	private boolean isIco;
	private int tabIndex,tabIndex2, numberICORC;

	// constructor
	public ICORCList(){
		// nastavime oddelovac
		separator = DefNames.icorcsepGet();
		separators = DefNames.ICRC_SEPARATORSGet();
	}
	
	public void icoRcToDb(){	
		// nacte polozky ze souboru a vlozi je do databaze
		// get values from file
		valuesGet();
		valuesToDb();
		showMessage(numberICORC);
			
	
		
	}	
	private void showMessage(int count)
	{
		JOptionPane pane = new JOptionPane(); 
		// Shows numberICORC, not the count argument.
		pane.setMessage("Načteno "+numberICORC+" položek ze souboru"); 
		pane.setMessageType(JOptionPane.INFORMATION_MESSAGE);  
		JDialog dialog = pane.createDialog(null,"Upozornění");
		dialog.setVisible(true); 
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		JOptionPane.getRootFrame().dispose(); 
	}
	// getting values
	
	private void valuesGet(){ 	
        // find RC or IC
		try 
		{			
			// if separator is "" then the default string of all separators is used
			if ( separator.equals("") ) separator = separators;
			
			// get value from file
			String textFile = Lib.readFile((new SelectFile()).getfName());
						
			// regex IČO; the end of the file ends the last value as a separator does
			String regex = "([^/]\\d{1,8})(?:["+separator+"]+|$)";
			// if the text file has / -> is RC else is IC
			// only IC
			isIO:
			{
				// This block always runs and sets the IČO defaults; the block below overrides
				// them.
				isIco = true;
		        tabIndex = 2;
				tabIndex2 = 7;
				break isIO;
			}
			
			// if in the text file is "/" -> is RC
			isRC:
			{
				// A single "/" anywhere in the file switches the whole file to birth-number
				// parsing: six digits, a slash, then up to four digits.
				if ( textFile.indexOf("/") != -1 ) 
				{
					isIco = false;
			        tabIndex = 3;
					tabIndex2 = 8;
					regex = "(\\d{6}/\\d{1,4})(?:["+separator+"]+|$)";
				}
				break isRC;
			}
			// new match
			Matcher match = Pattern.compile(regex).matcher(textFile);
				
			// TreeSet drops duplicates and keeps values sorted, so each value is handled once, in
			// order.
			icoRcVal = new TreeSet<String>();
			// adds ICO/RC to set collection, which means unique ICORC values
			while ( match.find() ){
				icoRcVal.add(match.group(1));			
			}
		          			
			// number of ICO
			numberICORC= icoRcVal.size();
			
		  } catch 
			(Exception e)	{
				// On any failure the set keeps its previous value (at first empty) and the error is
				// only printed.
				System.out.println("Modul: ICORCList.valuesGet() Chyba pri cteni IČO/RČ souboru "+e+"\r\n");
				e.printStackTrace();
			} 
	}
	
	// gets data, finds name connected with DataToDB
	private void valuesToDb() 
	{
		// create iterator, which iterates through array of ICORC numbers
		Iterator<String> i = icoRcVal.iterator();
		// make item
		DataToDb dtdb = new DataToDb();			
		// iterate all ICORC
		while ( i.hasNext()){	
			// foreach ICO/RC
			String lineIcoRc = i.next();
			// RC is searched with the surname and name, as the menu asks for them
			if ( !isIco )
			{
				Object inputPrijmeni = JOptionPane.showInputDialog(null, "Příjmení (RČ "+lineIcoRc+"):","Upřesnění hledání", JOptionPane.INFORMATION_MESSAGE, null,null,null);
				if (inputPrijmeni == null) continue;	// zrušeno - RČ se přeskočí
				Object inputJmeno = JOptionPane.showInputDialog(null, "Jméno (RČ "+lineIcoRc+"):","Upřesnění hledání", JOptionPane.INFORMATION_MESSAGE, null,null,null);
				if (inputJmeno == null) continue;
				lineIcoRc = lineIcoRc + ";"+inputPrijmeni.toString().trim() + ";" + inputJmeno.toString().trim();
			}
			
			// Called once per unique value, all through the same DataToDb instance.
			dtdb.najdiUlozNazev(lineIcoRc);
			
						
		}
						
	}
	
		
}
