// Stand-in for the client program that starts and drives this server (it can't be had here): a
// short example that looks up the remote driver, connects and runs SQL through the remote wrappers.

import com.intellij.persistence.jdbc.RemoteConnection;
import com.intellij.persistence.jdbc.RemoteDriver;
import com.intellij.persistence.jdbc.RemoteResultSet;
import com.intellij.persistence.jdbc.RemoteResultSetMetaData;
import com.intellij.persistence.jdbc.RemoteStatement;

import java.rmi.registry.LocateRegistry;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Usage: ExampleClient port jdbc-url dialect-id sql... (user and password go in the URL).
 */
public class ExampleClient {
  public static void main(String[] args) throws Exception {
    RemoteDriver driver = (RemoteDriver)LocateRegistry.getRegistry("localhost", Integer.parseInt(args[0]))
      .lookup(RemoteDriver.class.getName());
    try {
      RemoteConnection connection = driver.connect(args[1], new Properties());
      RemoteStatement statement = connection.createStatement();
      for (String sql : Arrays.asList(args).subList(3, args.length)) {
        System.out.println("> " + sql);
        if (statement.execute(sql)) {
          RemoteResultSet resultSet = statement.getResultSet();
          RemoteResultSetMetaData metaData = resultSet.getMetaData();
          List<String> labels = new ArrayList<String>();
          for (int i = 1; i <= metaData.getColumnCount(); i++) {
            labels.add(metaData.getColumnLabel(i));
          }
          System.out.println(labels);
          for (List<Object[]> page; !(page = resultSet.getObjects(100, args[2])).isEmpty(); ) {
            for (Object[] row : page) {
              System.out.println(Arrays.deepToString(row));
            }
          }
          resultSet.close();
        }
        else {
          System.out.println("updated " + statement.getUpdateCount());
        }
      }
      connection.close();
    }
    catch (SQLException e) {
      System.out.println(e + " (SQL state " + e.getSQLState() + ")");
    }
  }
}
