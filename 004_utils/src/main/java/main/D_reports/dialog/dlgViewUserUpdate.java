/*
 * Shows one row of a report table in a modal dialog, combining the fields already in that row with
 * the fields read from log_users for the row's id. The constructor builds the widgets, stores the
 * table and the row's index, sets the arrow buttons and fills the view before showing the dialog.
 * The arrow buttons go through page(), which moves the index, rebuilds the view through setView
 * and selects the same row in the table. The bottom buttons act on the user of the row now shown,
 * because setView refreshes user_id and user_name each time it runs.
 */
package main.D_reports.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import main.common.DlgGridPopup;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.tableDisplay;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Dt;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class dlgViewUserUpdate extends JDialog {

    private ResourceBundle bundle = Locals.Bundle;
    private boolean isPrinterSet = false;
    /**
     * The row's id as text. setView sets it and concatenates it straight into the log_users query.
     */
    private String id;
    /**
     * user_id and user_name are rewritten on every setView, so the Updates and Edit user handlers
     * always use the row currently on screen.
     */
    private int user_id;
    private String user_name = "";

    /**
     * The table being paged through. RowId is the index of the shown row in it. tableSize is read
     * once in the constructor, and the DOWN limit in page() compares against that count.
     */
    private tableDisplay data;
    private int RowId;
    private int tableSize;

    private enum Page {

        UP, DOWN
    }

    /**
     * initComponents must run first, because the button and panel fields it creates are used right
     * after. rowId must be the index of row within ixtaVia1 for paging to stay in step.
     */
    public dlgViewUserUpdate(zArray row, tableDisplay ixtaVia1, int rowId) {
        super(zGlobals.frmMain, true);
        ToLog.note("constructor start");

        initComponents();

        data = ixtaVia1;
        RowId = rowId;
        tableSize = data.getTableData().size();
        // For a 5 row table, rowId 0 disables Up and enables Down, while rowId 4 does the reverse.
        // With a single row both stay disabled, so page() can never step out of range.
        btnUp.setEnabled(RowId > 0);
        btnDown.setEnabled(RowId < tableSize - 1);
        setView(row);


        // Called only after setView, so the dialog is already filled when it appears.
        Win.popDlg(this, bundle.getString("Transaction_view"), false);
        ToLog.note("constructor end");
    }

    /**
     * Rebuilds both panels from scratch: fields from the passed row mixed with columns of the
     * log_users record that has the same id.
     */
    private void setView(zArray row) {
        id = "" + row.get("id");
        String title = bundle.getString("Row") + " " + id;
        lblHeader.setText(title);

        String sql = "SELECT    date_start , parent_id , passport, tel, pel, email, city, address, zip, debt, "
                + "note1, note2, note3, created_on "
                + " FROM log_users WHERE id = " + id;
        ToLog.note(sql);
        // The result is read below by column name as a single record.
        zArray rs = DBConn.queryAs_zArray(sql, true);

        user_id = row.getInt("user_id");
        user_name = "" + row.get("uName");
        // A blank uName is replaced by the customer name looked up by user_id. A non-blank one is
        // kept as it is.
        user_name = user_name.trim().isEmpty()
                ? "" + ArrayHolder.getInst().getCustomersName().get(user_id)
                : user_name;

        // Clearing is needed because page() calls setView again on the same panels; without it,
        // each step would append another 24 cells.
        pnlGeneral.removeAll();
        // With 8 rows set, GridLayout ignores the column count and derives it from the component
        // count: 24 cells / 8 rows = 3 columns. Adding or removing a field changes that shape.
        pnlGeneral.setLayout(new GridLayout(8, 3));
        pnlNotes.removeAll();
        pnlNotes.setLayout(new GridLayout(3, 1));

        // Cells fill the grid row by row from the left, so the first three fields form the top
        // row.
        pnlGeneral.add(new PnlTransRow(bundle.getString("Date_time"), Dt.DateFormat((Object) row.get("date_time"), zGlobals.getJavaDMYHIs_DateFormat())));
        pnlGeneral.add(new PnlTransRow(bundle.getString("Card_number"), "" + row.get("card_number")));
        pnlGeneral.add(new PnlTransRow(bundle.getString("Customer"), user_name + " #" + user_id));
        pnlGeneral.add(new PnlTransRow(bundle.getString("Finger"), "" + row.get("is_finger")));
        pnlGeneral.add(new PnlTransRow(bundle.getString("Card_type"), "" + row.get("card_type")));
        pnlGeneral.add(new PnlTransRow(bundle.getString("Media"), "" + ArrayHolder.getInst().getHashCardMedia().get(row.get("card_media"))));
        pnlGeneral.add(new PnlTransRow(bundle.getString("Is_valid"), "" + row.get("is_active")));

        pnlGeneral.add(new PnlTransRow(bundle.getString("Cash_left"), Str.SumFormat(row.get("card_value"))));
        // Debt comes from the log_users record and uses SumFormatDiv, unlike the row's money
        // fields, which use SumFormat.
        pnlGeneral.add(new PnlTransRow(bundle.getString("Debt"), Str.SumFormatDiv(rs.get("debt"))));
        pnlGeneral.add(new PnlTransRow(bundle.getString("Restrictions"), "" + row.get("restrict_id")));

        pnlGeneral.add(new PnlTransRow(bundle.getString("Date_start"), Dt.DateFormat((Object) rs.get("date_start"), zGlobals.getJavaDMY_DateFormat())));
        pnlGeneral.add(new PnlTransRow(bundle.getString("Expired"), Dt.DateFormat((Object) row.get("date_end"), zGlobals.getJavaDMY_DateFormat())));
        // parent_id from the record is shown as the linked customer's name, not as the number.
        pnlGeneral.add(new PnlTransRow(bundle.getString("Ascribed_to"), "" + ArrayHolder.getInst().getCustomersName().get(rs.get("parent_id"))));

        pnlGeneral.add(new PnlTransRow(bundle.getString("Passport"), "" + rs.get("passport")));
        pnlGeneral.add(new PnlTransRow(bundle.getString("Tel"), "" + rs.get("tel")));
        pnlGeneral.add(new PnlTransRow(bundle.getString("Pel"), "" + rs.get("pel")));
        pnlGeneral.add(new PnlTransRow(bundle.getString("Email"), "" + rs.get("email")));
        pnlGeneral.add(new PnlTransRow(bundle.getString("City"), "" + rs.get("city")));
        pnlGeneral.add(new PnlTransRow(bundle.getString("Address"), "" + rs.get("address")));

        pnlGeneral.add(new PnlTransRow(bundle.getString("Terminal"), "" + row.get("terminal_id")));
        pnlGeneral.add(new PnlTransRow(bundle.getString("Added_sum"), Str.SumFormat(row.get("added_sum"))));
        pnlGeneral.add(new PnlTransRow(bundle.getString("Add_month"), "" + row.get("added_months")));
        pnlGeneral.add(new PnlTransRow(bundle.getString("Created_on"), Dt.DateFormat((Object) rs.get("created_on"), zGlobals.getJavaDMYHIs_DateFormat())));
        pnlGeneral.add(new PnlTransRow(bundle.getString("Admin"), "" + row.get("created_by")));

        // The three notes go into their own 3 by 1 grid, which sits below the main grid.
        pnlNotes.add(new PnlTransRow(bundle.getString("Note1"), "" + rs.get("note1")));
        pnlNotes.add(new PnlTransRow(bundle.getString("Note2"), "" + rs.get("note2")));
        pnlNotes.add(new PnlTransRow(bundle.getString("Note3"), "" + rs.get("note3")));

        // The 24 passed here equals the 8 by 3 cells just added.
        Win.fill(pnlGeneral, 24);

    }

    /**
     * Changes RowId with pre-decrement or pre-increment before reading the row. It relies on the
     * button states to keep RowId inside 0 to tableSize - 1. Example: at RowId 1, UP moves to 0,
     * disables Up and enables Down.
     */
    private void page(Page page) {
        switch (page) {
            case UP: {
                setView(data.getRow(--RowId));
                btnUp.setEnabled(RowId == 0 ? false : true);
                btnDown.setEnabled(true);
                break;
            }
            case DOWN: {
                // Moving down always leaves a row above, so Up is enabled without a check. Down is
                // disabled once RowId reaches tableSize - 1.
                setView(data.getRow(++RowId));
                btnUp.setEnabled(true);
                btnDown.setEnabled(RowId == (tableSize - 1) ? false : true);
                break;
            }
        }
        // Selects the shown row in the table so the table's selection matches the dialog.
        data.setSelectedRow(RowId);
    }

    // Variables declaration//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnDown;
    private JButton btnEditUser;
    private JButton btnUp;
    private JButton btnUpdates;
    private JLabel lblHeader;
    private JPanel pnlBottom;
    private JPanel pnlCenter;
    private JPanel pnlGeneral;
    private JPanel pnlHeader;
    private JPanel pnlMain;
    private JPanel pnlNotes;
    // End of variables declaration//GEN-END:variables

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlMain = new JPanel();
        pnlHeader = new JPanel();
        btnDown = new OtotButton(OtotButton.COLOR_DEFAULT);
        lblHeader = new JLabel();
        btnUp = new OtotButton(OtotButton.COLOR_DEFAULT);
        pnlCenter = new JPanel();
        pnlGeneral = new JPanel();
        pnlNotes = new JPanel();
        pnlBottom = new JPanel();
        btnCancel = new OtotButton(OtotButton.COLOR_ERROR);
        btnEditUser = new OtotButton(OtotButton.COLOR_SUCCESS);
        btnUpdates = new OtotButton(OtotButton.COLOR_WARNING);

        // Closing the window disposes the dialog, while the Close button only hides it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        pnlMain.setBackground(new Color(200, 220, 220));
        pnlMain.setMaximumSize(new Dimension(32767, 520));
        pnlMain.setMinimumSize(new Dimension(0, 200));
        pnlMain.setPreferredSize(new Dimension(1000, 400));
        pnlMain.setLayout(new BorderLayout());

        pnlHeader.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlHeader.setMinimumSize(new Dimension(126, 40));
        pnlHeader.setOpaque(false);
        pnlHeader.setPreferredSize(new Dimension(97, 50));
        pnlHeader.setLayout(new BorderLayout());

        // Down sits at the leading edge of the header and Up at the trailing edge, with the title
        // label between them.
        btnDown.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/ArrowDown_small.png"))); // NOI18N
        btnDown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDownActionPerformed(evt);
            }
        });
        pnlHeader.add(btnDown, BorderLayout.BEFORE_LINE_BEGINS);

        lblHeader.setBackground(new Color(102, 198, 214));
        lblHeader.setFont(new Font("Arial", 1, 24)); // NOI18N
        lblHeader.setHorizontalAlignment(SwingConstants.CENTER);
        lblHeader.setText("Header");
        lblHeader.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        lblHeader.setOpaque(true);
        pnlHeader.add(lblHeader, BorderLayout.CENTER);

        btnUp.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/ArrowUp_small.png"))); // NOI18N
        btnUp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnUpActionPerformed(evt);
            }
        });
        pnlHeader.add(btnUp, BorderLayout.LINE_END);

        pnlMain.add(pnlHeader, BorderLayout.PAGE_START);

        pnlCenter.setOpaque(false);
        pnlCenter.setLayout(new BorderLayout());

        pnlGeneral.setBackground(new Color(159, 182, 205));
        pnlGeneral.setMaximumSize(new Dimension(8, 8));
        pnlGeneral.setOpaque(false);
        // This starting layout is set again by every setView call.
        pnlGeneral.setLayout(new GridLayout(8, 3));
        pnlCenter.add(pnlGeneral, BorderLayout.CENTER);

        pnlNotes.setOpaque(false);
        pnlNotes.setPreferredSize(new Dimension(1000, 80));
        // The notes grid is fixed at 80 pixels high at the bottom of pnlCenter, and the general
        // grid takes the remaining space.
        pnlNotes.setLayout(new GridLayout(3, 1));
        pnlCenter.add(pnlNotes, BorderLayout.SOUTH);

        pnlMain.add(pnlCenter, BorderLayout.CENTER);

        pnlBottom.setOpaque(false);
        pnlBottom.setLayout(new GridLayout(1, 0));

        btnCancel.setBackground(new Color(204, 204, 204));
        btnCancel.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        btnCancel.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/cancel.png"))); // NOI18N
        btnCancel.setText(this.bundle.getString("Close"));
        btnCancel.setPreferredSize(new Dimension(210, 50));
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        pnlBottom.add(btnCancel);

        btnEditUser.setBackground(new Color(204, 204, 204));
        btnEditUser.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        btnEditUser.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/kuser16.png"))); // NOI18N
        btnEditUser.setText(this.bundle.getString("Edit_user"));
        btnEditUser.setPreferredSize(new Dimension(210, 50));
        btnEditUser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditUserActionPerformed(evt);
            }
        });
        pnlBottom.add(btnEditUser);

        btnUpdates.setFont(new Font("Arial", 1, 16)); // NOI18N
        btnUpdates.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/book_done.png"))); // NOI18N
        // This local variable shadows the bundle field inside this method and is loaded by name
        // from main/resources/bundle. Only the Updates label reads from it.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        btnUpdates.setText(bundle.getString("Updates"));
        btnUpdates.setPreferredSize(new Dimension(200, 45));
        btnUpdates.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnUpdatesActionPerformed(evt);
            }
        });
        pnlBottom.add(btnUpdates);

        pnlMain.add(pnlBottom, BorderLayout.SOUTH);

        getContentPane().add(pnlMain, BorderLayout.CENTER);

        // Sizes the dialog from the preferred sizes above, with pnlMain asking for 1000 by 400.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Only hides the dialog, with no dispose, unlike closing the window.
        this.setVisible(false);
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnDownActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDownActionPerformed
        page(Page.DOWN);
    }//GEN-LAST:event_btnDownActionPerformed

    private void btnUpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnUpActionPerformed
        page(Page.UP);
    }//GEN-LAST:event_btnUpActionPerformed

    private void btnUpdatesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnUpdatesActionPerformed
        // Opens the user entries updates grid, passing the shown row's user name and user id, both
        // as strings.
        DlgGridPopup.pop(DlgGridPopup.popView.User_entries_updates,
                Arrays.asList(user_name, ""+user_id)
                );
    }//GEN-LAST:event_btnUpdatesActionPerformed

    private void btnEditUserActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditUserActionPerformed
        // Called for its effect before the static popUser call. Its return value is not used.
        Locals.getInstance();
        // popUser returning false is reported to the user as an error remark saying the user does
        // not exist.
        if (!Locals.popUser(user_id)) {
            dlgRemark.pop(bundle.getString("User_does_not_exists"), dlgRemark.RemarkType.ERROR);
        }
    }//GEN-LAST:event_btnEditUserActionPerformed

}
