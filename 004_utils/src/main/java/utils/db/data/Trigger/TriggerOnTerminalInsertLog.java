/*
 * Holds the text of an AFTER INSERT trigger on terminals and creates it by logging and executing
 * that text after Init has built it. Each new terminal gets one terminals_log row that copies its
 * system_id, terminal_id and address. last_checked and prev_checked are both set to the insert
 * time, and notes is set to 'New Terminal'.
 */
package utils.db.data.Trigger;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class TriggerOnTerminalInsertLog extends DBObjectAbstract {
    public TriggerOnTerminalInsertLog() {
        super("onTerminalInsert_log", "Trigger");
    }

    public void Init() {
        info.append("CREATE DEFINER=`root`@`localhost` TRIGGER onTerminalInsert_log\n");
        info.append("\tAFTER INSERT\n");
        info.append("\tON terminals\n");
        info.append("\tFOR EACH ROW\n");
        info.append("BEGIN\n");
        info.append(" DECLARE id INT DEFAULT 1;\n");
        info.append("  \n");
        // NOW() returns the same value for the whole statement, so last_checked and prev_checked
        // start out equal.
        info.append("    INSERT INTO terminals_log SET system_id =     NEW.system_id,\n");
        info.append("                                  terminal_id =   NEW.terminal_id,\n");
        info.append("                                  address =       NEW.address,\n");
        info.append("                                  last_checked =  NOW(),\n");
        info.append("                                  prev_checked =  NOW(),\n");
        info.append("                                  notes =       'New Terminal'; \n");
        info.append("  \n");
        info.append("END\n");
    }

    @Override
    public void create(boolean isCreate) {
        ToLog.note("CREATE " + type + " "+ name);
        fendeTia.Utils.DBConn.execute(info.toString());
    }
    @Override
    public void checkAllColumnAndIndex() {}
}
