package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableQueue extends Table {
    public TableQueue() {
        super("queue", "Table");
    }

    public void Init(){
        addColumn(new Column("id","int(11)",false,"PRI","null",0,"auto_increment",""));
        addColumn(new Column("record_type","varchar(64)",false,"","",1,"",""));
        addColumn(new Column("system_id","int(11)",false,"","0",2,"",""));
        addColumn(new Column("terminal_id","int(11)",false,"","0",3,"",""));
        addColumn(new Column("user_id","int(11)",false,"","0",4,"",""));
        addColumn(new Column("parameter_id","int(11)",false,"","0",5,"",""));
        addColumn(new Column("value_string","varchar(1028)",false,"","",6,"",""));
        addIndex(new Index("0","PRIMARY","1","BTREE","id"));
  }
}
