/*
 * Holds the text of an AFTER INSERT trigger on queue_terminal and creates it by logging and
 * executing that text after Init has built it. Each new queue row ORs 0x01 into updates_waiting of
 * the terminals row that matches both system_id and terminal_id. A terminal with the same id under
 * another system is left alone.
 */
package utils.db.data.Trigger;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class TriggerOnQueueTerminalInsert extends DBObjectAbstract {
    public TriggerOnQueueTerminalInsert() {
        super("onQueueTerminalInsert", "Trigger");
    }

    public void Init() {
        info.append("CREATE DEFINER=`root`@`localhost` TRIGGER onQueueTerminalInsert\n");
        info.append("\tAFTER INSERT\n");
        info.append("\tON queue_terminal\n");
        info.append("\tFOR EACH ROW\n");
        info.append("BEGIN\n");
        info.append("  UPDATE terminals SET updates_waiting = updates_waiting | 0x01 WHERE system_id= NEW.system_id AND terminal_id = new.terminal_id;\n");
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
