/*
 * Defines the fix_time_segments table with an auto-increment id and two non-null text columns,
 * title and template.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableFixTimeSegments extends Table {    
    public TableFixTimeSegments() {
        super("fix_time_segments", "Table");
    }
    
    @Override
    public void Init() {
        addColumn(new Column("id", "int(11)", false, "PRI", "null",0,"auto_increment",""));
        addColumn(new Column("title", "varchar(64)", false, "", "",1,"",""));
        addColumn(new Column("template", "varchar(255)", false, "", "",2,"",""));
        
        // The PRIMARY entry names id by string, so renaming that column means changing this entry
        // as well.
        addIndex(new Index("0", "PRIMARY", "1", "BTREE", "id"));
    }
}
