/*
 * Defines fix_user_lbl, a table of rows with a title, a note and an active flag, keyed by an
 * auto-increment id.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableFixUserLbl extends Table {    
    public TableFixUserLbl() {
        super("fix_user_lbl", "Table");
    }
    
    @Override
    public void Init() {
        addColumn(new Column("id", "int(11)", false, "PRI", "null",0,"auto_increment",""));
        addColumn(new Column("title", "varchar(255)", false, "", "",1,"",""));
        addColumn(new Column("note", "varchar(255)", false, "", "",2,"",""));
        // The flag is a full int(11) with default 1, so new rows start at 1 under the 0/1 meaning
        // given in the column's own comment string.
        addColumn(new Column("is_active", "int(11)", false, "", "1",3,"","0 - false , 1 - true"));
        
        addIndex(new Index("0", "PRIMARY", "1", "BTREE", "id"));
    }
}
