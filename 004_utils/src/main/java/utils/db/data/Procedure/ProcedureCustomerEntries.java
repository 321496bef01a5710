/*
 * Installs the MySQL procedure customerEntries, which returns one row of three counts for a card.
 * The counts cover its non-self-charging entries with status 0 since midnight today, since
 * midnight one week ago, and since midnight one month ago. Init builds the statement in the
 * inherited buffer, and create logs and executes it.
 */
package utils.db.data.Procedure;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class ProcedureCustomerEntries extends DBObjectAbstract{
	
	public ProcedureCustomerEntries (){
		super("customerEntries","Procedure");
		
	}

	@Override
	public void Init() {
		
		info.append("CREATE DEFINER=`root`@`localhost` PROCEDURE `customerEntries`(IN in_card_number INT)\n");
		info.append("BEGIN\n");
		info.append("DECLARE one_day INT ;\n");
		info.append("DECLARE one_week INT ;\n");
		info.append("DECLARE one_month INT ;\n");
		// DATE() cuts the time of day away, so each window starts at 00:00. Called at 15:00 on a
		// Wednesday, the week count starts at 00:00 on the previous Wednesday. The comparison is
		// strict, so a row stamped exactly at that midnight is not counted.
		info.append("SELECT COUNT(*) INTO one_day   FROM log_incoming WHERE card_number = in_card_number AND is_selfcharging = 0 AND `status` = 0 AND date_time > DATE(NOW());\n");
		info.append("SELECT COUNT(*) INTO one_week  FROM log_incoming WHERE card_number = in_card_number AND is_selfcharging = 0 AND `status` = 0 AND date_time > DATE(DATE_SUB(NOW(), INTERVAL 1 WEEK));\n");
		info.append("SELECT COUNT(*) INTO one_month FROM log_incoming WHERE card_number = in_card_number AND is_selfcharging = 0 AND `status` = 0 AND date_time > DATE(DATE_SUB(NOW(), INTERVAL 1 MONTH));\n");
		// The three variables are returned as a single result row, in the order day, week, month.
		info.append("SELECT one_day, one_week , one_month;\n");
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
