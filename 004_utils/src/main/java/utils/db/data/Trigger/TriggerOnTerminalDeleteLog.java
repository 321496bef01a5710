/*
 * Holds the text of an AFTER DELETE trigger on terminals and creates it by logging and executing
 * that text after Init has built it. When a terminal row is deleted, every terminals_log row with
 * the same system_id and terminal_id goes too. The trigger uses the OLD values because a delete
 * has no NEW row.
 */
package utils.db.data.Trigger;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class TriggerOnTerminalDeleteLog extends DBObjectAbstract {
    public TriggerOnTerminalDeleteLog() {
        super("onTerminalDelete_log", "Trigger");
    }

    public void Init() {
        info.append("CREATE DEFINER=`root`@`localhost` TRIGGER onTerminalDelete_log\n");
        info.append("\tAFTER DELETE\n");
        info.append("\tON terminals\n");
        info.append("\tFOR EACH ROW\n");
        info.append("BEGIN\n");
        info.append("delete from terminals_log where  system_id = old.system_id  AND terminal_id=old.terminal_id;\n");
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
