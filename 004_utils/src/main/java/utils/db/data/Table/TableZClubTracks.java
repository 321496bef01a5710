package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableZClubTracks extends Table {
    public TableZClubTracks() {
        super("z_club_tracks", "Table");
    }

    public void Init(){
        addColumn(new Column("id","int(11)",false,"PRI","null",0,"auto_increment",""));
        addColumn(new Column("template_name","varchar(128)",false,"","",1,"",""));
        addIndex(new Index("0","PRIMARY","1","BTREE","id"));
  }
}
