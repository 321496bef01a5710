/*
 * Describes the firmware_data table for the DB model. The constructor passes the table name to the
 * Table base, and Init adds five columns followed by the indexes built on them.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableFirmwareData extends Table {    
    public TableFirmwareData() {
        super("firmware_data", "Table");
    }
    
    @Override
    public void Init() {
        addColumn(new Column("id", "int(11) unsigned", false, "PRI", "null",0,"auto_increment",""));
        addColumn(new Column("system_id", "int(11) unsigned", false, "MUL", "1",1,"",""));
        addColumn(new Column("terminal_id", "int(11) unsigned", false, "", "0",2,"",""));
        addColumn(new Column("packet_num", "int(11)", false, "", "1",3,"",""));
        addColumn(new Column("packet_str", "text", true, "", "null",4,"",""));
        
        addIndex(new Index("0", "PRIMARY", "1", "BTREE", "id"));
        // index1 spans two columns. The two entries share one name and are numbered 1 and 2 by the
        // third argument, so system_id comes first and terminal_id second. Only system_id carries
        // the MUL key in the column list.
        addIndex(new Index("1", "index1", "1", "BTREE", "system_id"));
        addIndex(new Index("1", "index1", "2", "BTREE", "terminal_id"));
    }
}
