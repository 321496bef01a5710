/*
 * Holds the text of a MySQL AFTER INSERT trigger on log_incoming and sends it to the database.
 * Init builds the statement line by line in the inherited info buffer. create then logs the kind
 * and name and executes that text through DBConn in one call, so Init has to run first. The
 * trigger copies each inserted row into log_incoming_mem, drops rows more than 10000 ids behind
 * it, and writes the oldest remaining date_time to settings row 1.
 */
package utils.db.data.Trigger;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class TriggerOnLogIncomingInsert extends DBObjectAbstract {
    public TriggerOnLogIncomingInsert() {
        super("onLogIncomingInsert", "Trigger");
    }

   public void Init() {
        // The statement has no DELIMITER line because DELIMITER is a command of the mysql client.
        // A statement sent over a connection is parsed whole, so the semicolons inside BEGIN ...
        // END stay part of the trigger body.
        info.append("CREATE DEFINER=`root`@`localhost` TRIGGER `onLogIncomingInsert` AFTER INSERT ON `log_incoming` FOR EACH ROW BEGIN");
        info.append("\n");
        info.append("    ");
        info.append("\n");
        // MEMORY_TABLE_ROW_COUNT is the width of the id window kept in log_incoming_mem, not a
        // count of rows. The DELETE below compares ids, so gaps in the ids leave fewer rows than
        // that.
        info.append("DECLARE MEMORY_TABLE_ROW_COUNT INT(11) DEFAULT 10000;");
        info.append("\n");
        info.append("DECLARE LAST_DATE DATETIME;");
        info.append("\n");
        // The column list and the VALUES list must keep the same order and length, 29 entries each
        // from id to register_empty_id. A column carried across must go into both lists at the
        // same place. The copy keeps the log_incoming id so the DELETE can compare ids.
        info.append("INSERT INTO log_incoming_mem  (   id,");
        info.append("\n");
        info.append("                                  date_time ,");
        info.append("\n");
        // The tab escapes only indent the SQL text and do not change the statement.
        info.append("                          \t\t\t  terminal_id ,");
        info.append("\n");
        info.append("                          \t\t\t  user_id ,");
        info.append("\n");
        info.append("                          \t\t\t  card_number ,");
        info.append("\n");
        info.append("                          \t\t\t  card_media ,");
        info.append("\n");
        info.append("                          \t\t\t  card_type ,");
        info.append("\n");
        info.append("                          \t\t\t  is_valid ,");
        info.append("\n");
        info.append("                          \t\t\t  validity_end_date ,");
        info.append("\n");
        info.append("                          \t\t\t  cash_left,");
        info.append("\n");
        info.append("                          \t\t\t  cash_delta,");
        info.append("\n");
        info.append("                          \t\t\t  card_delta ,");
        info.append("\n");
        info.append("                          \t\t\t  change_delta ,");
        info.append("\n");
        info.append("                          \t\t\t  month_delta ,");
        info.append("\n");
        info.append("                          \t\t\t  cashless_delta ,");
        info.append("\n");
        info.append("                          \t\t\t  is_selfcharging ,");
        info.append("\n");
        info.append("                                  trans_type ,");
        info.append("\n");
        info.append("                          \t\t\t  status,");
        info.append("\n");
        info.append("                          \t\t\t  direction,");
        info.append("\n");
        info.append("                            \t\t  parent_id,");
        info.append("\n");
        info.append("                                  customer_type,");
        info.append("\n");
        info.append("                                  restrict_id,");
        info.append("\n");
        info.append("                                  cash_erasable_cnt,");
        info.append("\n");
        info.append("                                  sc_cash_erasable_cnt,");
        info.append("\n");
        info.append("                                  used_coins,");
        info.append("\n");
        info.append("            credit_last4,");
        info.append("\n");
        info.append("            credit_error,");
        info.append("\n");
        info.append("                                  transaction_number,");
        info.append("\n");
        info.append("                                  register_empty_id");
        info.append("\n");
        info.append("                        )VALUES( ");
        info.append("\n");
        info.append("                                NEW.id ,");
        info.append("\n");
        info.append("                                NEW.date_time ,");
        info.append("\n");
        info.append("                        \t\t\t  NEW.terminal_id ,");
        info.append("\n");
        info.append("                        \t\t\t  NEW.user_id ,");
        info.append("\n");
        info.append("                        \t\t\t  NEW.card_number ,");
        info.append("\n");
        info.append("                        \t\t\t  NEW.card_media ,");
        info.append("\n");
        info.append("                        \t\t\t  NEW.card_type ,");
        info.append("\n");
        info.append("                        \t\t\t  NEW.is_valid ,");
        info.append("\n");
        info.append("                        \t\t\t  NEW.validity_end_date ,");
        info.append("\n");
        info.append("                        \t\t\t  NEW.cash_left,");
        info.append("\n");
        info.append("                        \t\t\t  NEW.cash_delta,");
        info.append("\n");
        info.append("                        \t\t\t  NEW.card_delta ,");
        info.append("\n");
        info.append("                        \t\t\t  NEW.change_delta ,");
        info.append("\n");
        info.append("                        \t\t\t  NEW.month_delta ,");
        info.append("\n");
        info.append("                        \t\t\t  NEW.cashless_delta ,");
        info.append("\n");
        info.append("                        \t\t\t  NEW.is_selfcharging ,");
        info.append("\n");
        info.append("                                NEW.trans_type ,");
        info.append("\n");
        info.append("                        \t\t\t  NEW.status,");
        info.append("\n");
        info.append("                        \t\t\t  NEW.direction,");
        info.append("\n");
        info.append("                          \t\t  NEW.parent_id,");
        info.append("\n");
        info.append("                                NEW.customer_type,");
        info.append("\n");
        info.append("                                NEW.restrict_id,");
        info.append("\n");
        info.append("                                NEW.cash_erasable_cnt,");
        info.append("\n");
        info.append("                                NEW.sc_cash_erasable_cnt,");
        info.append("\n");
        info.append("                                NEW.used_coins,");
        info.append("\n");
        info.append("              NEW.credit_last4,");
        info.append("\n");
        info.append("              NEW.credit_error,");
        info.append("\n");
        info.append("                                NEW.transaction_number,");
        info.append("\n");
        info.append("                                NEW.register_empty_id");
        info.append("\n");
        info.append("                        );");
        info.append("\n");
        // With NEW.id = 25000, id 14999 is removed (14999 + 10000 = 24999 < 25000) and id 15000
        // stays (25000 is not less than 25000), so ids 15000 to 25000 remain. The row just
        // inserted never matches, so the table is never left empty here.
        info.append("  DELETE FROM log_incoming_mem WHERE id + MEMORY_TABLE_ROW_COUNT < NEW.id;");
        info.append("\n");
        // Because the new row always remains, MIN runs over at least one row, and LAST_DATE is
        // null only if every remaining date_time is null.
        info.append("  SELECT MIN(date_time) FROM log_incoming_mem INTO LAST_DATE;");
        info.append("\n");
        // If settings has no row with id 1, the UPDATE changes nothing and raises no error.
        info.append("  UPDATE settings SET mem_last_date = LAST_DATE WHERE id = 1;");
        info.append("\n");
        info.append("END");
        info.append("\n");
    }

    @Override
    public void create(boolean isCreate) {
        // The log line is written before execution, so it appears even if the statement then
        // fails.
        ToLog.note("CREATE " + type + " "+ name);
            fendeTia.Utils.DBConn.execute(info.toString());
    }
    @Override
    public void checkAllColumnAndIndex() {}
}
