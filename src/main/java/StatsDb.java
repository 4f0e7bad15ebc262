/*
 * Records and queries program statistics in a separate SQLite database whose table, column and
 * index definitions come from DefDBNamesStats. create() builds any missing tables. write() inserts
 * one row holding the main database file name, the host name and the action set by
 * setActionStats(). getAction() looks for an earlier matching row. create(), write() and
 * getAction() each open their own connection and close it in a finally block, while the static
 * statement, result set and connection fields are shared by all instances.
 */
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** Keeps program statistics (actions per database and host) in a separate
 * SQLite database.
 */
public class StatsDb {
	private static String[] tabNames = DefDBNamesStats.TAB_NAMES();
	private static String[] tabComms = DefDBNamesStats.TAB_COMMENTS();
	private static String[][] tabIndex = DefDBNamesStats.TAB_INDEX();
	private static String[] tabConstraint = DefDBNamesStats.TAB_CONSTRAINT();
	private static String[][] colsNames= DefDBNamesStats.COLS_NAMES();
	private static String[][] colsTypes= DefDBNamesStats.COLS_TYPES();
	/**
	 * Names of the third to fifth columns of the first table, matching the three placeholders of
	 * the insert in write().
	 */
	private static String colNames = DefDBNamesStats.COLS_NAMES()[0][2] + ", " 
											 + DefDBNamesStats.COLS_NAMES()[0][3] 
											 + ", " + DefDBNamesStats.COLS_NAMES()[0][4]; 
	private static Connection conn = null;	
	private static Statement stmt = null;
	
	private static PreparedStatement pStmt = null;
	private static ResultSet rs;	
	private String action;

/** creates the statistics tables and their unique indexes unless they exist
 */
public void create(){
		ConnectDB db = new ConnectDB();
		try{
			conn = db.connect("sqlite", DefDBNamesStats.STATS_PATH(), DefDBNamesStats.STATS_DB(), "", 0, "", "");
			stmt = conn.createStatement();
			for (int i = 0; i < tabNames.length; i++){
				String sep = ", ";
				String tab_f = "";
				// column declarations of the table
				for(int j = 0; j < colsNames[i].length; j++){
					// The last column gets a trailing space instead of a comma, so two columns a
					// INTEGER and b TEXT give "a INTEGER, b TEXT ".
					if(j == colsNames[i].length-1)
						sep = " " ;
					tab_f = tab_f + colsNames[i][j]+ " " + colsTypes[i][j] + sep; 
				}
				final String DB_ONE_TABLE_NAME = "SELECT name FROM SQLITE_MASTER WHERE type='table' AND name='" + tabNames[i] +"';";
				rs = stmt.executeQuery(DB_ONE_TABLE_NAME);
					// Indexes are created only together with a new table; a table that already
					// exists is left unchanged.
					if(!rs.next()) {
					String create = "CREATE TABLE IF NOT EXISTS " +tabNames[i]+ " ( "+tab_f + ");"; 
					stmt.executeUpdate(create);
						// create unique index(es)
							for(int uniq = 0; uniq < tabIndex[i].length; uniq ++){
							if(!tabIndex[i][uniq].equals("")){
								String crUniq = "CREATE " +
										"UNIQUE " +
										"INDEX " +
										"IF NOT EXISTS " 
										+ tabIndex[i][uniq].replace(", ", "") + i + " ON " + 
										tabNames[i] + " (" +tabIndex[i][uniq] + ")";
								stmt.executeUpdate(crUniq);
							}
								// Runs inside the unique-index loop, so it repeats once per entry;
								// IF NOT EXISTS makes the repeats do nothing, and a table with no
								// index entries gets no constraint index.
								if(!tabConstraint[i].equals("")){
									String crUniq = "CREATE " +
											"UNIQUE " +
											"INDEX " +
											"IF NOT EXISTS " 
											+ tabNames[i] + i + " ON " + 
											tabNames[i] + " (" +tabConstraint[i] + ")";
									stmt.executeUpdate(crUniq);
								}
							}
					}
			}
		}catch (Exception e){
			System.out.println("Err in CreateDbTabs.create " + e);
			e.printStackTrace();
		}
		finally{
			if (stmt != null) {
				try{
					stmt.close();
				} catch (SQLException ignore) {
				}
			}
			if (conn != null) {
				try{
					conn.close();
				} catch (SQLException ignore) {
				}
			}
		}
	}

	/** writes the current action together with the database file name and host name
	 */
	public void write(){
		ConnectDB db = new ConnectDB();
		try{
			// The host name is looked up before connecting; if that fails the exception is printed
			// and no row is written.
			final String hostName = InetAddress.getLocalHost().getHostName();
			conn = db.connect("sqlite", DefDBNamesStats.STATS_PATH(), DefDBNamesStats.STATS_DB(), "", 0, "", "");
			final String query = "INSERT " +
								 "INTO " +
								 tabNames[0] + " ( " + 
								 colNames + " ) " +
								 "VALUES ( ?, ?, ? );";
			pStmt = conn.prepareStatement(query);
			pStmt.setString(1, DefDBNames.SQLITE_FILENAME());
			pStmt.setString(2, hostName);
			// String.valueOf turns an action that was never set into the text "null".
			pStmt.setString(3, String.valueOf(action));
			pStmt.executeUpdate();
		}catch (Exception e){
			System.out.println("ERR1 in WriteStats " + e);
			e.printStackTrace();
		}
			finally{
			if (conn != null) {
				try{
					conn.close();
				} catch (SQLException ignore) {
				}
			}
			if (pStmt != null){
				try{
					pStmt.close();
				} catch (SQLException ignore) {
				}
			}
			}
	}
/** Sets the action stored by write()
 * 
 * @param msg
 */
public void setActionStats(String msg){
	this.action = msg;
}
	
/** Checks whether the given action is recorded for the current database:
 * "ranTodayYet" looks at today's records only, "licenseYet" at all of them.
 */
public boolean getAction(String par_action, String actionNameWithParms){
	boolean getAction = false;	
	ConnectDB db = new ConnectDB();
	Connection connL = null;
	String rsl = "";
		try{
			connL = db.connect("sqlite", DefDBNamesStats.STATS_PATH(), DefDBNamesStats.STATS_DB(), "", 0, "", "");
			String query = "";
			// Comparing year and day-of-year of the stored date with local now matches any record
			// from today.
			if (par_action.equals("ranTodayYet")){
				query = "SELECT `date` FROM " + tabNames[0] +
				" WHERE (" + 
				"strftime('%Y-%j',`date`)" + " = " + " strftime('%Y-%j','now','localtime')) " +
				" AND " + 
				"`dbase` = " + " ?" +
				" AND " +
				"`ACTION` = " + " ?" +
				" ORDER BY " + "`date`" + " DESC LIMIT 1 ;";
			} else if(par_action.equals("licenseYet")){
				query = "SELECT `ACTION` FROM " + tabNames[0] +
				" WHERE " +
				"`dbase` = " + " ?" +
				" AND " +
				"`ACTION` = " + " ?" +
				" ORDER BY " + "`date`" + " DESC LIMIT 1 ;";
			}
			PreparedStatement queryStmt = connL.prepareStatement(query);
			// Stored in the shared stmt field so the finally block closes it.
			stmt = queryStmt;
			queryStmt.setString(1, String.valueOf(DefDBNames.SQLITE_FILENAME()));
			queryStmt.setString(2, String.valueOf(actionNameWithParms));
			rs = queryStmt.executeQuery();
			if (rs.next()) {
				rsl = rs.getString(1);
			}
			// Counts as found only when a row exists and its first column is non-empty.
			if (!rsl.equals("")) {
				getAction = true;
			}
		} catch (Exception e){
			e.printStackTrace();
		} finally{
				if (connL != null) {
					try{
					connL.close();
					} catch (SQLException ignore) {
					}
				}
				if (stmt != null){
					try{
					stmt.close();
					} catch (SQLException ignore) {
					}
				}
		}

	return getAction;
	}

}
