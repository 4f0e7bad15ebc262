/*
 * Reads and writes tables of a local SQLite database through JDBC. Most public methods open their
 * own connection via ConnectDB, using the path and file name from DefDBNames, and close it in a
 * finally block. A table is chosen by its index into DefDBNames.TAB_NAMES(), and the chosen name
 * is kept in tabName for the rest of the call. The connection, statements and result set used by
 * most methods are static fields shared by all instances, so a call on one instance replaces
 * handles another call set. Failures are printed and reported as -1, zero, an empty string or an
 * empty or partial list instead of being thrown.
 */
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;

/**
 * vycte z db dle tabName  data v lokalni aplikaci
 *
 */

public class Database {

    /**
     * These four handles are static, so every instance shares them, and each method overwrites
     * them with its own connection's objects.
     */
    private static Connection conn; 
    private static PreparedStatement pStmt; 
    private static Statement st;
    private static ResultSet rs;
    private String tabName;
    /**
     * Rowid read from SQLite after the last writeDB insert batch; stays null until writeDB reaches
     * that query.
     */
    private Long lastID;
    
    public Long lastIDget() {return lastID;}
    
    /**
     * Returns the growth in row count caused by the inserts, or -1 if anything throws. For
     * example, if the table holds 10 rows and 3 rows are sent but 1 collides with an existing
     * unique key, the table ends at 12 and 2 is returned. Every inner list must have as many
     * values as the table has columns, because all values are bound to one VALUES list sized from
     * the first row.
     */
    public int writeDB(int tabIndex, ArrayList<ArrayList<String>> data) {
        
        ConnectDB dbase = new ConnectDB();
        int count1 = 0;
        int count2 = 0;
        
        try {
        	tabName = DefDBNames.TAB_NAMES()[tabIndex];  /** název tabulky */
        	conn = dbase.connect("sqlite", DefDBNames.SQLITE_DATA_PATH(), DefDBNames.SQLITE_FILENAME(), 
        					"", 0, "", "");
        	// Row count before writing, used as the baseline for the returned difference.
        	String query = "SELECT COUNT(*) FROM " + tabName + ";";
        	st = conn.createStatement();
        	rs = st.executeQuery(query);
        	while (rs.next()) {
        		count1 = rs.getInt(1);
        	}
        	rs.close();
        	
            conn.setAutoCommit(false);
            // An empty data list gives a zero-length VALUES list, the loop below does nothing, and
            // the count difference is 0.
            String questions = Lib.valuesQuestions(data.isEmpty() ? 0 : data.get(0).size());
            // OR IGNORE makes SQLite skip rows that break a constraint instead of failing the
            // whole call, which is why only the row-count difference tells how many were added.
            String query2 = "INSERT OR IGNORE INTO " + tabName + " VALUES ("+questions+");";
            for(int i=0; i<data.size(); i++) {
                ArrayList<String> dat = data.get(i);
                pStmt = conn.prepareStatement(query2); // every time you create a new PreparedStatement even if reuse the variable
                for(int j=0; j<dat.size(); j++) {
                    // Values are bound by position as strings, with JDBC parameters counted from
                    // 1.
                    pStmt.setString(1+j, dat.get(j));
                }
                pStmt.executeUpdate();
               conn.setAutoCommit(true);
            }
            // This query returns one row per table row, all carrying the same last inserted rowid,
            // and the loop keeps the last one. On an empty table no row comes back and lastID
            // keeps its old value.
            query = "SELECT last_insert_rowid() FROM " + tabName + ";";
        	st = conn.createStatement();
        	rs = st.executeQuery(query);
    		while (rs.next()) {lastID = rs.getLong(1);}
		       	rs.close();
        	query = "SELECT COUNT(*) FROM " + tabName + ";";
        	st = conn.createStatement();
        	rs = st.executeQuery(query);
        	while (rs.next()) {
        		count2 = rs.getInt(1);
        	}
        	rs.close();
        }
        catch(Exception e) {e.printStackTrace(); return -1;} // -1: zapis se nezdaril
        finally {
            if (conn != null) try {conn.close();} catch (SQLException e) { };
            if (pStmt != null) try {pStmt.close();} catch (SQLException e) { };}
        return count2-count1; // vrati pocet pridanych (pripadne zablokovanych) zapisu
    }

    /**
     * Rewrites the ojlink column of the chosen table from a link derived from that same column,
     * updating only the rows whose derived link does not end in a dot. Returns the number of
     * UPDATE statements run in the batch, or 0 if any step throws before the batch finishes.
     */
    public int updateLinks(int tabIndex) {
    	
        ConnectDB dbase = new ConnectDB();
        int rowsWriten = 0;
        
        try {
        	tabName = DefDBNames.TAB_NAMES()[tabIndex];  /** název tabulky */
        	conn = dbase.connect("sqlite", DefDBNames.SQLITE_DATA_PATH(), DefDBNames.SQLITE_FILENAME(), 
        					"", 0, "", "");
        	st = conn.createStatement();
        	String query = "SELECT * FROM " + tabName + ";";
        	rs = st.executeQuery(query);
        	
            conn.setAutoCommit(false);
            // The third column takes the text of ojlink that starts just after the 12-character
            // marker '[detail_id]=' and ends before '&ov[hash_id]', and appends it to a fixed URL
            // prefix.
            query = "SELECT rowid, detid, 'https://ov.gov.cz/zapis/'|| substr(ojlink, instr(ojlink, '[detail_id]=')+12, instr(substr(ojlink, instr(ojlink, '[detail_id]=')+12), '&ov[hash_id]')-1), oj, ci, ru, ic, dz, si, replace(dp, '. ', '.') , znacka, text FROM " + tabName + ";";
            pStmt = conn.prepareStatement(query); // every time you create a new PreparedStatement even if reuse the variable
            rs = pStmt.executeQuery();
            while (rs.next()) {
            	String odkaz = rs.getString(3);
            	// Rows whose derived link already ends with '.' are left unchanged.
            	if (!odkaz.substring(odkaz.length()-1).equals(".")) {
            		
            	//--Zmenime vadne odkazy a zaspisme zpet do tabule
                String	updateStmt = new StringBuilder().append(
                  "UPDATE " + tabName + " SET ")
                  .append("ojlink='" + rs.getString(3).replace("'", "''") + "'")
                  .append(" WHERE rowid = '" + rs.getString(1) + "';")
                  .toString();
                // Statements collect on st and all run together in executeBatch, after the read
                // result set is closed.
                st.addBatch(updateStmt);
            	}
            }
            rs.close();
            int[] countsAffectedRows = st.executeBatch();
            // The length of the counts array is the number of statements in the batch, not the sum
            // of the rows they changed.
            rowsWriten = countsAffectedRows.length;
            conn.setAutoCommit(true);
        }
        catch(Exception e) {e.printStackTrace();}
        finally {
            if (conn != null) try {conn.close();} catch (SQLException e) { };
            if (pStmt != null) try {pStmt.close();} catch (SQLException e) { };
            if (st != null) try {st.close();} catch (SQLException e) { };
            }
        return rowsWriten; // vrati pocet pripadu updatu
    }

    /**
     * Adds one to the named counter column of today's row in the statistics table, creating that
     * row with zeroed counters on the first call of the day. colName is pasted into the SQL
     * unquoted, so it must be an exact column name.
     */
    public void count(String colName) {
        ConnectDB dbase = new ConnectDB();
        try {
            conn = dbase.connect("sqlite", DefDBNames.SQLITE_DATA_PATH(), DefDBNames.SQLITE_FILENAME(), 
            		"", 0, "", "");
            int index = 6; // tabulka statistiky
            tabName = DefDBNames.TAB_NAMES()[index];
            // The placeholder list matches the statistics table's column count, and the insert
            // below binds four values: the date and three zero counters.
            String dotazy = Lib.valuesQuestions(DefDBNames.COLS_NAMES()[index].length);
            Date thisDate = new Date();
            String datum = Lib.dateFormatForm(thisDate, "yyyy-MM-dd");
            // The first configured column holds the date as yyyy-MM-dd text, so one row exists per
            // calendar day.
            String podminky = " WHERE `" + DefDBNames.COLS_NAMES()[index][0] + "`=\"" + datum + "\"";
            String query = "SELECT COUNT(*) FROM " + tabName + podminky + ";";
            st = conn.createStatement();
            rs = st.executeQuery(query);
            int count=0;
            while (rs.next()) {count = rs.getInt(1);}
            if (count == 0) {
                query = "INSERT INTO " + tabName + " VALUES (" + dotazy + ");";
                pStmt = conn.prepareStatement(query);
                pStmt.setString(1, datum);
                pStmt.setInt(2, 0);
                pStmt.setInt(3, 0);
                pStmt.setInt(4, 0);
                pStmt.executeUpdate();
            }
            podminky = " WHERE `" + DefDBNames.COLS_NAMES()[index][0] + "`=\"" + datum + "\"";
            // The increment is done inside SQL, so the column keeps whatever value earlier calls
            // built up.
            query = "UPDATE " + tabName + " SET " + colName + " = " + colName + " + 1 " + podminky + ";";
            pStmt = conn.prepareStatement(query);
            pStmt.executeUpdate();
        }
        catch(Exception e) {e.printStackTrace();}
        finally {
            if (conn != null) try {conn.close();} catch (SQLException e) { };
            if (pStmt != null) try {pStmt.close();} catch (SQLException e) { };
            }
    }

    /**
     * Finds the rows whose every configured column equals the matching entry of data, and returns
     * all their values in one flat list. With two matches in a five-column table the result holds
     * ten strings, the second row's values following the first's. data needs at least as many
     * entries as there are configured columns, or the bind step throws and an empty list is
     * returned.
     */
    public ArrayList<String> findRadek(int index, ArrayList<String> data) {
    	ArrayList<String> dataNew = new ArrayList<>();
        ConnectDB dbase = new ConnectDB();
        Connection connSelect = null;
        PreparedStatement pStmtSelect = null;
        try {
                        tabName = DefDBNames.TAB_NAMES()[index];
                        connSelect = dbase.connect("sqlite", DefDBNames.SQLITE_DATA_PATH(), DefDBNames.SQLITE_FILENAME(), 
                                        "", 0, "", "");
                        st = connSelect.createStatement();
                        rs = st.executeQuery("SELECT * FROM " + tabName + ";");
                        // Column count comes from a plain SELECT * on the table, so each match
                        // adds all of its columns, not only the ones used in the condition.
                        int countPolozekTab = rs.getMetaData().getColumnCount();
                        String podminky = " WHERE ";
                        for (int x=0; x<DefDBNames.COLS_NAMES()[index].length; x++) {
                        	if (x != 0) {podminky = podminky + " AND ";}
                            String colName = DefDBNames.COLS_NAMES()[index][x];
                            // Builds a condition such as "col1 = ? AND col2 = ?", one bound
                            // parameter per configured column.
                            podminky = podminky + colName + " = ?";
                        }
                        String query = "SELECT * FROM " + tabName + podminky + ";";
                        pStmtSelect = connSelect.prepareStatement(query);
                        for (int x=0; x<DefDBNames.COLS_NAMES()[index].length; x++) {
                            pStmtSelect.setString(1+x, data.get(x));
                        }
                        // pri vice nalezenych radcich se hodnoty dalsich radku pridavaji postupne za sebe
                        rs = pStmtSelect.executeQuery();
                        while (rs.next()) {for (int i=0; i<countPolozekTab; i++) {dataNew.add(rs.getString(i+1)); }}
        }
        catch(Exception e) {e.printStackTrace();}
        finally {
            if (connSelect != null) try {connSelect.close();} catch (SQLException e) { };
            if (pStmtSelect != null) try {pStmtSelect.close();} catch (SQLException e) { };
            }
        return dataNew;
    }

    /**
     * Returns every row of the table as a list of strings, optionally with rowid first. limits is
     * appended as raw SQL after the table name, so it must start with a space, for example " WHERE
     * x = 1 LIMIT 5", and an empty string returns the whole table.
     */
    public ArrayList<ArrayList<String>> readDB(int index, String limits, boolean rowIdYes) {
    	ArrayList<ArrayList<String>> dataNew = new ArrayList<>();
        ConnectDB dbase = new ConnectDB();
        Connection connSelect = null;
        PreparedStatement pStmtSelect = null;
        try {
        	String rowid = "";
            if (rowIdYes) {rowid="rowid, ";} 
        	tabName = DefDBNames.TAB_NAMES()[index];
            connSelect = dbase.connect("sqlite", DefDBNames.SQLITE_DATA_PATH(), DefDBNames.SQLITE_FILENAME(), 
                            "", 0, "", "");
            st = connSelect.createStatement();
            // This query only supplies the column count; including rowid here keeps that count in
            // step with the real query.
            rs = st.executeQuery("SELECT " + rowid + "* FROM " + tabName + ";");
            int countCols = rs.getMetaData().getColumnCount();
           connSelect.setAutoCommit(false);
            String query = "SELECT " + rowid + "* FROM " + tabName + limits + ";";
            pStmtSelect = connSelect.prepareStatement(query);
            rs = pStmtSelect.executeQuery();
            while (rs.next()) {ArrayList<String> d1 = new ArrayList<>(); for (int i=0; i<countCols; i++) {d1.add(rs.getString(i+1)); } dataNew.add(d1);}
        }
        catch(Exception e) {e.printStackTrace();}
        finally {
            if (connSelect != null) try {connSelect.close();} catch (SQLException e) { };
            if (pStmtSelect != null) try {pStmtSelect.close();} catch (SQLException e) { };
        }
        return dataNew;
    }
    
    /**
     * Runs the given query and reads the first countCols columns of each row as strings. A
     * positive pocSloupcuRet sets that count directly, while zero or less uses the column count of
     * the whole chosen table. If the query returns fewer columns than that count, reading throws
     * and only the rows already read are returned.
     */
    public ArrayList<ArrayList<String>> readDBQuery(int index, String query, int pocSloupcuRet) {
    	ArrayList<ArrayList<String>> dataNew = new ArrayList<>();
        ConnectDB dbase = new ConnectDB();
        Connection connSelect = null;
        PreparedStatement pStmtSelect = null;
        try {
        	tabName = DefDBNames.TAB_NAMES()[index];
            connSelect = dbase.connect("sqlite", DefDBNames.SQLITE_DATA_PATH(), DefDBNames.SQLITE_FILENAME(), 
                            "", 0, "", "");
            int countCols=0;
            if (pocSloupcuRet > 0) {
            	countCols = pocSloupcuRet;
            }
            else {st = connSelect.createStatement();
                       rs = st.executeQuery("SELECT * FROM " + tabName + ";");
                       countCols = rs.getMetaData().getColumnCount();}
            connSelect.setAutoCommit(false);
            pStmtSelect = connSelect.prepareStatement(query);
            rs = pStmtSelect.executeQuery();
            while (rs.next()) {ArrayList<String> d1 = new ArrayList<>(); for (int i=0; i<countCols; i++) {d1.add(rs.getString(i+1)); } dataNew.add(d1);}
        }
        catch(Exception e) {e.printStackTrace();}
        finally {
            if (connSelect != null) try {connSelect.close();} catch (SQLException e) { };
            if (pStmtSelect != null) try {pStmtSelect.close();} catch (SQLException e) { };
        }
        return dataNew;
    }
    
    /**
     * Returns the first column of the first row of any query, or an empty string when there is no
     * row or the query fails.
     */
    public String readDBString(String query) {
        ConnectDB dbase = new ConnectDB();
        Connection connSelect = null;
        String dataNew = "";
        try {
            connSelect = dbase.connect("sqlite", DefDBNames.SQLITE_DATA_PATH(), DefDBNames.SQLITE_FILENAME(), 
                            "", 0, "", "");
            st = connSelect.createStatement();
            rs = st.executeQuery(query);
            if (rs.next()) {dataNew = rs.getString(1);}
        }
        catch(Exception e) {e.printStackTrace();}
        finally {
            if (connSelect != null) try {connSelect.close();} catch (SQLException e) { };
            if (pStmt != null) try {pStmt.close();} catch (SQLException e) { };
        }
        return dataNew;
    }
    
    /**
     * Runs one statement through executeUpdate, as for inserts, updates, deletes or schema
     * changes; errors are only printed.
     */
    public void dBQuery(String query) {
        ConnectDB dbase = new ConnectDB();
        Connection connSelect = null;
        try {
            connSelect = dbase.connect("sqlite", DefDBNames.SQLITE_DATA_PATH(), DefDBNames.SQLITE_FILENAME(), 
                            "", 0, "", "");
            st = connSelect.createStatement();
            st.executeUpdate(query);
        }
        catch(Exception e) {e.printStackTrace();}
        finally {
            if (connSelect != null) try {connSelect.close();} catch (SQLException e) { };
            if (pStmt != null) try {pStmt.close();} catch (SQLException e) { };
        }
    }

    
    /**
     * Lists the unique indexes defined on the chosen table, one inner list per index in the order
     * table name, index name, column list. Index definitions that do not match the pattern, or
     * that belong to another table, add nothing.
     */
    public ArrayList<ArrayList<String>> getIndexes(int index) {
    	ArrayList<ArrayList<String>> dataNew = new ArrayList<>();
        ConnectDB dbase = new ConnectDB();
        try {
        	tabName = DefDBNames.TAB_NAMES()[index];
            conn = dbase.connect("sqlite", DefDBNames.SQLITE_DATA_PATH(), DefDBNames.SQLITE_FILENAME(), 
                            "", 0, "", "");
            conn.setAutoCommit(false);
            String query = "";
            // sqlite_master stores the CREATE statement text of each index, which is parsed below
            // instead of querying index metadata.
            query = "SELECT sql FROM sqlite_master WHERE type='index';";
            st = conn.createStatement();
            rs = st.executeQuery(query);
            int columnCount = rs.getMetaData().getColumnCount(); 
                while (rs.next()){
                    ArrayList<String> d1 = new ArrayList<>();
                    for (int c=1; c<columnCount+1; c++) {
                    	// Group 1 captures the index name, group 2 the table name and group 3 the
                    	// column list between the parentheses, with optional square brackets
                    	// around names.
                    	String regex = "CREATE UNIQUE INDEX\\s*\\[*([a-zA-Z0-9]*)\\]*\\s*ON\\s*\\[*([a-zA-Z0-9]*)\\]*\\s*\\(*(.*[^)])\\)*";
                    	String tabRaw = Lib.findStrStr(rs.getString(c), regex, 2);
                    	if (!tabRaw.equals("")) {
                    		// An empty result from findStrStr is treated as no match, and the
                    		// table name must match tabName exactly, including case.
                    		if (tabRaw.equals(tabName)) {
                    			d1.add(tabRaw);
                    			tabRaw = Lib.findStrStr(rs.getString(c), regex, 1);
                    			if (!tabRaw.equals("")) {d1.add(tabRaw);}
                    			tabRaw = Lib.findStrStr(rs.getString(c), regex, 3);
                    			// Removes brackets and all whitespace, so "[a], [b]" becomes
                    			// "a,b".
                    			tabRaw = tabRaw.replaceAll("\\[|\\]|\\s", "");
                    			if (!tabRaw.equals("")) {d1.add(tabRaw);}
                    		}
                    	}
                    } 
                    if (!d1.isEmpty()) {dataNew.add(d1);}
                    
                }
        }
        catch(Exception e) {e.printStackTrace();}
        finally {
            if (conn != null) try {conn.close();} catch (SQLException e) { };
            if (pStmt != null) try {pStmt.close();} catch (SQLException e) { };
            }
        return dataNew;
    }
    
    /**
     * Returns the java.sql.Types code of each column in order, or null if the metadata can't be
     * read.
     */
    private int[] getType(ResultSet rs) {
        try {
            ResultSetMetaData meta = rs.getMetaData();
            int[] types = new int[meta.getColumnCount()];
            for (int i = 1; i <= types.length; i++) {types[i-1] = meta.getColumnType(i);}
            return types;
        } catch (Exception e) {System.out.println(e);} return null;
    }

    /**
     * Like getType, but returns the driver's type names instead of numeric codes.
     */
    private String[] getColumnTypeArray(ResultSet rs) {
        try {
            ResultSetMetaData meta = rs.getMetaData();
            String[] types = new String[meta.getColumnCount()];
                for (int i = 1; i <= types.length; i++) {types[i-1] = meta.getColumnTypeName(i);}
            return types;
        } catch (Exception e) {System.out.println(e);} return null;
    }

    /**
     * Column names in result order, or null when reading the metadata fails.
     */
    private String[] getColumnNamesArray(ResultSet rs) {
        try {ResultSetMetaData meta = rs.getMetaData();
            String[] names = new String[meta.getColumnCount()];
            for (int i = 1; i <= names.length; i++) {
                names[i-1] = meta.getColumnName(i);}
            return names;
        } catch (Exception e) {System.out.println(e);} return null;
    }

	/**
	 * Returns 1 for any arguments and does no database work.
	 */
	public int writeDBNazevicorc(int i, ArrayList<String> arrayList) {
		return 1;
	}
}
