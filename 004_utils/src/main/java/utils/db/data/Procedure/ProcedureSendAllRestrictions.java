/*
 * Builds and installs a stored procedure that queues the two restriction strings from settings row
 * 1 to every terminal of a system. For each terminal it writes two queue_terminal rows:
 * parameter_id 150 holds restrict_data and parameter_id 151 holds restrict_hour_data. Init appends
 * the procedure text to info, and create logs and executes it via DBConn.
 */
package utils.db.data.Procedure;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class ProcedureSendAllRestrictions extends DBObjectAbstract{
  public ProcedureSendAllRestrictions(){
    super("sendAllRestrictions","Procedure");
  }
  
  @Override
  public void Init() {
    
    info.append("CREATE DEFINER=`root`@`localhost` PROCEDURE `sendAllRestrictions`(IN in_system_id INT)\n");
    info.append("BEGIN\n");
    info.append("  DECLARE _terminal_id INT;\n");
    info.append("  DECLARE l_done        INT DEFAULT  0;\n");
    // Both strings default to empty and are overwritten by the settings SELECT below. Their
    // VARCHAR size limits each to 2548 characters.
    info.append("  DECLARE restrictions_str      VARCHAR(2548) DEFAULT \"\";\n");
    info.append("  DECLARE restrictions_hour_str VARCHAR(2548) DEFAULT \"\";\n");
    info.append("  DECLARE curs_terminal_id CURSOR FOR SELECT terminal_id FROM terminals WHERE system_id = in_system_id;\n");
    info.append("  \n");
    info.append("  DECLARE CONTINUE HANDLER FOR NOT FOUND SET l_done=1;  \n");
    info.append("    -- SET restrictions_str      =  getRestrictionsStr();\n");
    info.append("    -- SET restrictions_hour_str =  getRestrictionsHourStr();\n");
    // The values are read once, before the cursor opens, so every terminal gets the same strings
    // within one call.
    info.append("\t SELECT restrict_data ,  restrict_hour_data \n");
    info.append("\t INTO restrictions_str , restrictions_hour_str \n");
    info.append("\t FROM settings WHERE id = 1;\n");
    info.append("\t  OPEN curs_terminal_id;\n");
    info.append("\t  ter_loop : LOOP\n");
    info.append("      FETCH curs_terminal_id INTO _terminal_id;\n");
    info.append("      IF l_done=1 THEN LEAVE ter_loop;\n");
    info.append("      END IF;\n");
    info.append("  \t\n");
    info.append("          \n");
    info.append("              INSERT INTO queue_terminal SET  system_id=in_system_id , \n");
    info.append("                  \t\t\t\t\t\t\t\t\t\tterminal_id=   _terminal_id   ,\n");
    info.append("                  \t\t\t\t\t\t\t\t\t\tparameter_id=  150,           \n");
    info.append("                  \t\t\t\t\t\t\t\t\t\tadded_date=   NOW(), \n");
    info.append("                  \t\t\t\t\t\t\t\t\t\tvalue = restrictions_str\n");
    // On a duplicate key, the existing row is updated in place with the new value and a fresh
    // added_date rather than inserted again.
    info.append("              ON DUPLICATE KEY UPDATE added_date=   NOW(), \n");
    info.append("                                      value = restrictions_str;\n");
    info.append("              INSERT INTO queue_terminal SET  system_id=in_system_id , \n");
    info.append("                  \t\t\t\t\t\t\t\t\t\tterminal_id=   _terminal_id  , \n");
    info.append("                  \t\t\t\t\t\t\t\t\t\tparameter_id=  151,          \n");
    info.append("                  \t\t\t\t\t\t\t\t\t\tadded_date=   NOW(), \n");
    info.append("                  \t\t\t\t\t\t\t\t\t\tvalue = restrictions_hour_str\n");
    info.append("               ON DUPLICATE KEY UPDATE  added_date=   NOW(), \n");
    info.append("                                       value = restrictions_hour_str;\n");
    info.append("\t\t\t\t\t\t\t\t\t\n");
    info.append("\t\t\t\t\t\t\t\t\t\t\n");
    // Only one cursor is used, so l_done is never reset, and the first NOT FOUND ends the loop.
    info.append("\t\tEND LOOP ter_loop;\n");
    info.append("    CLOSE curs_terminal_id;\n");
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
