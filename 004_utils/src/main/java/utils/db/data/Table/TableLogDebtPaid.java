/*
 * Defines log_debt_paid. Each row holds a user, the debt, the amount paid, who paid, two
 * timestamps and a note, keyed by an unsigned auto-increment id.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableLogDebtPaid extends Table {    
    public TableLogDebtPaid() {
        super("log_debt_paid", "Table");
    }
    
    @Override
    public void Init() {
        addColumn(new Column("id", "int(11) unsigned", false, "PRI", "null",0,"auto_increment",""));
        addColumn(new Column("user_id", "int(11)", false, "", "0",1,"",""));
        addColumn(new Column("debt", "int(11)", false, "", "0",2,"",""));
        addColumn(new Column("debt_paid", "int(11)", false, "", "0",3,"",""));
        addColumn(new Column("paid_by", "int(11)", false, "", "0",4,"",""));
        // date_time and date_time_server are two separate datetimes, both nullable with a null
        // default. No index covers either one.
        addColumn(new Column("date_time", "datetime", true, "", "null",5,"",""));
        addColumn(new Column("date_time_server", "datetime", true, "", "null",6,"",""));
        addColumn(new Column("note", "varchar(1024)", false, "", "",7,"",""));
        
        addIndex(new Index("0", "PRIMARY", "1", "BTREE", "id"));
    }
}
