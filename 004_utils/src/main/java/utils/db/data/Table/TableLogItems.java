/*
 * Defines log_items. Each row is one item line tied to an incoming id, a transaction number and a
 * depletion number. It also holds the item, the terminal, the quantity sold, the per-item and
 * total price, and a remark.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableLogItems extends Table {  
    public TableLogItems() {
        super("log_items", "Table");
    }
    
    @Override
    public void Init() {
        addColumn(new Column("id", "int(11) unsigned", false, "PRI", "null",0,"auto_increment",""));
        addColumn(new Column("date_time", "datetime", false, "", "null",1,"",""));
        // incoming_id and item_id are int(11) unsigned, the same type as the id keys of
        // log_incoming and items. No key or index is declared on either column here.
        addColumn(new Column("incoming_id", "int(11) unsigned", false, "", "0",2,"",""));
        addColumn(new Column("transaction_number", "int(11) unsigned", false, "", "0",3,"",""));
        addColumn(new Column("depletion_number", "int(11)", false, "", "0",4,"",""));
        addColumn(new Column("item_id", "int(11) unsigned", false, "", "0",5,"",""));
        addColumn(new Column("terminal_id", "int(11)", false, "", "0",6,"",""));
        // total_sold is unsigned while both price columns are signed. Nothing in this definition
        // ties price_total to total_sold times price_per_item.
        addColumn(new Column("total_sold", "int(11) unsigned", false, "", "0",7,"",""));
        addColumn(new Column("price_per_item", "int(11)", false, "", "0",8,"",""));
        addColumn(new Column("price_total", "int(11)", false, "", "0",9,"",""));
        addColumn(new Column("remark", "varchar(255)", false, "", "",10,"",""));

        addIndex(new Index("0", "PRIMARY", "1", "BTREE", "id"));
    }
}
