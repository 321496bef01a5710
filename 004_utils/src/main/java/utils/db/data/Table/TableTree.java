/*
 * Declares the tree table: ten columns, including the id and pid pair. It has two indexes: the
 * primary one on id and one named tag on the tag column, which is flagged "UNI".
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableTree extends Table {

	public TableTree(){
		super("tree","Table");
	}

	@Override
	public void Init() {addColumn(new Column("id","int(11) unsigned",false,"PRI","0",0,"",""));
addColumn(new Column("pid","int(11) unsigned",false,"","0",1,"",""));
addColumn(new Column("tag","varchar(64)",false,"UNI","",2,"",""));
addColumn(new Column("icon","varchar(255)",false,"","",3,"",""));
addColumn(new Column("is_active","tinyint(1)",false,"","1",4,"",""));
// ord and the p10, p25, p50 and p100 columns that follow are all int(11) with default "0".
addColumn(new Column("ord","int(11)",false,"","0",5,"",""));
addColumn(new Column("p10","int(11)",false,"","0",6,"",""));
addColumn(new Column("p25","int(11)",false,"","0",7,"",""));
addColumn(new Column("p50","int(11)",false,"","0",8,"",""));
addColumn(new Column("p100","int(11)",false,"","0",9,"",""));
addIndex(new Index("0","PRIMARY","1","BTREE","id"));
addIndex(new Index("0","tag","1","BTREE","tag"));
}

}
