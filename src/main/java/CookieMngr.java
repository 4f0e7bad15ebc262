/*
 * Installs a CookieManager that accepts every cookie as the JVM-wide default handler; each
 * construction replaces the one held in manager.
 */
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class CookieMngr {
  public static CookieManager manager;
  public CookieMngr() { //constructor
    manager = new CookieManager();
    manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    CookieHandler.setDefault(manager);
  }//public CookieMngr()
}//public class CookieMngr
