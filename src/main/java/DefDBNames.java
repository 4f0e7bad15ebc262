/**
 * Nastaveni SQlite DB + nazvu tabulek a jejich sloupcu
 * <p>dle SQLlite 3
 */
public class DefDBNames
{

    /**
     * The doubled backslashes are Java escapes, so the value is the folder name with one backslash
     * before it and one after it.
     */
    private static final String SQLITE_DATA_PATH="\\databaze\\";                       //Path k SQlite databazim

    /**
     * File name only; the folder it lives in comes from SQLITE_DATA_PATH.
     */
    private static final String SQLITE_FILENAME="advokatVB.s3db";   //Nazev DB souboru

    /**
     * Held as text rather than as a number, like SQLITE_COMPRESSION.
     */
    private static final String SQLITE_VERSION= "3";                                   //Vrze SQLlite, 2 je pro SQlite stare verze

    /**
     * The only numeric setting among the SQLite options here.
     */
    private static final int SQLITE_CACHE_SIZE = 10000;                                //Velkost Cache v poctu paketu

    /**
     * This is the string "false", not a boolean, so it is read and passed on as text.
     */
    private static final String SQLITE_COMPRESSION = "false";                          //Komprimace DB

    private static final String SQLITE_PASS = "password";
    
    /**
     * Same base as SQLITE_FILENAME but without the .s3db extension.
     */
    private static final String SQLITE_DB_NAME = "advokatVB";
    
    /**
     * There are eight tables. A table's position here is its row index in every other per-table
     * array of this class, and each of those arrays has eight rows in the same order, so ICO is
     * row 2 in TAB_COMMENTS, COLS_NAMES, COLS_TYPES, TAB_INDEX, TAB_CONSTRAINT and TAB_COLS_WIDTH
     * alike. Adding, removing or moving a table means editing every one of these arrays at the
     * same position.
     */
    private static final String[] TAB_NAMES =
    {"OVEL",
     "JUSTICE",
     "ICO",
     "RC",
     "LOGICO",
     "LOGRC",
     "COUNTWEB",
     "DATNAR"
    };

    /**
     * A readable label for each table, matched to TAB_NAMES by position.
     */
    private static final String[] TAB_COMMENTS =
    {"data OVEL",
     "data JUSTICE",
     "seznam IČO",
     "seznam RČ",
     "log IČO",
     "log RČ",
     "počet hledání",
     "datum narození"
    };

    /**
     * One row of column names per table. Row lengths are 11 for OVEL, 9 for JUSTICE and 4 for the
     * rest, and COLS_COMMENTS, COLS_TYPES and TAB_COLS_WIDTH repeat exactly these lengths. Column
     * j of a table therefore has its label, type and width at index j in those arrays; for
     * example, OVEL column 1 is ojlink, labelled Odkaz, typed TEXT NOT NULL and 39 px wide.
     */
    private static final String[][] COLS_NAMES =
    {{"detid","ojlink","oj","ci","ru","ic","dz","si","dp","znacka","text"},                          //OVEL
     {"detid","posledni","spiszn","vedena","jmnaz","ico","rcdn","sidlo","stavriz"},                  //JUSTICE
     {"ico","cj","nazev","sidlo"},                                                                   //ICO
     {"rc","cj","nazev","sidlo"},                                                                    //RC
     {"datum","icoid","ovju","idovju"},                                                              //LOGICO
     {"datum","rcid","ovju","idovju"},                                                               //LOGRC
     {"datum","ovelcount","justcount","zivnocount"},                                                 //COUNTWEB
     {"datnar","cj","nazev","sidlo"}                                                                 //DATNAR
    };

    /**
     * Column labels, one for each entry of COLS_NAMES at the same row and column.
     */
    private static final String[][] COLS_COMMENTS =
    {{"Detail id","Odkaz","Obchodní jméno","Číslo OV","Rubrika","IČO","Zapsáno","Sídlo","Publikováno","Značka","Text"},           //OVEL
     {"Detail id","Poslední událost","Spisová značka","Vedená","Jméno/název","IČO","RČ/dat.narození","Sídlo","Stav řízení"},       //JUSTICE
     {"IČO","Č.j.","Název","Sídlo"},                                                                                              //ICO
     {"RČ","Č.j.","Název","Sídlo"},                                                                                               //RC
     {"datum","IČO ID","OVEL/JUST","ID OVEL/JUST"},                                                                               //LOGICO
     {"datum","RČ ID","OVEL/JUST","ID OVEL/JUST"},                                                                                //LOGRC
     {"datum","ovel count","just count","živno count"},                                                                           //COUNTWEB
     {"datum narození","Č.j.","Název","Sídlo"}                                                                                     //DATNAR
    };

    /**
     * SQL type text for each column, each ending in a space. OVEL's detid is INTEGER while
     * JUSTICE's detid is TEXT, and datum is INTEGER in LOGICO and LOGRC but TEXT in COUNTWEB.
     * Columns typed only "TEXT " carry no NOT NULL, so ICO, RC and DATNAR accept null in every
     * column except the first.
     */
    private static final String[][] COLS_TYPES = {
                                                  {"INTEGER NOT NULL ","TEXT NOT NULL ","TEXT NOT NULL ","TEXT NOT NULL ","TEXT NOT NULL ","TEXT NOT NULL ","TEXT NULL ","TEXT NOT NULL ","TEXT NULL ","TEXT NULL ","TEXT NULL "},    //OVEL
                                                  {"TEXT NOT NULL ","TEXT NOT NULL ","TEXT NOT NULL ","TEXT NOT NULL ","TEXT NOT NULL ","TEXT NULL ","TEXT NULL ","TEXT NOT NULL ","TEXT NULL "},    //JUSTICE
                                                  {"TEXT NOT NULL ","TEXT ","TEXT ","TEXT "},                                                                                                                                                                 //ICO
                                                  {"TEXT NOT NULL ","TEXT ","TEXT ","TEXT "},                                                                                                                                                                 //RC
                                                  {"INTEGER NOT NULL ","INTEGER NOT NULL ","INTEGER NOT NULL ","INTEGER NOT NULL "},                                                                                                                          //LOGICO
                                                  {"INTEGER NOT NULL ","INTEGER NOT NULL ","INTEGER NOT NULL ","INTEGER NOT NULL "},                                                                                                                          //LOGRC
                                                  {"TEXT NOT NULL ","INTEGER NOT NULL ","INTEGER NOT NULL ","INTEGER NOT NULL "},                                                                                                                             //COUNTWEB
                                                  {"TEXT NOT NULL ","TEXT ","TEXT ","TEXT "},                                                                                                                                                                 //DATNAR

                                                 };


    //definice indexu tabulek
    private static final String[][] TAB_INDEX = {
                                                {"detid"},                                       //OVEL
                                                {"detid, posledni"},                             //JUSTICE
                                                {"ico"},                                         //ICO
                                                {"rc"},                                          //RC
                                                {"datum"},                                       //LOGICO
                                                {"datum"},                                       //LOGRC
                                                {"datum"},                                       //COUNTWEB                                             
                                                {"datnar, cj, nazev, sidlo"}                     //DATNAR
                                                };

    
    //definice Constraint
    private static final String[] TAB_CONSTRAINT = {
                                                    "",                                             //OVEL
                                                    "detid, posledni",                              //JUSTICE
                                                    "ico, nazev, sidlo",                            //ICO
                                                    "rc, nazev, sidlo",                             //RC
                                                    "",                                             //LOGICO                  
                                                    "",                                             //LOGRC    
                                                    "",                                             //COUNTWEB
                                                    ""                                              //DATNAR
                                                   };
    
    //Sirky sloupcu v [px]
    private static final int[][] TAB_COLS_WIDTH =  {
                                                        //OVEL
                                                    {65,39,210,70, 70,75,75, 70,76,70,200},
                                                        //JUSTICE
                                                    {90,80,100,85,225,70,75,110,120},
                                                    {75,100,340,530},                              //ICO
                                                    {90,100,340,530},                              //RC
                                                    {0,0,0,0},                                     //LOGICO                  
                                                    {0,0,0,0},                                     //LOGRC    
                                                    {0,0,0,0},                                     //COUNTWEB 
                                                    {180,100,340,530}                              //DATNAR                                                    
                                                   };
    
    
    /**
     * The getters below return scalar constants by value, while the array getters hand out the
     * stored arrays themselves.
     */
    public static String SQLITE_DATA_PATH() {return SQLITE_DATA_PATH;}
    
    public static String SQLITE_FILENAME() {return SQLITE_FILENAME;}
    
    public static  String SQLITE_VERSION() {return SQLITE_VERSION;}

    public static  int SQLITE_CACHE_SIZE() {return SQLITE_CACHE_SIZE;}
    
    public static  String SQLITE_COMPRESSION() {return SQLITE_COMPRESSION;}

    public static  String SQLITE_PASS() {return SQLITE_PASS;}

    public static String SQLITE_DB_NAME() {return SQLITE_DB_NAME;}
    
    /**
     * The returned array is the field itself. Because final fixes only the reference, writing into
     * the array changes the table list for every caller.
     */
    public static String[] TAB_NAMES() {return TAB_NAMES;}
    
    public static String[] TAB_COMMENTS() {return TAB_COMMENTS;}

    /**
     * Each table has one entry that holds its index columns as a single comma-separated string,
     * such as "detid, posledni" for JUSTICE or all four columns for DATNAR.
     */
    public static String[][] TAB_INDEX() {return TAB_INDEX;}

    /**
     * One string per table: a comma-separated column list for JUSTICE, ICO and RC, and an empty
     * string for the other five.
     */
    public static String[] TAB_CONSTRAINT() {return TAB_CONSTRAINT;}

    public static String[][] COLS_NAMES() {return COLS_NAMES;}
    
    public static String[][] COLS_COMMENTS() {return COLS_COMMENTS;}
    
    public static String[][] COLS_TYPES() {return COLS_TYPES;}
    
    /**
     * Column widths in pixels. LOGICO, LOGRC and COUNTWEB are all zeros, and ICO, RC and DATNAR
     * differ only in their first column (75, 90 and 180).
     */
    public static int[][] TAB_COLS_WIDTH() {return TAB_COLS_WIDTH;}

}
