/*
 * Describes the z_parking_store table with five columns and a primary index on id. auth_num is a
 * varchar(25) whose default is the string "0". The other text columns default to "", and
 * date_time_entry is the only nullable column.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableZParkingStore extends Table {
    public TableZParkingStore() {
        super("z_parking_store", "Table");
    }

    public void Init(){
        addColumn(new Column("id","int(11)",false,"PRI","null",0,"auto_increment",""));
        addColumn(new Column("credit","varchar(255)",false,"","",1,"",""));
        addColumn(new Column("auth_num","varchar(25)",false,"","0",2,"",""));
        addColumn(new Column("date_time_entry","datetime",true,"","null",3,"",""));
        addColumn(new Column("credit_last_4","varchar(255)",false,"","",4,"",""));

        addIndex(new Index("0","PRIMARY","1","BTREE","id"));
  }
}
