/*
 * Installs the MySQL procedure getInsertRowID, which inserts a row into the named table with only
 * id set to NULL and returns the id the server generated. Init builds the statement in the
 * inherited buffer, and create logs and executes it.
 */
package utils.db.data.Procedure;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class ProcedureGetInsertRowID extends DBObjectAbstract{
	
	public ProcedureGetInsertRowID (){
		super("getInsertRowID","Procedure");
		
	}

	@Override
	public void Init() {
		info.append("CREATE DEFINER=`root`@`localhost` PROCEDURE `getInsertRowID`(IN in_table VARCHAR(255))\n");
		info.append("BEGIN\n");
		// The table name is placed into the SQL text because a prepared statement cannot bind an
		// identifier as a parameter. For example, 'terminals' gives "INSERT INTO terminals (id)
		// VALUES (NULL)". Every other column takes its default, so the table must accept such a
		// row.
		info.append("  SET @sql_text = concat('INSERT INTO ',in_table , ' (id) VALUES (NULL)' );\n");
		info.append("  PREPARE stmt FROM @sql_text;\n");
		info.append("  EXECUTE stmt;\n");
		info.append("   DEALLOCATE PREPARE stmt;\n");
		// LAST_INSERT_ID is kept per connection, so it returns the id from the insert just
		// executed in this call.
		info.append("  SELECT LAST_INSERT_ID();\n");
		info.append("END\n");
	}

	@Override
	public void create(boolean isCreate) {
		ToLog.note("CREATE " + type + " " + name);
		DBConn.execute(info.toString());
		
	}

	@Override
	public void checkAllColumnAndIndex() {
		
	}

}
