import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class CheckVersion {

  private String http = "http";
  private String www = "www.appupdates.example";
  private int port = 80;
  private String webPage = "/aplikace.php";
  private int TIMEOUT_VALUE = 5000;
  private String PROG_EXT = ".jar";
  private String version = "";
  private StatsDb stats;
  private final String USER_AGENT = "AdvokatVB getVersion";
  
  InputStream is = null;
  URLConnection ucon = null;
  BufferedReader br;
  String line;

  private String actionText;

  public String getVersion() {
    return version;
  }

  CheckVersion(String actionText) {

    this.actionText = actionText;

    try {
      stats = new StatsDb();
      // The network check is skipped entirely whenever stats.getAction("ranTodayYet", actionText)
      // returns true.
      if (!stats.getAction("ranTodayYet", actionText)) {
        URL url = new URL(http, www, port, webPage);
        ucon = url.openConnection();
        // Connect and read are each capped at 5000 ms, so an unreachable server cannot block this
        // constructor for long.
        ucon.setConnectTimeout(TIMEOUT_VALUE);
        ucon.setReadTimeout(TIMEOUT_VALUE);
        ucon.setUseCaches(false);
        ucon.setRequestProperty("User-Agent", USER_AGENT);
        is = ucon.getInputStream();
        br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        final String verMarker="ver";
        int pos1, pos2, pos3;

        // Every matching line overwrites version, so the last line naming the jar wins. If none
        // matches, version stays empty.
        while ((line = br.readLine()) != null) {
          pos1 = line.indexOf(DefAbout.PROG_NAME() + PROG_EXT);
          if (pos1 != -1) {
            //verze je mezi znackou "ver" za jmenem programu a koncem bunky </td>
            pos2 = line.indexOf(verMarker, pos1);
            pos3 = line.indexOf("</td>", pos2);
            if (pos2 == -1 || pos3 == -1) continue;	// radek bez verze
            // The version is the text between the "ver" marker after the jar name and the next
            // </td>. For example "<name>.jar ver 1.2</td>" gives "1.2".
            version = line.substring(pos2 + verMarker.length(), pos3).trim();
          }
        }

        // Before comparing, the first "ver" marker in the local version is removed, in any case
        // and with surrounding dots and spaces. For example "Ver. 1.2" becomes "1.2". A page that
        // lists no version tells nothing.
        if (
            !version.equals("") &&
            !DefAbout.PROG_VERSION().replaceFirst("(?i)\\s*"+verMarker+"\\.*\\s*", "").equals(version)
            ) {
          Lib.showStringInfo(null, "Verze", "Stáhněte si novou verzi " + version + " z webu: " + url);
        }

      }//!stats.getAction("ranTodayYet", actionText)
    }//try
    catch (MalformedURLException e) {
      System.out.println("ERR CheckVersion: " + e);
    }//catch MalformedURLException
    catch (IOException e) {
      System.out.println("ERR CheckVersion: " + e);
    }//catch IOException
    finally {
      // Each close has its own try, so a failure closing the stream still lets the reader close.
      try {
        if (is != null) is.close();
      } catch (IOException ioe) {
      }
      try {
        if (br != null) br.close();
      } catch (IOException ioe) {
      }
    }//finally
  }//CheckVersion

}//class CheckVersion
