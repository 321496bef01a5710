package main.usersgroups;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import main.grids.pnlUsers;

import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Dlg.dlgSetName;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Customer groups (tree node "groups"): the groups (table groups) with their
 * number of members; add, rename and delete a group. The customers of the
 * chosen group (users2groups) are shown below.
 */
public class parentGroupsView extends JPanel {

    private ResourceBundle bundle = Locals.Bundle;

    public parentGroupsView() {
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        setTable();
    }

    private void setTable() {
        ixtaViaGroups.setDataSource(DBConn.ObtainConnection(), getSql());
        ixtaViaGroups.setTableColumn("id", bundle.getString("ID"), tableDisplay.RendererType.UniText, null);
        ixtaViaGroups.setTableColumn("title", bundle.getString("Group"), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        ixtaViaGroups.setTableColumn("members", bundle.getString("Users_children"), tableDisplay.RendererType.UniText, null);
        ixtaViaGroups.setTableAttribute(tableDisplay.TableAttribute.SetTitle, bundle.getString("Groups"));
        ixtaViaGroups.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.All);
        ixtaViaGroups.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Groups");
        ixtaViaGroups.addEventsListener(new eventsIF() {
            @Override
            public void action(actionType action_type, Table table, zArray row, int first, int last) {
                switch (action_type) {
                    case ROW_SELECTED:
                        showMembers(Long.parseLong("" + row.get("id")), "" + row.get("title"));
                        break;
                    case ADD:
                        String title = new dlgSetName(bundle.getString("Create_a_group")).getResult();
                        if (title != null && !title.isEmpty()) {
                            addGroup(title);
                            ixtaViaGroups.createTable();
                        }
                        break;
                    case EDIT:
                        String newTitle = new dlgSetName(bundle.getString("Group") + " #" + row.get("id")).getResult();
                        if (newTitle != null && !newTitle.isEmpty()) {
                            renameGroup(Long.parseLong("" + row.get("id")), newTitle);
                            ixtaViaGroups.createTable();
                        }
                        break;
                    case DELETE:
                        deleteGroup(Long.parseLong("" + row.get("id")));
                        ixtaViaGroups.createTable();
                        showMembers(-1, "");
                        break;
                    default:
                        break;
                }
            }
        });
        ixtaViaGroups.createTable();
    }

    static String getSql() {
        return "SELECT g.id, g.title, (SELECT COUNT(*) FROM users2groups u2g WHERE u2g.group_id = g.id) AS members FROM groups g ORDER BY g.id";
    }

    static String getMembersTerm(long groupId) {
        return " WHERE u2g_1.group_id = " + groupId;
    }

    void showMembers(long id, String title) {
        pnlMembers.reload(getMembersTerm(id), title, false);
    }

    static int addGroup(String title) {
        return DBConn.executeStatementLastInsert("INSERT INTO groups SET title = ?", Arrays.asList(title));
    }

    static void renameGroup(long id, String title) {
        DBConn.executeStatement("UPDATE groups SET title = ? WHERE id = ?", Arrays.asList(title, "" + id));
    }

    /**
     * deletes the group and its memberships (the customers stay)
     */
    static void deleteGroup(long id) {
        DBConn.execute("DELETE FROM users2groups WHERE group_id = " + id);
        DBConn.execute("DELETE FROM groups WHERE id = " + id);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        ixtaViaGroups = new tableDisplay();
        pnlMembers = new pnlUsers(getMembersTerm(-1), "", false);

        setLayout(new BorderLayout());
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, ixtaViaGroups, pnlMembers);
        split.setResizeWeight(0.4);
        split.setOneTouchExpandable(true);
        add(split, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    tableDisplay ixtaViaGroups;
    pnlUsers pnlMembers;
    // End of variables declaration//GEN-END:variables
}
