/*
 * Holds the text of an AFTER INSERT trigger on queue_map and creates it by logging and executing
 * that text, so Init must run before create. The trigger flags the row's terminal in
 * terminals.updates_waiting: card_media 9 sets bit 0x40 and any other value sets 0x04. The bitwise
 * OR keeps the other flags, so repeated inserts just leave the bit set.
 */
package utils.db.data.Trigger;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class TriggerOnQueueMapInsert extends DBObjectAbstract {
    public TriggerOnQueueMapInsert() {
        super("onQueueMapInsert", "Trigger");
    }

    public void Init() {
        info.append("CREATE DEFINER=`root`@`localhost` TRIGGER onQueueMapInsert\n");
        info.append("\tAFTER INSERT\n");
        info.append("\tON queue_map\n");
        info.append("\tFOR EACH ROW\n");
        info.append("BEGIN\n");
        // A null card_media makes the comparison null rather than true, so such rows take the ELSE
        // branch and set 0x04.
        info.append("  IF (NEW.card_media = 9) THEN\n");
        info.append("    UPDATE terminals SET updates_waiting = updates_waiting | 0x40 WHERE terminal_id = NEW.terminal_id;\n");
        info.append("  ELSE \n");
        info.append("    UPDATE terminals SET updates_waiting = updates_waiting | 0x04 WHERE terminal_id = NEW.terminal_id;\n");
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
