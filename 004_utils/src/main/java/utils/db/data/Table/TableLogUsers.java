/*
 * Declares the log_users table schema as data. The constructor gives the base class the table
 * name. Init then registers thirty-six column descriptors with ordinals 0 to 35, plus one primary
 * index on id. Each Column call passes, in order, the column name, an SQL type string, a boolean
 * flag, a key marker, a default value as text, the ordinal position, an extra attribute and a
 * free-text comment. Nothing here runs SQL; the descriptors only build up through the inherited
 * addColumn and addIndex.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableLogUsers extends Table {

	public TableLogUsers(){
		super("log_users","Table");
	}

	/**
	 * The ordinal argument counts up from 0 in call order. To insert a column, renumber every
	 * later call: for example, a new column after created_by takes 35 and paid moves to 36.
	 */
	@Override
	public void Init() {addColumn(new Column("id","int(11) unsigned",false,"PRI","null",0,"auto_increment",""));
addColumn(new Column("date_time","datetime",true,"","null",1,"",""));
addColumn(new Column("user_id","int(11)",false,"","0",2,"",""));
addColumn(new Column("card_number","bigint(20) unsigned",false,"","0",3,"",""));
addColumn(new Column("fname","varchar(255)",false,"","",4,"",""));
addColumn(new Column("lname","varchar(255)",false,"","",5,"",""));
addColumn(new Column("passport","varchar(255)",false,"","",6,"",""));
addColumn(new Column("tel","varchar(255)",false,"","",7,"",""));
addColumn(new Column("pel","varchar(255)",false,"","",8,"",""));
addColumn(new Column("email","varchar(255)",false,"","",9,"",""));
addColumn(new Column("city","varchar(255)",false,"","",10,"",""));
addColumn(new Column("address","varchar(255)",false,"","",11,"",""));
addColumn(new Column("zip","varchar(255)",false,"","",12,"",""));
addColumn(new Column("note1","varchar(255)",false,"","",13,"",""));
addColumn(new Column("note2","varchar(255)",false,"","",14,"",""));
addColumn(new Column("note3","varchar(255)",false,"","",15,"",""));
addColumn(new Column("customer_type","int(11)",false,"","0",16,"",""));
addColumn(new Column("card_media","int(11)",false,"","0",17,"",""));
addColumn(new Column("card_type","int(11)",false,"","0",18,"",""));
// Defaults go in as strings even for int columns. Here "1" gives a row the value its comment text
// marks as true.
addColumn(new Column("is_active","int(11)",false,"","1",19,"","0 - false , 1 - true"));
addColumn(new Column("is_finger","int(11)",false,"","0",20,"",""));
addColumn(new Column("restrict_id","int(11)",false,"","1",21,"",""));
// date_start and date_end are the only date-typed columns here. Both carry the true flag and a
// "null" default, unlike the int columns around them.
addColumn(new Column("date_start","date",true,"","null",22,"",""));
addColumn(new Column("date_end","date",true,"","null",23,"",""));
addColumn(new Column("card_value","int(11)",false,"","0",24,"",""));
addColumn(new Column("debt","int(11)",false,"","0",25,"",""));
addColumn(new Column("value_unusable","int(11)",false,"","0",26,"",""));
addColumn(new Column("parent_id","int(11)",false,"","0",27,"",""));
addColumn(new Column("terminal_id","int(11)",false,"","0",28,"",""));
addColumn(new Column("added_sum","int(11)",false,"","0",29,"",""));
addColumn(new Column("added_months","int(11)",false,"","0",30,"",""));
addColumn(new Column("is_online","int(11)",false,"","1",31,"",""));
addColumn(new Column("uuid","int(11)",false,"","0",32,"",""));
addColumn(new Column("created_on","datetime",true,"","null",33,"",""));
addColumn(new Column("created_by","int(11)",false,"","0",34,"",""));
addColumn(new Column("paid","int(11)",false,"","0",35,"","paid by credit card"));
// The Index arguments appear in this order: a "0" flag, the index name, the column's position
// within the index starting at "1", the BTREE method and the column name, with one call per
// indexed column.
addIndex(new Index("0","PRIMARY","1","BTREE","id"));
}

}
