package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableZClubLogPaymentsDetailed extends Table {
    public TableZClubLogPaymentsDetailed() {
        super("z_club_log_payments_detailed", "Table");
    }

    public void Init(){
        addColumn(new Column("id","int(11)",false,"PRI","null",0,"auto_increment",""));
        addColumn(new Column("invoice","int(11)",false,"MUL","0",1,"","z_club_log_payments.id"));
        addColumn(new Column("datetime","datetime",true,"","null",2,"",""));
        addColumn(new Column("payment_type","int(11)",false,"","0",3,"","0 - cash, 1 - credit, 2 - check"));
        addColumn(new Column("money","int(11)",false,"","0",4,"",""));
        addColumn(new Column("bank_number","varchar(16)",false,"","",5,"",""));
        addColumn(new Column("bank_branch","varchar(16)",false,"","",6,"",""));
        addColumn(new Column("bank_account","varchar(32)",false,"","",7,"",""));
        addColumn(new Column("number","varchar(32)",false,"","",8,"",""));
        addColumn(new Column("credit_expiration","varchar(8)",false,"","",9,"",""));
        addColumn(new Column("credit_company","varchar(32)",false,"","",10,"",""));
        addIndex(new Index("0","PRIMARY","1","BTREE","id"));
        addIndex(new Index("1","invoice","1","BTREE","invoice"));
  }
}
