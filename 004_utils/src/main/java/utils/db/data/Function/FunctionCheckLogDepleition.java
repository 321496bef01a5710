/*
 * Holds the text of the MySQL stored function CheckLogDepleition and installs it on the database.
 * Init appends the full CREATE FUNCTION statement to the inherited info buffer, and create writes
 * a log note and sends that buffer in one execute call, so Init has to run before create. Each
 * Init call appends another copy to the same buffer. The function computes one of six sums or
 * counts over log_incoming for one terminal between two datetimes, then compares it with a target
 * and returns the value together with any difference.
 */
package utils.db.data.Function;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class FunctionCheckLogDepleition extends DBObjectAbstract{
	
	public FunctionCheckLogDepleition (){
		// Object name and kind handed to the base class; create prints type and name in its log
		// note.
		super("CheckLogDepleition","Function");
		
	}

	@Override
	public void Init() {
		info.append("CREATE DEFINER=`root`@`localhost` FUNCTION `CheckLogDepleition`(IN_terminal_id INT(11), IN_last_emptying_datetime DATETIME, IN_current_emptying_datetime DATETIME, IN_case INT(11), IN_target INT(11)) RETURNS varchar(64) CHARSET utf8\n");
		info.append("BEGIN\n");
		info.append("  declare i int; \n");
		// Cases 1 and 2 are sums: card_delta over self-charging rows, or cash_delta minus
		// change_delta over the other rows. Cases 3 to 6 count rows by card type or by positive
		// deltas. With no ELSE branch, a value outside 1 to 6 makes MySQL raise a case-not-found
		// error.
		info.append("  CASE IN_case\n");		
		info.append("      WHEN 1 THEN SELECT sum(card_delta) from log_incoming \n");
		// Both bounds are strict, so a row stamped exactly at either emptying time falls into
		// neither interval.
		info.append("                  where date_time>IN_last_emptying_datetime and date_time<IN_current_emptying_datetime \n");
		info.append("                  and terminal_id=IN_terminal_id and status=0 and is_selfcharging=1 into i;                \n");
		info.append("      WHEN 2 THEN SELECT sum(cash_delta-change_delta) from log_incoming \n");
		info.append("                  where date_time>IN_last_emptying_datetime and date_time<IN_current_emptying_datetime \n");
		info.append("                  and terminal_id=IN_terminal_id and status=0 and is_selfcharging=0 into i;                \n");
		info.append("      WHEN 3 THEN SELECT count(card_delta) from log_incoming \n");
		info.append("                  where date_time>IN_last_emptying_datetime and date_time<IN_current_emptying_datetime \n");
		info.append("                  and terminal_id=IN_terminal_id and status=0 and is_selfcharging=0 and card_type=3 into i;\n");
		info.append("      WHEN 4 THEN SELECT count(card_delta) from log_incoming \n");
		info.append("                  where date_time>IN_last_emptying_datetime and date_time<IN_current_emptying_datetime \n");
		info.append("                  and terminal_id=IN_terminal_id and status=0 and is_selfcharging=0 and card_type=5 and card_delta>0 into i; \n");
		info.append("      WHEN 5 THEN SELECT count(card_delta) from log_incoming \n");
		info.append("                  where date_time>IN_last_emptying_datetime and date_time<IN_current_emptying_datetime \n");
		info.append("                  and terminal_id=IN_terminal_id and status=0 and is_selfcharging=0 and card_type=4 into i;   \n");
		info.append("      WHEN 6 THEN SELECT count(cash_delta) from log_incoming \n");
		info.append("                  where date_time>IN_last_emptying_datetime and date_time<IN_current_emptying_datetime \n");
		info.append("                  and terminal_id=IN_terminal_id and status=0 and is_selfcharging=0 and cash_delta>0 into i;  \n");		
		info.append("    END CASE;\n");
		// The sums are divided by 100 and shown with two decimals. For example, i = 12345 with
		// target 12345 returns ":123.45", and with target 12000 it returns ":123.45:Wrong by
		// -3.45".
		info.append("if (IN_case=1 OR IN_case=2) then\n");
		info.append("  if(i=IN_target) then return convert(concat(':',format((i / 100),2)) using utf8);\n");
		info.append("              \n");
		info.append("                  else return convert(concat(':',format((i / 100),2),':Wrong by ',format(((IN_target-i) / 100),2)) using utf8);\n");
		info.append("  end if;\n");
		info.append("else\n");
		// Counts are printed as whole numbers. For example, i = 7 with target 9 returns ":7:Wrong
		// by 2".
		info.append("  if(i=IN_target) then return convert(concat(':',i) using utf8);\n");
		info.append("              \n");
		info.append("                  else return convert(concat(':',i,':Wrong by ',(IN_target-i)) using utf8);\n");
		info.append("  end if;\n");
		info.append("end if;\n");
		info.append("END\n");
	}

	@Override
	public void create(boolean isCreate) {
		// The note is logged before the statement is sent.
		ToLog.note("CREATE " + type + " " + name);
		DBConn.execute(info.toString());
		
	}

	@Override
	public void checkAllColumnAndIndex() {
		
	}

}
