import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Extends DefaultTableModel. Reads the rows of the table selected by ovju
 * from the database and serves them to the view.
 */
@SuppressWarnings("serial")
public class MyTableModel extends DefaultTableModel{
	
	/**
	 * Rows live here as one Vector each, and the overridden accessors read only this list.
	 */
	private Vector<Object> allRows;
	private Vector<Object> newRow;
	private ArrayList<ArrayList<String>> data;
	private String[] dbColNames;
	private Database db = new Database();
	private int li_cols = 0;
	/** table code derived from ovju in the constructor
	 */
	private int tabIndex;
	private int tabIndex2;
	/** selects which table is shown ("ovel", "just", "ico", "rc", "datnar")
	 */
	private String ovju;
	/** WHERE / ORDER BY part for readDB(); empty reads the whole table
	 */
	private String condition = "";
	/** stays true when there is nothing to read from the database
	 */
	private boolean databaseNew = true;
	/** whether readDB() adds the rowid to the returned rows
	 */
	private boolean rowIdYes = false;
	private Vector<Object> deletedKeys;
	private Statement stm;
	private Connection conn;
	private ArrayList<Object> puvRadek;
	
	
	private String[] zobrazNazevTabulky = {"OVEL","JUSTICE","Seznam IČO","Seznam RČ","Log IČO","Log RČ","Počet hledání","Datum narození"};
	
	/**
	 * Builds the model once. The table code follows ovju, and an unmatched ovju leaves no rows and
	 * no columns. For "ovel" and "just", rows are read only when the log holds entries inside the
	 * check period.
	 */
	public MyTableModel(String par_ovju){
			this.deletedKeys = new Vector<Object>();
			this.ovju = par_ovju;
			this.data = new ArrayList<ArrayList<String>>();
			if (this.ovju.equals("ovel")){
				tabIndex = 0;
				this.procOvju();
			}
			if (this.ovju.equals("just")){
				tabIndex = 1;
				this.procOvju();
			}
			if (this.ovju.equals("ico") || this.ovju.equals("ičo")){
				tabIndex = 2;
				this.procIcorc();
			}
			if (this.ovju.equals("rc") || this.ovju.equals("rč")){
				tabIndex = 3;
				this.procIcorc();
			}
			if (this.ovju.equals("datnar")){
				tabIndex = 7;
				this.procIcorc();
			}
			// Condition and rowIdYes must be set by procOvju or procIcorc before this read.
			if (databaseNew == false){
				data = db.readDB(tabIndex,condition,rowIdYes);
					if (data.isEmpty()){
					// no rows - take the column count from the table definition
						li_cols =  DefDBNames.COLS_NAMES()[tabIndex].length;
					}
					else {
					li_cols = data.get(0).size();
					}
					dbColNames = new String[li_cols];				
				for(int col=0;col<li_cols;col++){
					// Headers come from COLS_COMMENTS, which needs at least li_cols entries for
					// this table.
					dbColNames[col] = DefDBNames.COLS_COMMENTS()[tabIndex][col];
				}
			allRows = new Vector<Object>();
				for(int datRows=0; datRows < data.size(); datRows++){
					newRow = new Vector<Object>();
					for(int datCols=0; datCols < li_cols; datCols++){
						newRow.addElement(data.get(datRows).get(datCols));
					}
					allRows.addElement(newRow);
				}
			}
	}
	/** Builds the condition for the rows logged within the last check_days days.
	 */
	private void procOvju(){
		long today = System.currentTimeMillis();
		// 24L keeps the product in long arithmetic. For example, 7 days gives 604,800,000 ms.
		long daySpan = DefNames.check_daysGet()* 24L * 60 * 60 * 1000;
		long check_span = today - daySpan;
		// datum is compared with epoch milliseconds, and table code 4 is filtered by this model's
		// table code.
		condition = " WHERE "+ " datum" + " > " + check_span + " AND ovju = "+ tabIndex +"";
		ArrayList<ArrayList<String>> logData = (db.readDB(4,condition,false));
		if (ovju.equals("just")){
			condition = " WHERE "+ " datum" + " > " + check_span + " AND ovju = 1";
			// "just" also appends rows from table code 5 with ovju = 1.
			logData.addAll(db.readDB(5,condition,false));
		}
		if (!logData.isEmpty()){
			// Column 3 of a log row holds a rowid, and the first and last rows as returned bound
			// the range. The ORDER BY turns "3.7.2018" into "2018-07-03", and turns an empty value
			// into "" by removing the leftover "-0-0".
			String firstRowid = logData.get(0).get(3);
			String lastRowid = logData.get(logData.size()-1).get(3);
			// "posledni" is a d.m.yyyy date, reordered to yyyy-mm-dd for sorting
			condition = " WHERE rowid BETWEEN " + firstRowid +
			" AND " + lastRowid + 
			" ORDER BY "+ (ovju.equals("ovel") ? "detid" : "replace(substr(posledni,-4)||'-'||substr('0'||replace(substr(posledni,instr(posledni,'.')+1,2),'.',''),-2)||'-'||"+
			"substr('0'||substr(posledni,1,instr(posledni,'.')-1),-2),'-0-0','')") + " DESC ;";
		// Only reached when log rows exist. Otherwise nothing is read.
		databaseNew = false;
		}
	}
	private void procIcorc(){
		databaseNew = false;
	}
	
	/** returns sth like 'ovel','just','ico','rc'..
	 */
public String ovjuGet(){
	
	return ovju;
}
	
/**
 * Removes the row from the view, then deletes it in the database. Key values come from the row
 * given to setPuvodniRadek, so that must be set first. Errors are printed and not rethrown.
 */
public void deleteRowDB(int row){
	try{
		this.removeRow(row);
		String searchPK = new String();
		// key values, each from its own column
		for(int i=0; i<deletedKeys.size();i++){
			searchPK = searchPK + puvRadek.get((Integer) deletedKeys.get(i));
			if(i<deletedKeys.size()-1)
				searchPK = searchPK + "";
		}
		String cond2 = new String();
			// A key like "a, b" becomes "a||b", so the concatenated columns are compared with
			// searchPK.
			cond2 = " WHERE " + DefDBNames.TAB_INDEX()[tabIndex][0].replaceAll(", ", "||") + " = " + sqlLiteral(searchPK);
		String delQ = "DELETE FROM " +  DefDBNames.TAB_NAMES()[tabIndex] + cond2 + ";";
		System.out.println(delQ);
		db.dBQuery(delQ);
		deletedKeys = new Vector<Object>();
	} catch(Exception e){
		e.printStackTrace();
	}
}

/**
 * Writes every table column from the view row back, matched by the key values of the row given to
 * setPuvodniRadek.
 */
public void updateRowDB(int row, int column){
	ArrayList<Integer> pkOrder = primKeyOrderList(tabIndex);
	String searchPK = new String();
	if(pkOrder != null){
		for(int i=0; i<pkOrder.size();i++){
			searchPK = searchPK + puvRadek.get(pkOrder.get(i));
			if(i<pkOrder.size()-1)
				searchPK = searchPK + "";
			}
		}
	String updQold = " SET ";
	
	for(int i=0; i<DefDBNames.COLS_NAMES()[tabIndex].length;i++){
		String sgn = ", ";
		if(i != dbColNames.length-1){
			sgn = ", ";
		}else{
			sgn = "";
		}
		updQold = updQold +
		DefDBNames.COLS_NAMES()[tabIndex][i] + "=" + sqlLiteral(this.getValueAt(row, i)) + sgn;
	}	
	String cond2 = " WHERE " + DefDBNames.TAB_INDEX()[tabIndex][0].replaceAll(", ", "||") + " = " + sqlLiteral(searchPK);
	String updQ = "UPDATE " +  DefDBNames.TAB_NAMES()[tabIndex] + updQold + cond2;
	db.dBQuery(updQ);
	}
		
	@Override
public String getColumnName(int column){
		return dbColNames[column];
	}
	
	@Override
	public int getRowCount(){
		if(allRows != null)
		return allRows.size();
		else{
			return 0;
		}
	}
	
	@Override
	public int getColumnCount(){
	return li_cols;
		}
	@Override
	public Object getValueAt(int row, int col){
		return ((Vector<?>) allRows.elementAt(row)).elementAt(col);
	};
	
	public Vector<?> getRow(int row)
    {
        return (Vector<?>) allRows.elementAt(row);
    }
	
	@SuppressWarnings("unchecked")
	@Override
	public void setValueAt(Object value, int row, int col){
        ((Vector<Object>) allRows.elementAt(row)).setElementAt(value, col);
        // Changes only the view. The database is changed by updateRowDB.
        fireTableCellUpdated(row, col);
    }
	
	/** removes the row and remembers the primary key column order for the DB delete
	 * */
	@Override
public void removeRow(int rowIndex){
		Vector<?> removeRow = (Vector<?>) allRows.elementAt(rowIndex);
		deletedKeys.addAll(primKeyOrderList(tabIndex));
		allRows.removeElementAt(rowIndex);
		fireTableRowsDeleted(rowIndex, rowIndex);
}

/**
 * Positions follow column order, not key order. For example, key "id, name" with columns [x, id,
 * name] gives [1, 2]. Unmatched names give an empty list, never null.
 */
private ArrayList<Integer> primKeyOrderList(int tabIndex){
	String[] tabPK;
	tabPK = DefDBNames.TAB_INDEX()[tabIndex][0].split("\\s*,\\s*");
	ArrayList<Integer> pkOrder = new ArrayList<Integer>();
	if (tabPK.length >0){
		for(int j=0;j<DefDBNames.COLS_NAMES()[tabIndex].length;j++){
			for(int i=0; i<tabPK.length; i++){
				if (tabPK[i].equals(DefDBNames.COLS_NAMES()[tabIndex][j])){
					pkOrder.add(j);}
				}
			}
		}
	System.out.println("pkOrder=" + pkOrder);
	return pkOrder;
	}
/** Quotes a value as an SQL string literal, doubling embedded single quotes.
 */
private static String sqlLiteral(Object value){
	// O'Brien becomes 'O''Brien', and null becomes 'null'.
	return "'" + String.valueOf(value).replace("'", "''") + "'";
}

public void setPuvodniRadek(ArrayList<Object> puvodniRadek){
	this.puvRadek = puvodniRadek;
}

/**
 * pTabId must be 0 to 7.
 */
public String zobrazNazevTabulky(int pTabId){
	return zobrazNazevTabulky[pTabId];
}
}
