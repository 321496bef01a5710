/*
 * Holds the MySQL source for a stored procedure that records a terminal check-in and returns its
 * pending-update state as one result row. Init appends the CREATE PROCEDURE text, line by line, to
 * the inherited info buffer. create logs the object type and name, then runs that buffered text
 * through DBConn. Init only appends and never clears info, so it must run once before create.
 */
package utils.db.data.Procedure;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class ProcedureProcUpdateTerminalStatus extends DBObjectAbstract{
  public ProcedureProcUpdateTerminalStatus(){
    super("procUpdateTerminalStatus","Procedure");
  }
  
  @Override
  public void Init() {
    
    info.append("CREATE DEFINER=`root`@`localhost` PROCEDURE `procUpdateTerminalStatus`(IN in_system_id INT, IN in_terminal_id INT , IN in_address VARCHAR(20))\n");
    info.append("BEGIN\n");
    info.append("  DECLARE mask_updates_waiting \tINT DEFAULT 0;\n");
    info.append("  DECLARE is_send_all \t TINYINT(1) DEFAULT 0;\n");
    info.append("  \n");
    info.append("  DECLARE is_firmware_updates_exists  INT DEFAULT 0;\n");
    info.append("  DECLARE new_day_start_              DATETIME ;  \n");
    info.append("  DECLARE new_day_                    INT DEFAULT 0;\n");
    info.append("  DECLARE time_zone_                  TINYINT(1);  \n");
    info.append("  \n");
    // The flags are read before the UPDATE below. The result row therefore reports
    // updates_send_all as it was before this call, even though the UPDATE resets it to 0.
    info.append("\tSELECT updates_waiting ,      updates_send_all \n");
    info.append("\tINTO   mask_updates_waiting , is_send_all \n");
    info.append("\tFROM terminals WHERE system_id=in_system_id AND terminal_id=in_terminal_id;\n");
    info.append("\t\n");
    info.append("\tIF \tis_send_all = 1 THEN \n");
    info.append("\t\t\tUPDATE terminals SET last_checked=NOW() , address=in_address , updates_send_all = 0   WHERE system_id=in_system_id AND terminal_id=in_terminal_id;\n");
    info.append("\tELSE\n");
    info.append("\t\t\tUPDATE terminals SET last_checked=NOW() , address=in_address                          WHERE system_id=in_system_id AND terminal_id=in_terminal_id;\n");
    info.append("\tEND IF;\n");
    info.append("\t\n");
    info.append("  SELECT new_day_start, time_zone INTO new_day_start_ , time_zone_ FROM `settings` WHERE id = 1;\n");
    info.append("  \n");
    // A NULL or past new_day_start marks a new day: the cutoff moves to 23:59:59 of today and
    // Daily_Tasks runs. For example, a call at 08:00 sets the cutoff to 23:59:59 on the same date,
    // and later calls that day skip this branch.
    info.append("  IF  new_day_start_ IS NULL OR new_day_start_ < NOW()   THEN\n");
    info.append("  \n");
    info.append("    UPDATE `settings` SET new_day_start = DATE_FORMAT(NOW(),'%Y-%m-%d 23:59:59') WHERE id = 1;\n");
    info.append("    SET new_day_ = 1;\n");
    info.append("    CALL Daily_Tasks();\n");
    info.append("  \n");
    info.append("  END IF; \n");
    info.append("\t\t\t\n");
    info.append("\t\n");
    info.append("\tSELECT mask_updates_waiting, is_send_all , time_zone_ , new_day_, DATE_FORMAT(NOW(),'%Y-%m-%d %H:%i:%s');\n");
    info.append("\t\t\t\t\t\t\t\t\t\t\t\t\t\n");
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
