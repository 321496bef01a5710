/*
 * Builds a read-only grid panel over the log_updates table in one of two modes: per-terminal
 * updates or per-card updates. The constructor creates the embedded tableDisplay. setIxtaVia then
 * gives it a connection and the SQL from getSQL, declares each result column with its header and
 * renderer, and calls createTable. getSQL turns each row's stored int, string or date value into
 * display text inside the SQL, according to the parameter's view_as kind, using localized labels
 * and the global date and currency formats. The chosen mode is kept in type, so refresh can
 * rebuild the same query with a new filter.
 */
package main.grids;

import java.awt.Color;
import java.io.Serializable;
import java.util.Arrays;
import java.util.ResourceBundle;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.tableDisplay;
import ixtaVia.tableDisplay.ButtonView;
import ixtaVia.tableDisplay.RendererDisplay;
import ixtaVia.tableDisplay.RendererType;
import ixtaVia.tableDisplay.TableAttribute;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

public class pnlUpdates extends javax.swing.JPanel {

    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Mode chosen at construction. refresh reads it to pick the query, so it must be set before
     * refresh runs, which setIxtaVia does inside the constructor.
     */
    Type type;

    public pnlUpdates(Type type, String where) {
        ToLog.note("constructor start");
        // initComponents must run first because it creates ixtaVia_2, which setIxtaVia then
        // configures.
        initComponents();
        setIxtaVia(type, where);
        ToLog.note("constructor end");
    }

    /**
     * Selects which log rows and columns are shown: Cards for rows with a non-zero card number,
     * Terminals for rows whose card number is 0.
     */
    public enum Type {

        Cards, Terminals
    };

    private void setIxtaVia(Type type, String where) {

        // The column names declared below must match the aliases that getSQL produces for the same
        // type, so both are driven by the same type argument.
        ixtaVia_2.setDataSource(DBConn.ObtainConnection(), getSQL(type, where));
        this.type = type;

        switch (type) {
            case Terminals:
                // Terminal mode has no card, customer or sent-date columns. terminal_id and
                // user_id are rendered through id-to-name maps cloned from the shared ArrayHolder
                // lists.
                ixtaVia_2.setTableColumn("id", "<html>kk<br>hj<br>", RendererType.Hide, null);
                ixtaVia_2.setTableColumn("terminal_id", bundle.getString("Terminal"), RendererType.Hashmap, ArrayHolder.getInst().getHashTerminals().getClonedAddRows(ArrayHolder.getInst().arrTerminal));
                ixtaVia_2.setTableColumn("added_date", bundle.getString("Added_date_br"), RendererType.DateTime, null);
                ixtaVia_2.setTableColumn("execution_date", bundle.getString("Execution_date"), RendererType.DateTime, null);
                ixtaVia_2.setTableColumn("function", bundle.getString("Function"), RendererType.UniText, null);
                ixtaVia_2.setTableColumn("value", bundle.getString("Value"), RendererType.UniText, RendererDisplay.BoldHideZero);
                ixtaVia_2.setTableColumn("user_id", bundle.getString("Admin"), RendererType.Hashmap, ArrayHolder.getInst().getHashAdmins().getClonedAddRows(ArrayHolder.getInst().arrAdmin));
                ixtaVia_2.setTableColumn("result_code", bundle.getString("Status"), RendererType.UniText, null);
                ixtaVia_2.setTableAttribute(TableAttribute.SetTitle, bundle.getString("Queue_to_send"));
                ixtaVia_2.setTableAttribute(TableAttribute.PropertiesFile, "Updated_terminals");
                break;

            case Cards:

                ixtaVia_2.setTableColumn("id", "<html>kk<br>hj<br>", RendererType.Hide, null);
                ixtaVia_2.setTableColumn("terminal_id", bundle.getString("Terminal"), RendererType.Hashmap, ArrayHolder.getInst().getHashTerminals().getClonedAddRows(ArrayHolder.getInst().arrTerminal));
                // Passes 4 as the argument of the LeftPad renderer for the card number column.
                ixtaVia_2.setTableColumn("cards_number", bundle.getString("Card_number_br"), RendererType.LeftPad, Integer.valueOf(4));
                ixtaVia_2.setTableColumn("customer", bundle.getString("Customer"), RendererType.UniText, null);
                ixtaVia_2.setTableColumn("added_date", bundle.getString("Added_date_br"), RendererType.DateTime, null);
                ixtaVia_2.setTableColumn("sent_date", bundle.getString("Sent_date_br"), RendererType.DateTime, null);
                ixtaVia_2.setTableColumn("execution_date", bundle.getString("Execution_date_br"), RendererType.DateTime, null);
                ixtaVia_2.setTableColumn("function", bundle.getString("Function"), RendererType.UniText, null);
                ixtaVia_2.setTableColumn("value", bundle.getString("Value"), RendererType.UniText, RendererDisplay.BoldHideZero);
                ixtaVia_2.setTableColumn("user_id", bundle.getString("Admin"), RendererType.Hashmap, ArrayHolder.getInst().getHashAdmins().getClonedAddRows(ArrayHolder.getInst().arrAdmin));
                ixtaVia_2.setTableColumn("result_code", bundle.getString("Status"), RendererType.UniText, null);
                // Each mode uses its own title and its own properties-file name.
                ixtaVia_2.setTableAttribute(TableAttribute.SetTitle, bundle.getString("Queue_log"));
                ixtaVia_2.setTableAttribute(TableAttribute.PropertiesFile, "Updated_cards");

                break;
        }

        // Row colouring rule handed to the table as a Serializable list: the result_code column,
        // the value "0", a false flag, pink, and the localized Error label.
        ixtaVia_2.setTableAttribute(TableAttribute.ColorConditionedRows, Arrays.asList(new Serializable[]{"result_code", "0", Boolean.valueOf(false), Color.PINK, bundle.getString("Error")}));
        // The grid gets the Display_only button set. This panel registers no event listener, so
        // add, edit and delete actions are never handled here.
        ixtaVia_2.setTableAttribute(TableAttribute.ButtonView, ButtonView.Display_only);
        // createTable runs the query and builds the grid from all the configuration above, so it
        // has to come last.
        ixtaVia_2.createTable();

    }

    private String getSQL(Type type, String where) {

        // The currency sign, the date formats and the label language are read on every call, so a
        // refresh uses the current global settings.
        String sign = zGlobals.CurrencySign;
        String dmY = zGlobals.getDmY_DateFormat();
        String dmYHi = zGlobals.getDmYHi_DateFormat();
        // queue_parameters holds one label column per language. Left-to-right orientation picks
        // the english column, otherwise the hebrew one.
        String loc = zGlobals.getInstance().isOrientationLeftToRight() ? "english" : "hebrew";

        // Converts the stored value to text by view_as. A cash value_int of 1250 becomes "12.50"
        // plus the currency sign, a boolean 1 becomes the localized Yes, and a calendar value of 1
        // or more reads Gregorian. A string row with an empty value_string falls back to
        // value_int. Unlisted kinds return the raw value_date_time.
        String cas = "(CASE `p`.`view_as` "
                + " WHEN 'string'   THEN IF (`lu`.`value_string` != '',`lu`.`value_string`,`lu`.`value_int`) "
                + " WHEN 'cash'     THEN CONCAT(format((IFNULL(`lu`.`value_int`,0) / 100),2),' ','" + sign + "') "
                + " WHEN 'boolean'  THEN IF((`lu`.`value_int` = 1),'" + bundle.getString("Yes") + "','" + bundle.getString("No") + "') "
                + " WHEN 'percent'  THEN CONCAT(`lu`.`value_int` , '%') "
                + " WHEN 'calendar' THEN IF(value_int>=1,'" + bundle.getString("Gregorian") + "','" + bundle.getString("Hebrew") + "') "
                + " WHEN 'date'     THEN date_format(`lu`.`value_date_time`,'" + dmY + "') "
                + " WHEN 'time'     THEN date_format(`lu`.`value_date_time`,'%H:%i') "
                + " WHEN 'datetime' THEN date_format(`lu`.`value_date_time`,'" + dmYHi + "') "
                + " WHEN 'sent_massage' THEN '" + bundle.getString("Added_to_queue") + "' "
                + " WHEN 'card_type' THEN (CASE `lu`.`value_int` "
                + " WHEN 3 THEN '" + bundle.getString("Member_card") + "' "
                + " WHEN 5 THEN '" + bundle.getString("Value_card") + "' "
                + " WHEN 4 THEN '" + bundle.getString("VIP") + "' END) "
                + " ELSE `lu`.`value_date_time` "
                + " END)";

        switch (type) {

            case Terminals:
                // where is appended after WHERE 1, so it must be empty or begin with a joiner such
                // as AND. Only rows with cards_number 0 are kept, newest execution first.
                return " SELECT `lu`.`id` , `lu`.`terminal_id`, `lu`.`added_date`, `lu`.`execution_date`, `p`.`" + loc + "` AS `function`,"
                        + cas + " AS `value`,"
                        + " `lu`.`user_id` ,"
                        + " `lu`.`result_code` "
                        + " FROM `log_updates` `lu` "
                        + " LEFT JOIN `queue_parameters` `p` ON `lu`.`parameter_id` = `p`.`id`  "
                        + " WHERE 1 " + where
                        + " AND  cards_number=0 "
                        + " ORDER BY execution_date DESC ";

            case Cards:

                // Card rows drop parameter_id 98 and every row with cards_number 0, so the two
                // modes split log_updates between them. The customer column joins last name and
                // first name with a space.
                return " SELECT `lu`.`id` , `lu`.`terminal_id`, `lu`.`cards_number`, "
                        + "CONCAT(`lu`.`lname`,' ',`lu`.`fname`) AS `customer`,"
                        + " `lu`.`added_date`, `lu`.`sent_date`,  `lu`.`execution_date`,"
                        + " `p`.`" + loc + "` AS `function`,"
                        + cas + " AS `value`,"
                        + " `lu`.`user_id` ,"
                        + " `lu`.`result_code` "
                        + " FROM `log_updates` `lu` "
                        + " LEFT JOIN `queue_parameters` `p` ON `lu`.`parameter_id` = `p`.`id`  "
                        + " WHERE 1 " + where
                        + " AND `lu`.`parameter_id` != 98 AND  `lu`.cards_number != 0 "
                        + " ORDER BY execution_date DESC ";

        }

        return "";
    }

    /**
     * Re-runs the query for the mode stored at construction with a new filter, keeping the column
     * setup from setIxtaVia. where follows the same rule as in getSQL.
     */
    public void refresh(String where) {

        ixtaVia_2.createTable(getSQL(type, where));

    }

    private tableDisplay ixtaVia_2;

    private void initComponents() {
        // The grid is created here, so it exists before setIxtaVia configures it.
        ixtaVia_2 = new tableDisplay();

        // Width is at least 740. The preferred height of 0 leaves the height to the enclosing
        // layout.
        setMinimumSize(new java.awt.Dimension(740, 100));
        setPreferredSize(new java.awt.Dimension(740, 0));
        setLayout(new java.awt.BorderLayout());
        add(ixtaVia_2, java.awt.BorderLayout.CENTER);

    }

}
