/*
 * Defines log_queue. Each row holds a parameter value for a terminal, with added, sent and
 * execution times, a UUID, a result code, an update source and a creator id.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableLogQueue extends Table {  
    public TableLogQueue() {
        super("log_queue", "Table");
    }
    
    @Override
    public void Init() {
        addColumn(new Column("id", "int(11) unsigned", false, "PRI", "null",0,"auto_increment",""));
        addColumn(new Column("terminal_id", "int(11)", false, "", "0",1,"",""));
        addColumn(new Column("parameter_id", "int(11)", false, "", "0",2,"",""));
        // value is a varchar(1028), the widest text column among these tables. It is non-null with
        // a string default.
        addColumn(new Column("value", "varchar(1028)", false, "", "",3,"",""));
        addColumn(new Column("added_date", "datetime", true, "", "null",4,"",""));
        // The three datetimes are each nullable with a null default, so any of them can be unset
        // independently of the others.
        addColumn(new Column("sent_date", "datetime", true, "", "null",5,"",""));
        addColumn(new Column("execution_date", "datetime", true, "", "null",6,"",""));
        addColumn(new Column("UUID", "int(11)", false, "", "0",7,"",""));
        addColumn(new Column("result_code", "int(11)", false, "", "0",8,"",""));
        addColumn(new Column("update_source", "int(11)", false, "", "0",9,"",""));
        addColumn(new Column("created_by", "int(11)", false, "", "0",10,"",""));

        addIndex(new Index("0", "PRIMARY", "1", "BTREE", "id"));
    }
}
