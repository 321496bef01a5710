/*
 * Declares the queue_map table: nine column descriptors in ordinal order, a primary index on id,
 * and the three-column UK_queue_card index.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableQueueMap extends Table {

	public TableQueueMap(){
		super("queue_map","Table");
	}

	@Override
	public void Init() {addColumn(new Column("id","int(11) unsigned",false,"PRI","null",0,"auto_increment",""));
addColumn(new Column("terminal_id","int(11)",false,"MUL","0",1,"",""));
addColumn(new Column("card_number","bigint(20)",false,"","0",2,"","on type finger- will receive the user id"));
addColumn(new Column("card_media","int(11)",false,"","0",3,"",""));
addColumn(new Column("user_id","int(11)",false,"","0",4,"",""));
addColumn(new Column("added_date","datetime",true,"","null",5,"",""));
addColumn(new Column("sent_date","datetime",true,"","null",6,"",""));
addColumn(new Column("isFullListSent","int(11)",false,"","1",7,"",""));
addColumn(new Column("uuid","int(11)",false,"","0",8,"",""));
addIndex(new Index("0","PRIMARY","1","BTREE","id"));
// The three UK_queue_card calls share one name and use positions "1" to "3". Together they build
// one composite index over terminal_id, card_number and card_media, with the same leading "0" flag
// as the primary index.
addIndex(new Index("0","UK_queue_card","1","BTREE","terminal_id"));
addIndex(new Index("0","UK_queue_card","2","BTREE","card_number"));
addIndex(new Index("0","UK_queue_card","3","BTREE","card_media"));
}

}
