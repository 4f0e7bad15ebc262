import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Each instance holds the parameters of one request. Set them with webGETparSet or webPOSTparSet
 * before calling the matching content getter.
 */
public class GetWeb {

	// This file connects to internet with GET and POST methods

	// variables
	private final String USER_AGENT = "Mozilla/5.0 (Windows NT 5.1; rv:21.0) Gecko/20100101 Firefox/21.0";
	private List<String> cookies;
	private String webContent, response = "";
	/**
	 * timeout goes to setConnectTimeout, which reads it as milliseconds. The GET path applies it
	 * only to connecting, the POST path to connecting and reading.
	 */
	private int responseCode, timeout = 30000; // default timeout is 30 seconds
	private boolean httpS = false;
	private String urlString, queryString;
	private HashMap<String, String> headers;
	private String cookiesStr[];
	/**
	 * Static, so the value from passGet is shared by all instances.
	 */
	private static String pass = "";
	private final String ENCODING = "utf-8";
	private String newLine;
	
	// THIS PART IS FOR GET
	// set parameters
	public void webGETparSet( boolean httpS, 
			String urlString, 
			HashMap<String,String> headers, 
			String newLine)
	{ 
		this.httpS = httpS;
		this.urlString = urlString;
		this.headers = headers;
		this.newLine = newLine;
	}
	
	public void webPOSTparSet( boolean httpS, 
			String urlString, 
			String queryString, 
			HashMap<String,String> headers,
			String newLine)
	{ 
		this.httpS = httpS;
		this.urlString = urlString;
		this.queryString = queryString;
		this.headers = headers;
		this.newLine = newLine;
	}
	
	public void setTimeout(int secTimeout)
	{
		// Stored as given, so a value of 30 here means 30 milliseconds for the GET connect step.
		timeout = secTimeout;
	}
	
	
	// return web content depending on methods
	public String webGETContentGet() throws Exception
	{
		return GetPageContentHttp(httpS,urlString, headers);
	}
	
	public String webPOSTContentGet() throws Exception
	{
		// The body is also kept in the response field; the GET getter keeps nothing.
		response = sendPostHttp(httpS, urlString, queryString, headers);
		return response;		   
    }

	// privates part
	// default headers, overridden by the passed ones
	private HashMap<String,String> headersGet(HashMap<String,String> headers){
		HashMap<String,String> headersNew = new HashMap<String,String>();
		
		headersNew.put("Accept-Encoding","sdch");
		headersNew.put("Accept-Language","cs,en-US;q=0.7,en;q=0.3");
		headersNew.put("Connection","keep-alive");
		headersNew.put("Accept-Charset","windows-1250, utf-8;q=0.7, *;q=0.3");
		headersNew.put("Host","ov.gov.cz");
		headersNew.put("User-Agent",USER_AGENT);
		headersNew.put("Accept","text/html, application/xhtml+xml, application/xml;q=0.9, */*;q=0.8");
		headersNew.put("Referer","");
		// Added last, so a key in the passed map replaces the default of the same name. The map
		// must not be null.
		headersNew.putAll(headers);
		
		
		return headersNew;
	}

	public String passGet(){
		return pass;
	}
	
	
	// get data from GET web part
	private String GetPageContentHttp( boolean httpS,
			String urlString, HashMap<String,String> headers) 
					throws Exception {
		// calls connection
		// get data
		HttpURLConnection conn = null;
		HttpsURLConnection conns = null;
		URL url = new URL(urlString);
		// when it is https it uses HttpsURLConnection
		if (httpS == true)
		{			
			   // TLS 1.2 context
			   SSLContext sc = SSLContext.getInstance("TLSv1.2");
			   // Null managers make the context use the JVM default key and trust managers.
			   sc.init(null, null, new SecureRandom());
			   
			   conns = (HttpsURLConnection) url.openConnection();
			   
			   conns.setSSLSocketFactory(sc.getSocketFactory());
			   conn = conns;

		}
		// else HttpURLConnection
		else
		{
			conn = (HttpURLConnection) url.openConnection();
		}
		conn.setConnectTimeout(timeout);
		
		conn.setUseCaches(false);
		conn.setRequestMethod("GET");		
		// add headers
		for ( String x : headersGet(headers).keySet())
			conn.setRequestProperty(x,headersGet(headers).get(x));
		
		// set cookies
		CookieStore cookieJar = CookieMngr.manager.getCookieStore();
		// Cookies go out only after an earlier GET stored a Set-Cookie list. The first request
		// sends none, and so does any request after a response without Set-Cookie. The values sent
		// come from the shared cookie store, not from this list.
		if ( this.cookies != null )
		{
			List<HttpCookie> cookies = cookieJar.getCookies();
			// exists after response
			for (HttpCookie cookie: cookies)
				conn.addRequestProperty("Cookie", cookie.toString());
        }
		// make A getRequest to URL
		int responseCode = conn.getResponseCode();
		System.out.println("\nSending 'GET' request to URL : " + url);
		// if response is OK reads data
		if ( responseCode == 200 ){
			BufferedReader in =
			        new BufferedReader(new InputStreamReader(conn.getInputStream(),ENCODING));
			String inputLine;
			StringBuffer response = new StringBuffer();
		 
			while ((inputLine = in.readLine()) != null) {
				System.out.println(inputLine);
				// Lines are rejoined with newLine, so the server's own line endings are replaced
				// and the result ends with one newLine.
				response.append(inputLine).append(newLine);
			}
			in.close();
		 
			// set cookie
			setCookies(conn.getHeaderFields().get("Set-Cookie"));		
			if ( conn.getHeaderFields().get("Set-Cookie") != null) {
			}
			
			// return all data
			return response.toString();
		}
		else{
			System.out.println("Response Code:" + responseCode);
			// Failures come back as text, not as an exception, so callers must check for the
			// "#ResponseCode=" prefix.
			return "#ResponseCode="+responseCode;
		}
		
	}

	public List<String> getCookies() {
		return cookies;
	}


	public void setCookies(List<String> cookies) {
		this.cookies = cookies;
	}
	
	public String[] cookiesStrGet(){
		return cookiesStr;
	}

	// THIS SECTION IS FOR POST
	private String sendPostHttp(boolean httpS,String urlString,String queryString,HashMap<String, String> headers) throws Exception{
		// calls connection
		// get data
		HttpURLConnection conn = null;
		
		URL url = new URL(urlString);
		// when it is https it uses HttpsURLConnection
		if (httpS == true)
		{
			// Unlike GET, POST keeps the default TLS setup.
			conn = (HttpsURLConnection) url.openConnection();
		}
		else	{
			conn = (HttpURLConnection) url.openConnection();
		}
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		// add headers
		for ( String x : headersGet(headers).keySet())
			conn.setRequestProperty(x,headersGet(headers).get(x));
		
		// set content-length
		conn.setRequestProperty("Content-Length",Integer.toString(queryString.length()));
		
		// set cookies
		CookieStore cookieJar = CookieMngr.manager.getCookieStore();
		// Unlike GET, every stored cookie is sent on each POST, whatever this.cookies holds.
		List<HttpCookie> cookies = cookieJar.getCookies();
		for (HttpCookie cookie: cookies) {
			conn.addRequestProperty("Cookie", cookie.toString().split(";", 1)[0]);
		}
		
		// send data
		
		conn.setDoOutput(true);
		conn.setDoInput(true);
		// Opening the output stream connects, so this must come after setDoOutput(true) and every
		// header. writeBytes keeps only the low byte of each char, so queryString must already be
		// encoded ASCII; only then does its length match the Content-Length bytes.
		DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
		// where is inserted data
		wr.writeBytes(queryString);
		wr.flush();
		wr.close();
		int responseCode = conn.getResponseCode();
		String responseString = "";
		System.out.println("\nSending 'POST' request to URL:" + url);
		System.out.println("Response Code:" + responseCode);
		
		if ( responseCode == 200 ){
			BufferedReader in =
			        new BufferedReader(new InputStreamReader(conn.getInputStream(),ENCODING));
			String inputLine;
			StringBuffer response = new StringBuffer();
		 
			while ((inputLine = in.readLine()) != null) {
				
				response.append(inputLine).append(newLine);
			}
			in.close();
		 
			responseString = response.toString();
		}
		else
			// formatted to look like error
			responseString = "#ResponseCode="+Integer.toString(responseCode);
		
		return responseString;
	}


	
}
