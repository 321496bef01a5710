/*
 * Declares the queue_terminal table: a signed auto-increment id, eight data columns and a
 * composite UK_queue index over system_id, terminal_id and parameter_id.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableQueueTerminal extends Table {

	public TableQueueTerminal(){
		super("queue_terminal","Table");
	}

	@Override
	public void Init() {addColumn(new Column("id","int(11)",false,"PRI","null",0,"auto_increment",""));
addColumn(new Column("system_id","int(11)",false,"MUL","0",1,"",""));
addColumn(new Column("terminal_id","int(11)",false,"","0",2,"",""));
addColumn(new Column("uuid","int(11)",false,"","0",3,"",""));
addColumn(new Column("parameter_id","int(11)",false,"","0",4,"",""));
// value defaults to a single space. Most varchar columns in these tables default to the empty
// string instead.
addColumn(new Column("value","varchar(1028)",false,""," ",5,"",""));
addColumn(new Column("added_date","datetime",true,"","null",6,"",""));
addColumn(new Column("sent_date","datetime",true,"","null",7,"",""));
addColumn(new Column("created_by","int(11)",false,"","0",8,"",""));
addIndex(new Index("0","PRIMARY","1","BTREE","id"));
// The UK_queue calls build one index whose column order comes from the "1" to "3" positions. Its
// leading column is system_id, the column flagged "MUL".
addIndex(new Index("0","UK_queue","1","BTREE","system_id"));
addIndex(new Index("0","UK_queue","2","BTREE","terminal_id"));
addIndex(new Index("0","UK_queue","3","BTREE","parameter_id"));
}

}
