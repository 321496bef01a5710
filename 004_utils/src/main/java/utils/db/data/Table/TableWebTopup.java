/*
 * Describes the web_topup table with seven columns and a primary index on id. Here id is a signed
 * int(11), unlike the unsigned id of users. date_time is the only nullable column, with default
 * "null", and the position values run from 0 to 6.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableWebTopup extends Table {
    public TableWebTopup() {
        super("web_topup", "Table");
    }

    public void Init(){
        addColumn(new Column("id","int(11)",false,"PRI","null",0,"auto_increment",""));
        addColumn(new Column("date_time","datetime",true,"","null",1,"",""));
        addColumn(new Column("card_number","bigint(20) unsigned",false,"","0",2,"",""));
        addColumn(new Column("card_type","int(11)",false,"","0",3,"",""));
        addColumn(new Column("amount","int(11)",false,"","0",4,"",""));
        addColumn(new Column("month_fill","int(11)",false,"","0",5,"",""));
        addColumn(new Column("email","varchar(255)",false,"","",6,"",""));

        addIndex(new Index("0","PRIMARY","1","BTREE","id"));
  }
}
