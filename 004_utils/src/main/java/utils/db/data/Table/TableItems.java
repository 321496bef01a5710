/*
 * Defines the items table with ten columns. Each item is keyed by an unsigned auto-increment id
 * and holds a terminal, a number and name, a price, a purchase limit, type and group codes, a
 * description and an optional image.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableItems extends Table {    
    public TableItems() {
        super("items", "Table");
    }
    
    @Override
    public void Init() {
        addColumn(new Column("id", "int(11) unsigned", false, "PRI", "null",0,"auto_increment",""));
        // terminal_id defaults to -1, and that value needs a signed type, which is why this column
        // is plain int(11) while id is unsigned.
        addColumn(new Column("terminal_id", "int(11)", false, "", "-1",1,"","-1 is default"));
        addColumn(new Column("item_number", "int(11)", false, "", "1",2,"",""));
        addColumn(new Column("item_name", "varchar(64)", false, "", "null",3,"",""));
        addColumn(new Column("price", "int(11)", false, "", "0",4,"",""));
        addColumn(new Column("max_to_buy", "int(11)", false, "", "0",5,"",""));
        addColumn(new Column("product_type", "int(11)", false, "", "1",6,"","0 = active, 1 = not active, 2 = custom price"));
        addColumn(new Column("item_group", "tinyint(1)", false, "", "0",7,"","0- regular, 1 - ritual bath"));
        addColumn(new Column("item_desc", "varchar(255)", false, "", "",8,"",""));
        // image is the only nullable column here: a longblob with a null default, so a row can be
        // stored without an image.
        addColumn(new Column("image", "longblob", true, "", "null",9,"",""));
        
        addIndex(new Index("0", "PRIMARY", "1", "BTREE", "id"));
    }
}
