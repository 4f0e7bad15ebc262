/*
 * Searches a public register's web results for one identifier and date range and flattens each hit
 * into a row of strings. getOvelData asks makeURL for a search URL and fetches page one through
 * docu to read the total hit count. It then walks every results page, follows each table row's
 * links to a detail page, and collects that page's table cells and article text. docu makes each
 * HTTPS GET with a fresh client and returns null on failure. A record counter held in DefNames
 * carries over between calls and triggers a timed pause every fifty rows.
 */
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DataOVEL {

	// Dekralace properites pro webovani private final :
	private final String webBase = DefNames.WEB_BASE_OVEL();					// Zakladni URL
	private final String userAgent = DefNames.USER_AGENT();						// User agent
	private final String charset = DefNames.CODE_OVEL();						// Code PAGE hledaneho webu
	private final int webTimeout = DefNames.WEB_TIMEOUT();						// Timeout max. pockani na webu
	/**
	 * Holds the last URL built by getOvelData; makeURL uses its own local of the same name.
	 */
	private String urlString = "";												// Sestavena URL
	/**
	 * The start and end times bound the current throttling window, restarted after each pause.
	 */
	private long startWebDownload = 0;											// Pocatecni cas stahovani webu
	private long endWebDownload = 0;											// Koncovy cas stahovani webu
	private final int tabIndex = 0;												// Property

	private HashMap<String, String> headers;									// Properties pro header
	private GetSSLWeb gw;														// Trida pro GETovani ssl webu
	private String response = "";												// web jako String
	private final String EOL = System.getProperty("line.separator");
	private String newLine = "";

	// Metoda na sastavne URL pro GETovani :
	public String makeURL(final String webBase, String ic, 
			int size, int count, int regtype, String dod, String donow, int icStart) {
        // Of the parameters, only ic (encoded in the site charset), both dates (through
        // Lib.formDate) and icStart as the page number reach the query; every other filter is left
        // empty.
        String urlString = "";
        try {
                        urlString = webBase + "/vysledky?"
                                        + "fulltext=&"
                                        + "business_name=&"
                                        + "residency=&"
                                        + "company_registration_numbers="
                                        	+ URLEncoder.encode(ic, charset) + "&"
                                        + "publication_number=&"
                                        + "publish_date_from=" + Lib.formDate(dod, false, true).trim() + "&"
                                        + "publish_date_to=" + Lib.formDate(donow, false, true).trim() + "&"
                                        + "register_type=&"
                                        + "register_subject=&"
                                        + "court=&"
                                        + "register_publish_date=&"
                                        + "base_capital_from=&"
                                        + "base_capital_to=&"
                                        + "page=" + icStart;
                        System.out.println("urlString=" + urlString);

        } catch (Exception e) {
                        System.out.println("DataOVEL.makeURL\r\n"+ e);
                        e.printStackTrace();
        }

        // On any exception the empty string is returned and the caller goes on to fetch it.
        return urlString;
	}

	// Hledame a nacitame WEB
	public Document docu(String urlString) {
		Document docu = null;

		// This is a JVM-wide system property, so it is set again before every request and affects
		// any later SSL connection in the process.
		System.setProperty("javax.net.ssl.trustStore","ovgovcz.jks");
		try {
            // Get cookies manager
            new CookieMngr();

            // Https pripojeni (GETovani) s validaci ovgovcz.jks
            gw = new GetSSLWeb();

            // HashMap headeru pro GETovani
            headers = new HashMap<String, String>() ;
            response = "";
            newLine = EOL;
            
            // Each call uses a new client, an empty header map and a new cookie manager, so no
            // request state carries over from earlier pages.
            gw.webGETparSet(urlString, headers, newLine);
            response = gw.webGETContentGet();
			docu = Jsoup.parse(response);
			// The counter is bumped only after the body has parsed, so failed fetches are not
			// counted.
			Database db = new Database();
			db.count("ovelcount");			

		} catch (MalformedURLException ex) {
			System.out.println("Chyba URL\r\n" + ex);
			ex.printStackTrace();   
		} catch (HttpStatusException ex) {
			System.out.println("Server HTTP neodpovida\r\n" + ex);
			ex.printStackTrace();
		} catch (IOException ex) {
			System.out.println("Server HTTP neodpovida\r\n" + ex);
			ex.printStackTrace();	  
		} catch (Exception ex) {
			ex.printStackTrace();
	    }		

	    // Null means the fetch or parse failed; callers must check it.
	    return docu;
	}	
	
	// Metoda, ktera vyplni ArrayList se vsemi hodnotami ovel
	public ArrayList<ArrayList<String>> getOvelData(String ic, int size, int count, String dod, String donow) {
		int icStart = 0;
		int regtype = 1;
		int recCount = 10;
		ArrayList<ArrayList<String>> listAll = new ArrayList<ArrayList<String>>();
        try {
			startWebDownload = System.currentTimeMillis();
			int pag = 1;
            // Only ic, the dates and the last argument (page 1) end up in the URL; this first
            // request exists just to read the total hit count.
            urlString = makeURL(webBase, ic, icStart, regtype, count, dod, donow, pag);
			System.out.println("======================================================\n");
			System.out.println("urlString=" + urlString);

            Document docu;
			docu = docu(urlString);

            // A null document here throws, and the outer catch returns the still empty list.
            String head = docu.text();
            System.out.println("------------------------------------------------------\n");

           	if (head.indexOf("Nalezeno celkově") >= 0) {
               	// Takes the first digit group after the phrase, e.g. "Nalezeno celkově 23" gives
               	// "23".
               	String numb = Lib.extractNumb(head, "Nalezeno celkově\\s*(\\d{1,})", 1);
           		int count2 = Integer.parseInt(numb);
       			System.out.println("Nalezeno celkove " + count2 + " zaznamu");
       			// A positive size caps the hits processed, e.g. size 15 with 23 found gives 15.
       			if (size > 0 && size < count2) count2 = size;
       			// pocet celkovych zaznamu/10, pokud je M: 10 zaznamu na 1 stranku = pocet stranek
       			int maxPage = (count2%recCount) == 0 ? count2/recCount : (count2/recCount) + 1;
       			// Also covers zero hits, where the division gives 0 pages, so one page is still
       			// fetched.
       			if (count2 < recCount) maxPage = 1;
       			StringBuilder strAll = new StringBuilder();
               	for (pag = 0; pag < maxPage; pag++) {
               		int start = (pag == 0 ? pag : (pag * recCount));
               		// For 23 hits the pages get 10, 10 and 23%10 = 3; with a single page poc is
               		// forced to 1. Only the page number pag + 1 changes the URL.
               		int poc = (pag < maxPage - 1) ? recCount :count2%recCount;
               		if (maxPage == 1) poc = 1;
       				urlString = makeURL(webBase, ic, start, poc, count, dod, donow, pag + 1);
       				System.out.println("urlString=" + urlString);
               		Document docAll = docu(urlString);
               		// a page that did not load is skipped, the other pages are still read
               		if (docAll == null) continue;
               		strAll.append(docAll.text());
               		
               		Elements items = docAll.getElementsByTag("tbody");

				    for (Element item : items) { 
				    	Elements listTR = item.getElementsByTag("tr");

				    	// Reset pripravenych premennych
				    	for (Element tr : listTR) {
                    		Elements listTD = tr.getElementsByTag("td");
                    		
                				
                    		ArrayList<String> radekOVELSum = new ArrayList<String>();
                    		for (Element td : listTD) {
                            	Elements anchors = td.select("a[href]");
                            	for (Element anchor : anchors) {
                    				// select on an element includes the element itself, so this is
                    				// the anchor's own href.
                    				String link = anchor.select("a").first().attr("href");
                    				// Keeps the text after the last slash, e.g. "/detail/123"
                    				// gives "123".
                    				String detId = link.substring(link.lastIndexOf("/") + 1, link.length());
                    				System.out.println("detid=" + detId);
                    				radekOVELSum.add(detId);
                    				// The href is treated as root-relative and prefixed with the
                    				// site base to form the detail URL.
                    				String ojLink = (webBase + link).trim();
                    				radekOVELSum.add(ojLink);
                    				System.out.println("ojlink=" + ojLink);
            							Document docOJ = docu(webBase + link);
            							// a detail that did not load drops only its own record
            							if (docOJ == null) { radekOVELSum.clear(); continue; }
                    					Elements itemsOJ = docOJ.getElementsByTag("tbody");

                				    for (Element itemOJ : itemsOJ) { 
                        				Elements listTROJ = itemOJ.getElementsByTag("tr");
                				    	for (Element trOJ : listTROJ) {
                    						Elements listTDOJ = trOJ.getElementsByTag("td");
                    						for (Element tdOJ : listTDOJ) {
                           						radekOVELSum.add(tdOJ.text().trim());   
                    						}
                				    	}
                				    }
                				    // A detail page without an article element throws here, ending
                				    // the whole run through the outer catch.
                				    String text = docOJ.getElementsByTag("article").first().text().trim();
                					radekOVELSum.add(text);
                            	
                            	}
                    		}
                			// Rows without links, such as header rows, leave the list empty and
                			// are skipped.
                			if (!radekOVELSum.isEmpty() && !radekOVELSum.equals(null) && radekOVELSum.size() > 0) {
                    			ArrayList<String> radekOVELDetailSum = new ArrayList<String>();
                    			// Expects at least nine entries: detail id, link, then detail
                    			// cells and article text. Fewer throw, and the outer catch ends
                    			// paging and returns the rows gathered so far. Blank slots sit at
                    			// output positions 3 and 6, and entry 6 has all whitespace
                    			// removed.
                    			radekOVELDetailSum.add(radekOVELSum.get(0));
                    			radekOVELDetailSum.add(radekOVELSum.get(1));
                    			radekOVELDetailSum.add(radekOVELSum.get(2));
                    			radekOVELDetailSum.add("");                    					
                    			radekOVELDetailSum.add(radekOVELSum.get(3));
                    			radekOVELDetailSum.add(radekOVELSum.get(4));
                    			radekOVELDetailSum.add("");
                    			radekOVELDetailSum.add(radekOVELSum.get(5));
                    			radekOVELDetailSum.add(radekOVELSum.get(6).replaceAll("\\s+",""));
                    			radekOVELDetailSum.add(radekOVELSum.get(7));                    					
                    			radekOVELDetailSum.add(radekOVELSum.get(8));
                       			System.out.println("radek=" + radekOVELDetailSum);
                    			listAll.add(radekOVELDetailSum);
                			}
                            
                			// Runs for every table row, data or not, when the shared counter is a
                			// positive multiple of 50.
                			if (DefNames.recCountOVELGet() > 0 && (DefNames.recCountOVELGet() % 50) == 0) {
                				endWebDownload = System.currentTimeMillis();
                				long celStahn = endWebDownload - startWebDownload;
                				System.out.println("Ubehlo " + celStahn + "ms");
                				System.out.println("Padesaty radek " + DefNames.recCountOVELGet());
                				System.out.println("Budu cekat " + (30000-celStahn)/1000 + "s na dalsi stahovani");
                				// Stretches each 50-row window to 30 s: 12000 ms elapsed sleeps
                				// 18000 ms, while 35000 ms elapsed sleeps the 1000 ms minimum.
                				Thread.sleep((30000-celStahn) < 0 ? 1000:(30000-celStahn));
                				System.out.println("Pokracuji");
                				// Zahajim mereni stahovani
                				startWebDownload = System.currentTimeMillis();
                			}
                    		
                			// The counter lives in DefNames, so it keeps counting across calls and
                			// identifiers.
                			DefNames.recCountOVELSet(DefNames.recCountOVELGet() + 1);
                        	String st = "Pokracuji " + DefNames.recCountOVELGet();
                			Lib.writeConsoleLine(st);
				    	}
				    }
               	}
               	// Reached only if no exception ended the paging.
               	Lib.writeToFileString("log.txt", strAll.toString(), false);
   		    	
            } else {
               	System.out.println("Pro " + ic + " - NENELEZENO");
            }

		} catch (Exception ex) {
				System.out.println("Modul: DataOVEL.getOvelData Chyba pri cteni webu " + ex + "\r\n");
				ex.printStackTrace();
		} 
	    // Returns whatever rows were built before any exception; the list is empty when nothing
	    // matched.
	    return listAll;
	}


}
