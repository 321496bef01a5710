/*
 * Describes the z_pos_cashsource table: an auto-increment id, an int number defaulting to 1, an
 * int company defaulting to 0 and a varchar cashsource, plus a primary index on id.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableZPosCashsource extends Table {
    public TableZPosCashsource() {
        super("z_pos_cashsource", "Table");
    }

    public void Init(){
        addColumn(new Column("id","int(11)",false,"PRI","null",0,"auto_increment",""));
        addColumn(new Column("number","int(11)",false,"","1",1,"",""));
        addColumn(new Column("company","int(11)",false,"","0",2,"",""));
        addColumn(new Column("cashsource","varchar(255)",false,"","",3,"",""));

        addIndex(new Index("0","PRIMARY","1","BTREE","id"));
  }
}
