/*
 * Installs the MySQL stored function getRestrictionsHourStr. The function walks every row of
 * restrict_groups_entry_hours in restrict_id order and joins them into one string. Init builds the
 * CREATE FUNCTION text in the inherited buffer, and create logs the object and then executes that
 * text.
 */
package utils.db.data.Function;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class FunctionGetRestrictionsHourStr extends DBObjectAbstract{
	
	public FunctionGetRestrictionsHourStr (){
		super("getRestrictionsHourStr","Function");
		
	}

	@Override
	public void Init() {
		info.append("CREATE DEFINER=`root`@`localhost` FUNCTION `getRestrictionsHourStr`() RETURNS varchar(1024) CHARSET utf8\n");
		info.append("BEGIN\n");
		info.append("  DECLARE restrict_data_str VARCHAR(1024) CHARSET utf8 DEFAULT \"\";\n");
		info.append("  DECLARE restrict_data_row VARCHAR(32) CHARSET utf8 DEFAULT \"\";\n");
		info.append("  DECLARE l_done          INT DEFAULT  0;\n");
		// Each row becomes restrict_id#mask_days#HHMM#HHMM#terminal. For example, id 2, mask 127,
		// start 08:30, end 17:00 and terminal 0 give "2#127#0830#1700#0". Each row must fit in the
		// 32-character row variable.
		info.append("  DECLARE curs_restrict_data     CURSOR FOR   SELECT    CONCAT( restrict_id , '#',\n");
		info.append("                                                                mask_days ,  '#',\n");
		info.append("                                                                DATE_FORMAT( start,'%H%i') , '#',\n");
		info.append("                                                                DATE_FORMAT( end,'%H%i') , '#',\n");
		info.append("                                                                terminal )\n");
		info.append("                                        FROM restrict_groups_entry_hours ORDER BY restrict_id ;\n");
		// The NOT FOUND handler sets l_done once FETCH passes the last row. The loop checks the
		// flag right after FETCH, so the final row is not appended a second time. An empty table
		// returns "".
		info.append("  DECLARE CONTINUE HANDLER FOR NOT FOUND SET l_done=1;  \n");
		info.append("          OPEN curs_restrict_data;\n");
		info.append("          cards_loop : LOOP\n");
		info.append("          FETCH curs_restrict_data INTO restrict_data_row ;\n");
		info.append("          IF l_done=1 THEN LEAVE cards_loop;\n");
		info.append("          END IF;\n");
		// Every row, including the last, is followed by a comma, and the total is held in 1024
		// characters.
		info.append("\t            SET restrict_data_str = CONCAT(restrict_data_str, restrict_data_row ,\",\");\n");
		info.append("          END LOOP cards_loop;\n");
		info.append("          CLOSE curs_restrict_data;\n");
		info.append("          SET l_done=0;\n");
		info.append("RETURN restrict_data_str;\n");
		info.append("END\n");
	}

	@Override
	public void create(boolean isCreate) {
		ToLog.note("CREATE " + type + " " + name);
		DBConn.execute(info.toString());
		
	}

	@Override
	public void checkAllColumnAndIndex() {
		
	}

}
