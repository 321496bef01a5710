/*
 * Defines log_emptying, a 22-column log keyed by a signed auto-increment id. It holds system and
 * terminal ids, register ids, start and end times, cash and credit sums, counters by kind, coin
 * and bill totals, refills, the last receipt and a server time. Only PRIMARY is indexed.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableLogEmptying extends Table {    
    public TableLogEmptying() {
        super("log_emptying", "Table");
    }
    
    @Override
    public void Init() {
        addColumn(new Column("id", "int(11)", false, "PRI", "null",0,"auto_increment",""));
        addColumn(new Column("system_id", "int(11)", false, "", "0",1,"",""));
        addColumn(new Column("terminal_id", "int(11)", false, "", "0",2,"",""));
        // register_empty_id and register_empty_uuid have the same names, type and default 0 as the
        // columns of those names in log_incoming.
        addColumn(new Column("register_empty_id", "int(11)", false, "", "0",3,"",""));
        addColumn(new Column("register_empty_uuid", "int(11)", false, "", "0",4,"",""));
        // start_on and end_on are nullable datetimes with a null default. server_time at the end
        // is a third, separate timestamp with the same rules.
        addColumn(new Column("start_on", "datetime", true, "", "null",5,"",""));
        addColumn(new Column("end_on", "datetime", true, "", "null",6,"",""));
        addColumn(new Column("sum_cash", "int(11)", false, "", "0",7,"",""));
        addColumn(new Column("sum_cash_sc", "int(11)", false, "", "0",8,"",""));
        addColumn(new Column("sum_credit", "int(11)", false, "", "0",9,"",""));
        addColumn(new Column("cnt_cash", "int(11)", false, "", "0",10,"",""));
        addColumn(new Column("cnt_credit", "int(11)", false, "", "0",11,"",""));
        addColumn(new Column("cnt_member", "int(11)", false, "", "0",12,"",""));
        addColumn(new Column("cnt_value", "int(11)", false, "", "0",13,"",""));
        addColumn(new Column("cnt_vip", "int(11)", false, "", "0",14,"",""));
        addColumn(new Column("sum_bills", "int(11)", false, "", "0",15,"",""));
        addColumn(new Column("sum_coins_in_tubes", "int(11)", false, "", "0",16,"",""));
        addColumn(new Column("sum_coins_in_box", "int(11)", false, "", "0",17,"",""));
        // tubes_delta is the only nullable integer in this table. Every other numeric column is
        // non-null with default 0, so here a null stays distinct from a delta of 0.
        addColumn(new Column("tubes_delta", "int(11)", true, "", "null",18,"",""));
        addColumn(new Column("sum_refilled", "int(11)", false, "", "0",19,"",""));
        addColumn(new Column("last_receipt", "int(11)", false, "", "0",20,"",""));
        addColumn(new Column("server_time", "datetime", true, "", "null",21,"",""));
        
        addIndex(new Index("0", "PRIMARY", "1", "BTREE", "id"));
    }
}
