package main.reports.debt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Func.Cmb;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Debts of cards (tree node "debt_manage"): the debts opened in the chosen
 * period (debt_manage), open / closed / all, with their totals. Edit opens the
 * debt with its payments (dlgAddDebt), add opens a new debt.
 */
public class pnlDebtManagement extends JPanel {

    private ResourceBundle bundle = Locals.Bundle;

    public pnlDebtManagement() {
        initComponents();
        Cmb.fill(ArrayHolder.getInst().getHashDebtStatuses(), cmbStatus);
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        setTable();
    }

    private void setTable() {
        ixtaVia_2.setDataSource(DBConn.ObtainConnection(), getSql());

        ixtaVia_2.setTableColumn("id", "id", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("date_time_debt", bundle.getString("Datetime"), tableDisplay.RendererType.DateTime, null);
        ixtaVia_2.setTableColumn("card_num", bundle.getString("Card_number"), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        ixtaVia_2.setTableColumn("client_name", bundle.getString("Customer"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("debt", bundle.getString("Debt"), tableDisplay.RendererType.Currency, null);
        ixtaVia_2.setTableColumn("debt_left", bundle.getString("Debts_left"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.Bold);
        ixtaVia_2.setTableColumn("note", bundle.getString("Note"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("debt_opener", bundle.getString("Admin"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("clear", "", tableDisplay.RendererType.Hide, null);

        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "");
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.No_delete);
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Debt_management");
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ColorConditionedRows, Arrays.asList("clear", "1", true, Color.GRAY, bundle.getString("Closed_debts")));

        ixtaVia_2.addEventsListener(new eventsIF() {
            @Override
            public void action(actionType action_type, Table table, zArray row, int first, int last) {
                switch (action_type) {
                    case EDIT:
                        new dlgAddDebt(row).dispose();
                        refresh();
                        break;
                    case ADD:
                        new dlgAddDebt("", "").dispose();
                        refresh();
                        break;
                    default:
                        break;
                }
            }
        });
        ixtaVia_2.createTable();
        updateTotals();
    }

    /**
     * the debts of the period and status chosen, newest first
     */
    String getSql() {
        String status = Cmb.getSelectedComboId(cmbStatus);
        return "SELECT id, date_time_debt, card_num, client_name, debt, debt_left, note, debt_opener, IF(debt_left = 0, 1, 0) AS clear"
                + " FROM debt_manage WHERE " + dater.getDBRangeTerm("date_time_debt")
                + ("1".equals(status) ? " AND debt_left > 0" : "0".equals(status) ? " AND debt_left = 0" : "")
                + " ORDER BY date_time_debt DESC";
    }

    void refresh() {
        ixtaVia_2.createTable(getSql());
        updateTotals();
    }

    private void updateTotals() {
        lblTotalDebt.setText(bundle.getString("Debt") + ": " + ixtaVia_2.getFormattedSum("debt"));
        lblTotalLeft.setText(bundle.getString("Debts_left") + ": " + ixtaVia_2.getFormattedSum("debt_left"));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        dater = new aParentChooseRange(aParentChooseRange.displayOrder.RangeFirst);
        cmbStatus = new JComboBox<>();
        btnSearch = new JButton();
        ixtaVia_2 = new tableDisplay();
        lblTotalDebt = new JLabel();
        lblTotalLeft = new JLabel();

        setLayout(new BorderLayout());
        JPanel pnlTop = new JPanel(new BorderLayout());
        JLabel lblHeadline = new JLabel(bundle.getString("Debt"));
        lblHeadline.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        pnlTop.add(lblHeadline, BorderLayout.PAGE_START);
        JPanel pnlHeader = new JPanel(new FlowLayout(FlowLayout.LEADING));
        pnlHeader.add(dater);
        pnlHeader.add(cmbStatus);
        btnSearch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N
        btnSearch.setText(bundle.getString("Refresh"));
        btnSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refresh();
            }
        });
        pnlHeader.add(btnSearch);
        pnlTop.add(pnlHeader, BorderLayout.CENTER);
        add(pnlTop, BorderLayout.PAGE_START);
        add(ixtaVia_2, BorderLayout.CENTER);

        JPanel pnlTotals = new JPanel(new FlowLayout(FlowLayout.LEADING, 20, 5));
        pnlTotals.setBackground(new Color(204, 255, 204));
        lblTotalDebt.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        lblTotalLeft.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        pnlTotals.add(lblTotalDebt);
        pnlTotals.add(lblTotalLeft);
        add(pnlTotals, BorderLayout.PAGE_END);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnSearch;
    private JComboBox cmbStatus;
    aParentChooseRange dater;
    tableDisplay ixtaVia_2;
    private JLabel lblTotalDebt;
    private JLabel lblTotalLeft;
    // End of variables declaration//GEN-END:variables
}
