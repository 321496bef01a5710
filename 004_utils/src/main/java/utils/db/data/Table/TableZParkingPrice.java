/*
 * Describes the z_parking_price table: an auto-increment id, a nullable time column from_minute
 * and an int price defaulting to 0, with a primary BTREE index on id built in Init.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableZParkingPrice extends Table {
    public TableZParkingPrice() {
        super("z_parking_price", "Table");
    }

    public void Init(){
        addColumn(new Column("id","int(11)",false,"PRI","null",0,"auto_increment",""));
        addColumn(new Column("from_minute","time",true,"","null",1,"",""));
        addColumn(new Column("price","int(11)",false,"","0",2,"",""));

        addIndex(new Index("0","PRIMARY","1","BTREE","id"));
  }
}
