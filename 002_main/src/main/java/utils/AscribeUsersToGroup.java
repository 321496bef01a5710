/*
 * Links every user with an empty login_ and no users2groups row to group 11. All work runs in the
 * constructor: it loads connection settings into the shared DBConn instance, turns logging on,
 * queries the unassigned users and inserts one users2groups row for each.
 */
package utils;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zProperties;

public class AscribeUsersToGroup {
    
    public static void main(String[] args) {
        new AscribeUsersToGroup();
    }
    
    /**
     * assigns every user without login and without group to group 11
     */
    public AscribeUsersToGroup() {
        zProperties props = new zProperties();
        DBConn dbcon = DBConn.getInstance();
        dbcon.setConnectionInfo(props);
        ToLog.getInstance().setLoger(true);

        String sql = "select u.id, fname,lname from users u left join users2groups u2g on u.id = u2g.user_id  where login_ ='' and group_id is null";
        zArray arr = DBConn.queryAs_zArray(sql, false);
        System.out.println(arr.ColumnsCount());
        // Reads the rows at indexes 1 up to ColumnsCount()-1 and takes each one's id column.
        for (int i = 1; i < arr.ColumnsCount(); i++) {
            DBConn.execute("INSERT INTO users2groups (user_id , group_id) values (" + arr.getValue("id" , i ) + ",11)");
        }
    }
}
