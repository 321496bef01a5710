/*
 * Installs the MySQL procedure clearDB_byAdmin, which resets three tables to a fixed starting
 * state. The procedure empties each table and then reloads it: four users with security_group_id
 * 10, 25, 50 and 100, three restriction groups, and one all-day entry-hours row for each group.
 * Init builds the statement in the inherited buffer, and create logs and executes it.
 */
package utils.db.data.Procedure;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import fendeTia.Utils.ToLog;

public class ProcedureClearDBByAdmin extends DBObjectAbstract{
	
	public ProcedureClearDBByAdmin (){
		super("clearDB_byAdmin","Procedure");
		
	}

	@Override
	public void Init() {
		info.append("CREATE DEFINER=`root`@`localhost` PROCEDURE `clearDB_byAdmin`()\n");
		info.append("BEGIN\n");
		// Each table is truncated before its insert, so the explicit ids 1 and up cannot clash
		// with rows already there.
		info.append("TRUNCATE `users_authorized`;\n");
		info.append("INSERT INTO `users_authorized` (`id`,`security_group_id`,`login`,`password`,`fname`,`lname`,`passport`,`tel`,`pel`,`email`,`city`,`address`) VALUES \n");
		// All four users are stored with the same password byte string and differ in group, login
		// and passport value.
		info.append(" (1,10,'u',0x2A45364343393042383738423934384333354539324230303343373932433436433538433441463430,'USER','USER' ,'1','','','','',''),\n");
		info.append(" (2,25,'s',0x2A45364343393042383738423934384333354539324230303343373932433436433538433441463430,'SEC','SEC'   ,'2','','','','',''),\n");
		info.append(" (3,50,'m',0x2A45364343393042383738423934384333354539324230303343373932433436433538433441463430,'MANAGER','MANAGER'   ,'3','','','','',''),\n");
		info.append(" (4,100,'a',0x2A45364343393042383738423934384333354539324230303343373932433436433538433441463430,'ADMIN','ADMIN','4','','','','','');\n");
		
		info.append("TRUNCATE `restrict_groups`;\n");
		// The card_type values 3, 5 and 4 of these groups are the ones counted separately by cases
		// 3, 4 and 5 of CheckLogDepleition.
		info.append("INSERT INTO `restrict_groups` (`id`,`title`,`is_active`,`card_type`,`entries_daily`,`entries_friday`,`entries_month_bonus`,`price_diff_percent`,`price_diff_amount`,`price_diff_amount_friday`,`reentry`,`created_on`,`created_by`,`erased_by`) VALUES (1,'MEMBER',1,3,1,1,3,0,0,0,'00:00:00',NULL,0,0),\n");
		info.append("                                     (2,'CASH',  1,5,0,0,0,0,0,0,'00:00:00',NULL,0,0),\n");
		info.append("                                     (3,'VIP',   1,4,0,0,0,0,0,0,'00:00:00',NULL,0,0);\n");		
		
		info.append("TRUNCATE `restrict_groups_entry_hours`;\n");
		// Each of the three rows spans 00:00 to 23:59 with mask value 127. getRestrictionsHourStr
		// later reads these rows back.
		info.append("INSERT INTO `restrict_groups_entry_hours` VALUES (1,1,127,'00:00:00','23:59:00',0),\n");
		info.append("                                                 (2,2,127,'00:00:00','23:59:00',0),\n");
		info.append("                                                 (3,3,127,'00:00:00','23:59:00',0);\n");
		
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
