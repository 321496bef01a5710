/*
 * Builds and installs a stored procedure that queues one user's fingerprint for every terminal of
 * a system, writing one queue_finger row per terminal. Init appends the procedure text to info,
 * and create logs and executes it, so Init must run before create.
 */
package utils.db.data.Procedure;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class ProcedureSendFingerUpdate extends DBObjectAbstract{
  public ProcedureSendFingerUpdate(){
    super("sendFingerUpdate","Procedure");
  }
  
  @Override
  public void Init() {
    
    info.append("CREATE DEFINER=`root`@`localhost` PROCEDURE `sendFingerUpdate`(  IN in_user_id INT,\n");
    info.append("                    \t\t\t\t\t         IN in_system_id INT )\n");
    info.append("BEGIN\n");
    info.append("  DECLARE _terminal_id INT;\n");
    info.append("  DECLARE l_done          INT DEFAULT  0;\n");
    info.append("  DECLARE curs_terminal_id CURSOR FOR SELECT terminal_id FROM terminals WHERE system_id= in_system_id;\n");
    // With a single cursor, l_done is set once, when the terminals run out, and never needs
    // resetting. A system with no terminals inserts nothing.
    info.append("  DECLARE CONTINUE HANDLER FOR NOT FOUND SET l_done=1;  \n");
    info.append("      OPEN curs_terminal_id;\n");
    info.append("      ter_loop : LOOP\n");
    info.append("      FETCH curs_terminal_id INTO _terminal_id;\n");
    info.append("      IF l_done=1 THEN LEAVE ter_loop;\n");
    info.append("      END IF;\n");
    info.append("  \t                 INSERT INTO queue_finger SET\t  terminal_id   = _terminal_id,\n");
    info.append("                    \t\t\t\t\t\t\t\t\t\t\t\t\t\t    user_id       = in_user_id,\n");
    info.append("                    \t\t\t\t\t\t\t\t\t\t\t\t\t\t    added_date    = NOW()\t\t\t\t\t\t\t\t\t\t\t\t\t   \n");
    // A repeat for the same key refreshes added_date instead of adding a row.
    info.append("\t\t\t\t\t\t\t        ON DUPLICATE KEY UPDATE \n");
    info.append("                \t\t\t\t\t\t\t\t\t\t\t\t\t\t    added_date = NOW();\t\t\n");
    info.append("            \n");
    info.append("    \tEND LOOP ter_loop;\n");
    info.append("      CLOSE curs_terminal_id;\n");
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
