/*
 * Declares the settings table: twenty-eight column descriptors with ordinals 0 to 27 and only a
 * primary index on id. Several columns are wide varchar fields with empty-string defaults:
 * credit_settings, email_settings, SMS_settings, receipt_header_footer, restrict_data and
 * restrict_hour_data. logo is a longblob.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableSettings extends Table {

	public TableSettings(){
		super("settings","Table");
	}

	@Override
	public void Init() {addColumn(new Column("id","int(11) unsigned",false,"PRI","null",0,"auto_increment",""));
// system_id defaults to "1" here, while queue_terminal, terminals and terminals_log default it to
// "0".
addColumn(new Column("system_id","int(11)",false,"","1",1,"",""));
addColumn(new Column("title","varchar(255)",false,"","",2,"",""));
addColumn(new Column("tel","varchar(32)",false,"","",3,"",""));
addColumn(new Column("fax","varchar(32)",false,"","",4,"",""));
// Text widths vary by column: 32 for tel and fax, 45 for email, 128 for city, 20 for zip. For tel,
// email, city and zip these are narrower than the varchar(255) that log_users declares for the
// same names.
addColumn(new Column("email","varchar(45)",false,"","",5,"",""));
addColumn(new Column("city","varchar(128)",false,"","",6,"",""));
addColumn(new Column("address","varchar(255)",false,"","",7,"",""));
addColumn(new Column("zip","varchar(20)",false,"","",8,"",""));
addColumn(new Column("exp","date",true,"","null",9,"",""));
addColumn(new Column("credit_settings","varchar(1024)",false,"","",10,"",""));
addColumn(new Column("email_settings","varchar(1024)",false,"","",11,"",""));
addColumn(new Column("SMS_settings","varchar(1024)",false,"","",12,"",""));
addColumn(new Column("receipt_header_footer","varchar(512)",false,"","",13,"",""));
addColumn(new Column("popup_remark","varchar(255)",false,"","",14,"",""));
addColumn(new Column("new_day_start","datetime",true,"","null",15,"",""));
addColumn(new Column("time_zone","int(11)",false,"","0",16,"",""));
addColumn(new Column("calendar_type","int(11)",false,"","1",17,"",""));
addColumn(new Column("allow_alert","int(11)",false,"","0",18,"",""));
addColumn(new Column("restrict_data","varchar(2548)",false,"","",19,"",""));
addColumn(new Column("restrict_hour_data","varchar(2548)",false,"","",20,"",""));
addColumn(new Column("vat","int(11)",false,"","0",21,"",""));
addColumn(new Column("mem_last_date","datetime",true,"","null",22,"",""));
// logo and the date and datetime columns carry the true flag with a "null" default. The varchar
// columns in this table carry false with an empty default.
addColumn(new Column("logo","longblob",true,"","null",23,"",""));
addColumn(new Column("web_identifier","varchar(128)",false,"","",24,"","for charge credit online usage"));
addColumn(new Column("is_face_recognition","int(11)",false,"","0",25,"",""));
// year_fee and year_charge_cnt end the ordinal sequence at 26 and 27, so a column appended after
// them takes 28.
addColumn(new Column("year_fee","int(11)",false,"","0",26,"","annual fee"));
addColumn(new Column("year_charge_cnt","int(11)",false,"","0",27,"","charges left in the year"));
addIndex(new Index("0","PRIMARY","1","BTREE","id"));
}

}
