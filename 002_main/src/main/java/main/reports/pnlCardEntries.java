/*
 * Shows a per-card summary of incoming log rows in a tableDisplay grid, filtered by a WHERE
 * fragment supplied by the caller. getSQL builds one grouped query: four aggregate columns
 * covering every terminal, then the same four again for each terminal id from ArrayHolder.
 * setColumns registers a header for each of these aliases, first with an empty suffix and then
 * once per terminal. The constructor creates the grid before setTable configures columns and
 * attributes and finally calls createTable. refresh later rebuilds the grid from a new WHERE
 * fragment.
 */
package main.reports;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import main.cards.dlgAddEditCard;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;

public class pnlCardEntries extends JPanel {

    private ResourceBundle bundle = Locals.Bundle;

    /**
     * Created in initComponents; every other method assumes it is already non-null.
     */
    private tableDisplay ixtaVia_2;

    /**
     * Creates new form pnlCardEntries
     */
    public pnlCardEntries(String where) {

        initComponents();

        setTable(where);
    }

    private void setTable(String where) {

        ToLog.note(getSQL(where));
        ixtaVia_2.setDataSource(DBConn.ObtainConnection(), getSQL(where));

        ixtaVia_2.setTableColumn("card_number",bundle.getString("Card_number"), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        // The user alias in getSQL is the card number repeated, so the customer shown comes from
        // the card-to-user map, not from the query.
        ixtaVia_2.setTableColumn("user",bundle.getString("Customer"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().gethashCard2User() );
        ixtaVia_2.setTableColumn("card_type","Card type", tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashCardTypes() );

        // The empty suffix registers the all-terminal total columns first; the per-terminal
        // headers follow, in the same order as the query's column blocks.
        setColumns("");
        returnColumnPerTerminal();

        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, bundle.getString("Entries_by_card"));
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_only);
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "pnlCardEntries");

        // open the card dialog on edit
        ixtaVia_2.addEventsListener(new eventsIF() {
            @Override
            public void action(actionType action_type, Table table, zArray row, int first, int last) {

                switch (action_type) {
                    case EDIT:

                        // The row value is turned into a string and parsed, so a card number that
                        // is not numeric throws NumberFormatException here.
                        new dlgAddEditCard(1, Long.parseLong("" + row.get("card_number")));
                        break;
                    default:
                        break;
                }
            }
        });
        ixtaVia_2.createTable();
    }

    //---------------------------------------------------------------------------------------
    public void refresh(String where) {

        // Only the SQL is rebuilt here; the grid configured in setTable is reused.
        ixtaVia_2.createTable(getSQL(where));
    }

    //---------------------------------------------------------------------------------------
    private String getSQL(String where){

        // Example with terminals 3 and 5: the columns are card_number, user, card_type, the four
        // unsuffixed totals, then self_charge3 through yom_tov_entries3, then the same four
        // suffixed 5. The caller's fragment is followed directly by AND, so it must be a complete
        // condition. Each card yields one row over rows with card_type not 0 and status 0.
        return " SELECT card_number,   card_number   AS user , card_type  "
                + getTerminalsQuery("") + returnQueryPerTerminal()  + " FROM log_incoming "
                + " WHERE " + where + " AND card_type != 0 "
                + " AND status = 0 "
                + " GROUP BY card_number ";

    }
    //---------------------------------------------------------------------------------------
    private String returnQueryPerTerminal() {
        // Adds one aggregate block per value in the terminal list's first column; with no
        // terminals the result is empty and only the totals are selected.
        String term = "";
        zArray arrTer = ArrayHolder.getInst().getHashTerminals();
        for (Object l : arrTer.getSingleColumnList(0)) {
            term += getTerminalsQuery("" + l);
        }
        return term;
    }

    private void returnColumnPerTerminal() {

        // Walks the same list as returnQueryPerTerminal, so every generated alias gets a header.
        zArray arrTer = ArrayHolder.getInst().getHashTerminals();
        for (Object l : arrTer.getSingleColumnList(0)) {
            setColumns("" + l);
        }
    }

    //---------------------------------------------------------------------------------------
    private String getTerminalsQuery(String terminal) {

        // With an empty terminal the prefix is dropped and each IF covers all terminals; otherwise
        // "terminal_id = N AND" narrows every condition.
        String terminalAnd = !terminal.isEmpty() ? " terminal_id = " + terminal + " AND " : "" ;

        // self_charge sums cash plus cashless minus change on self-charging rows. friday_entries
        // counts non-self-charging rows with DAYOFWEEK 6 from hour 12 on, on dates outside
        // yomTovList. yom_tov_entries counts such rows on listed dates from hour 12 on.
        // daily_entries is all non-self-charging rows minus those two, so each entry lands in
        // exactly one bucket. Example: an entry at 13:00 with DAYOFWEEK 6 on an unlisted date adds
        // 1 to friday_entries and 0 to daily_entries.
        return ",SUM(IF(" + terminalAnd + " is_selfcharging = 1 , cash_delta + cashless_delta - change_delta,0)) " + "                AS self_charge" + terminal + ","
                + " SUM(IF(" + terminalAnd + " is_selfcharging = 0 , 1 , 0)) "
                + " - SUM(IF(" + terminalAnd + " is_selfcharging = 0 AND DAYOFWEEK(date_time) = 6 AND DATE(date_time) NOT IN (" + yomTovList() + ") AND HOUR(date_time) >= 12,1,0)) "
                + " - SUM(IF(" + terminalAnd + " is_selfcharging = 0 AND DATE(date_time) IN (" + yomTovList() + ") AND HOUR(date_time) >= 12,1,0)) "
                + "   AS daily_entries" + terminal + ","
                + " SUM(IF(" + terminalAnd + " is_selfcharging = 0 AND DAYOFWEEK(date_time) = 6 AND DATE(date_time) NOT IN (" + yomTovList() + ") AND HOUR(date_time) >= 12,1,0)) "
                + "                            AS friday_entries" + terminal + ","
                + " SUM(IF(" + terminalAnd + " is_selfcharging = 0 AND DATE(date_time) IN (" + yomTovList() + ") AND HOUR(date_time) >= 12,1,0)) "
                + "           AS yom_tov_entries" + terminal;
    }

    //---------------------------------------------------------------------------------------
    private void setColumns(String terminal) {

        // Example: an empty terminal gives "Total Self charge total", while terminal 4 gives "Self
        // charge total #4".
        String total = terminal.isEmpty() ? "Total " : "";
        String ter_id = terminal.isEmpty() ? "" : " #" + terminal;

        ixtaVia_2.setTableColumn("self_charge" + terminal, total + "Self charge total" + ter_id, tableDisplay.RendererType.Currency , tableDisplay.RendererDisplay.Bold);
        ixtaVia_2.setTableColumn("daily_entries" + terminal, total + "Regular Entries" + ter_id, tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("friday_entries" + terminal, total + "Friday Entries" + ter_id, tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        ixtaVia_2.setTableColumn("yom_tov_entries" + terminal, total + "Yom tov Entries" + ter_id, tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);

    }

    //---------------------------------------------------------------------------------------
    private String yomTovList() {

        // Fixed list of quoted date literals, pasted into every IN clause above; a date missing
        // from it counts as an ordinary day.
        return "'2017-04-10','2017-04-16','2017-05-30','2017-09-20','2017-09-29','2017-10-04','2017-10-11'"
                + ",'2018-03-30','2018-04-05','2018-05-19','2018-09-09','2018-09-18','2018-09-23','2018-09-30'"
                + ",'2019-04-19','2019-04-25','2019-06-08','2019-09-29','2019-10-08','2019-10-13','2019-10-20'"
                + ",'2020-04-08','2020-04-14','2020-05-28'";
    }
    //---------------------------------------------------------------------------------------
    @SuppressWarnings("unchecked")
    private void initComponents() {

        ixtaVia_2 = new tableDisplay();

        setLayout(new BorderLayout());
        add(ixtaVia_2, "Center");
    }
}
