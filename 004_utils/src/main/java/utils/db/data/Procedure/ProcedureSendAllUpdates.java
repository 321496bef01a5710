/*
 * Builds and installs a stored procedure that reads system_id from settings. Between START
 * TRANSACTION and COMMIT, it reruns the card, fingerprint, restriction and user queue builders for
 * that system, then sets updates_send_all to 1 on every terminal. procUpdateTerminalStatus later
 * reports and clears that flag per terminal. Init appends the text, and create executes it.
 */
package utils.db.data.Procedure;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class ProcedureSendAllUpdates extends DBObjectAbstract{
  public ProcedureSendAllUpdates(){
    super("sendAllUpdates","Procedure");
  }
  
  @Override
  public void Init() {
    
    info.append("CREATE DEFINER=`root`@`localhost` PROCEDURE `sendAllUpdates`()\n");
    info.append("BEGIN\n");
    info.append("  DECLARE _system_id INT DEFAULT 0;\n");
    info.append("  SELECT system_id INTO _system_id FROM settings;\n");
    info.append("  START TRANSACTION;\n");
    info.append("  CALL sendAllCardMap(_system_id);\n");
    info.append("  CALL sendAllFingerMap(_system_id);\n");
    info.append("  CALL sendAllRestrictions(_system_id);\n");
    info.append("  CALL sendAllUsers(_system_id);\n");
    info.append("  UPDATE terminals SET updates_send_all = 1;\n");
    info.append("  COMMIT;\n");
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
