package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableModeZones extends Table {
    public TableModeZones() {
        super("mode_zones", "Table");
    }

    public void Init(){
        addColumn(new Column("terminal_id","int(11)",false,"PRI","0",0,"",""));
        addColumn(new Column("system_id","int(11)",false,"PRI","0",1,"",""));
        addColumn(new Column("zone_number","int(11)",false,"PRI","0",2,"",""));
        addColumn(new Column("mask_days","int(11)",false,"","0",3,"",""));
        addColumn(new Column("time_from","time",true,"","null",4,"",""));
        addColumn(new Column("time_to","time",true,"","null",5,"",""));
        addColumn(new Column("entry_mode","int(11)",false,"","0",6,"",""));
        addColumn(new Column("entry_custom","int(11)",false,"","0",7,"",""));
        addIndex(new Index("0","PRIMARY","1","BTREE","terminal_id"));
        addIndex(new Index("0","PRIMARY","2","BTREE","system_id"));
        addIndex(new Index("0","PRIMARY","3","BTREE","zone_number"));
  }
}
