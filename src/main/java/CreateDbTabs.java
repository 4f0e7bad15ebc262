/*
 * Creates the SQLite schema described by DefDBNames. For each table name it builds a CREATE TABLE
 * statement from the parallel column name and type arrays, then adds unique indexes. Finally it
 * records a "dB create" action through StatsDb. IF NOT EXISTS on every statement lets it run
 * against an existing file without error.
 */
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class CreateDbTabs {
  private static String dataSource = DefDBNames.SQLITE_DATA_PATH()+DefDBNames.SQLITE_FILENAME();
  private static String sqLiteVer = DefDBNames.SQLITE_VERSION();
  private static String sqLitePass = DefDBNames.SQLITE_PASS();
  private static int sqLiteCache = DefDBNames.SQLITE_CACHE_SIZE();
  private static String sqLiteDbName = DefDBNames.SQLITE_DB_NAME();
  
  private static String[] tabNames = DefDBNames.TAB_NAMES();

  private static String[] tabComms = DefDBNames.TAB_COMMENTS();//comments

  private static String[][] tabIndex = DefDBNames.TAB_INDEX();
  private static String[] tabConstraint = DefDBNames.TAB_CONSTRAINT();
  
  private static String[][] colsNames = DefDBNames.COLS_NAMES();

  private static String[][] colsComms = DefDBNames.COLS_COMMENTS();

  private static String[][] colsTypes = DefDBNames.COLS_TYPES();
  private static Connection conn1 = null;
  private static Statement stmt = null;

  public CreateDbTabs() {
    ConnectDB c = new ConnectDB();//Tady vytvari sqlite soubor
    String createString;
    try {
      conn1 = c.connect("sqlite", DefDBNames.SQLITE_DATA_PATH(), DefDBNames.SQLITE_FILENAME(), ""
          , 0, "", "");//Tady vytvari sqlite soubor
      stmt = conn1.createStatement();
      String list = "", sep = ", ";

      // All arrays are indexed by the table position i, so colsNames, colsTypes, tabIndex and
      // tabConstraint need an entry for each table; any error, such as an index out of range,
      // stops the loop and is only printed.
      for (int i = 0; i < tabNames.length; i++) {
        list = "";
        sep = ", ";
        for (int j = 0; j < colsNames[i].length; j++) {
          // The last column gets a space instead of a comma, so columns id INTEGER and name TEXT
          // give ( id INTEGER, name TEXT );.
          if (j == colsNames[i].length - 1) sep = " ";
          list += colsNames[i][j] + " " + colsTypes[i][j] + sep;
        }//for (int j=0;j<colsNames[i].length;j++
        createString = "CREATE TABLE IF NOT EXISTS " + tabNames[i] + " ( " + list + ");";
        
        stmt.executeUpdate(createString);
        
					for (int k = 0; k < tabIndex[i].length; k++) {
						if (!tabIndex[i][k].equals("")) {
							// The index name is the column list with ", " removed plus the table
							// position, so "a, b" on table 2 becomes ab2, which keeps names
							// distinct across tables.
							createString = "CREATE UNIQUE INDEX IF NOT EXISTS " + tabIndex[i][k].replace(", ", "") + i + " ON " + tabNames[i] + " (" + tabIndex[i][k] + ")";
							stmt.executeUpdate(createString);
						}//if (!tabIndex[i][k].equals(""))
						if (!tabConstraint[i].equals("")) {
							// This sits inside the k loop, so it runs once per entry of
							// tabIndex[i]; IF NOT EXISTS makes the repeats no-ops.
							createString = "CREATE UNIQUE INDEX IF NOT EXISTS " + tabNames[i] + i + " ON " + tabNames[i] + " (" + tabConstraint[i] + ")";
							stmt.executeUpdate(createString);
						}//if (!tabConstraint[i].equals(""))
					}//for (int k=0;k<tabIndex[i].length;k++)
      }//for (int i=0;i<tabNames.length;i++
      
      StatsDb s=new StatsDb();
      s.create();
      s.setActionStats("dB create");
      s.write();
      
    }//try
    catch (Exception e) {
      System.out.println("Err in CreateDbTabs " + e);
    }//catch
    finally {
      if (conn1 != null) try { conn1.close(); } catch (SQLException e) {}
      if (stmt != null) try { stmt.close(); } catch (SQLException e) {}
    }//finally
  }
}//public class CreateDbTabs
