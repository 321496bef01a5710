/*
 * Builds and installs a stored procedure that queues one user in queue_users for every terminal
 * row, whatever its system_id. Init appends the procedure text to info, and create logs and
 * executes it, so Init has to run first.
 */
package utils.db.data.Procedure;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class ProcedureReportUserUpdate extends DBObjectAbstract{
  public ProcedureReportUserUpdate(){
    super("reportUserUpdate","Procedure");
  }
  
  @Override
  public void Init() {
    
    info.append("CREATE DEFINER=`root`@`localhost` PROCEDURE `reportUserUpdate`(IN in_user_id INT)\n");
    info.append("BEGIN\n");
    info.append("  DECLARE _terminal_id INT;\n");
    info.append("  DECLARE l_done          INT DEFAULT  0;\n");
    info.append("  DECLARE curs_terminal_id CURSOR FOR SELECT terminal_id FROM terminals;\n");
    // The NOT FOUND handler sets l_done when the cursor runs out, and the loop leaves at the next
    // check. With no terminals, nothing is inserted.
    info.append("  DECLARE CONTINUE HANDLER FOR NOT FOUND SET l_done=1;  \n");
    info.append("  \t  OPEN curs_terminal_id;\n");
    info.append("  \t  ter_loop : LOOP\n");
    info.append("      FETCH curs_terminal_id INTO _terminal_id;\n");
    info.append("      IF l_done=1 THEN LEAVE ter_loop;\n");
    info.append("      END IF;\n");
    info.append("  \t\n");
    info.append("\t\t  \n");
    info.append("    \t\t  INSERT INTO queue_users SET \tterminal_id   = _terminal_id,\n");
    info.append("                  \t\t\t\t\t\t\t\t\t\t\tuser_id       = in_user_id,\n");
    info.append("                  \t\t\t\t\t\t\t\t\t\t\tadded_date    = NOW()\n");
    // On a duplicate key, the existing queue row is kept and only its added_date is refreshed, so
    // repeated calls for the same user do not add rows.
    info.append("\t\t\t\t  ON DUPLICATE KEY UPDATE    \n");
    info.append("\t\t\t\t\t\t\t\t\t\t\t                  added_date    = NOW();    \n");
    info.append("\t\t\t\t\t\t\t\t\t  \n");
    info.append("    \tEND LOOP ter_loop;\n");
    info.append("      CLOSE curs_terminal_id;\n");
    info.append("\t  \n");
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
