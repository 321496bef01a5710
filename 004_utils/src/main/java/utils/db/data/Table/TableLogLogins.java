/*
 * Defines log_logins. Each row holds a user id, a security group, a time, and the first and last
 * name. It also holds optional client details: app version, IP address, MAC, CPU id and disk
 * serial.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableLogLogins extends Table {  
    public TableLogLogins() {
        super("log_logins", "Table");
    }
    @Override
    public void Init() {
        addColumn(new Column("id", "int(11) unsigned", false, "PRI", "null",0,"auto_increment",""));
        addColumn(new Column("user_id", "int(11) unsigned", false, "", "0",1,"",""));
        addColumn(new Column("security_group_id", "int(11) unsigned", false, "", "0",2,"",""));
        // date_time is non-null, so it gets a fixed datetime default instead of null.
        addColumn(new Column("date_time", "datetime", false, "", "2000-01-01 00:00:00",3,"",""));
        addColumn(new Column("fname", "varchar(64)", false, "", "",4,"",""));
        addColumn(new Column("lname", "varchar(64)", false, "", "",5,"",""));
        addColumn(new Column("app_ver", "varchar(30)", true, "", "null",6,"",""));
        addColumn(new Column("ip_address", "varchar(255)", true, "", "null",7,"",""));
        // These three column names are mixed case, unlike the rest, and are kept as written.
        // varchar(20) limits each value to 20 characters.
        addColumn(new Column("MAC", "varchar(20)", true, "", "null",8,"",""));
        addColumn(new Column("cpuID", "varchar(20)", true, "", "null",9,"",""));
        addColumn(new Column("SerialDiskNumber", "varchar(20)", true, "", "null",10,"",""));

        addIndex(new Index("0", "PRIMARY", "1", "BTREE", "id"));
    }
}
