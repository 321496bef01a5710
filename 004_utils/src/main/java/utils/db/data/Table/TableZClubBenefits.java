package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableZClubBenefits extends Table {
    public TableZClubBenefits() {
        super("z_club_benefits", "Table");
    }

    public void Init(){
        addColumn(new Column("id","int(11)",false,"PRI","null",0,"auto_increment",""));
        addColumn(new Column("title","varchar(128)",false,"","",1,"",""));
        addColumn(new Column("type","int(11)",false,"","0",2,"","1 - percent, else sum"));
        addColumn(new Column("percent","int(11)",false,"","0",3,"",""));
        addColumn(new Column("sum","int(11)",false,"","0",4,"",""));
        addIndex(new Index("0","PRIMARY","1","BTREE","id"));
  }
}
