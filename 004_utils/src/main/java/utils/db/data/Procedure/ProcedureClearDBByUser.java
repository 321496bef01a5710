/*
 * Installs the MySQL procedure clearDB_byUser, which deletes data according to flag arguments.
 * When is_from_to_time is 0, each selected group of tables is emptied completely. Otherwise only
 * entries, logs and debts are deleted inside the inclusive start-to-end range. In the range mode
 * the users and terminals flags have no effect. A flag only acts when it equals exactly 1. Init
 * builds the statement in the inherited buffer, and create logs and executes it.
 */
package utils.db.data.Procedure;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class ProcedureClearDBByUser extends DBObjectAbstract{
	
	public ProcedureClearDBByUser (){
		super("clearDB_byUser","Procedure");
		
	}

	@Override
	public void Init() {
		info.append("CREATE DEFINER=`root`@`localhost` PROCEDURE `clearDB_byUser`(IN is_from_to_time TINYINT, IN start_datetime DATETIME, IN end_datetime DATETIME, IN is_delete_entries TINYINT, IN is_delete_logs TINYINT, \n");
		info.append("                                  IN is_delete_cards TINYINT, IN is_delete_users TINYINT, IN is_delete_terminals TINYINT, IN is_delete_debts TINYINT)\n");
		info.append("BEGIN\n");
		info.append("    IF is_from_to_time=0 THEN\n");
		info.append("\t\n");
		info.append("        IF is_delete_entries=1 THEN\n");
		// log_incoming_mem is cleared together with log_incoming, so the copy made by
		// fillIncomingMemoryTable cannot keep entries that were deleted here.
		info.append("      \t  DELETE FROM log_incoming;\n");
		info.append("      \t  DELETE FROM log_incoming_mem;\n");
		info.append("        END IF;\n");
		info.append("        \n");
		info.append("        IF is_delete_logs=1 THEN\n");
		info.append("      \t  DELETE FROM log_queue;\n");
		info.append("      \t  DELETE FROM log_emptying;\n");
		info.append("        END IF;  \n");
		info.append("        \n");
		info.append("        IF is_delete_debts=1 THEN\n");
		info.append("      \t  DELETE FROM log_debt_paid;\n");
		info.append("        END IF;\t\t\n");
		info.append("\t\t\n");
		info.append("        IF is_delete_users=1 THEN\n");
		info.append("      \t  DELETE FROM users;\n");
		info.append("        END IF;   \n");
		info.append("        \n");
		info.append("        IF is_delete_terminals=1 THEN\n");
		// terminals and terminals_log are removed together under the same flag.
		info.append("      \t  DELETE FROM terminals;\n");
		info.append("      \t  DELETE FROM terminals_log;\n");
		info.append("        END IF;  \n");
		info.append("      \n");
		info.append("    ELSE\n");
		info.append("        IF is_delete_entries=1 THEN\n");
		// Both bounds are inclusive here, unlike the strict bounds in CheckLogDepleition, so a row
		// stamped exactly at start_datetime or end_datetime is deleted.
		info.append("      \t  DELETE FROM log_incoming    WHERE  start_datetime <= date_time AND date_time  <= end_datetime;\n");
		info.append("      \t  DELETE FROM log_incoming_mem WHERE start_datetime <= date_time  AND date_time <= end_datetime;\n");
		info.append("        END IF;\n");
		info.append("        \n");
		info.append("        IF is_delete_logs=1 THEN\n");
		// Each table is filtered on its own time column: added_date for log_queue and end_on for
		// log_emptying, rather than date_time.
		info.append("      \t  DELETE FROM log_queue WHERE \t\tstart_datetime <= added_date AND added_date <= end_datetime;\n");
		info.append("      \t  DELETE FROM log_emptying WHERE    start_datetime <= end_on  \t AND end_on <= end_datetime;\n");
		info.append("        END IF;  \n");
		info.append("\t\t\n");
		info.append("        IF is_delete_debts=1 THEN\n");
		// Debts use date_time. Users and terminals have no ranged branch, so their flags do
		// nothing unless is_from_to_time is 0.
		info.append("      \t  DELETE FROM log_debt_paid WHERE \tstart_datetime <= date_time AND date_time  <= end_datetime;\n");
		info.append("        END IF;  \t\t\n");
		info.append("      \n");
		info.append("    END IF;\n");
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
