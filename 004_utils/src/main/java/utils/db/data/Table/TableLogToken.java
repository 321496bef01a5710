/*
 * Defines log_token. Each row holds a time, a user, a card, a sum, a month count, a status and an
 * admin id, keyed by an unsigned auto-increment id.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableLogToken extends Table {    
    public TableLogToken() {
        super("log_token", "Table");
    }
    
    @Override
    public void Init() {
        // id is declared int(10) unsigned where the other tables use int(11). In MySQL the number
        // in parentheses is a display width, so the range of values is the same.
        addColumn(new Column("id", "int(10) unsigned", false, "PRI", "null",0,"auto_increment",""));
        addColumn(new Column("date_time", "datetime", true, "", "null",1,"",""));
        addColumn(new Column("user_id", "int(11)", false, "", "0",2,"",""));
        addColumn(new Column("card", "int(11)", false, "", "0",3,"",""));
        addColumn(new Column("sum", "int(11)", false, "", "0",4,"",""));
        addColumn(new Column("months", "int(11)", false, "", "0",5,"",""));
        addColumn(new Column("status", "int(11)", false, "", "0",6,"",""));
        addColumn(new Column("admin_id", "int(11)", false, "", "0",7,"",""));
       
        addIndex(new Index("0", "PRIMARY", "1", "BTREE", "id"));
    }
}
