/*
 * Defines the fix_multilist table: five columns with id as the auto-increment primary key, and no
 * index besides PRIMARY.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableFixMultilist extends Table {    
    public TableFixMultilist() {
        super("fix_multilist", "Table");
    }
    
    @Override
    public void Init() {
        // Here id is a signed int(11), while several log tables use int(11) unsigned. The sixth
        // argument runs 0 to 4 in the order of the addColumn calls.
        addColumn(new Column("id", "int(11)", false, "PRI", "null",0,"auto_increment",""));
        // list_id and template_id default to 0 and have no index, so filtering on them gets no
        // index support from this definition.
        addColumn(new Column("list_id", "int(11)", false, "", "0",1,"",""));
        addColumn(new Column("template_id", "int(11)", false, "", "0",2,"",""));
        addColumn(new Column("title", "varchar(64)", false, "", "",3,"",""));
        addColumn(new Column("template", "varchar(255)", false, "", "",4,"",""));
                
        addIndex(new Index("0", "PRIMARY", "1", "BTREE", "id"));
    }
}
