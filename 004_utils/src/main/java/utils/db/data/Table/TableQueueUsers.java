/*
 * Declares the queue_users table: six data columns after an unsigned auto-increment id, plus the
 * composite index index1.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableQueueUsers extends Table {

	public TableQueueUsers(){
		super("queue_users","Table");
	}

	@Override
	public void Init() {addColumn(new Column("id","int(11) unsigned",false,"PRI","null",0,"auto_increment",""));
addColumn(new Column("terminal_id","int(11)",false,"","0",1,"",""));
addColumn(new Column("user_id","int(11)",false,"MUL","0",2,"",""));
addColumn(new Column("added_date","datetime",true,"","null",3,"",""));
addColumn(new Column("sent_date","datetime",true,"","null",4,"",""));
addColumn(new Column("uuid","int(11)",false,"","0",5,"",""));
// is_delta defaults to 0, and its comment marks 1 as a delta update. It is also the last column of
// index1.
addColumn(new Column("is_delta","int(11)",false,"","0",6,""," 1 - delta update"));
addIndex(new Index("0","PRIMARY","1","BTREE","id"));
// The position arguments order index1 as user_id, terminal_id, is_delta. This matches user_id
// being the column flagged "MUL".
addIndex(new Index("0","index1","1","BTREE","user_id"));
addIndex(new Index("0","index1","2","BTREE","terminal_id"));
addIndex(new Index("0","index1","3","BTREE","is_delta"));
}

}
