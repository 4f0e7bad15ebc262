/**
 * Holds program-wide settings for web scraping and for reading lists of IČO and RČ numbers, all
 * kept in static members and reached through static methods. The fixed part gives a base web
 * address and an HTTP charset for each of three sources (utf-8, Cp1250, iso-8859-2), a browser
 * user-agent string and a 20000 ms request timeout. The mutable part is shared state: three
 * added-record counters starting at 0, check_days starting at 30 as the look-back span in days,
 * and icorcsep starting empty. Each of these is read and replaced through a Get/Set pair with no
 * locking, and ExportDat reads icorcsep and uses CRLF when it is empty. ICRC_SEPARATORS is a
 * regular expression that matches a comma, a semicolon or one whitespace character.
 */
public class DefNames
{

    private static final String WEB_BASE_OVEL="https://ov.gov.cz";

    private static final String WEB_BASE_JUST="https://isir.justice.cz/isir/ueu/";

    private static final String WEB_BASE_ZIVR="http://www.rzp.cz/cgi-bin/";

    private static final String USER_AGENT="Mozilla/5.0 (Windows NT 5.1; rv:21.0) Gecko/20100101 Firefox/21.0";

    private static final int WEB_TIMEOUT=20000;                       //Dba na cas vyprseni dotazu [milisec]

    private static final String CODE_OVEL="utf-8";                    //Kodovani OVEL v HTTP

    private static final String CODE_JUST="Cp1250";                   //Kodovani Justice v HTTP

    private static final String CODE_ZIVR="iso-8859-2";               //Kodovani Zivnostenskeho rejstriku

    private static int recCountOVEL=0;                                //Citac pridanych zaznamu OVEL

    private static int recCountJUST=0;                                //Citac pridanych zaznamu JUST

    private static int recCountZIVR=0;                                //Citac pridanych zaznamu ZIVR

    private static int check_days=30;                                 //Pocet dni zpetneho hledani OVEL/JUST

    private static String icorcsep="";                                //Separator splitovani nacitanych IC/CR

    private static final String ICRC_SEPARATORS=",|;|\\s";            //Oddelovace pri nacitani vstupu

    public static final String WEB_BASE_OVEL() {return WEB_BASE_OVEL;}
    public static final String WEB_BASE_JUST() {return WEB_BASE_JUST;}
    public static final String WEB_BASE_ZIVR() {return WEB_BASE_ZIVR;}

    public static final String USER_AGENT() {return USER_AGENT;}
    public static final int WEB_TIMEOUT() {return WEB_TIMEOUT;}

    public static final String CODE_OVEL() {return CODE_OVEL;}
    public static final String CODE_JUST() {return CODE_JUST;}
    public static final String CODE_ZIVR() {return CODE_ZIVR;}

    public static int recCountOVELGet() { return recCountOVEL;}
    public static void recCountOVELSet(int val) { recCountOVEL=val;}

    public static int recCountJUSTGet() { return recCountJUST;}
    public static void recCountJUSTSet(int val) { recCountJUST=val;}

   public static int recCountZIVRGet() { return recCountZIVR;}
    public static void recCountZIVRSet(int val) { recCountZIVR=val;}

    public static int check_daysGet() { return check_days;}
    public static void check_daysSet(int val) { check_days=val;}

    public static String icorcsepGet() { return icorcsep;}
    public static void icorcsepSet(String val) { icorcsep=val;}

    public static String ICRC_SEPARATORSGet() { return ICRC_SEPARATORS;}

}
