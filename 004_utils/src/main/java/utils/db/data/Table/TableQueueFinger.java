package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableQueueFinger extends Table {
    public TableQueueFinger() {
        super("queue_finger", "Table");
    }

    public void Init(){
        addColumn(new Column("id","int(11)",false,"PRI","null",0,"auto_increment",""));
        addColumn(new Column("terminal_id","int(11)",false,"MUL","0",1,"",""));
        addColumn(new Column("user_id","int(11)",false,"","0",2,"",""));
        addColumn(new Column("added_date","datetime",true,"","null",3,"",""));
        addIndex(new Index("0","PRIMARY","1","BTREE","id"));
        addIndex(new Index("0","UK_queue_finger","1","BTREE","terminal_id"));
        addIndex(new Index("0","UK_queue_finger","2","BTREE","user_id"));
  }
}
