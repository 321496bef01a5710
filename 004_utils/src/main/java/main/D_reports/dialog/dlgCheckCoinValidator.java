/*
 * Shows a modal dialog that checks a terminal's emptying records against the coins held in its
 * tubes, for a chosen terminal and date range. The constructor builds the widgets, loads the
 * terminal list into the combo and runs the first query right away, so the first table uses the
 * combo's first selection and the date panel's starting range. fillData works out each row from
 * the row before it, in query order. doTable then reverses the rows so the newest is at the top
 * and hands them to a tableDisplay placed in the center panel. The Show button reruns doTable with
 * the current choices.
 */
package main.D_reports.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.tableDisplay;

import fendeTia.Comp.Time.pnlYear;
import fendeTia.Func.Cmb;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class dlgCheckCoinValidator extends JDialog {

    private ResourceBundle bundle = Locals.Bundle;
    private JButton btnCancel;
    private JButton btnSreach;
    /**
     * The selected id of this combo becomes the terminal_id filter of the query.
     */
    private JComboBox cmbTerminal;
    /**
     * Supplies the range condition on end_on used in the query.
     */
    private pnlYear dater;
    /**
     * Holds a fixed text showing the balance formula that the calc column follows.
     */
    private JTextField jTextField1;
    private JPanel pnlBottom;
    private JPanel pnlCenter;
    private JPanel pnlTop;

    public dlgCheckCoinValidator() {
        // Modal, owned by the main frame, so the rest of the application waits until the dialog is
        // hidden.
        super(zGlobals.frmMain, true);
        initComponents();
        // Replaces the placeholder items set in initComponents. It must run after initComponents
        // and before doTable, because doTable reads the selected terminal id.
        Cmb.fill(ArrayHolder.getInst().getHashTerminals(), cmbTerminal);
        doTable();
        Win.popDlg(this, "Check tubes", false);
    }

    private void doTable() {

        // Rows arrive oldest first, in end_on order, with their chained tube values already worked
        // out.
        ArrayList<List> tubeData = fillData();

        tableDisplay ixtaVia1 = new tableDisplay();

        // Reversing happens only after fillData has finished, because the tubes_before chain needs
        // the rows in oldest-first order. The table therefore lists the newest emptying first.
        ixtaVia1.setDataSource(reverseArray(tubeData));

        // The column definitions follow the same order as the eight values in each row list built
        // by fillData: id, cash_total, cash_picked, tubes_current, tubes_before, delta, tubes_mis,
        // calc. Adding or moving a column means changing both places.
        ixtaVia1.setTableColumn("id", "id",
                tableDisplay.RendererType.UniText, null);


        ixtaVia1.setTableColumn("cash_total", "cash_total",
                tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.hideZero);
        ixtaVia1.setTableColumn("cash_picked", "cash_picked",
                tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.hideZero);
        ixtaVia1.setTableColumn("tubes_current", "tubes_current",
                tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.hideZero);
        ixtaVia1.setTableColumn("tubes_before", "tubes_before",
                tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.hideZero);
        ixtaVia1.setTableColumn("tubes_delata", "tubes_delta",
                tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.hideZero);
        ixtaVia1.setTableColumn("tubes_mis", "tubes_mis",
                tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.hideZero);

        // calc is 0 when a row balances, meaning cash_total minus cash_picked equals the tube
        // change less tubes_mis.
        ixtaVia1.setTableColumn("calc", "calc",
                tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.hideZero);


        ixtaVia1.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "Check tubes");
        ixtaVia1.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_only);
        ixtaVia1.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "dlgCheckCoinValidator");
        ixtaVia1.createTable();

        // Each call builds a new tableDisplay and puts it in pnlCenter, so a repeat search shows
        // fresh data for the current terminal and range.
        Win.Contain(pnlCenter, ixtaVia1);
    }

    private ArrayList<List> fillData() {

        ArrayList<List> tr = new ArrayList<List>();
        // cash_total adds the two cash sums, and cash_picked is bills plus box coins minus
        // refills. ORDER BY end_on gives the ascending order that the tubes_before chain below
        // depends on.
        String sql = "SELECT register_empty_id , "
                + "sum_cash + sum_cash_sc"
                + "                         AS cash_total, "
                + "sum_bills + sum_coins_in_box "
                + " - sum_refilled   AS cash_picked , "
                + "sum_coins_in_tubes                             AS tubes_current , "
                + "tubes_delta FROM log_emptying  WHERE "
                + dater.getDBRangeTerm("end_on") + " AND terminal_id = " + Cmb.getSelectedComboId(cmbTerminal)
                + " ORDER BY end_on";

        // Writes the final SQL to the log before it runs, which helps when checking the date and
        // terminal filters.
        ToLog.note(sql);
        zArray arr = DBConn.queryAs_zArray(sql, false);

        // Starts at 0, so the first row's delta equals its whole tube amount. For example,
        // tubes_current 500 gives a delta of 500.
        int tubes_before = 0;

        // Reads result rows from index 1 up to, but not including, arr.ColumnsCount().
        for (int i = 1; i < arr.ColumnsCount(); i++) {

            int cash_total = Str.getNum(arr.getValue("cash_total", i));
            int cash_picked = Str.getNum(arr.getValue("cash_picked", i));
            int tubes_current = Str.getNum(arr.getValue("tubes_current", i));
            // The stored tubes_delta value is shown and used under the name tubes_mis.
            int tubes_mis = Str.getNum(arr.getValue("tubes_delta", i));


            // Worked example: cash_total 1000, cash_picked 870, tubes_current 620, tubes_before
            // 500 and tubes_mis 10 give a delta of 120 and a calc of 1000 - 870 - (120 - 10) = 20.
            tr.add(Arrays.asList(Str.getNum(arr.getValue("register_empty_id", i)),
                    cash_total,
                    cash_picked,
                    tubes_current,
                    tubes_before,
                    tubes_current - tubes_before,
                    tubes_mis,
                    cash_total - cash_picked - (tubes_current - tubes_before - tubes_mis)));


            // Carries this row's tube amount forward, so the next row's delta is worked out
            // against it.
            tubes_before = tubes_current;
        }

        return tr;
    }

    /**
     * Builds a new list in reverse order without changing the input; the row lists themselves are
     * shared, not copied. For example, [a, b, c] becomes [c, b, a], and an empty list gives an
     * empty list.
     */
    private ArrayList<List> reverseArray(ArrayList<List> arr) {
        ArrayList<List> arrFix = new ArrayList<List>();

        for (int i = 0; i < arr.size(); i++) {
            arrFix.add(arr.get(arr.size() - i - 1));
        }

        return arrFix;
    }

    private void initComponents() {

        pnlTop = new JPanel();
        // The items set on this combo below are placeholders; the constructor replaces them with
        // the terminal list.
        cmbTerminal = new JComboBox<String>();
        dater = new pnlYear();
        btnSreach = new OtotButton(OtotButton.COLOR_SUCCESS);
        jTextField1 = new JTextField();
        pnlCenter = new JPanel();
        pnlBottom = new JPanel();
        btnCancel = new OtotButton(OtotButton.COLOR_ERROR);

        // Closing with the window frame disposes the dialog.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(850, 500));
        setPreferredSize(new Dimension(900, 500));

        pnlTop.setPreferredSize(new Dimension(742, 100));

        cmbTerminal.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        cmbTerminal.setModel(new DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbTerminal.setPreferredSize(new Dimension(160, 26));

        btnSreach.setFont(new Font("Arial", 1, 16)); // NOI18N
        btnSreach.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N


        // This local bundle, loaded from main/resources/bundle, hides the field of the same name
        // and supplies the Show and Close labels.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle");

        btnSreach.setText(bundle.getString("Show"));
        btnSreach.setToolTipText("");
        btnSreach.setMargin(new Insets(20, 20, 20, 20));
        btnSreach.setMaximumSize(new Dimension(185, 35));
        btnSreach.setMinimumSize(new Dimension(185, 35));
        btnSreach.setPreferredSize(new Dimension(300, 35));
        btnSreach.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSreachActionPerformed(evt);
            }
        });

        // Shows the balance rule as text so users can read the calc column.
        jTextField1.setText("cash_total - cash_picked = tubes_current- tubes_before  - tubes_mis");

        GroupLayout pnlTopLayout = new GroupLayout(pnlTop);
        pnlTop.setLayout(pnlTopLayout);
        pnlTopLayout.setHorizontalGroup(
                pnlTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlTopLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlTopLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 606, GroupLayout.PREFERRED_SIZE)
                .addGroup(GroupLayout.Alignment.LEADING, pnlTopLayout.createSequentialGroup()
                .addComponent(dater, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cmbTerminal, GroupLayout.PREFERRED_SIZE, 239, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(btnSreach, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(116, Short.MAX_VALUE))
        );
        pnlTopLayout.setVerticalGroup(
                pnlTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlTopLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlTopLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(btnSreach, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(cmbTerminal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(dater, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(23, Short.MAX_VALUE))
        );

        // The top panel with the date range, terminal and Show button goes at the north edge.
        getContentPane().add(pnlTop, BorderLayout.NORTH);

        GroupLayout pnlCenterLayout = new GroupLayout(pnlCenter);
        pnlCenter.setLayout(pnlCenterLayout);
        pnlCenterLayout.setHorizontalGroup(
                pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 742, Short.MAX_VALUE)
        );
        pnlCenterLayout.setVerticalGroup(
                pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 398, Short.MAX_VALUE)
        );

        // The center panel starts empty; doTable puts the result table into it.
        getContentPane().add(pnlCenter, BorderLayout.CENTER);

        pnlBottom.setPreferredSize(new Dimension(981, 60));

        btnCancel.setBackground(new Color(204, 204, 204));
        btnCancel.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        btnCancel.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/cancel.png"))); // NOI18N

        btnCancel.setText(bundle.getString("Close"));
        btnCancel.setPreferredSize(new Dimension(210, 50));
        btnCancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        GroupLayout pnlBottomLayout = new GroupLayout(pnlBottom);
        pnlBottom.setLayout(pnlBottomLayout);
        pnlBottomLayout.setHorizontalGroup(
                pnlBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, pnlBottomLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnCancel, GroupLayout.DEFAULT_SIZE, 722, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlBottomLayout.setVerticalGroup(
                pnlBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlBottomLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The bottom panel holds only the Close button.
        getContentPane().add(pnlBottom, BorderLayout.PAGE_END);

        // Sizes the dialog from the preferred sizes set above, within the 850 by 500 minimum.
        pack();
    }

    private void btnCancelActionPerformed(ActionEvent evt) {
        // Hides the dialog rather than disposing it.
        setVisible(false);
    }

    private void btnSreachActionPerformed(ActionEvent evt) {
        // The wait cursor stays up while the query runs and the table is rebuilt, then the default
        // cursor comes back.
        CursorToolkitOne.setCursor(Cursor.WAIT_CURSOR);
        doTable();
        CursorToolkitOne.setCursor(Cursor.DEFAULT_CURSOR);
    }
}
