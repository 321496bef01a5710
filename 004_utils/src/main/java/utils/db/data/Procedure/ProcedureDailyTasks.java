/*
 * Installs the MySQL procedure Daily_Tasks, which runs maintenance steps in a fixed order. It
 * calls sendAllUpdates, rebuilds log_incoming_mem through fillIncomingMemoryTable, and then prunes
 * old log_queue rows. Init builds the statement in the inherited buffer, and create logs and
 * executes it.
 */
package utils.db.data.Procedure;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class ProcedureDailyTasks extends DBObjectAbstract{
	
	public ProcedureDailyTasks (){
		super("Daily_Tasks","Procedure");		
		
	}

	@Override
	public void Init() {
		info.append("CREATE DEFINER=`root`@`localhost` PROCEDURE `Daily_Tasks`()\n");
		info.append("BEGIN\n");		
		info.append("  \n");
		info.append("  CALL sendAllUpdates();\n");
		info.append("  \n");
		info.append("  CALL fillIncomingMemoryTable();\n");
		// A row is removed only if it was sent more than six weeks ago and either has created_by 0
		// or parameter_id 150 or 151. Rows with a NULL sent_date never satisfy the comparison and
		// are kept.
		info.append("  DELETE FROM log_queue   WHERE sent_date < DATE_SUB(NOW(),INTERVAL 6 WEEK) AND (created_by = 0 OR parameter_id IN (150 ,151));\n");
		info.append("  \n");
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
