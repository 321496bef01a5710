/*
 * Defines log_incoming_mem, a 30-column variant of log_incoming. Its first 20 columns, id through
 * direction, match that table name for name and position for position. The remaining columns keep
 * the same relative order, with nine of log_incoming's columns left out.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableLogIncomingMem extends Table {
    public TableLogIncomingMem() {
        super("log_incoming_mem", "Table");
    }
    
    @Override
    public void Init() {
        addColumn(new Column("id", "int(11) unsigned", false, "PRI", "null",0,"auto_increment",""));
        addColumn(new Column("date_time", "datetime", true, "", "null",1,"",""));
        addColumn(new Column("transaction_number", "int(11)", false, "", "0",2,"",""));
        addColumn(new Column("terminal_id", "int(11)", false, "", "0",3,"",""));
        addColumn(new Column("user_id", "int(11)", false, "", "0",4,"",""));
        addColumn(new Column("card_number", "varchar(20)", false, "", "",5,"",""));
        addColumn(new Column("card_media", "int(11)", false, "", "0",6,"",""));
        addColumn(new Column("card_type", "int(11)", false, "", "0",7,"",""));
        addColumn(new Column("is_valid", "tinyint(1)", false, "", "0",8,"",""));
        addColumn(new Column("validity_end_date", "date", true, "", "null",9,"",""));
        addColumn(new Column("cash_left", "int(11)", false, "", "0",10,"",""));
        addColumn(new Column("cash_delta", "int(11)", false, "", "0",11,"",""));
        addColumn(new Column("card_delta", "int(11)", false, "", "0",12,"",""));
        addColumn(new Column("change_delta", "int(11)", false, "", "0",13,"",""));
        addColumn(new Column("month_delta", "int(11)", false, "", "0",14,"",""));
        addColumn(new Column("cashless_delta", "int(11)", false, "", "0",15,"",""));
        addColumn(new Column("is_selfcharging", "tinyint(1)", false, "", "0",16,"",""));
        // trans_type and cashless_delta carry no column comment here, though log_incoming gives
        // one for each.
        addColumn(new Column("trans_type", "int(11)", false, "", "0",17,"",""));
        addColumn(new Column("status", "int(11)", false, "", "0",18,"",""));
        addColumn(new Column("direction", "int(11)", false, "", "1",19,"",""));
        // Positions shift from here: log_incoming has server_datetime at 20, so parent_id is 21
        // there and 20 here. Past direction the two tables line up by name only.
        addColumn(new Column("parent_id", "int(11)", false, "", "0",20,"",""));
        addColumn(new Column("customer_type", "int(11)", false, "", "0",21,"",""));
        addColumn(new Column("restrict_id", "int(11)", false, "", "0",22,"",""));
        addColumn(new Column("cash_erasable_cnt", "int(11)", false, "", "0",23,"",""));
        addColumn(new Column("sc_cash_erasable_cnt", "int(11)", false, "", "0",24,"",""));
        // The columns absent here are server_datetime, sum_in_tubes, sum_in_box, sum_in_bills,
        // sum_in_tubes_calc, register_empty_uuid, credit_ref, entry_cnt and entry_cnt_month.
        addColumn(new Column("used_coins", "varchar(128)", false, "", "",25,"",""));
        addColumn(new Column("register_empty_id", "int(11)", false, "", "0",26,"",""));
        addColumn(new Column("credit_last4", "int(11)", false, "", "0",27,"",""));
        addColumn(new Column("credit_error", "int(11)", false, "", "0",28,"",""));
        addColumn(new Column("uuid", "int(11)", false, "", "0",29,"",""));
        
        // The primary key uses a HASH index instead of BTREE. Unlike log_incoming, no index covers
        // terminal_id or date_time.
        addIndex(new Index("0", "PRIMARY", "1", "HASH", "id"));
    }
}
