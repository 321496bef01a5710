/*
 * Shows the weekly entry-hour windows of one restriction group in a tableDisplay and, in Manage
 * view, lets them be added, edited and deleted. The no-argument constructor starts an in-memory
 * list with one all-week, all-day row. The other constructor loads the group's rows from
 * restrict_groups_entry_hours and splits mask_days into one column per weekday. Add and edit go
 * through DlgAddEditEntryDetailed and change only the in-memory list, while delete hits the
 * database at once. doSave later writes every table row under a given group id as an
 * insert-or-update, and the counter cnt supplies temporary ids for rows not yet saved.
 */
package main.A_users.restrictGroups;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class PnlEntryHoursDetailed extends javax.swing.JPanel {

    /**
     * Restriction group id pasted into the WHERE clause of getSql; it stays null in Array mode.
     */
    private String id;
    private ResourceBundle bundle = Locals.Bundle;
    private TableType tableType;
    /**
     * Rows in the same column order as the table (id, sun to sat, start, end, terminal,
     * mask_days); after every add, edit or delete the table is rebuilt from this list.
     */
    private ArrayList<List> data;

    private enum TableType {
        DB, Array
    }

    public static enum ViewType {
        View, Manage
    }
    /**
     * Temporary ids for unsaved rows come from post-decrementing this, giving -1, -2, -3 and so
     * on; being negative they cannot match a stored id, and doSave's hasId test treats them as new
     * rows.
     */
    private int cnt = -1;
    private DlgAddEditEntryDetailed dlgAddEditEntryDetailed;
    private tableDisplay ixtaVia_2;

    public PnlEntryHoursDetailed() {
        tableType = TableType.Array;
        common(ViewType.Manage);
    }

    public PnlEntryHoursDetailed(String id, ViewType view_type) {
        tableType = TableType.DB;
        this.id = id;
        common(view_type);
    }

    /**
     * initComponents has to run first because it creates ixtaVia_2, which every later call uses.
     */
    public void common(ViewType view_type) {
        initComponents();
        switch (tableType) {
            case Array:
                data = new ArrayList();
                // The default row allows all seven days from 00:00:00 to 23:59:00 with terminal 0;
                // mask_days 127 has all seven day bits 0x01 to 0x40 that getSql tests.
                data.add(Arrays.asList(cnt--, 1, 1, 1, 1, 1, 1, 1, "00:00:00", "23:59:00", 0, 127));
                ixtaVia_2.setDataSource(data);
                break;
            case DB:
                data = DBConn.queryAsArray(getSql(), false);
                break;
        }

        ixtaVia_2.setDataSource(data);
        ixtaVia_2.setTableColumn("id", "id", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("sun", bundle.getString("Day1"), tableDisplay.RendererType.CheckBox, null);
        ixtaVia_2.setTableColumn("mon", bundle.getString("Day2"), tableDisplay.RendererType.CheckBox, null);
        ixtaVia_2.setTableColumn("tue", bundle.getString("Day3"), tableDisplay.RendererType.CheckBox, null);
        ixtaVia_2.setTableColumn("wed", bundle.getString("Day4"), tableDisplay.RendererType.CheckBox, null);
        ixtaVia_2.setTableColumn("thu", bundle.getString("Day5"), tableDisplay.RendererType.CheckBox, null);
        ixtaVia_2.setTableColumn("fri", bundle.getString("Day6"), tableDisplay.RendererType.CheckBox, null);
        ixtaVia_2.setTableColumn("sat", bundle.getString("Day7"), tableDisplay.RendererType.CheckBox, null);
        ixtaVia_2.setTableColumn("start", bundle.getString("Start"), tableDisplay.RendererType.Time, null);
        ixtaVia_2.setTableColumn("end", bundle.getString("End"), tableDisplay.RendererType.Time, null);
        // The terminal column shows values from the full terminal map, and doSave uses the same
        // map in reverse to get the key back.
        ixtaVia_2.setTableColumn("terminal", bundle.getString("Terminal"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashTerminalsFull());
        ixtaVia_2.setTableColumn("mask_days", "", tableDisplay.RendererType.Hide, null);

        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, bundle.getString("Entry_hours_detailed"));
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.All);
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "pnlEntryHourDetail");
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ColorConditionedRows, Arrays.asList(new Serializable[]{"is_active", "0", true, Color.GRAY, bundle.getString("Disabled")}));

        // Only Manage view gets a listener; View mode shows the table without reacting to add,
        // edit or delete.
        if (view_type == ViewType.Manage) {
            ixtaVia_2.addEventsListener(new eventsIF() {

                @Override
                public void action(eventsIF.actionType action_type, Table table, zArray row, int first, int last) {
                    switch (action_type) {
                        case ADD:
                        case EDIT:
                            // The null check stops a second dialog from opening while one is in
                            // use; each dialog receives the clicked row and a fresh temporary id.
                            if (dlgAddEditEntryDetailed == null) {
                                dlgAddEditEntryDetailed = new DlgAddEditEntryDetailed(row, cnt--);
                                if (dlgAddEditEntryDetailed.isSaved()) {
                                    if (action_type == eventsIF.actionType.ADD) {
                                        data.add(dlgAddEditEntryDetailed.getRowInfo());
                                    } else {
                                        List line = dlgAddEditEntryDetailed.getRowInfo();
                                        if (line != null) {
                                            // For EDIT the returned row replaces the list entry
                                            // whose id matches, located by getLine.
                                            data.set(getLine(line), line);
                                        }
                                    }
                                }
                                // Clearing the field lets the next add or edit open a new dialog,
                                // whether or not this one was saved.
                                dlgAddEditEntryDetailed = null;
                                ixtaVia_2.createTable(data);
                            }
                            break;
                        case DELETE:
                            // Deletion runs only when the row's id is non-zero; getRowsString
                            // turns the ids of rows first to last into the IN list.
                            if (Str.getNum(row.get("id")) != 0) {
                                DBConn.execute("DELETE FROM `restrict_groups_entry_hours` WHERE id IN " + ixtaVia_2.getRowsString(ixtaVia_2.convertColumnNameToInt("id"), first, last));
                                // Removing from last down to first keeps lower indices valid:
                                // deleting rows 2 to 4 removes 4, then 3, then 2.
                                for (int i = last; i >= first; i--) {
                                    data.remove(i);
                                }
                                ixtaVia_2.createTable(data);
                            }
                            break;
                    }
                }
            });
        } else {
            ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PanelView, tableDisplay.PanelView.DropBoth);
        }

        ixtaVia_2.createTable();
    }

    private String getSql() {
        // Each day column is mask_days ANDed with that day's bit, so a non-zero value means the
        // day is allowed; mask_days 5 gives sun 1, tue 4 and 0 for the rest.
        String sql = "SELECT "
                + "   id, "
                + " mask_days & 0x01 AS sun, mask_days & 0x02 AS mon, mask_days & 0x04 AS tue, mask_days & 0x08 AS wed, "
                + "mask_days & 0x10 AS thu, mask_days & 0x20 AS fri, mask_days & 0x40 AS sat, "
                + "start, "
                + " end , "
                + "terminal, "
                + " mask_days "
                + " FROM restrict_groups_entry_hours "
                + "WHERE restrict_id = " + id;
        ToLog.note(sql);
        return sql;
    }

    /**
     * Reads id, start, end, terminal and mask_days from the table and writes each row under the
     * group id passed in, which can differ from the field id; the local list shadows the field
     * data.
     */
    protected void doSave(String id) {
        ArrayList<List> data = ixtaVia_2.getSelectedColumnsArray(Arrays.asList(
                ixtaVia_2.convertColumnNameToInt("id"),
                ixtaVia_2.convertColumnNameToInt("start"),
                ixtaVia_2.convertColumnNameToInt("end"),
                ixtaVia_2.convertColumnNameToInt("terminal"),
                ixtaVia_2.convertColumnNameToInt("mask_days")));
        for (List lst : data) {
            // The displayed terminal value is mapped back to its key; when the key is null it
            // concatenates to "null" and the row is skipped.
            Object terminalKey = ArrayHolder.getInst().getHashTerminalsFull().getKey(lst.get(3));
            String terminalId = "" + terminalKey;
            if (!terminalId.equalsIgnoreCase("null")) {
                // Only positive ids are sent, so a stored row triggers the duplicate-key update,
                // while a row with a negative temporary id is inserted and gets a new id.
                boolean hasId = Str.getNum(lst.get(0)) > 0;
                String sql = "INSERT INTO restrict_groups_entry_hours "
                        + "SET restrict_id = ?,"
                        + " start = ?,"
                        + " end =   ?,"
                        + " terminal =   ?,"
                        + " mask_days = ?"
                        + (hasId ? ", id = ?" : "")
                        + " ON DUPLICATE KEY UPDATE "
                        + "restrict_id = ?,"
                        + " start = ?,"
                        + " end =   ?,"
                        + " terminal = ?,"
                        + " mask_days = ?";
                ToLog.note(sql);
                PreparedStatement ps = null;
                try {
                    ps = DBConn.ObtainConnection().prepareStatement(sql);
                    // p walks the placeholders in order: five insert values, the id when hasId is
                    // true, then the same five for the update, which makes 10 or 11 in all.
                    int p = 1;
                    ps.setString(p++, id);
                    ps.setString(p++, "" + lst.get(1));
                    ps.setString(p++, "" + lst.get(2));
                    ps.setObject(p++, terminalKey);
                    ps.setObject(p++, lst.get(4));
                    if (hasId) {
                        ps.setObject(p++, lst.get(0));
                    }
                    ps.setString(p++, id);
                    ps.setString(p++, "" + lst.get(1));
                    ps.setString(p++, "" + lst.get(2));
                    ps.setObject(p++, terminalKey);
                    ps.setObject(p++, lst.get(4));
                    ps.executeUpdate();
                } catch (SQLException e) {
                    ToLog.note(e.toString());
                } finally {
                    if (ps != null) {
                        try {
                            ps.close();
                        } catch (SQLException e) {
                            ToLog.note(e.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Ids are compared as strings, so the same number stored as Integer, Long or text still
     * matches.
     */
    private int getLine(List line) {
        String id = "" + line.get(0);
        for (int i = 0; i < data.size(); i++) {
            List curLine = data.get(i);
            if (("" + curLine.get(0)).equals(id)) {
                return i;
            }
        }
        // With no matching id the method returns zGlobals.Blank.
        return zGlobals.Blank;
    }

    @SuppressWarnings("unchecked")    
    private void initComponents() {

        // Creates the table display and fills the panel's centre with it at a preferred size of
        // 250 by 324.
        ixtaVia_2 = new tableDisplay();

        setLayout(new BorderLayout());

        ixtaVia_2.setPreferredSize(new Dimension(250, 324));
        add(ixtaVia_2, BorderLayout.CENTER);
    }
}
