package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableZClubLogPayments extends Table {
    public TableZClubLogPayments() {
        super("z_club_log_payments", "Table");
    }

    public void Init(){
        addColumn(new Column("id","int(11)",false,"PRI","null",0,"auto_increment",""));
        addColumn(new Column("datetime","datetime",true,"","null",1,"",""));
        addColumn(new Column("sum","int(11)",false,"","0",2,"",""));
        addColumn(new Column("benefit_id","int(11)",false,"","0",3,"",""));
        addColumn(new Column("canceled_by","int(11)",false,"","0",4,"",""));
        addColumn(new Column("admin_id","int(11)",false,"","0",5,"",""));
        addIndex(new Index("0","PRIMARY","1","BTREE","id"));
  }
}
