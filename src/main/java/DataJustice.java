/*
 * Queries a web register at DefNames.WEB_BASE_JUST by company number, birth number, or birth date
 * with names, and turns each result record into a list of strings. getJustSeznam builds the search
 * URL with makeURLvysledek, fetches it with docu and reads the hit count. It then walks each
 * result record, fetching that record's detail page through makeURLdetail and docu. A running
 * record count kept in DefNames drives a pause, so each block of 50 records takes at least a
 * minute.
 */
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.jsoup.Connection;
import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class DataJustice {
  
  private final int tabIndex=1;
    
  private final String webBase=DefNames.WEB_BASE_JUST();
  private final String charset=DefNames.CODE_JUST();
  private final String userAgent="Mozilla/5.0 (Windows NT 5.1; rv:52.0) Gecko/20100101 Firefox/52.0"; 
  private final int webTimeout=DefNames.WEB_TIMEOUT();
  
  private long startWebDownload=0L;
  private long endWebDownload=0L;

  public DataJustice(){
  }//public DataJustice()

  public String makeURLvysledek(String webBase, String searchFor, String datumStavOd, String datumStavDo) {
    String preUrl;
    String url="", icTmp="", rcTmp="", narozTmp="", prijmeniTmp="", jmenoTmp="";
    
    try {
      // The search type is chosen by pattern: 1 to 8 digits is sent as ic; six digits, a slash and
      // 1 to 4 digits as rc; and a leading d.m.yyyy date as date;surname;first name, e.g.
      // 1.2.1970;X;Y. Anything else leaves all three empty.
      if (Lib.findText(searchFor, "^\\d{1,8}$")) icTmp = searchFor;
      else {
        if (Lib.findText(searchFor, "^\\d{6}/\\d{1,4}$")) rcTmp = searchFor;
        else {
          if (Lib.findText(searchFor, "^\\d{1,2}\\.\\d{1,2}\\.\\d{4}")) {
            // The date pattern has no end anchor, so the text must hold at least three ;-separated
            // parts; with fewer, split throws and the catch returns an empty url.
            narozTmp = searchFor.split(";")[0];
            prijmeniTmp = searchFor.split(";")[1];
            jmenoTmp = searchFor.split(";")[2];
          }//if (datum narozeni)
        }//if (rc)
      }//if (ic)
      preUrl = "vysledek_lustrace.do?";
      url = webBase
          + preUrl
          + "ic=" + icTmp + "&"
          + "datum_narozeni=" + narozTmp + "&"
          + "rc=" + rcTmp + "&"
          + "nazev_osoby=" + prijmeniTmp + "&"
          + "jmeno_osoby=" + jmenoTmp + "&"
          + "datum_stav_od=" + datumStavOd + "&"
          + "datum_stav_do=" + datumStavDo + "&"
          + "aktualnost" + "=" + "AKTUALNI_I_UKONCENA&"
          + "rowsAtOnce" + "=" + "50&"
          + "spis_znacky_obdobi" + "=" + "14DNI";
    }//try
    catch (Exception e) {
      e.printStackTrace();
    }//catch        
    return url;
  }//public String makeURLvysledek()
    
  public String makeURLdetail(String web, String id) {
    String url="";
    String preUrl;
    try {
      preUrl = "evidence_upadcu_detail.do?";
      url = web
          + preUrl
          + "id=" + URLEncoder.encode(id, charset);
    }//try
    catch (Exception e) {
      System.out.println("DataOVEL.makeURLdetail" + "\r\n" + e);
      e.printStackTrace();
    }//catch
    return url;
  }//public String makeURLdetail()

  public Document docu(String url) {
    Document doc = null;
    // This sets the JVM-wide trust store, a file resolved against the working directory, before
    // each request, so it applies to every later TLS connection in the process.
    System.setProperty("javax.net.ssl.trustStore", "isirjusticecz.jks");
    Connection jconn = Jsoup.connect(url).userAgent(userAgent).timeout(webTimeout);
    try {
      doc = jconn.get();
      // The justcount counter is bumped only after a successful fetch; each failure below is
      // printed and null is returned.
      new Database().count("justcount");
    }//try         
    catch (MalformedURLException e) {
      System.out.println("DataJustice.docu: ERR: URL" + "\r\n" + e);
      e.printStackTrace();
    }//catch        
    catch (HttpStatusException e) {
      System.out.println("DataJustice.docu: ERR: Server HTTP neodpovida" + "\r\n" + e);
      e.printStackTrace();
    }//catch        
    catch (SocketTimeoutException e) {
      System.out.println("DataJustice.docu: ERR: Server HTTP timeout" + "\r\n" + e);
      e.printStackTrace();
    }//catch        
    catch (IOException e) {
      System.out.println("Server HTTP neodpovida\r\n" + e);
      e.printStackTrace();
    }//catch        
    return doc;
  }//public Document docu()
          	  
  public final ArrayList <ArrayList<String>> getJustSeznam(String search, String datumStavOd, String datumStavDo) {
    ArrayList <ArrayList<String>> arr = new ArrayList<>();

    String id="";
    Document dokument;
    String nalezeno="";
    try {
      startWebDownload=System.currentTimeMillis();
      dokument = docu(makeURLvysledek(webBase, search, datumStavOd, datumStavDo));
      // Every td of the width-400 tables overwrites nalezeno, so the last cell's text is taken as
      // the hit count.
      for (Element tabI : dokument.getElementsByTag("table").select("[width=400]")) {
        for (Element trI : tabI.getElementsByTag("tr")) {
          for (Element tdI : trI.getElementsByTag("td")) {
            nalezeno=tdI.text();
          }//for tdI
        }//for trI
      }//for
      if (!nalezeno.equals("")) {
        // A null document or a non-numeric count ends in the outer catch, which returns the still
        // empty list.
        if (Integer.parseInt(nalezeno)>0) {
          for (Element table1 : dokument.getElementsByTag("table").select("table[style=margin-left:10px;]")) {
            zaznam:
            for (Element elm : table1.getElementsByTag("td").select("td.underLined")) {
              ArrayList<String> arr2 = new ArrayList<>();
              for (Element table2 : elm.getElementsByTag("table")) {
                for (Element trI : table2.getElementsByTag("tr")) {
                  for (Element tdI : trI.getElementsByTag("td")) {
                    // Each detail link adds its id, then its detail page is fetched to append the
                    // last published event date. That costs one extra request per record. A failed
                    // detail fetch yields null, and only that record is skipped.
                    for (Element tdv : tdI.select("a[href~=evidence_upadcu_detail]")) {
                      // The second group of the pattern is the hex-and-dash id after id=.
                      id=Lib.findStrStr(tdv.attr("href"), "(id=)([a-fA-F0-9-]+)", 2);
                      arr2.add(id);
                      id=makeURLdetail(webBase,id);
                      Document detail=docu(id);
                      if (detail==null) continue zaznam;
                      // The date is the text of the cell that follows the label cell.
                      for (Element table3 : detail.getElementsByTag("td").select("td:contains(Datum poslední zveřejněné události)")) {
                        arr2.add(table3.nextElementSibling().text());
                      }//for datumPoslUdalosti
                    }//for tdv
                    // Span texts follow the link data in document order; a lone slash is stored as
                    // an empty string rather than dropped.
                    for (Element tdI2 : tdI.getElementsByTag("span")) {
                      if (tdI2.text().trim().equals("/"))
                          arr2.add("");
                      else
                        arr2.add(tdI2.text().trim());
                    }//for tdI2
                  }//for trI.getElementsByTag("td")
                }//for table2.getElementsByTag("tr")
              }//for elm.getElementsByTag("table")
              int i=0;
              for (String s : arr2) {
                System.out.println(i+">>"+s+"<<");
                i++;
              }
              // A 13-item record loses four items at index 7, since each removal shifts the rest
              // left: items 0 to 6, 11 and 12 remain, giving 9.
              if (arr2.size()==13) {
                for (int k=0;k<4;k++) {
                  System.out.println("Vypoustim polozky 7,8,9,10 ==="+arr2.get(7));
                  arr2.remove(7);
                }
              }
              if (!arr2.isEmpty()) arr.add(arr2);
              // This is checked before the increment below, at every positive multiple of 50. If
              // those records took 42000 ms the thread sleeps 18000 ms; if more than a minute has
              // passed, it sleeps 1000 ms.
              if (DefNames.recCountJUSTGet() > 0 && DefNames.recCountJUSTGet() % 50 == 0) {
                endWebDownload=System.currentTimeMillis();
                long pocInMs=endWebDownload-startWebDownload;
                System.out.println("Ubehlo "+pocInMs+"ms");
                System.out.println("Padesaty radek "+DefNames.recCountJUSTGet());
                System.out.println("Budu cekat "+(60000-pocInMs)/1000+"s na dalsi stahovani");
                Thread.sleep(60000-pocInMs<0?1000L:60000L-pocInMs);
                System.out.println("Pokracuji");
                startWebDownload=System.currentTimeMillis();
              }
              DefNames.recCountJUSTSet(DefNames.recCountJUSTGet() + 1);
              Lib.writeConsoleLine("Ctu zaznam " + DefNames.recCountJUSTGet());
            }//for
          }//for
        }//if
      }//if (!nalezeno.equals(""))
    }//try
    catch (Exception e) {
      System.out.println("Modul: DataJustice.getJustSeznam Chyba pri cteni webu "  + e + "\r\n");
      e.printStackTrace();
    }//catch
    return arr;
  }//public ArrayList <ArrayList<String>> getJustSeznam()
} //public class DataJustice
