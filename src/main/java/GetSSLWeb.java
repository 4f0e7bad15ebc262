/*
 * Fetches HTTPS pages with GET or POST over a fresh TLSv1.2 context and returns the body as one
 * string. A caller first stores the target with webGETparSet or webPOSTparSet and may call
 * setTimeout, then calls webGETContentGet or webPOSTContentGet. The fetch methods read those
 * stored fields, so the parameter call must come first. Both requests merge fixed browser-like
 * headers with the caller's map, attach cookies from the CookieStore of CookieMngr.manager, and on
 * status 200 read the body line by line as UTF-8, appending newLine after each line. Any other
 * status comes back as the text "#ResponseCode=" followed by the code instead of an exception,
 * while connection errors throw.
 */
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class GetSSLWeb {

	/**
	 * Sent as the User-Agent header by headersGet on every request.
	 */
	private final String USER_AGENT ="Mozilla/5.0 (Windows NT 5.1; rv:21.0) Gecko/20100101 Firefox/21.0";

	private List<String> cookies; 
	private String webContent; 
	private int responseCode; 
	/**
	 * Holds the last POST body or status text; GET results are returned without being stored here.
	 */
	private String response="";
	private int timeout=30000; 
	private String urlString;
	private HashMap<String,String> headers;
	private String queryString;

	/**
	 * Static and shared by all instances. passGet returns it, and no method here assigns it, so it
	 * stays empty.
	 */
	private static String pass="";

	private String[] cookiesStr;
        private final String ENCODING="utf-8";
	/**
	 * Appended after every line read, including the last, so lines "a" and "b" with "\n" become
	 * "a\nb\n"; readLine drops the server's own line endings.
	 */
	private String newLine;

	
	/**
	 * Sets the GET target and leaves any earlier queryString in place.
	 */
	public void webGETparSet(String urlString, HashMap<String, String> headers, String newLine)
	{
	  this.urlString=urlString;	
	  this.headers = headers;					
          this.newLine = newLine;					
	}
	
	public void webPOSTparSet(String urlString,String queryString, HashMap<String, String> headers, String newLine)
	{
	  this.urlString=urlString;
 	  this.queryString = queryString;	
	  this.headers = headers;					
          this.newLine =newLine;					
	}

	/** 
	 * 
	 * @param timeout - cas pro vyprseni v ms
	 */
        public void setTimeout(int timeout)
	{
	  this.timeout=timeout;
	}

	public String webGETContentGet() throws Exception 
	{
		return GetPageContentHttp(urlString, headers); 
	}
	public String webPOSTContentGet() throws Exception {
		response = sendPostHttp(urlString, queryString, headers); 
	
		return response; 
	}

  /**
   * The defaults are put first and dataHeaders is merged last, so a caller key replaces a default
   * of the same name; for example, a Referer entry replaces the empty one. Host is set to one
   * fixed value whatever the URL, unless dataHeaders supplies its own. HashMap.putAll throws on a
   * null map, so callers must pass an empty map rather than null.
   */
  private HashMap<String, String> headersGet(HashMap<String, String> dataHeaders) 
  {
    HashMap<String, String> hashMap = new HashMap<String, String>();
    String refer= "";
    String host="";
    
    hashMap.put("Accept-Encoding","sdch"); 
    hashMap.put("Accept-Language","cs,en-US;q=0.7,en;q=0.3");
    hashMap.put("Connection","keep-alive");
    hashMap.put("Accept-Charset","windows-1250, utf-8;q=0.7, *;q=0.3");
    	    
    host="ov.gov.cz";
 
    hashMap.put("Host",host);	    
   
    hashMap.put("User-Agent", USER_AGENT);	

    hashMap.put("Accept", "text/html, application/xhtml+xml, application/xml;q=0.9, */*;q=0.8");
 
    hashMap.put("Referer", refer);

    hashMap.putAll(dataHeaders);

    return hashMap;	
  }
  
  public String passGet() {return pass;}  

    private String GetPageContentHttp(String urlIn, HashMap<String, String> dataHeaders) throws Exception {
        URL obj = new URL(urlIn);
        // A new TLSv1.2 context with the default key and trust managers is built for each request.
        SSLContext sc = SSLContext.getInstance("TLSv1.2");

        // Initialize
        sc.init(null, null, new SecureRandom());
        HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();

        con.setSSLSocketFactory(sc.getSocketFactory());


	con.setConnectTimeout(timeout); // Timeout	

        con.setUseCaches(false);

        // optional default is GET
        con.setRequestMethod("GET");
        // add request header
        for (String key: headersGet(dataHeaders).keySet())
        {
          // headersGet rebuilds the whole map on each call, here once for the key set and again
          // for each key; the values match because its input does not change.
          con.setRequestProperty(key, headersGet(dataHeaders).get(key));
        }
	
	//Add cookie
	CookieStore cookieJar =  CookieMngr.manager.getCookieStore();
	List<HttpCookie> cookies = cookieJar.getCookies();
	// Cookies from the store are added only when this instance already holds a list, set by
	// setCookies or by an earlier successful GET. The strings in that list are not themselves
	// sent.
	if (this.cookies != null)
	{
		for (HttpCookie cookie: cookies)
		{ 
			con.addRequestProperty("Cookie", cookie.toString());  
		}
	}
          
        // Reading the status sends the request, and a connection failure or timeout throws to the
        // caller.
        int responseCode = con.getResponseCode();

        System.out.println("\nSending 'GET' request to URL : " + obj);
	if (responseCode == 200){
		BufferedReader inP = new BufferedReader(new InputStreamReader(con.getInputStream(),ENCODING));
		StringBuffer response = new StringBuffer();
		String inputLine;
                while ((inputLine = inP.readLine()) != null) {
			response.append(inputLine).append(newLine);
           	}
    		inP.close();
		//Set cookie if any
			this.cookies = con.getHeaderFields().get("Set-Cookie");

			if(con.getHeaderFields().get("Set-Cookie") != null){
				//Do nothing
			}

	        return response.toString();
		}else{
		System.out.println("Response Code:"+responseCode);
		// A non-200 status is reported as text such as "#ResponseCode=404" rather than as an
		// exception.
		return "#ResponseCode="+responseCode;
		}
      }

      // used to get cookie
      public List<String> getCookies(){
	     return cookies;
      }
    // set cookie if any
      public void setCookies(List<String> newCookies){
	      cookies= newCookies;
      }
    
    public String[] cookiesStrGet() {return cookiesStr;}    

    
    private String sendPostHttp(String urlAdd,String urlParameters, HashMap<String, String> dataHeaders) throws Exception {
	URL obj = new URL(urlAdd);
	SSLContext sc = SSLContext.getInstance("TLSv1.2");
    // Initialize
        sc.init(null, null, new java.security.SecureRandom());
    

	HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();

	con.setSSLSocketFactory(sc.getSocketFactory());

	// connect and read are each capped at the timeout, 30000 ms unless setTimeout changed it
	con.setConnectTimeout(timeout); // Timeout
	con.setReadTimeout(timeout);
 
        con.setUseCaches(false);

	con.setRequestMethod("POST");

	//add request header
        for (String key: headersGet(dataHeaders).keySet())
        {
          con.setRequestProperty(key, headersGet(dataHeaders).get(key));
        }
	
	con.setRequestProperty("Content-Length", Integer.toString(urlParameters.length()) );

	//set cookie if it exist
		CookieStore cookieJar =  CookieMngr.manager.getCookieStore();
		List<HttpCookie> cookies = cookieJar.getCookies();
		// Unlike the GET path, every cookie in the store is added here, whether or not this
		// instance holds a cookie list.
		for (HttpCookie cookie: cookies)
		{
	         	con.addRequestProperty("Cookie", cookie.toString().split(";",1)[0]);  
		}

        // Send post request
        con.setDoOutput(true);
        con.setDoInput(true);

    	DataOutputStream wr = new DataOutputStream(con.getOutputStream());
	 // writeBytes sends only the low eight bits of each char, so the query string is expected to
	 // be URL-encoded ASCII already.
	 wr.writeBytes(urlParameters);
	 wr.flush();
	 wr.close();

	int responseCode = con.getResponseCode();
        System.out.println("\nSending 'POST' request to URL:" + obj);
	System.out.println("Response Code:" + responseCode);

        if (responseCode == 200){
		BufferedReader inP = new BufferedReader(new InputStreamReader(con.getInputStream(),ENCODING));
		StringBuffer response = new StringBuffer();
		String inputLine;

		while ((inputLine = inP.readLine()) != null) {
			response.append(inputLine).append(newLine);
        	}
		inP.close();

	        return response.toString();
		}else{
		// Uses the same sentinel form as the GET path, so callers can test for the
		// "#ResponseCode=" prefix.
		return "#ResponseCode="+Integer.toString(responseCode);
		}
	}

}
