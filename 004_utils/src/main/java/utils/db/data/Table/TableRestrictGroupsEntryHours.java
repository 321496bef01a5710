/*
 * Declares the restrict_groups_entry_hours table: start and end times, a day mask and a terminal
 * number for each row. It has a signed auto-increment id and only the primary index, so
 * restrict_id is not indexed.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableRestrictGroupsEntryHours extends Table {

	public TableRestrictGroupsEntryHours(){
		super("restrict_groups_entry_hours","Table");
	}

	@Override
	public void Init() {addColumn(new Column("id","int(11)",false,"PRI","null",0,"auto_increment",""));
addColumn(new Column("restrict_id","int(11)",false,"","0",1,"",""));
// mask_days is a plain int with default 0. Like restrict_id, no index covers it.
addColumn(new Column("mask_days","int(11)",false,"","0",2,"",""));
addColumn(new Column("start","time",true,"","null",3,"",""));
addColumn(new Column("end","time",true,"","null",4,"",""));
addColumn(new Column("terminal","int(11)",false,"","0",5,"","0 = all terminals"));
addIndex(new Index("0","PRIMARY","1","BTREE","id"));
}

}
