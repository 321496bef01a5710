/*
 * Defines a MySQL trigger that runs before each update of a row in terminals and keeps a session
 * log in terminals_log. It reads the newest log row for the same system_id and terminal_id. It
 * inserts a fresh log row when there is none, when the day of year differs from its prev_checked,
 * or when last_checked is more than 5 minutes old. Otherwise it only moves that row's last_checked
 * to now. Init builds the statement into the shared info buffer, and create logs the name and
 * executes that buffer, so Init must have run before create; create does this whatever isCreate
 * holds.
 */
package utils.db.data.Trigger;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class TriggerOnTerminalUpdateLog  extends DBObjectAbstract {

    public TriggerOnTerminalUpdateLog() {
        super("onTerminalUpdate_log","Trigger");
    }

    @Override
    public void Init() {
        info.append("CREATE DEFINER=`root`@`localhost` TRIGGER onTerminalUpdate_log\n");
        info.append("\tBEFORE UPDATE\n");
        info.append("\tON terminals\n");
        info.append("\tFOR EACH ROW\n");
        info.append("BEGIN\n");
        info.append("  DECLARE log_id INT DEFAULT 0;\n");
        info.append("  DECLARE is_from_offline INT DEFAULT 0;\n");
        info.append("  DECLARE is_new_day INT DEFAULT 0;\n");
        info.append("  \n");
        info.append("  DECLARE timeout INT DEFAULT 5;    \n");
        info.append("  SELECT id ,    DAYOFYEAR( NOW() ) != DAYOFYEAR(prev_checked) , DATE_SUB(NOW(), INTERVAL 5 MINUTE) > last_checked\n");
        info.append("  INTO   log_id, is_new_day, \t\t\t\t\t\t\t\t\t\t                      is_from_offline\n");
        info.append("  FROM   terminals_log\n");
        info.append("  WHERE  system_id = NEW.system_id AND terminal_id=NEW.terminal_id ORDER BY last_checked DESC LIMIT 1;\n");
        info.append(" \n");
        // When no log row exists, SELECT ... INTO assigns nothing, so log_id keeps its default 0
        // and this branch opens the first row for the terminal.
        info.append("  IF ( log_id = 0 OR is_new_day=1 OR is_from_offline=1 ) THEN\n");
        info.append("  \n");
        info.append("      INSERT INTO terminals_log SET system_id   = NEW.system_id,\n");
        info.append("\t\t\t\t\t\t\t\t                    terminal_id = NEW.terminal_id,   \n");
        info.append("                  \t\t\t\t\t\t\t\t\taddress =     NEW.address,     \n");
        info.append("                  \t\t\t\t\t\t\t\t\tlast_checked = NOW(),    \n");
        info.append("                  \t\t\t\t\t\t\t\t\tprev_checked = NOW(),\n");
        // If both flags are set, the note is 'From offline'. A terminal with no earlier log row
        // has is_from_offline still 0, so its first row is noted 'New day'.
        info.append("                  \t\t\t\t\t\t\t\t\tnotes = IF ( is_from_offline,'From offline','New day');\n");
        info.append("  ELSE\n");
        info.append("    UPDATE terminals_log SET last_checked=NOW() WHERE id = log_id;\n");
        info.append("  END IF;\n");
        info.append("END\n");
    }

    @Override
    public void create(boolean isCreate) {
        ToLog.note("CREATE "+type+" "+name);
        DBConn.execute(info.toString());
    }

    @Override
    public void checkAllColumnAndIndex() {

    }
}
