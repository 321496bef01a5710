/*
 * Declares the restrict_groups table: fifteen column descriptors with ordinals 0 to 14 and a
 * primary index on id, with no secondary index.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableRestrictGroups extends Table {

	public TableRestrictGroups(){
		super("restrict_groups","Table");
	}

	@Override
	public void Init() {addColumn(new Column("id","int(11) unsigned",false,"PRI","null",0,"auto_increment",""));
addColumn(new Column("title","varchar(64)",true,"","null",1,"",""));
addColumn(new Column("is_active","int(11)",false,"","1",2,"","0 - false , 1 - true"));
// card_type defaults to "3" here, while the card_type column in log_users defaults to "0". Rows
// written without a value therefore differ between the two tables.
addColumn(new Column("card_type","int(11)",false,"","3",3,"",""));
// The entries_* and price_diff_* columns are all int(11) with default "0", so a group created
// without values starts with each of them at zero.
addColumn(new Column("entries_daily","int(11)",false,"","0",4,"",""));
addColumn(new Column("entries_friday","int(11)",false,"","0",5,"",""));
addColumn(new Column("entries_month_bonus","int(11)",false,"","0",6,"",""));
addColumn(new Column("price_diff_percent","int(11)",false,"","0",7,"",""));
addColumn(new Column("price_diff_amount","int(11)",false,"","0",8,"",""));
addColumn(new Column("price_diff_amount_friday","int(11)",false,"","0",9,"",""));
addColumn(new Column("short_stay_refund","int(11)",false,"","0",10,"",""));
// reentry is the only time-typed column here. It carries the true flag with a "null" default.
addColumn(new Column("reentry","time",true,"","null",11,"",""));
addColumn(new Column("created_on","datetime",true,"","null",12,"",""));
addColumn(new Column("created_by","int(11)",false,"","0",13,"",""));
addColumn(new Column("erased_by","int(11)",false,"","0",14,"",""));
addIndex(new Index("0","PRIMARY","1","BTREE","id"));
}

}
