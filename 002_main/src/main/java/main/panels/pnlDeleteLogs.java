package main.panels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import utils.Locals;

import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Dlg.dlgYesNo;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zGlobals;

/**
 * Delete data (Extra -> Delete data, behind the service password): entries,
 * update logs, queued updates and debts of the chosen period; customers, cards
 * and terminals as a whole.
 */
public class pnlDeleteLogs extends JPanel {

    private ResourceBundle bundle = Locals.Bundle;

    public pnlDeleteLogs() {
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
    }

    /**
     * The statements that delete what is chosen; range is the period term of
     * the date picker with the column name in place of "%s".
     */
    static List<String> getDeleteSql(String range, boolean entries, boolean updateLogs, boolean queue, boolean debts,
            boolean cards, boolean users, boolean terminals) {
        List<String> sql = new ArrayList<String>();
        if (entries) {
            sql.add("DELETE FROM log_items WHERE " + range.replace("%s", "date_time"));
            sql.add("DELETE FROM log_incoming WHERE " + range.replace("%s", "date_time"));
            sql.add("DELETE FROM log_incoming_mem WHERE " + range.replace("%s", "date_time"));
            sql.add("DELETE FROM log_depletion WHERE " + range.replace("%s", "current_emptying_datetime"));
        }
        if (updateLogs) {
            sql.add("DELETE FROM log_updates WHERE " + range.replace("%s", "date_time"));
        }
        if (queue) {
            sql.add("DELETE FROM queue2terminals WHERE queue_id IN (SELECT id FROM queue WHERE " + range.replace("%s", "added_date") + ")");
            sql.add("DELETE FROM queue WHERE " + range.replace("%s", "added_date"));
        }
        if (debts) {
            sql.add("DELETE FROM debt_payments WHERE debt_id IN (SELECT id FROM debt_manage WHERE " + range.replace("%s", "date_time_debt") + ")");
            sql.add("DELETE FROM debt_manage WHERE " + range.replace("%s", "date_time_debt"));
        }
        if (cards) {
            sql.add("DELETE FROM users2cards");
            sql.add("DELETE FROM cards");
        }
        if (users) {
            sql.add("DELETE FROM users2groups WHERE user_id IN (SELECT id FROM users WHERE security_group_id < 10)");
            sql.add("DELETE FROM users2cards WHERE user_id IN (SELECT id FROM users WHERE security_group_id < 10)");
            sql.add("DELETE FROM users WHERE security_group_id < 10");
        }
        if (terminals) {
            sql.add("DELETE FROM terminals");
        }
        return sql;
    }

    private void btnDeleteActionPerformed(ActionEvent evt) {
        List<String> sql = getDeleteSql(dater.getDBRangeTerm("%s"), cbxEntries.isSelected(), cbxUpdateLogs.isSelected(),
                cbxQueue.isSelected(), cbxDebts.isSelected(), cbxCards.isSelected(), cbxUsers.isSelected(), cbxTerminals.isSelected());
        if (sql.isEmpty() || !new dlgYesNo(bundle.getString("Delete_data") + "?").getResult()) {
            return;
        }
        boolean ok = true;
        for (String s : sql) {
            ok = DBConn.execute(s) && ok;
        }
        dlgRemark.pop(bundle.getString(ok ? "Operation_complete_successfully" : "DB_error_occur"),
                ok ? dlgRemark.RemarkType.SUCCESS : dlgRemark.RemarkType.ERROR);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        dater = new aParentChooseRange(aParentChooseRange.displayOrder.RangeFirst);
        cbxEntries = new JCheckBox(bundle.getString("Entries"));
        cbxUpdateLogs = new JCheckBox(bundle.getString("Queue_log"));
        cbxQueue = new JCheckBox(bundle.getString("Queue_to_send"));
        cbxDebts = new JCheckBox(bundle.getString("Debt"));
        cbxCards = new JCheckBox(bundle.getString("Cards"));
        cbxUsers = new JCheckBox(bundle.getString("Users_children"));
        cbxTerminals = new JCheckBox(bundle.getString("Terminals"));
        JButton btnDelete = new JButton();

        setLayout(new BorderLayout());
        JLabel lblHeader = new JLabel(bundle.getString("Delete_data"));
        lblHeader.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setHorizontalAlignment(SwingConstants.CENTER);
        lblHeader.setOpaque(true);
        lblHeader.setBackground(new Color(200, 200, 200));
        add(lblHeader, BorderLayout.PAGE_START);

        JPanel pnlCenter = new JPanel(new BorderLayout());
        JPanel pnlDater = new JPanel(new FlowLayout(FlowLayout.LEADING));
        pnlDater.add(dater);
        pnlCenter.add(pnlDater, BorderLayout.PAGE_START);
        JPanel pnlChoice = new JPanel(new GridLayout(0, 1));
        for (JCheckBox cbx : new JCheckBox[]{cbxEntries, cbxUpdateLogs, cbxQueue, cbxDebts, cbxCards, cbxUsers, cbxTerminals}) {
            cbx.setFont(new Font("Tahoma", 0, 16)); // NOI18N
            pnlChoice.add(cbx);
        }
        pnlCenter.add(pnlChoice, BorderLayout.CENTER);
        add(pnlCenter, BorderLayout.CENTER);

        btnDelete.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        btnDelete.setForeground(new Color(153, 0, 0));
        btnDelete.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/editdelete.png"))); // NOI18N
        btnDelete.setText(bundle.getString("Delete_data"));
        btnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEADING));
        pnlButtons.add(btnDelete);
        add(pnlButtons, BorderLayout.PAGE_END);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox cbxCards;
    private JCheckBox cbxDebts;
    private JCheckBox cbxEntries;
    private JCheckBox cbxQueue;
    private JCheckBox cbxTerminals;
    private JCheckBox cbxUpdateLogs;
    private JCheckBox cbxUsers;
    aParentChooseRange dater;
    // End of variables declaration//GEN-END:variables
}
