/*
 * Static helpers for regex lookups, reading a web page or a file as text, writing text to a file,
 * SQL placeholder lists, console status lines, date and time formatting, birth-date extraction
 * from a birth number, and Swing message dialogs. Most helpers catch their own exceptions, print
 * the error and return an empty default: "", an empty list or false. formDate builds on findStrStr
 * and normalize, and findStrStr and extractNumb behave the same.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Lib {
	// contains useful functions which can be usable in many other programs
						
			// regex search function, return groups depending on regex and groups		
			// extracts regex data and return string		
			public static String extractNumb(String stringToSearch,String regex, int place)
			{
				// Returns group 'place' of the first match only, since the loop returns on its
				// first pass. A bad pattern or group index is caught and gives "". A group that
				// exists but took no part in the match comes back as null.
				Matcher match = null;
				try {
					// new match
					match = Pattern.compile(regex).matcher(stringToSearch);
									

					while ( match.find())
					{
						return match.group(place);
							
					}
				
				} catch (Exception e)
				{
					
					System.out.println("Nastala chyba pri hledani regex"+e);														
				}
				return "";
			
			}					
			
			// regex search function, return groups depending on regex and groups		
			// extracts regex data and return string		
			public static String findStrStr(String stringToSearch,String regex, int place)
			{
				// Same behaviour as extractNumb: the first match's group, "" on error or no match,
				// and null for a group that did not participate.
				Matcher match = null;
				try {
					// new match
					match = Pattern.compile(regex).matcher(stringToSearch);
									

					while ( match.find())
					{
						return match.group(place);
							
					}
				
				} catch (Exception e)
				{
					
					System.out.println("Nastala chyba pri hledani regex"+e);
														
				}
				return "";
			
			}	
			// reads a web page with the given charset
			static String getWebPage(String urlIn, String charsetName) 
			{ 
			    String result =""; 
			    try { 
			    	// This system property is JVM-wide, so setting it here also limits HTTPS
			    	// connections that are opened later anywhere in the program.
			    	System.setProperty("https.protocols", "TLSv1.2");
			        URL url = new URL(urlIn); 
			        URLConnection con = url.openConnection (); 
			        Reader r = new InputStreamReader (con.getInputStream (), charsetName); 
			        StringBuilder buf = new StringBuilder (); 
			        // Reads one char at a time until read() returns -1. result is assigned only
			        // after the loop ends, so a failure partway through returns "" rather than the
			        // partial text.
			        for (; ; ) 
			        { 
			            int ch = r.read (); 
			            if (ch < 0) 
			                break; 
			            buf.append ((char) ch); 
			        } 
			        r.close ();
			        result = buf.toString();	        
			    } catch (Exception e){
			        System.out.println("Modul Lib.getWebPage:"+e);
			        e.printStackTrace();
			    } 
			    return result; 
			} 			
			// reads file
			public static ArrayList<String> readFileToArrString(String stringFileName)
			{
				ArrayList<String> sList = new ArrayList<String>();
				String line;
				File file = null;
				try {
					
					// file name, charset
					file = new File(stringFileName);
					Scanner scanner = new Scanner(new FileInputStream(file), "UTF-8");
					// The delimiter is the platform line separator used as a regex. A file with
					// other line endings yields fewer, longer items, and trim then removes
					// leftover \r or \n from each item's ends.
					scanner.useDelimiter(System.getProperty("line.separator"));
					while (scanner.hasNext()) {
						line = scanner.next();
						sList.add(line.trim());
					}
					  scanner.close();

				} catch (Exception e)
				{
					System.out.println("Chyba cteni souboru: "+stringFileName+" chyba: "+e);
				}
				return sList;
			}
			
			// reads file return text
			public static String readFile(String stringFileName)
			{
				// A missing or unreadable file is reported on the console and gives "", and any
				// text read before the failure is dropped.
				String text ="";
				FileInputStream fis;
				InputStreamReader r;
				try {
					
					// file name, charset					
					fis = new FileInputStream(stringFileName);
					r = new InputStreamReader(fis, "utf-8");
					StringBuilder buf = new StringBuilder (); 
					for (; ; ) 
					{ 
					    int ch = r.read (); 
					    if (ch < 0) 
					        break; 
					    buf.append ((char) ch); 
					} 
					r.close ();
					// convert it to a normal string
					text = buf.toString();			
					fis.close();

				} catch (Exception e)
				{
					System.out.println("Chyba cteni souboru: "+stringFileName+" chyba: "+e);
				}	
				
				
				return text;
			}
			
			// creates question marks separated by commas, useful when creating sql insert statement
			public static String valuesQuestions(int howMany){			
				String questionMarks="";			
				// A comma goes after every mark but the last, so 3 gives "?,?,?" and 0 or a
				// negative count gives "".
				for ( int i = 0; i < howMany; i++)
				{
					questionMarks = questionMarks+"?";
					// add comma if not the last
					if ( i < (howMany-1)) questionMarks = questionMarks+",";		
					
				}
				return questionMarks;
			}
			
	        // writes line
	        public static void writeConsoleLine(String textToConsole)
	        {
	        	// Padding with 80 spaces and cutting to 79 characters overwrites any longer
	        	// earlier text on the line. The trailing \r returns the cursor so the next call
	        	// overwrites this same line. Text longer than 79 characters is cut off.
	        	String mezery = repeatChar(' ',80);                        		
	    		System.out.print((textToConsole+mezery).substring(0, 79)+"\r");
	        	
	        }
	        // repeats a character, e.g. spaces
	        public static String repeatChar(char cToRepeat, int howMany )
	        {
	           // A negative count makes the array allocation throw, and this method does not catch
	           // it.
	           char [] chars = new char[howMany];
	           Arrays.fill(chars,cToRepeat);           
	           return String.valueOf(chars);
	        }
	        
	        // finds string in string and return boolean value if string is present
	        public static boolean findText(String stringToSearch,String regex)
			{
				Matcher match = null;
				try {
					// new match
					match = Pattern.compile(regex).matcher(stringToSearch);
									

					// True as soon as any match is found. A null input or a bad pattern prints a
					// message and returns false.
					while ( match.find())
					{
						return true;
							
					}
				
				}catch (NullPointerException e){
					System.out.println("Chyba - hleda se null hodnota");
				} catch (Exception e)
				{
					
					System.out.println("Nastala chyba pri hledani regex"+e);														
				}
				return false;
			
			}	
			
			// converts date into an SQL format
	        public static String dateFormatSQL(java.util.Date date){
				// Output is 24-hour time with a zero-padded two-digit month, day, hour, minute and
				// second.
				String stringDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
				return stringDate;
			}
	        
	        // converts date into a format
	        public static String dateFormatForm(java.util.Date date,String format){
				String stringDate = new SimpleDateFormat(format).format(date);
				return stringDate;
			}

	        // converts milis to date
	        static String millsToDate(long currentTime) {	        	
	            String dateFormat = "dd.MM.yyyy HH:mm:ss";
	            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
	            return formatter.format(new Date(currentTime));
	          }
	        
	        // formats date it takes time if time not present then 00:00:00 is taken
	        
	        public static String formDate(String stringDat, boolean addDefaultTime, boolean ISOFORMAT){
	        	String stringDate="",stringTime="",result="";	        
				// attempts to get date
				String regexDat = "^(\\d{1,2}\\s*\\.\\s*\\d{1,2}\\s*\\.\\s*\\d{1,4})\\s*(\\d{1,2}:\\d{1,2}:\\d{1,2})*";
		 
				// The pattern is anchored at the start. Group 1 is the date with optional spaces
				// around the dots, and group 2 is an optional time written as H:M:S.
				stringDate = Lib.findStrStr(stringDat, regexDat, 1);
				// Removes the spaces the pattern allows around the dots, so normalize gets plain
				// d.M.y pieces.
				stringDate = stringDate.replaceAll("\\s",""); // make sure there are no spaces
				stringTime = Lib.findStrStr(stringDat, regexDat, 2);
				stringDate = normalize(stringDate,ISOFORMAT);
				stringTime = "";
				// Group 2 is null when no time follows the date, so normalize runs only when a
				// time was matched.
				String rawTime = Lib.findStrStr(stringDat, regexDat, 2);
				if ( rawTime != null)
					stringTime = normalize(rawTime.replaceAll("\\s",""),ISOFORMAT);
				
				// add time as zero
				if ( addDefaultTime == true && stringTime.equals(""))
					stringTime = "00:00:00";				
				
				// With no time and addDefaultTime false, the result ends in a lone space. With no
				// date matched, it starts with one.
				result = stringDate+" "+stringTime;
				
				return result;
			}

			// normalize date (dd.MM.yyyy or yyyy-MM-dd) or time (HH:mm:ss)
			public static String normalize(String strinDate,boolean ISOFORMAT) {
				String separator = "",result = "";
				// The dot branch is checked first, so any string holding a dot is treated as a
				// date. Both branches need at least three parts, or the index into parts throws.
				if (strinDate.indexOf(".") != -1)
				{
					separator = ".";
					// the dot needs escaping in regex
					String [] parts = strinDate.split("\\.");
					
					if ( ISOFORMAT == true)
					{
						String isoSeparator = "-";
						// Adds one leading zero and keeps the last four characters of the year and
						// the last two of the other parts. A day of 5 becomes "05", and a year of
						// 821 becomes "0821". A year needs three or more digits, or substring
						// throws.
						result = ("0"+parts[2].trim()).substring(("0"+parts[2].trim()).length()-4)+isoSeparator+
								 ("0"+parts[1].trim()).substring(("0"+parts[1].trim()).length()-2)+isoSeparator+
								 ("0"+parts[0].trim()).substring(("0"+parts[0].trim()).length()-2);
					}
					else
						result = ("0"+parts[0].trim()).substring(("0"+parts[0].trim()).length()-2)+separator+
								 ("0"+parts[1].trim()).substring(("0"+parts[1].trim()).length()-2)+separator+
								 ("0"+parts[2].trim()).substring(("0"+parts[2].trim()).length()-4);
				}
				else if (strinDate.indexOf(":") != -1)
				{
					// The time pieces are padded the same way, so 9:5:7 becomes 09:05:07.
					// ISOFORMAT has no effect on times.
					separator = ":";
					String [] parts = strinDate.split(separator);
					result = ("0"+parts[0].trim()).substring(("0"+parts[0].trim()).length()-2)+separator+
							 ("0"+parts[1].trim()).substring(("0"+parts[1].trim()).length()-2)+separator+
							 ("0"+parts[2].trim()).substring(("0"+parts[2].trim()).length()-2);
				}
				return result;
			}

			// writes text to file
			public static void writeToFileString( String fName, String text, boolean append){

				try{
					// Create file 
					OutputStreamWriter fstream = new OutputStreamWriter (new FileOutputStream (fName,append), "UTF-8");
					BufferedWriter out = new BufferedWriter(fstream);
					out.write(text);
					out.newLine();
					
					//Close the output stream
					out.close();
					
				}catch (Exception e){//Catch exception if any
					System.out.println("Error: " + e.getMessage());
				}

			}
			
			// shows info message
			public static void showMessage(String sMessage)
			{
				JOptionPane pane = new JOptionPane(); 
				pane.setMessage(sMessage); 
				pane.setMessageType(JOptionPane.INFORMATION_MESSAGE);  
				JDialog dialog = pane.createDialog(null,"Upozornění");
				// The dialog is modal, so this call blocks until the user closes it.
				dialog.setVisible(true); 
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				JOptionPane.getRootFrame().dispose(); 
			}
			
			public static void showStringErr(JFrame frame,String sTitle, String sMessage)
			{
				JOptionPane.showMessageDialog(frame, sMessage, sTitle, JOptionPane.ERROR_MESSAGE);
			}
			
			public static void showStringInfo(JFrame frame,String sTitle, String sMessage)
			{
				JOptionPane.showMessageDialog(frame, sMessage, sTitle, JOptionPane.INFORMATION_MESSAGE);
			}
			
			public static int yesNoOption(JFrame f, String sTitle,String sMessage)
			{
				// Returns JOptionPane.YES_OPTION (0), NO_OPTION (1), or CLOSED_OPTION (-1) when
				// the dialog is closed without a choice.
				return JOptionPane.showConfirmDialog(f, sMessage,sTitle, JOptionPane.YES_NO_OPTION);
			}
			// birth date (d.M.yyyy) from a Czech birth number
			public static String rc2datNar(String rodneCislo)
			{
				String datum = "";
				int rok, mesic ;
				// The input starts with the six digits YYMMDD. The day keeps its leading zero,
				// while the month goes through an int and loses it.
				String den = rodneCislo.substring(4,6);
				rok = Integer.parseInt(rodneCislo.substring(0,2));
				// month may be shifted by 20, 50 or 70
				int rodneCisloMesic = Integer.parseInt(rodneCislo.substring(2,4));				
				// The month field may carry an offset of 20, 50 or 70: 23, 53 and 73 all give 3. A
				// field of exactly 50 or 70 matches no range and gives 0.
				if ( rodneCisloMesic > 12 && rodneCisloMesic < 50) mesic = rodneCisloMesic-20;
				else if ( rodneCisloMesic > 50 && rodneCisloMesic < 70) mesic = rodneCisloMesic-50;
				else if ( rodneCisloMesic > 70) mesic = rodneCisloMesic-70;
				else if ( rodneCisloMesic <= 12) mesic = rodneCisloMesic;
				else mesic = 0;
				String sMesic = Integer.toString(mesic);			
				
				String sRok ="";
				// && binds tighter than ||, so a 10-character number always gets 19xx. An
				// 11-character one, such as six digits, a slash and four digits, gets 19xx only
				// when the year is 54 or more: 54 gives 1954, and 53 gives 2053.
				if ( rodneCislo.length()-1 == 9 || rodneCislo.length()-1 == 10 && rok >= 54) sRok = Integer.toString(1900+rok);
				else sRok = Integer.toString(2000+rok);
				// The day and month keep their own forms, so day "05" and month 3 give "05.3."
				// followed by the full year.
				datum = den+"."+sMesic+"."+sRok;
				return datum;
			}
			
			// date has . or / to make it uniform and sort  properly, new separator
			public static String dateConvert(String sDate,String newSeparator){

				String stringDate = "";
				try{

					SimpleDateFormat formatter = null;
					Format formatterNew = null;

					// The input pattern is chosen by the first separator found, checked in the
					// order dot, slash, dash. With none of them the formatter stays null, and the
					// resulting exception makes the method return "".
					if (sDate.indexOf(".") != -1) 
						formatter = new SimpleDateFormat("dd.MM.yyyy");
					else if (sDate.indexOf("/") != -1) 
						formatter = new SimpleDateFormat("dd/MM/yyyy");
					else if (sDate.indexOf("-") != -1) 
						formatter = new SimpleDateFormat("yyyy-MM-dd");


					// Any other newSeparator leaves formatterNew null, so the call below fails and
					// the method returns "".
					if (newSeparator.equals(".")) 
						formatterNew = new SimpleDateFormat("dd.MM.yyyy");
					else if (newSeparator.equals("/")) 
						formatterNew = new SimpleDateFormat("dd/MM/yyyy");
					else if (newSeparator.equals("-")) 
						formatterNew = new SimpleDateFormat("yyyy-MM-dd");


					stringDate = formatterNew.format(formatter.parse(sDate));					
				}catch (Exception e)
				{
					
					System.out.println("Error: " + e.getMessage());
					
				}

		        return stringDate;			
			}
			    
}
