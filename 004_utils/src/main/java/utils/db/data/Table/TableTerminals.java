package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableTerminals extends Table {

	public TableTerminals(){
		super("terminals","Table");
	}

	@Override
	public void Init() {addColumn(new Column("id","int(11) unsigned",false,"PRI","null",0,"auto_increment",""));
addColumn(new Column("system_id","int(11)",false,"MUL","0",1,"",""));
addColumn(new Column("terminal_id","int(11)",false,"","0",2,"",""));
addColumn(new Column("description","varchar(255)",false,"","Terminal",3,"","users description"));
addColumn(new Column("address","varchar(255)",false,"","127.0.0.1",4,"",""));
addColumn(new Column("last_checked","datetime",true,"","null",5,"",""));
addColumn(new Column("current_datetime","datetime",true,"","null",6,"",""));
// friday_noon_time is declared with the false flag and a concrete "12:00:00" default. The time
// columns in the other tables default to "null" instead.
addColumn(new Column("friday_noon_time","time",false,"","12:00:00",7,"",""));
// The price, commission and discount columns are int(11) with default "0", so they store whole
// numbers only.
addColumn(new Column("basic_price","int(11)",false,"","0",8,"",""));
addColumn(new Column("friday_afternoon_price","int(11)",false,"","0",9,"",""));
addColumn(new Column("holiday_evening_price","int(11)",false,"","0",10,"",""));
addColumn(new Column("entry_commission","int(11)",false,"","0",11,"",""));
addColumn(new Column("self_charging_commission","int(11)",false,"","0",12,"",""));
addColumn(new Column("minimum_load_price","int(11)",false,"","0",13,"",""));
addColumn(new Column("member_price","int(11)",false,"","0",14,"",""));
addColumn(new Column("validity_extra","int(11)",false,"","0",15,"",""));
addColumn(new Column("towel_price","int(11)",false,"","0",16,"",""));
addColumn(new Column("month12_discount","int(11)",false,"","0",17,"","discount if paid for full year"));
addColumn(new Column("max_change","int(11)",false,"","0",18,"","max amont of change to return to client"));
addColumn(new Column("is_gate_open","tinyint(1)",false,"","0",19,"",""));
addColumn(new Column("firmware_current_info","varchar(1024)",false,"","",20,"",""));
addColumn(new Column("money_in_tubes","int(11)",false,"","0",21,"",""));
addColumn(new Column("money_in_tubes_datetime","datetime",true,"","null",22,"",""));
// shabbat_settings carries the true flag but defaults to "" rather than "null". Most other flagged
// columns here pair true with "null".
addColumn(new Column("shabbat_settings","varchar(255)",true,"","",23,"",""));
addColumn(new Column("mode_zones","varchar(1024)",false,"","",24,"",""));
addColumn(new Column("price_zones","varchar(1024)",false,"","",25,"",""));
addColumn(new Column("btn_more_mask","int(11)",false,"","0",26,"",""));
addColumn(new Column("finger_farm","int(11)",false,"","0",27,"",""));
// update_blob is a longblob with a "null" default. update_blob_size also carries the true flag but
// defaults to "0".
addColumn(new Column("update_blob","longblob",true,"","null",28,"",""));
addColumn(new Column("update_blob_size","int(11)",true,"","0",29,"",""));
addColumn(new Column("terminal_response","varchar(1024)",false,"","not responded yet",30,"",""));
addColumn(new Column("updates_waiting","int(11)",false,"","0",31,"",""));
addColumn(new Column("updates_send_all","int(11)",false,"","0",32,"",""));
addColumn(new Column("apk_location","varchar(255)",false,"","",33,"",""));
// registered is varchar(255), so the count its comment describes is stored as text, with default
// "0".
addColumn(new Column("registered","varchar(255)",false,"","0",34,"","number of users registered"));
addColumn(new Column("pos_remark","varchar(255)",false,"","",35,"",""));
addColumn(new Column("pos_mask","int(11)",false,"","0",36,"","started as pos but changed to config"));
addColumn(new Column("towel_month","int(11)",false,"","0",37,"",""));
addColumn(new Column("member_cash_discount","int(11)",false,"","0",38,"",""));
addColumn(new Column("yom_tov_mode_zone","varchar(255)",false,"","",39,"",""));
addIndex(new Index("0","PRIMARY","1","BTREE","id"));
// The two complex_terminal_number calls share the "0" flag and use positions "1" and "2", forming
// one index led by system_id. That is the column flagged "MUL".
addIndex(new Index("0","complex_terminal_number","1","BTREE","system_id"));
addIndex(new Index("0","complex_terminal_number","2","BTREE","terminal_id"));
}

}
