/*
 * Builds and installs a stored procedure that rebuilds the non-fingerprint part of queue_map for
 * one system. It first deletes every queue_map row whose card_media differs from finger_media.
 * Then, for each terminal of the system, it inserts one row per distinct card_number and
 * card_media pair. Init appends the text to info, and create logs it and runs it through DBConn.
 */
package utils.db.data.Procedure;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class ProcedureSendAllCardMap extends DBObjectAbstract{
  public ProcedureSendAllCardMap(){
    super("sendAllCardMap","Procedure");
  }
  
  @Override
  public void Init() {
    
    info.append("CREATE DEFINER=`root`@`localhost` PROCEDURE `sendAllCardMap`(IN in_system_id INT)\n");
    info.append("BEGIN\n");
    info.append("  DECLARE _terminal_id INT;\n");
    info.append("  DECLARE _user_id INT;\n");
    info.append("  DECLARE _card_number BIGINT;\n");
    info.append("  DECLARE _card_media INT;\n");
    info.append("  DECLARE l_done          INT DEFAULT  0;\n");
    info.append("  DECLARE finger_media    INT DEFAULT  9;\n");
    info.append("  DECLARE curs_terminal_id CURSOR FOR SELECT terminal_id FROM terminals WHERE system_id = in_system_id;\n");
    // Grouping by card_number and card_media collapses users who share a card into one row
    // carrying the lowest id. For example, ids 4 and 7 with the same card give a single row with
    // user_id 4. Rows with card_number 0 are skipped.
    info.append("  DECLARE curs_user_id     CURSOR FOR SELECT MIN(id), card_number, card_media FROM users WHERE card_number != 0 AND card_media != finger_media GROUP BY card_number, card_media;\n");
    info.append("  DECLARE CONTINUE HANDLER FOR NOT FOUND SET l_done=1;  \n");
    info.append("  DELETE FROM queue_map WHERE card_media != finger_media;\n");
    info.append("\t    OPEN curs_terminal_id;\n");
    info.append("\t    ter_loop : LOOP\n");
    info.append("      FETCH curs_terminal_id INTO _terminal_id;\n");
    info.append("      IF l_done=1 THEN LEAVE ter_loop;\n");
    info.append("      END IF;\n");
    info.append("  \t\n");
    info.append("          OPEN curs_user_id;\n");
    info.append("          cards_loop : LOOP\n");
    info.append("          FETCH curs_user_id INTO _user_id , _card_number, _card_media ;\n");
    info.append("          IF l_done=1 THEN LEAVE cards_loop;\n");
    info.append("          END IF;\n");
    info.append("\t\t  \n");
    info.append("    \t\t  INSERT INTO queue_map SET terminal_id   = _terminal_id,\n");
    info.append("                  \t\t\t\t\t\t\t\t\tuser_id       = _user_id,\n");
    info.append("              \t\t\t\t\t\t\t\t\t\t  card_number\t  = _card_number,\n");
    info.append("              \t\t\t\t\t\t\t\t\t\t  card_media\t  = _card_media,\n");
    info.append("                  \t\t\t\t\t\t\t\t\tadded_date    = NOW();\n");
    info.append("          END LOOP cards_loop;\n");
    info.append("          CLOSE curs_user_id;\n");
    // Both cursors share the single NOT FOUND handler, so l_done stays 1 after the card cursor
    // ends. Resetting it here lets the terminal loop fetch its next row.
    info.append("          SET l_done=0;\n");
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
