/**
 * Nastaveni SQlite DB + nazvu tabulek a jejich sloupcu
 * <p>dle SQLlite 3 pro statistiku
 */
public class DefDBNamesStats
{

    /**
     * Starts and ends with a forward slash, unlike the backslash path in DefDBNames.
     */
    private static final String STATS_PATH="/LOGS/";                    //Path k SQlite databazim

    /**
     * The file is placed in the folder given by STATS_PATH.
     */
    private static final String STATS_DB="stats.s3db";     //Nazev DB souboru

    private static final String VERSION= "3";                            //Vrze SQLlite, 2 je pro SQlite stare verze

    private static final int CACHE_SIZE = 10000;                         //Velkost Cache v poctu paketu

    private static final String COMPRESSION = "false";                   //Komprimace DB

    private static final String PASS = "password";


    /**
     * There is a single table, so each per-table array below has exactly one row; the trailing
     * commas in these initializers add no element.
     */
    private static final String[] TAB_NAMES =
    {"STATS",
    };

    private static final String[] TAB_COMMENTS =
    {"Statistika",      
    };

    /**
     * Five columns, matched by position with COLS_COMMENTS and COLS_TYPES.
     */
    private static final String[][] COLS_NAMES =
    {{"ids","date","dbase","host","action"}

    };

    private static final String[][] COLS_COMMENTS =
    {{"id statistiky","datum","databaze","PC host name","akce"},

    };

    /**
     * In SQLite, the AUTOINCREMENT primary key fills ids and the DEFAULT fills date with local
     * time, so an insert needs only dbase, host and action.
     */
    private static final String[][] COLS_TYPES = {
                                                  {"INTEGER NOT NULL PRIMARY KEY ASC AUTOINCREMENT","timestamp DATE DEFAULT (datetime('now','localtime'))","TEXT(50) NOT NULL","TEXT(50) NOT NULL","TEXT(50) NOT NULL"},    //STATS
                                                 };

    //definice indexu tabulek
    private static final String[][] TAB_INDEX = {
                                                 {""},    //STATS
                                                };

    //definice Constraint
    private static final String[] TAB_CONSTRAINT = {
                                                    ""                                             //STATS
                                                   };

    public static String STATS_PATH() {return STATS_PATH;}

    public static String STATS_DB() {return STATS_DB;}

    public static  String VERSION() {return VERSION;}

    public static  int CACHE_SIZE() {return CACHE_SIZE;}

    public static  String COMPRESSION() {return COMPRESSION;}

    public static  String PASS() {return PASS;}

    public static String[] TAB_NAMES() {return TAB_NAMES;}

    public static String[] TAB_COMMENTS() {return TAB_COMMENTS;}

    /**
     * The one STATS entry is an empty string, as is its TAB_CONSTRAINT entry.
     */
    public static String[][] TAB_INDEX() {return TAB_INDEX;}

    public static String[] TAB_CONSTRAINT() {return TAB_CONSTRAINT;}

    public static String[][] COLS_NAMES() {return COLS_NAMES;}

    public static String[][] COLS_COMMENTS() {return COLS_COMMENTS;}

    public static String[][] COLS_TYPES() {return COLS_TYPES;}

}
