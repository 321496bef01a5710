/*
 * Holds the text of an AFTER UPDATE trigger on queue_users and creates it by logging and executing
 * that text once Init has built it. The body matches the insert trigger: is_delta 0 ORs 0x80 into
 * the terminal's updates_waiting, and any other value or null ORs in 0x1000. Rows are matched on
 * terminal_id only.
 */
package utils.db.data.Trigger;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class TriggerOnQueueUserUpdate extends DBObjectAbstract {
    public TriggerOnQueueUserUpdate() {
        super("onQueueUserUpdate", "Trigger");
    }

    public void Init() {
        info.append("CREATE DEFINER=`root`@`localhost` TRIGGER onQueueUserUpdate\n");
        info.append("\tAFTER UPDATE\n");
        info.append("\tON queue_users\n");
        info.append("\tFOR EACH ROW\n");
        info.append("BEGIN\n");
        info.append("  \n");
        info.append("  IF (NEW.is_delta = 0) THEN\n");
        info.append("    UPDATE terminals SET updates_waiting = updates_waiting | 0x80 WHERE terminal_id   = NEW.terminal_id;\n");
        info.append("  ELSE \n");
        info.append("    UPDATE terminals SET updates_waiting = updates_waiting | 0x1000 WHERE terminal_id = NEW.terminal_id;\n");
        info.append("  END IF;\n");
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
