/*
 * Searches the trade register on the web, either by ICO or by a "date;surname;first name" string,
 * and returns one row [strana, nazev, sidlo] per subject found. getZivnoData builds the search
 * address with makeURL and loads it through docu. It collects the subject links from the result
 * table, then loads each linked page and reads its name heading and its dd fields. docu increments
 * a database counter for every page it loads.
 */
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.jsoup.Connection;
import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class DataZivnoRej {

  /**
   * Address, user agent, URL charset and timeout come from DefNames and are fixed per instance.
   */
  private final String webBase = DefNames.WEB_BASE_ZIVR();
  private final String userAgent = DefNames.USER_AGENT();
  private final String charset = DefNames.CODE_ZIVR();
  private final int webTimeout = DefNames.WEB_TIMEOUT();
  private String urlString = "";
  /** - cas kdy zacinam cekat */
  private long startWebDownload = 0;
  /** -cas, kdy cekani na odpoved konci */
  private long endWebDownload = 0;

  private final int tabIndex = 2;

  /*
    URL hledani v zivnostenskem rejstriku podle ico,
    nebo podle "datum narozeni;prijmeni;jmeno"
    */
  public String makeURL(  String url, String ico ) {
    String urlString = "";

    try {		

      // A ";" selects the person search; any other input is sent as an ICO.
      if (ico.indexOf(";") > -1 ) {

        // Each part is URL-encoded, e.g. "1.2.1980;Novak;Jan " becomes
        // NAROZENI=1.2.1980&PRIJMENI=Novak&JMENO=Jan+; fewer than three parts throw and leave "".
        urlString = 
          url +
          "aps_cacheWEB.sh?"+
          "VSS_SERV=ZVWSBJFND&"+
          "Action=Search&"+
          "PODLE=osoba&"+
          "NAROZENI="+URLEncoder.encode(ico.split(";")[0], charset)+"&"+
          "PRIJMENI="+URLEncoder.encode(ico.split(";")[1], charset)+"&"+
          "JMENO="+URLEncoder.encode(ico.split(";")[2], charset)+"&"+
          "VYPIS=2";
        System.out.println("urlString="+urlString);  
      } else {
        urlString = 
          url +
          "aps_cacheWEB.sh?"+
          "VSS_SERV=ZVWSBJFND&"+
          "Action=Search&"+
          "ICO="+URLEncoder.encode(ico, charset)+"&"+
          "VYPIS=2";
      }



    }	catch(Exception e) {


      System.out.println("DataZivnoRej.makeURL\r\n"+e);		
      e.printStackTrace();


    }

    // Returns "" when building failed, for instance on an unknown charset name.
    return urlString;

  }

  public Document docu( String urlString ) {

    Document doc = null;

    // On any fetch error docu returns null. getZivnoData skips such a subject page; a null search
    // page throws on parsing, and its catch returns an empty list.
    Connection connection = Jsoup.connect(urlString).userAgent(userAgent).timeout(webTimeout);


    try {

      doc = connection.get();

      Database db = new Database();
      // Counted only after get() succeeds, so failed fetches are not tallied.
      db.count("zivnocount");



    } catch (MalformedURLException e) {

      System.out.println("Chyba URL\r\n"+e);
      e.printStackTrace();

    } catch (HttpStatusException e) {

      System.out.println("Server HTTP neodpovida\r\n"+e);
      e.printStackTrace();

    } catch (IOException e) {

      System.out.println("Server HTTP neodpovida\r\n"+e);
      e.printStackTrace();

    }

    return doc;
  }    

  public ArrayList<ArrayList<String>> getZivnoData( String ico ) {

    ArrayList<ArrayList<String>> vysledek = new ArrayList<ArrayList<String>>();
    ArrayList<ArrayList<String>> odkazy = new ArrayList<ArrayList<String>>();

    try{

      startWebDownload = System.currentTimeMillis();

      // vysledna strana		
      String url = makeURL( webBase, ico );

      ArrayList<Document> dokumenty = new ArrayList<Document>();
      dokumenty.add( docu( url ) );

      String nazev = "";
      String sidlo = "";
      String strana = "";

      // odkazy na nalezene subjekty
      for( Element link : dokumenty.get(0).getElementsByTag("div").select("div.blok.data.table") ) {

        for( Element l2 : link.select("a[href]") ) {

          nazev   = l2.text();
          String href = l2.attr("abs:href");

          ArrayList<String> s1 = new ArrayList<String>();

          s1.add(nazev);	
          s1.add(href);
          odkazy.add(s1);
        }
      } 

      // When links are found, the subject pages replace the search page; otherwise the search page
      // itself is scanned for a subject block.
      if ( !odkazy.isEmpty() ) {

        dokumenty= new ArrayList<Document>();

        for ( int i = 0; i < odkazy.size(); i++ ) {

          dokumenty.add( docu( odkazy.get(i).get(1) ) );
          System.out.println("Vytvarim seznam nalezenych subjektu"); 	

        }
      }

      // Each document with a subject block gives one row; with several blocks the last one wins.
      for ( int i = 0; i < dokumenty.size(); i++ ) {

        // A page that did not load or holds no subject block (no match) gives no row.
        if ( dokumenty.get(i) == null || dokumenty.get(i).select("div.blok.data.subjekt").isEmpty() ) continue;

        for( Element link : dokumenty.get(i).getElementsByTag("div").select("div.blok.data.subjekt") ) {               
          // Drops a leading "digit, any character, whitespace" prefix, e.g. "1. Novak Jan" gives
          // "Novak Jan".
          nazev = link.getElementsByTag("h3").first().text().replaceFirst("^\\d{1}.\\s","");

          ArrayList<String> s = new ArrayList<String>();

          for( Element l2 : link.getElementsByTag("dd") ) {          
            s.add(l2.text());
          }

          // The second dd is taken as the seat and the fourth as strana; a block with fewer than
          // four dd throws, ending the search with the rows gathered so far.
          sidlo = s.get(1);	
          strana  = s.get(3);

        }   

        ArrayList<String> sr = new ArrayList<String>();

        sr.add( strana );
        sr.add( nazev );
        sr.add( sidlo );
        vysledek.add( sr );

      }
    }catch( Exception e ) {		
      System.out.println( "Modul: DataZivnoRej.getZivnoData Chyba pri cteni webu " + e + "\r\n" );
      e.printStackTrace();
    }
    return vysledek;
  }
}
