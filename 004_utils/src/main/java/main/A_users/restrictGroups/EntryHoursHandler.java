/*
 * Builds two text blocks from the restriction tables, one from the active restrict groups and one
 * from every entry-hours row, stores both in the settings row with id 1, and pushes them to each
 * terminal listed in the terminals table. Each block is the concatenation of the string forms of
 * one struct per database row. doSend calls doUpdate first because the send reads the two fields
 * that doUpdate fills. setRestrictionToDefault, inside a transaction, replaces both tables with a
 * fixed set of rows chosen by the custom product, without rebuilding or sending anything.
 */
package main.A_users.restrictGroups;

import java.util.ArrayList;
import java.util.List;

import main.F_hardware.terminal.AtbPnlTerminal;

import lanlaFen.struct.StructRestrictGroup;
import lanlaFen.struct.StructRestrictTimes;

import utils.Locals;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;

/**
 * Constructs String to Send for update all restrictions and entry hours group to
 * all terminals.
 */
public class EntryHoursHandler {

    /**
     * Both fields start empty and are only ever appended to, so every doUpdate call on the same
     * instance adds its rows after the text built by earlier calls.
     */
    String restrictGroups = "";
    String restrictGroupsEntryHours = "";

    /**
     * Times come out of DATE_FORMAT with %H%i as four digits without a colon, so 08:30:00 becomes
     * 0830, and each title is converted to UTF8 before it is read.
     */
    public void doUpdate() {

        /**
         * Gets All restrict groups from tables and builds restrictGroups
         */
        zArray arrRestrictGroups = DBConn.queryAs_zArray(
                " SELECT     id ,  card_type , entries_daily , entries_friday,  entries_month_bonus,  price_diff_percent,  price_diff_amount,  price_diff_amount_friday,  short_stay_refund,  DATE_FORMAT( reentry, '%H%i') AS reentry, "
                + "CONVERT (title USING UTF8 ) AS title "
                + " FROM    restrict_groups  "
                + " WHERE    is_active = 1", false);

        // Each row's values feed a chain of setters, and += appends the finished struct through
        // its toString, so the struct class decides the text format of the block.
        for (int i = 1; i < arrRestrictGroups.ColumnsCount(); i++) {

            restrictGroups += new StructRestrictGroup()
                    .setId(arrRestrictGroups.getValue("id", i))
                    .setCardType(arrRestrictGroups.getValue("card_type", i))
                    .setEntries_daily(arrRestrictGroups.getValue("entries_daily", i))
                    .setEntries_friday(arrRestrictGroups.getValue("entries_friday", i))
                    .setEntries_month_bonus(arrRestrictGroups.getValue("entries_month_bonus", i))
                    .setPrice_diff_percent(arrRestrictGroups.getValue("price_diff_percent", i))
                    .setPrice_diff_amount(arrRestrictGroups.getValue("price_diff_amount", i))
                    .setPrice_diff_amount_friday("" + arrRestrictGroups.getValue("price_diff_amount_friday", i))
                    .setShort_stay_refund("" + arrRestrictGroups.getValue("short_stay_refund", i))
                    .setReentry("" + arrRestrictGroups.getValue("reentry", i))
                    .setTitle("" + arrRestrictGroups.getValue("title", i));
        }

        /**
         * Gets All restrict Entry hours from tables and builds
         * restrictGroupsEntryHours
         */
        zArray arrRestrictGroupsEntryHours = DBConn.queryAs_zArray(
                " SELECT   restrict_id ,  mask_days , DATE_FORMAT( start, '%H%i') AS start,  DATE_FORMAT( end,   '%H%i') AS end,  terminal " +
                        " FROM    restrict_groups_entry_hours " +
                        " ", false);
        // Works like the groups loop; only the five selected columns reach each struct.
        for (int i = 1; i < arrRestrictGroupsEntryHours.ColumnsCount(); i++) {
            restrictGroupsEntryHours += new StructRestrictTimes()
                    .setRestrict_id(arrRestrictGroupsEntryHours.getValue("restrict_id", i))
                    .setMask_days(arrRestrictGroupsEntryHours.getValue("mask_days", i))
                    .setStart(arrRestrictGroupsEntryHours.getValue("start", i))
                    .setEnd(arrRestrictGroupsEntryHours.getValue("end", i))
                    .setTerminal(arrRestrictGroupsEntryHours.getValue("terminal", i));

        }

        /**
         * saves restrictGroups, restrictGroupsEntryHours in db
         */
        // quotes and backslashes are escaped so they stay inside the SQL literals
        DBConn.execute("UPDATE settings "
                + "SET"
                + " restrict_data      = '" + restrictGroups.replace("\\", "\\\\").replace("'", "''") + "' , "
                + " restrict_hour_data = '" + restrictGroupsEntryHours.replace("\\", "\\\\").replace("'", "''") + "' "
                + " WHERE id = 1");
    }

    /**
     * Returns true only if both updates succeeded on every terminal; a failure on one terminal
     * clears the flag, but the loop still goes on to the rest, and with no terminals the result
     * stays true.
     */
    public boolean doSend() {

        doUpdate();
        boolean flag = true;

        ArrayList arrTer;

        // The terminal_id column, index 0 of each row, names the target of both updates.
        arrTer = DBConn.queryAsArray("SELECT terminal_id,system_id FROM terminals ", false);

        for (Object ter : arrTer) {
            // the entry hours are only sent when the groups update succeeded
            if (!(AtbPnlTerminal.setUpdate("" + ((List) ter).get(0), 150, this.restrictGroups)
                    && AtbPnlTerminal.setUpdate("" + ((List) ter).get(0), 151, this.restrictGroupsEntryHours))) {
                flag = false;
            }
        }

        return flag;

    }

    /**
     * Sets all Restrict groups and restrict hours as default for the current
     * custom product.
     */
    public void setRestrictionToDefault() {
        // The truncates and inserts run between transactionStart and transactionEnd, and the
        // success remark appears only if transactionEnd returns true.
        DBConn.transactionStart();
        //deletes all
        DBConn.execute("TRUNCATE restrict_groups");
        DBConn.execute("TRUNCATE restrict_groups_entry_hours");
        //inserts the default groups of the custom product
        switch (Locals.getInstance().getCustomProduct()) {
            // Each case inserts its group rows and then one entry-hours row per group; in that row
            // the second value is the group's id and the third is 127, which has its seven lowest
            // bits set.
            case ACCEPT_EM: {
                // VALUES without a column list follow the table's column order, so each tuple must
                // give all 15 columns in that order.
                DBConn.execute("INSERT INTO `restrict_groups` VALUES "
                        + "   (1,'MEMBER',    1,3,0,0,0,0,0,0,0,'00:00:00',NULL,0,0), "
                        + "   (2,'CASH',      1,3,0,0,0,0,0,0,0,'00:00:00',NULL,0,0)");
                DBConn.execute("INSERT INTO `restrict_groups_entry_hours` VALUES "
                        + "   (1,1,127,'00:00:00','23:59:00',0), "
                        + "   (2,2,127,'00:00:00','23:59:00',0)");
                break;
            }case MIKVE_JACOB: {
                DBConn.execute("INSERT INTO `restrict_groups` VALUES "
                        + "   (1,'MEMBER',             1,3,1,1,3,0,0,   0,0,'00:00:00',NULL,0,0), "
                        + "   (2,'CASH',               1,5,0,0,0,0,0,   0,0,'00:00:00',NULL,0,0), "
                        + "   (3,'VIP',                1,4,0,0,0,0,0,   0,0,'00:00:00',NULL,0,0), "
                        + "   (4,'SPECIAL Type',       1,6,3,3,3,0,0,   0,0,'00:00:00',NULL,0,0), "
                        + "   (5,'Kollel',             1,3,1,1,3,0,-200,0,0,'00:02:00',NULL,0,0), "
                        + "   (6,'Bocher',             1,3,1,1,3,0,-400,0,0,'00:03:00',NULL,0,0), "
                        + "   (7,'MEMBER + 1 CHILD',   1,3,1,2,3,0,400, 0,0,'00:00:00',NULL,0,0), "
                        + "   (8,'MEMBER + 2 CHILDREN',1,3,1,3,3,0,800, 0,0,'00:00:00',NULL,0,0), "
                        + "   (9,'MEMBER + 3 CHILDREN',1,3,1,4,3,0,1200,0,0,'00:00:00',NULL,0,0), "
                        + "   (10,'KOLLEL + 1 CHILD',  1,3,1,2,3,0,200, 0,0,'00:00:00',NULL,0,0), "
                        + "   (11,'CASH 10%',          1,5,0,0,0,-10,0, 0,0,'00:00:00',NULL,0,0), "
                        + "   (12,'CASH 25%',          1,5,1,1,3,-25,0, 0,0,'00:00:00',NULL,0,0)");
                DBConn.execute("INSERT INTO `restrict_groups_entry_hours` VALUES "
                        + "   (1,1,127,'00:00:00','23:59:00',0), "
                        + "   (2,2,127,'00:00:00','23:59:00',0), "
                        + "   (3,3,127,'00:00:00','23:59:00',0), "
                        + "   (4,4,127,'00:00:00','23:59:00',0), "
                        + "   (5,5,127,'00:00:00','23:59:00',0), "
                        + "   (6,6,127,'00:00:00','23:59:00',0), "
                        + "   (7,7,127,'00:00:00','23:59:00',0), "
                        + "   (8,8,127,'00:00:00','23:59:00',0), "
                        + "   (9,9,127,'00:00:00','23:59:00',0), "
                        + "   (10,10,127,'00:00:00','23:59:00',0), "
                        + "   (11,11,127,'00:00:00','23:59:00',0), "
                        + "   (12,12,127,'00:00:00','23:59:00',0)");
                break;
            }
           
            
                // Any custom product not matched above gets this five-group set.
                default: {
                DBConn.execute("INSERT INTO `restrict_groups` VALUES "
                        + "   (1,'מנוי',  1,3,1,1,3,0,0,0,0,'00:00:00',NULL,0,0), "
                        + "   (2,'ערך',   1,5,0,0,0,0,0,0,0,'00:00:00',NULL,0,0), "
                        + "   (3,'אחראי', 1,4,0,0,0,0,0,0,0,'00:00:00',NULL,0,0), "
                        + "   (4,'בחורים',1,3,1,1,3,0,0,0,0,'00:00:00',NULL,0,0), "
                        + "   (5,'אברכים',1,3,1,1,3,0,-200,0,0,'00:02:00',NULL,0,0)");
                DBConn.execute("INSERT INTO `restrict_groups_entry_hours` VALUES "
                        + "   (1,1,127,'00:00:00','23:59:00',0), "
                        + "   (2,2,127,'00:00:00','23:59:00',0), "
                        + "   (3,3,127,'00:00:00','23:59:00',0), "
                        + "   (4,4,127,'00:00:00','23:59:00',0), "
                        + "   (5,5,127,'00:00:00','23:59:00',0)");
            }
        }
        if (DBConn.transactionEnd()) {
            fendeTia.Dlg.dlgRemark.popSuccess();
        }
    }
}
