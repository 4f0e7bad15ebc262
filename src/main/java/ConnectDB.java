/*
 * Opens JDBC connections with a connection string built for MySQL or SQL Server from host, port,
 * database and credentials, or for SQLite from a file path. Both connect overloads store their
 * arguments, pick the driver class and string through sqlDBs, then hand off to getConn, which
 * loads the driver and asks DriverManager for the connection. The driver name, string and
 * connection are static fields, so every instance shares the values set by the latest connect
 * call.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class ConnectDB {
  private String sqlDB;
  private String hostName;
  private String portNumber;
  private String databaseName;
  private static String driverClassName;
  private String userName;
  private String password;

  private String dataPath;
  private String fileName;
  private String version;
  private int cacheSize;
  private String compress;

  private static String jdbc;

  private final static String DRIVER_CLASSNAME_MYSQL = "com.mysql.jdbc.Driver";
  private final static String JDBC_MYSQL = "jdbc:mysql:";

  private final static String DRIVER_CLASSNAME_MSSQL = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
  private final static String JDBC_MSSQL = "jdbc:sqlserver:";

  private final static String DRIVER_CLASSNAME_SQLITE = "org.sqlite.JDBC";
  private final static String JDBC_SQLITE = "jdbc:sqlite:";

  private enum sqlDBs {
    mysql, mssql, sqlite, anysql;

    /**
     * Matches the name exactly, case included; for an unknown name or null, valueOf throws and the
     * catch maps it to anysql, so "MySQL" or null falls to the default branch.
     */
    private static sqlDBs toSqlDBs(String str) {
      try {
        return valueOf(str);
      } catch (Exception ex) {
        return anysql;
      }
    }
  }//Enum

  private static String conString;
  private static Connection conn;

  public ConnectDB() {
  }

  public Connection connect(String sqlDB, String hostName, String portNumber, String databaseName, String userName, String password) throws SQLException {
    this.sqlDB = sqlDB;
    this.hostName = hostName;
    this.portNumber = portNumber;
    this.databaseName = databaseName;
    this.userName = userName;
    this.password = password;

    switch (sqlDBs.toSqlDBs(sqlDB)) {
      case mysql:
        driverClassName = DRIVER_CLASSNAME_MYSQL;
        jdbc = JDBC_MYSQL;
        conString = jdbc + "//" + hostName + ":" + portNumber + "/" + databaseName + "?user=" + userName + "&password=" + 
            password + "&useUnicode=true&characterEncoding=UTF-8";
        break;
      case mssql:
        driverClassName = DRIVER_CLASSNAME_MSSQL;
        jdbc = JDBC_MSSQL;
        // The instance name is fixed to SQLEXPRESS, so only that named instance on the given host
        // and port is addressed.
        conString = jdbc + "//" + hostName + ":" + portNumber + ";databaseName=" + databaseName + ";instanceName=SQLEXPRESS;user=" + userName + ";password=" + password;
        break;
      default:
        System.out.println("ConnectDB: Lze zadat pouze mysql nebo mssql");
        break;
    }//switch()
    return getConn();
  }//public Connection connect()


  public Connection connect(String sqlDB, String dataPath, String fileName, String version, int cacheSize, String compress, String password) throws SQLException {
    this.sqlDB = sqlDB;
    this.dataPath = dataPath;
    this.fileName = fileName;
    this.version = version;
    this.cacheSize = cacheSize;
    this.compress = compress;
    this.password = password;
    switch (sqlDBs.toSqlDBs(sqlDB)) {
      case sqlite:
        driverClassName = DRIVER_CLASSNAME_SQLITE;
        jdbc = JDBC_SQLITE;
        // dataPath and fileName are joined directly, so dataPath must end with its own separator:
        // data/ plus a.db gives jdbc:sqlite:data/a.db.
        conString = jdbc+dataPath+fileName;
        break;
      default:
        System.out.println("ConnectDB: Lze zadat pouze sqlite");
        break;
    }//switch()
    return getConn();
  }//public Connection connect()


  private static Connection getConn() throws SQLException {
    try {
      // A failed driver load is only logged; DriverManager is still asked, and any SQLException it
      // throws goes to the caller.
      Class.forName(driverClassName);
    }//try
    catch (Exception e) {
      System.err.println("1 Nelze nacist MySQL Server driver: " + e.getMessage());
    }//catch
    return DriverManager.getConnection(conString);
  }//private static Connection getConn()

}//public class ConnectDB
