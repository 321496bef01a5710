/*
 * Declares the terminals_log table: nine columns, two of them enum status columns. It has three
 * indexes: the primary one on id plus single-column indexes on last_checked and prev_checked.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableTerminalsLog extends Table {

	public TableTerminalsLog(){
		super("terminals_log","Table");
	}

	@Override
	public void Init() {addColumn(new Column("id","int(11) unsigned",false,"PRI","null",0,"auto_increment",""));
addColumn(new Column("system_id","int(11)",false,"","0",1,"",""));
addColumn(new Column("terminal_id","int(11)",false,"","0",2,"",""));
// Each enum type allows only 'online' or 'offline'. The two status columns default to opposite
// values: controller_status to offline, converter_status to online.
addColumn(new Column("controller_status","enum('online','offline')",false,"","offline",3,"",""));
addColumn(new Column("converter_status","enum('online','offline')",false,"","online",4,"",""));
addColumn(new Column("address","varchar(20)",false,"","0.0.0.0",5,"",""));
addColumn(new Column("last_checked","datetime",false,"MUL","null",6,"",""));
addColumn(new Column("prev_checked","datetime",false,"MUL","null",7,"",""));
addColumn(new Column("notes","varchar(255)",false,"","",8,"",""));
addIndex(new Index("0","PRIMARY","1","BTREE","id"));
// These two indexes pass "1" as the first argument, while every other index in these tables passes
// "0". Each covers one datetime column flagged "MUL".
addIndex(new Index("1","last_checked","1","BTREE","last_checked"));
addIndex(new Index("1","prev_checked","1","BTREE","prev_checked"));
}

}
