/*
 * Installs the MySQL procedure fillIncomingMemoryTable, which rebuilds log_incoming_mem as a copy
 * of the newest 10000 log_incoming rows by date_time. The table is emptied first and then refilled
 * in one INSERT ... SELECT. As a result it never holds rows from earlier runs that have since
 * dropped out of the window, and it never holds more rows than the limit. Daily_Tasks calls this
 * procedure, and clearDB_byUser clears the copy together with its source. Init builds the
 * statement in the inherited buffer, and create logs and executes it.
 */
package utils.db.data.Procedure;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class ProcedureFillIncomingMemoryTable extends DBObjectAbstract{
	
	public ProcedureFillIncomingMemoryTable (){
		super("fillIncomingMemoryTable","Procedure");
		
	}

	@Override
	public void Init() {
		info.append("CREATE DEFINER=`root`@`localhost` PROCEDURE `fillIncomingMemoryTable`()\n");
		// DETERMINISTIC is only a declared characteristic. MySQL does not check it against the
		// body, which reads changing table data.
		info.append("    DETERMINISTIC\n");
		info.append("BEGIN\n");
		// Truncating before the insert makes each run a full replacement rather than a merge.
		info.append("  TRUNCATE log_incoming_mem;\n");
		// With IGNORE, a row that would fail on a duplicate key or on a value that does not fit is
		// skipped or adjusted with a warning. Without it, the whole insert would abort. So the
		// copy can end up holding fewer than the selected rows.
		info.append("   INSERT IGNORE INTO log_incoming_mem  (  \n");
		// Target columns are matched to the select list by position, not by name. A column added
		// here must be added at the same position below, or values land in the wrong columns.
		info.append("                                  id, \n");
		info.append("                                  date_time ,\n");
		info.append("                          \t\t\t  terminal_id ,\n");
		info.append("                          \t\t\t  user_id ,\n");
		info.append("                          \t\t\t  card_number ,\n");
		info.append("                          \t\t\t  card_media ,\n");
		info.append("                          \t\t\t  card_type ,\n");
		info.append("                          \t\t\t  is_valid ,\n");
		info.append("                          \t\t\t  validity_end_date ,\n");
		info.append("                          \t\t\t  cash_left,\n");
		info.append("                          \t\t\t  cash_delta,\n");
		info.append("                          \t\t\t  card_delta ,\n");
		info.append("                          \t\t\t  change_delta ,\n");
		info.append("                          \t\t\t  month_delta ,\n");
		info.append("                          \t\t\t  cashless_delta ,\n");
		info.append("                          \t\t\t  is_selfcharging ,\n");
		info.append("                                  trans_type,\n");
		info.append("                          \t\t\t  status,\n");
		info.append("                          \t\t\t  direction,\n");
		info.append("                                  parent_id,\n");
		info.append("                                  customer_type,\n");
		info.append("                                  restrict_id,\n");
		info.append("                                  cash_erasable_cnt,\n");
		info.append("                                  sc_cash_erasable_cnt,\n");
		info.append("                                  used_coins,\n");
		info.append("                                  credit_last4,\n");
		info.append("                                  credit_error,\n");
		info.append("                                  transaction_number,\n");
		info.append("                                  register_empty_id\n");
		info.append("    \t                ) SELECT   \n");
		// The source id is copied as well, so each row in log_incoming_mem keeps the id it has in
		// log_incoming.
		info.append("                                  li.id, \n");
		info.append("                                  li.date_time ,\n");
		info.append("                          \t\t\t  li.terminal_id ,\n");
		info.append("                          \t\t\t  li.user_id ,\n");
		info.append("                          \t\t\t  li.card_number ,\n");
		info.append("                          \t\t\t  li.card_media ,\n");
		info.append("                          \t\t\t  li.card_type ,\n");
		info.append("                          \t\t\t  li.is_valid ,\n");
		info.append("                          \t\t\t  li.validity_end_date ,\n");
		info.append("                          \t\t\t  li.cash_left,\n");
		info.append("                          \t\t\t  li.cash_delta,\n");
		info.append("                          \t\t\t  li.card_delta ,\n");
		info.append("                          \t\t\t  li.change_delta ,\n");
		info.append("                          \t\t\t  li.month_delta ,\n");
		info.append("                          \t\t\t  li.cashless_delta ,\n");
		info.append("                          \t\t\t  li.is_selfcharging ,\n");
		info.append("                                  li.trans_type,\n");
		info.append("                          \t\t\t  li.status,\n");
		info.append("                          \t\t\t  li.direction,\n");
		info.append("                                  li.parent_id,\n");
		info.append("                                  li.customer_type,\n");
		info.append("                                  li.restrict_id,\n");
		info.append("                                  li.cash_erasable_cnt,\n");
		info.append("                                  li.sc_cash_erasable_cnt,\n");
		info.append("                                  li.used_coins,\n");
		info.append("                                  li.credit_last4,\n");
		info.append("                                  li.credit_error,\n");
		info.append("                                  li.transaction_number,\n");
		info.append("                                  li.register_empty_id\n");
		// Sorting newest first and cutting at 10000 keeps the most recent rows. From 25000 source
		// rows, the 10000 latest are copied and the 15000 oldest are left out. With fewer rows,
		// all are copied. Rows that share the date_time at the cut-off are kept in no fixed order.
		info.append("                FROM log_incoming li  ORDER BY li.date_time DESC  LIMIT 10000;\n");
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
