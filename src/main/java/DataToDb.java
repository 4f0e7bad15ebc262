/*
 * Fetches new register records into the database for every ICO, rc and date-of-birth row stored
 * there, and creates single entries from one typed key. zpracuj walks the ico, rc and datnar
 * tables through readIcoRc. For each value it asks DataOVEL or DataJustice, drops the rows that
 * findRadek already finds, writes the rest, and logs each ICO or rc write with the id of the new
 * row. The field ovJuIndex carries the OVEL/Justice choice from zpracuj into readIcoRc and into
 * every read and write. LastUpd can switch on the fullupd flag that readIcoRc and zpracuj then
 * check. najdiUlozNazev and moveDatNar2rc each build rows in the form [key, "", name, seat] and
 * write them in one call.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/*
  Stahovani OVEL a Justice
  */

public class DataToDb {

  // vnitrni promenne, index v databaze, indexy pro cteni a ukladani
  private int[] ovJustIndex = {0, 1};

  /**
   * Table indexes of the ico, rc and datnar lists, read in this order by zpracuj, so its loop
   * counter i == 2 always means datnar.
   */
  private int[] icRcTabIndex = {2, 3, 7};
  /**
   * Log tables chosen by the same i: position 0 for writes found through an ICO, position 1 for
   * writes found through an rc; LastUpd reads MAX(datum) from both.
   */
  private int[] logIcRcTabIndex = {4, 5};

  /**
   * Same table as icRcTabIndex[2]; target of datnar rows built from Justice hits and of
   * najdiUlozNazev's date input.
   */
  private int datnarTabIndex = 7;
  /**
   * Set from typ before the tables are read (readIcoRc), then by the ovel and just branches, and
   * read afterwards by findRadek and writeDB. When no branch runs, knihZal stays empty, so an
   * older value is never used for a write.
   */
  private int ovJuIndex = 0;

  /**
   * Rows of the table being processed, each holding rowid at 0 and the searched value at 1;
   * replaced for every table in zpracuj.
   */
  private ArrayList<ArrayList<String>> icoRcArr = null;

  /**
   * Public entry points that only delegate to the private readIcoRc and LastUpd.
   */
  public ArrayList<ArrayList<String>> readIcoRcGet ( int tabIndex) {
    return this.readIcoRc( tabIndex );
  }
  public String LastUpdGet (  String typ ) {
    return this.LastUpd(typ);
  }


  /**
   * Stahne data z OVEL nebo Justice pro ico / rc / datnar ulozene v dB
   * a zapise nove nalezene zaznamy
   */
  public int zpracuj (  String typ ) {

    // pocet zapsanych zaznamu
    int poc = 0;

    // One try covers the whole run, so any exception stops all remaining tables, and poc still
    // returns the records written before it.
    try {

      // pro ladici ucely do db budem zaznamenavat, co se stalo
      StatsDb statsDb = new StatsDb();
      // The start and end entries frame the run; the end entry carries the count of logged writes.
      statsDb.create();
      statsDb.setActionStats( "Start UPD " + typ );
      statsDb.write();

      // okno s prubehem zpracovani
      JFrame frame    = new JFrame();
      // Progress window; every step appends a line and moves the caret to the end so the newest
      // line stays visible.
      JTextArea ta = new JTextArea( 5,30 );
      JScrollPane scrollpane = new JScrollPane( ta );
      scrollpane.setPreferredSize( new Dimension( 800 ,600 ) );
      frame.add(scrollpane, BorderLayout.CENTER);
      frame.setSize( 800, 600 );
      frame.pack();
      frame.setVisible(true);
      frame.setDefaultCloseOperation (JFrame.DISPOSE_ON_CLOSE);

      int checkDays = DefNames.check_daysGet();
			
      Date dateAktual = new Date();
      String aktualDate = Lib.dateFormatForm(dateAktual,"dd.MM.yyyy");
            
      Date dateMinus = new Date();
      // The window starts checkDays days back, e.g. 30 days gives 30 * 86,400,000 = 2,592,000,000
      // ms before now.
      dateMinus.setTime(dateAktual.getTime() - (checkDays * 24 * 60 * 60 * 1000L));
      String minusDate = Lib.dateFormatForm(dateMinus,"dd.MM.yyyy");

      Database db = new Database();


      // readIcoRc narrows the full OVEL update by it
      ovJuIndex = typ.equals("just") ? 1 : 0;

      // postupne tabulky ico, rc a datnar
      for ( int i = 0; i < icRcTabIndex.length; i++ ) {

        // Rows come back as [rowid, value]; for datnar the value is "date;part after first
        // space;part up to it", the form DataJustice and DataZivnoRej take.
        icoRcArr = readIcoRcGet( icRcTabIndex[i] );

        if ( icoRcArr.isEmpty() ) {
          ta.setText( ta.getText() + "\r\n" + " V databázi není žádné " + DefDBNames.TAB_NAMES()[icRcTabIndex[i]] );
          ta.setCaretPosition( ta.getDocument().getLength() );
        }

        // A fresh knihZal for each value means a value whose branch does not run writes nothing.
        for ( int j = 0; j < icoRcArr.size(); j++ ) {

          ArrayList<ArrayList<String>> knihZal = new ArrayList<ArrayList<String>>();

          // OVEL is asked only for ICOs; with typ "ovel" the rc and datnar tables are read but
          // nothing is found or written for them.
          if ( typ.equals("ovel") && i == 0 ) {
            ovJuIndex = 0;
            int dnuZpet = dnuZpet( icoRcArr.get(j).get(1), ovJuIndex );
            // Caps the look-back at 50, e.g. 80 gives 50; as dnuZpet is shown it returns 0, so kam
            // is 0 here.
            int kam = dnuZpet > 50 ? 50 : dnuZpet;
            int odkud = 0;
            DataOVEL ovel = new DataOVEL();
            // A full update clears both date strings, and since they are shared by the loop they
            // stay empty for every following value.
            if ( MenuAdvokatVB.chboxPar.get("fullupd") ) {
              kam = 0;
              minusDate = "";
              aktualDate = "";
            }
            knihZal = ovel.getOvelData( icoRcArr.get(j).get(1), odkud, kam, minusDate, aktualDate );
            ta.setText( ta.getText() + "\r\n" + "IČO: " + (j + 1) + " z " + icoRcArr.size() + " => "
                        + icoRcArr.get(j).get(1) + " nalezeno: " + knihZal.size() );
            ta.setCaretPosition( ta.getDocument().getLength() );
          }

          // Justice is asked for all three tables; popis only labels the progress line.
          if ( typ.equals("just") ) {
            String popis = "IČO";
            if ( i == 1 ) {
              popis = "RČ";
            } else if ( i == 2 ) {
              popis = "Datum narození";
            }
            ovJuIndex = 1;
            DataJustice just = new DataJustice();
            if ( MenuAdvokatVB.chboxPar.get("fullupd") ) {
              minusDate = "";
              aktualDate = "";
            }
            knihZal = just.getJustSeznam( icoRcArr.get(j).get(1), minusDate, aktualDate );
            ta.setText( ta.getText() + "\r\n" + popis + ": " + (j + 1) + " z " + icoRcArr.size() + " => "
                        + icoRcArr.get(j).get(1) + " nalezeno: " + knihZal.size() );
            ta.setCaretPosition( ta.getDocument().getLength() );
          }

          // vyradim radky, ktere uz v dB jsou
          for ( int k = knihZal.size() - 1; k >= 0; k-- ) {
            // Walking from the end lets remove(k) shift only rows already checked.
            ArrayList<String> radek = knihZal.get(k);
            // A row counts as present when findRadek hands back a row equal to it in ovJuIndex's
            // table.
            if ( db.findRadek( ovJuIndex, radek ).equals( radek ) ) {
              knihZal.remove(k);
            }
          }

          if ( !knihZal.isEmpty() ) {
            // ICO and rc hits are stored in the OVEL/Justice table and logged; datnar hits go to
            // the else branch.
            if ( i < 2 ) {
              int zapsano = 0;
              for ( int k = 0; k < knihZal.size(); k++ ) {
                // Writing one row per call makes lastIDget return the id of that row, which the
                // log entry needs.
                ArrayList<ArrayList<String>> zapis = new ArrayList<ArrayList<String>>();
                zapis.add( knihZal.get(k) );
                int vysledekZapisu = db.writeDB( ovJuIndex, zapis );
                long lastId = db.lastIDget();
                // Only a write result of 1 is counted and logged; other results skip the row
                // silently.
                if ( vysledekZapisu == 1 ) {
                  poc++;
                  // zaznam do logu: cas, rowid ico/rc, ovel/justice, id zapsaneho radku
                  long cas = System.currentTimeMillis();
                  ArrayList<String> log = new ArrayList<String>();
                  log.add( Long.toString(cas) );
                  // Rowid of the ICO or rc row that led to the hit, so the log ties the record to
                  // its source.
                  log.add( icoRcArr.get(j).get(0) );
                  log.add( Integer.toString(ovJuIndex) );
                  log.add( Long.toString(lastId) );
                  ArrayList<ArrayList<String>> logZapis = new ArrayList<ArrayList<String>>();
                  logZapis.add( log );
                  // logIcRcTabIndex[i] picks the ICO log for i == 0 and the rc log for i == 1.
                  db.writeDB( logIcRcTabIndex[i], logZapis );
                  zapsano++;
                }
              }
              ta.setText( ta.getText() + "\r\n" + " zapsáno: " + zapsano + " záznamů do dB " + "\r\n" );
              ta.setCaretPosition( ta.getDocument().getLength() );
            } else {
              // Justice columns 6, 4 and 7 become [key, "", name, seat] in the datnar table; these
              // writes are neither logged nor counted in poc.
              System.out.println("Zapisu nalezeny subjekt s datnar v justici do tab datnar");
              for ( int k = 0; k < knihZal.size(); k++ ) {
                ArrayList<ArrayList<String>> zapis = new ArrayList<ArrayList<String>>();
                ArrayList<String> radek = new ArrayList<String>();
                radek.add( knihZal.get(k).get(6) );
                radek.add( "" );
                radek.add( knihZal.get(k).get(4) );
                radek.add( knihZal.get(k).get(7) );
                zapis.add( radek );
                System.out.println("aaDataZapis=" + zapis);
                db.writeDB( datnarTabIndex, zapis );
              }
            }
          }
        }
      }

      // Written only when the loop ends without an exception.
      statsDb.setActionStats( "End UPD " + typ + ", zaznamu:" + poc );
      statsDb.write();

      ta.setText( ta.getText() + "\r\n" + " Konec načítání dat " + "\r\n" );
      ta.setCaretPosition( ta.getDocument().getLength() );

    } 
    catch (Exception e)
    {

      // The caught error is only printed; the progress window stays open without the end line.
      System.out.println("Modul: DataToDb.zpracuj Chyba zpracovani " + e + "\r\n") ;
      e.printStackTrace();

    }

    // Number of logged ICO/rc writes in this run.
    return poc;
        
  }

  /**
   * Cte z tabulky tabIndex seznam ico / rc / datnar ke zpracovani
   */
  private ArrayList<ArrayList<String>> readIcoRc( int tabIndex ) {
        
    // Stays empty when tabIndex matches none of the three tables or when the query throws.
    ArrayList<ArrayList<String>> icoRc = new ArrayList<ArrayList<String>>();
    
    String sql = "";

    try {
          
      Database db = new Database();
           
            
      // In a full OVEL update the ico table is read without the ICOs whose OVEL records are
      // logged (ovju 0); rc and datnar, and the Justice update, as below.
      if ( MenuAdvokatVB.chboxPar.get("fullupd") && tabIndex == icRcTabIndex[0] && ovJuIndex == 0) {
        // ovJuIndex is 0 here by the condition, so the subquery reads only OVEL log entries.
        sql = "SELECT rowid,ico FROM ico  WHERE ico NOT IN(  SELECT ic FROM ovel  WHERE rowid IN(  SELECT idovju FROM logico  WHERE ovju= "+ ovJuIndex +"));";
        icoRc = db.readDBQuery ( tabIndex, sql, 2 );
      } else {
                
        if (tabIndex == icRcTabIndex[0]) {
          sql = "SELECT rowid,ico FROM ico ;";
          icoRc = db.readDBQuery ( tabIndex, sql, 2 );
        } else if (tabIndex == icRcTabIndex[1]) {
          sql = "SELECT rowid,rc FROM rc ;";
          icoRc = db.readDBQuery ( tabIndex, sql, 2 );
        } else if (tabIndex == icRcTabIndex[2]) {
          // Builds the datnar value, e.g. datnar "1.2.1980" and nazev "Jan Novak" give
          // "1.2.1980;Novak;Jan " with the space kept.
          sql = "SELECT rowid,datnar || ';' || substr(nazev,instr(nazev,' ')+1) || ';' || substr(nazev,1,instr(nazev,' ')) FROM datnar ;";
          icoRc = db.readDBQuery ( tabIndex, sql, 2 );
        } 
      }

    } catch (Exception e) {
      System.out.println("Modul: DataToDb.readIcoRc Chyba při cteni tab: " + DefDBNames.TAB_NAMES()[tabIndex] + " ERR: " + e + "\r\n");
      e.printStackTrace();
    }


    return icoRc;

  } 

  /**
   * Meant to return how many days back to fetch for one ICO; zpracuj caps the result at 50.
   */
  private int dnuZpet ( String ico, int ovJuInd ) {

    // ovJuInd picks the three table names by position, 0 giving the first of each index array.
    String nazev_tabulekRC_ICO = DefDBNames.TAB_NAMES()[icRcTabIndex[ovJuInd]]; 
    String nazev_tabulky = DefDBNames.TAB_NAMES()[ovJustIndex[ovJuInd]];
    String nazev_logTab = DefDBNames.TAB_NAMES()[logIcRcTabIndex[ovJuInd]] ;
    String sql = "";
       
    int dnuZpet=0;
        
    try {

      Database db = new Database();

      // dotaz se provede, vysledek se zatim nepouziva a vraci se 0
      sql="SELECT * FROM "
        +nazev_tabulekRC_ICO
        +" WHERE ico NOT IN (SELECT ovel.ic AS ovelico "
        + " FROM " + nazev_tabulky
        + " JOIN " + nazev_logTab
        + " ON ovel.rowid=logico.idovju "
        + " WHERE ovju="+ ovJuInd + " AND "
        + " datetime(datum/1000, 'unixepoch', 'localtime') > datetime('2014-01-26 16:05:30') "
        + " GROUP BY ovelico) ;";
            
      db.readDBString( sql);
            
    } catch (Exception e) {
            
      System.out.println("Modul: DataToDb.dnuZpet Chyba při zjisteni dnu zpet: ERR: " + e + "\r\n");
      e.printStackTrace();
            
    }

    return dnuZpet;

  }

  /**
   * Returns the newest log time for "ovel" or "just" as a date string, or "" when none is found or
   * the read fails.
   */
  private String LastUpd ( String typovani ) {
        
    int ovJuI = -1;
    String returnDateString = "";
    String nazev_logTab = "";
    String nazev_tabulkyIcoRc = "";
    String sql = "";
      
    if ( typovani.equals("ovel") ){
      ovJuI=0;
      nazev_logTab = DefDBNames.TAB_NAMES()[logIcRcTabIndex[0]] ;
      sql="SELECT MAX(datum) FROM "+ nazev_logTab + " WHERE ovju = "+ ovJuI + ";";
    } 
                    
    if ( typovani.equals("just") ){
      ovJuI=1;
           
      // For Justice the newest entry with ovju 1 is taken from both log tables through a UNION.
      nazev_logTab = DefDBNames.TAB_NAMES()[logIcRcTabIndex[0]] ;
      nazev_tabulkyIcoRc = DefDBNames.TAB_NAMES()[logIcRcTabIndex[1]] ;
      sql= "SELECT MAX(datum) from("
        +" SELECT MAX(datum) datum FROM "+ nazev_logTab + " WHERE ovju = "+ ovJuI +" UNION "
        +" SELECT MAX(datum) datum FROM "+ nazev_tabulkyIcoRc + " WHERE ovju = "+ ovJuI 
        +");";
    }


    try {

      Database db = new Database();
      
      String icoRc2 = db.readDBString( sql) ;

      // No logged time means no earlier update, so a full update is requested through the shared
      // flag.
      if ( icoRc2 == null ) {
        Lib.showMessage( "Je nutno provést úplnou aktualizaci" );
        MenuAdvokatVB.chboxPar.put("fullupd",true);   
      }

      // On a null result parseLong throws, so the catch below leaves "" as the return value.
      returnDateString = Lib.millsToDate( Long.parseLong(icoRc2));
            
    } catch (Exception e) {
            
      System.out.println("Modul: DataToDb.dnuZpet Chyba při zjisteni dnu zpet: ERR: " + e + "\r\n");
      e.printStackTrace();
            
    }	

    return returnDateString;

  }

  /*
    Vytvori zaznam podle zadaneho ico, rodneho cisla nebo data narozeni osoby
    a ulozi ho do dB
    */

  public String najdiUlozNazev( String regVstupni ) {
        
    // Only the ICO branch fills vysStr; rc and date input return "".
    String vysStr = "";

    int tabIndex = 0;
    
    ArrayList<ArrayList<String>> value = new ArrayList<ArrayList<String>>();			

    // One to eight digits and nothing else select the ICO path; it is tested first, so a pure
    // number never reaches the other branches.
    if( Lib.findText( regVstupni, "^\\d{1,8}$" ) ) {
      tabIndex =  icRcTabIndex[0];
      DataOVEL ovel = new DataOVEL();
      // Offset 1, limit 0 and empty dates request OVEL data without a date window.
      ArrayList<ArrayList<String>> ovelRD = ovel.getOvelData( regVstupni, 1, 0, "", "" );  
      ArrayList<String> sr = new ArrayList<String>();
      if( !ovelRD.isEmpty() ) {
        // The OVEL name (column 2) is both returned and stored, with column 7 as the seat.
        vysStr = ovelRD.get(0).get(2);
        sr.add(regVstupni);
        sr.add("");
        sr.add( ovelRD.get(0).get(2));
        sr.add( ovelRD.get(0).get(7));
        value.add(sr);
      } else {
        ArrayList<String> sr2 = new ArrayList<String>();
        DataZivnoRej zivRej = new DataZivnoRej();
        ArrayList<ArrayList<String>> zivRejRD = zivRej.getZivnoData(regVstupni);    
        sr2.add( regVstupni );
        sr2.add( "" );
        // Found in neither register: the ICO is stored without name and seat.
        sr2.add( zivRejRD.isEmpty() ? "" : zivRejRD.get(0).get(1) );
        sr2.add( zivRejRD.isEmpty() ? "" : zivRejRD.get(0).get(2) );
        value.add( sr2 );
      }
                
    } else if( Lib.findText( regVstupni, "^\\d{6}/\\d{1,4}" ) ) {
      // Input here must hold three ";"-separated parts, "rc;surname;first name", or the splits
      // below throw.
      String datnar =  null;
            
      tabIndex = icRcTabIndex[1];
      // 1. kus kodu
      String s0 = regVstupni.split( ";" )[0] ;
      // 2. kus kodu
      String s1 = regVstupni.split( ";" )[1] ;
      // 3. kus kodu
      String s2 = regVstupni.split( ";" )[2] ;

      // datum narozeni z rodneho cisla pro hledani v zivnostenskem rejstriku
      datnar = Lib.rc2datNar( s0 );

      ArrayList<ArrayList<String>> zivRejRD = new ArrayList<ArrayList<String>>();
      DataZivnoRej zivRej = new DataZivnoRej();
      // The date derived from the rc replaces it, matching the person search form
      // "date;surname;first name" in DataZivnoRej.
      zivRejRD = zivRej.getZivnoData(datnar+";"+s1+";"+s2);

      // One row for each hit; with no hit one row, whose address is asked.
      for ( int j = 0; j < Math.max( zivRejRD.size(), 1 ); j++) {
        ArrayList<String> sr2 = new ArrayList<String>();
        sr2.add( s0 );
        sr2.add( "" );

        // Register rows are [strana, nazev, sidlo], so index 1 is the name; an empty name also
        // makes the user type the seat.
        if ( zivRejRD.isEmpty() || zivRejRD.get(j).get(1).equals("") ) {
          Object ret = JOptionPane.showInputDialog( null, "Sídlo (adresa):",  "Upřesnění zadání, nenalezen v rejstříku", JOptionPane.INFORMATION_MESSAGE, null, null, null );
          // Without a register name the stored name is "first name surname" from the input.
          sr2.add( s2 + " " + s1 );
          // A cancelled address leaves the seat empty.
          sr2.add( ret == null ? "" : ret.toString() );
        } else{
          sr2.add( zivRejRD.get(j).get(1) );
          sr2.add( zivRejRD.get(j).get(2) );
        }

        value.add( sr2 );
      }

    } else if( Lib.findText( regVstupni, "^\\d{1,2}\\.\\d{1,2}\\.\\d{4}" ) ) {

      // Input must again hold three ";"-separated parts, "date;surname;first name".
      tabIndex = datnarTabIndex;

      // 1. kus kodu
      String s0 = regVstupni.split( ";" )[0] ;
      // 2. kus kodu
      String s1 = regVstupni.split( ";" )[1] ;
      // 3. kus kodu
      String s2 = regVstupni.split( ";" )[2] ;

      DataJustice just = new DataJustice();

      ArrayList<ArrayList<String>> vysledek = new ArrayList<ArrayList<String>>();			

      int checkDays = DefNames.check_daysGet();
		
      Date dateAktual = new Date();
      String aktualDate = Lib.dateFormatForm(dateAktual,"dd.MM.yyyy");

      Date dateMinus = new Date();
      dateMinus.setTime(dateAktual.getTime() - (checkDays * 24 * 60 * 60 * 1000L));
      String minusDate = Lib.dateFormatForm(dateMinus,"dd.MM.yyyy");

      // The whole input string goes to Justice, searched in the same checkDays window as zpracuj.
      vysledek = just.getJustSeznam( regVstupni, minusDate,aktualDate);

      if ( vysledek.isEmpty() ) {
        ArrayList<String> sr2 = new ArrayList<String>();
        sr2.add( s0 );
        sr2.add( "" );
        sr2.add( s2 + " " + s1 );
        Object ret = JOptionPane.showInputDialog( null, "Sídlo (adresa):", "Upřesnění zadání, nenalezen v Justici",JOptionPane.INFORMATION_MESSAGE, null, null, null );
        sr2.add( ret == null ? "" : ret.toString() );
        value.add( sr2 );

      } else {
        for ( int j = 0; j < vysledek.size(); j++) {
          ArrayList<String> sr2 = new ArrayList<String>();

          // Columns 6, 4 and 7 of a Justice row give key, name and seat; an empty key falls back
          // to the typed date.
          if ( vysledek.get(j).get(6).isEmpty() ) {
            sr2.add( s0 );
          }else{
            sr2.add( vysledek.get(j).get(6) );
          }
          sr2.add( "" );

          if ( vysledek.get(j).get(7).isEmpty() ) {
            Object ret = JOptionPane.showInputDialog( null, "Sídlo (adresa):",  "Upřesnění zadání, nenalezen v Justici", JOptionPane.INFORMATION_MESSAGE, null, null, null );
            sr2.add( s2 + " " + s1 );
            sr2.add( ret == null ? "" : ret.toString() );
          } else {
            // Name and seat are taken from Justice only when the seat column is filled.
            sr2.add( vysledek.get(j).get(4) );
            sr2.add( vysledek.get(j).get(7) );
          }
          value.add(sr2);
        }
      }

    }
        

    // All collected rows are written to tabIndex in one call.
    if ( !value.isEmpty() ) {
      Database db = new Database(); 
      db.writeDB( tabIndex , value );
    }
        

    return vysStr;

  }

  /**
   * The first element must read "rc / date". Its part before " / " is kept as the rc, and every
   * other element must be a String for the cast. Returns true only when a row was built and its
   * write did not fail.
   */
  public boolean moveDatNar2rc( Vector<Object> vec ) {

    boolean moveDatnar2rc = false;

    int tabIndex =  icRcTabIndex[1];

    ArrayList<ArrayList<String>> value = new ArrayList<ArrayList<String>>();			
    ArrayList<String> sr2 = new ArrayList<String>();

    String datnar = "";

    // Example: "800101/1234 / 1.1.1980" matches, and the split on " / " below keeps "800101/1234".
    if( Lib.findText( vec.get(0).toString(), "^\\d{6}/\\d{1,4}\\s*\\/\\s*\\d{1,2}\\.\\d{1,2}\\.\\d{4}" ) ) {	
      for ( int j = 0; j < vec.size(); j++) {
        datnar = "";
        if ( j==0 ){
          datnar = vec.get(j).toString() ;
          sr2.add( datnar.split(" \\/ ")[0] );
        }  else{
          // The cast throws ClassCastException for a non-String element, and nothing here catches
          // it.
          sr2.add( (String) vec.get(j) );
        }
      }

      value.add( sr2 );
      moveDatnar2rc= true;
    }	

    if ( !value.isEmpty() ) {
      System.out.println (value );
      Database db = new Database(); 
      // a failed write leaves the row in datnar
      if ( db.writeDB( tabIndex , value ) < 0 ) moveDatnar2rc = false;
    }



    return moveDatnar2rc;
  }

}
