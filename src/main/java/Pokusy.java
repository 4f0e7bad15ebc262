/*
 * Fetches one fixed search-results page over HTTPS when an instance is constructed. The
 * constructor sets JVM-wide SSL system properties and creates a CookieMngr. It then hands the
 * address, an empty header map and the platform line separator to a GetSSLWeb client and reads
 * that client's content into response.
 */
import java.util.HashMap;

public class Pokusy{
	
	private static String urlString = "https://ov.gov.cz/vysledky?fulltext=&business_name=&residency=&company_registration_numbers=24733911&publication_number=&publish_date_from=2018-08-03&publish_date_to=2018-11-11&register_type=&register_subject=&court=&register_publish_date=&base_capital_from=&base_capital_to=&page=1";
private final String userAgent = "Mozilla/5.0 (Windows NT 5.1; rv:52.0) Gecko/20100101 Firefox/52.0";
private final int webTimeout = DefNames.WEB_TIMEOUT();
private HashMap<String,String> headers;
private GetSSLWeb gw;
private String response = "";
private final String EOL = System.getProperty("line.separator");
private String newLine = "";

public Pokusy(){
	System.setProperty("javax.net.ssl.trustStore","ovgovcz.jks");
	System.setProperty("javax.net.ssl.keyStorePassword","KEYSTORE_PASSWORD");
	  
	  try {
		new CookieMngr();
		gw= new GetSSLWeb();
		headers = new HashMap<String,String>();
		response = "";
		newLine = EOL;
		gw.webGETparSet(urlString,headers,newLine);
		response= gw.webGETContentGet();
	} catch (Exception e) {
			// Any failure is only printed, so response stays empty.
			System.out.println("Modul: Pokus.Pokus Chyba  ERR: " +e + "\r\n");
			e.printStackTrace();
		}
		
		
	}



}
