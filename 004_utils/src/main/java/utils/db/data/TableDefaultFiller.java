/*
 * Provides seed SQL for the tree table as a list containing a single multi-row INSERT. The rows
 * form a hierarchy through pid: row 1 is the root with pid 0, rows 2, 7, 10, 20 and 30 hang under
 * it, and the remaining rows hang under those. Each row also sets an icon file name, an active
 * flag, an ord value and four p columns.
 */
package utils.db.data;

import java.util.ArrayList;

public class TableDefaultFiller {

    public ArrayList<String> getFillers() {
        ArrayList<String> arrFillers = new ArrayList<String>();
        // All 25 rows sit in one statement, so the database accepts or rejects them together. Ids
        // 16, 23 and 34 come last in the text, but their ord values (145, 175, 220) place them
        // among their siblings. For example, 145 falls between items at 140 and statistics at 150.
        arrFillers.add(" INSERT INTO `tree`\n" +
                "  (`id`,`pid`,`tag`,`icon`,`is_active`,`ord`,`p10`,`p25`,`p50`,`p100`) VALUES \n" +
                "   (1,0,'root','application_home.png',true,1,1,1,1,1),\n" +
                "  (2,1,'users','60_Personnel.png',true,10,0,1,1,0),\n" +
                "  (3,2,'personal','userAccount_icon_48x48.png',true,20,1,1,1,0),\n" +
                "  (4,2,'restrict_groups','usersManagement_icon_48x48.png',true,30,1,1,1,0),\n" +
                "  (5,2,'group_update','35_group.png',true,40,0,1,1,0),\n" +
                "  (6,2,'users_update_log','35_report_user_list.png',true,50,1,1,1,0),\n" +
                "  (7,1,'authorised_users','Login_Manager.png',true,60,0,0,0,1),\n" +
                "  (8,7,'stuff_management','kdmconfig.png',true,70,1,0,1,1),\n" +
                "  (9,7,'permissions','group_edit.png',true,80,1,0,1,1),\n" +
                "  (10,1,'reports','50_Invoice.png',true,90,1,1,1,0),\n" +
                "  (11,10,'payments','incoming_common.png',true,100,1,1,1,0),\n" +
                "  (12,10,'incoming_common','35_report_user_list.png',true,110,1,0,1,0),\n" +
                "  (13,10,'emptying_report','deposit_to_bank_icon_48x48.png',true,120,0,1,1,1),\n" +
                "  (14,10,'debt_manage','35_Edit.png',true,130,0,1,1,1),\n" +
                "  (15,10,'items','date.png',true,140,1,1,1,0),\n" +
                "  (20,1,'statistics','50_statistics.png',true,150,1,0,1,0),\n" +
                "  (21,20,'entries_staticstics','pie_chart.png',true,160,1,0,1,0),\n" +
                "  (22,20,'payments_statistics','35_statistics.png',true,170,1,1,1,0),\n" +
                "  (30,1,'properties','60_Settings.png',true,180,0,0,1,1),\n" +
                "  (31,30,'hardware','drive_network.png',true,190,1,0,1,1),\n" +
                "  (32,30,'hardware_monitoring','35_Attendance.png',true,200,1,1,1,1),\n" +
                "  (33,30,'terminal_queue_log','25_update.png',true,210,1,1,1,0),\n" +
                "  (16,10,'topup','45_mouse.png',true,145,0,0,1,0),\n" +
                "  (23,20,'pie_chart','pie_chart.png',true,175,0,0,1,0),\n" +
                "  (34,30,'screen_share','45_screen_share.png',true,220,0,0,1,1); ");

        // Always a one-element list. A caller that runs each string runs exactly one INSERT.
        return arrFillers;
    }

}
