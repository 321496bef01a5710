/*
 * Swing panel that applies one set of changes to every user listed in an embedded, filterable user
 * table. The changes are active state, restrict group, label, card value or debt, and validity
 * period. doSave turns the chosen controls into a readable summary and one combined SQL UPDATE
 * over all listed ids, after a filter check and a confirmation. It then hands the ids to
 * UpdatesWorker, which runs in the background. For each user the worker extends validity by a
 * month count if one was chosen, writes a log row through addToLog, and queues the user for each
 * terminal. doSave, the worker and addToLog share the log* and value fields, so doSave must fill
 * them before starting the worker.
 */
package main.A_users;

import func.UtilCommon;
import func.hebrewCal.CalcDate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;

import main.A_users.addEditPerson.DlgSetDateRange;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.tableDisplay;

import fendeTia.Comp.Tree.interfaces.ContainerIF;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Dlg.dlgYesNo;
import fendeTia.Dlg.dlgYesNoList;
import fendeTia.Func.Cmb;
import fendeTia.Func.Dt;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Func.pack.zElement;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.UtilDB;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class PnlGroupUpdate extends JPanel implements ContainerIF {

    /**
     * Locale bundle used for every runtime text in this panel; initComponents uses its own local
     * bundle instead.
     */
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Explicit start of the validity range. It is set only by the date dialog when no month count
     * was chosen, and cleared after each successful save.
     */
    private Calendar c_start;
    private Calendar c_end;
    private PnlUsers pnlUsers;
    /**
     * Months to add, as returned by the date dialog. When above zero, setDates and doSave ignore
     * c_start/c_end, and the extension is done per user in UpdatesWorker.
     */
    private Integer monthAdded = 0;
    /**
     * card_value, added_value and debt are set in doSave and read by addToLog from the worker
     * thread, one log row per user.
     */
    private Integer card_value = 0;
    private Integer added_value = 0;
    private Integer debt = 0;
    /**
     * Snapshots of the combo selections, taken in doSave before the controls are reset, so the
     * worker still logs what was applied.
     */
    private Object logIsActive;
    private Object logRestrictId;
    private Integer logMonthAdded = 0;
    private JButton btnPriod;
    private JButton btnSave;
    private JComboBox cmbAddSetValue;
    private JComboBox cmbIsValid;
    private JComboBox cmbRestrictGrop;
    private JComboBox cmbSetPeriod;
    private JComboBox cmbUserLbl;
    private JLabel lblUpdates;
    private JPanel pnlSelectUsers;
    private JPanel pnlSetPeriod;
    private JPanel pnlUpdate;
    private JPanel pnlValue;
    private JFormattedTextField txtCash;

    /**
     * Builds the widgets first, so lblUpdates, cmbAddSetValue and pnlSelectUsers exist before they
     * are used. The embedded user list only shows users with a non-empty card number or is_finger
     * = 1. The ids 1, 2 and 3 given to cmbAddSetValue are the cases doSave switches on.
     */
    public PnlGroupUpdate() {
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        lblUpdates.setText("");
        pnlUsers = new PnlUsers(" (card_number != '' OR is_finger = 1) ", PnlUsers.ListType.USER_GROUP_UPDATE);
        pnlUsers.showFilter(true);
        zArray arr = new zArray(new Object[][]{{1, bundle.getString("Add_amount")}, {2, bundle.getString("Set_amount")}, {3, bundle.getString("Set_debt")}});
        Cmb.fill(arr, cmbAddSetValue);
        Win.Contain(pnlSelectUsers, pnlUsers);
        initial();
    }

    /**
     * Chooses the period button text by priority: month count first, then the explicit date range,
     * then the no-expiration text. For example, monthAdded = 3 gives "3 " followed by the
     * Month_added text. c_end is assumed set whenever c_start is.
     */
    private void setDates() {
        if (monthAdded > 0) {
            btnPriod.setText(monthAdded + " " + bundle.getString("Month_added"));
        } else if (c_start != null) {
            String format = zGlobals.getJavaDMY_DateFormat();
            btnPriod.setText(Str.getDateStr(Dt.DateFormat(c_start, format), Dt.DateFormat(c_end, format)));
        } else {
            btnPriod.setText(bundle.getString("No_expiration_set"));
        }
    }

    /**
     * Returns true when the user list has a filter. Without one, the operator is asked to confirm,
     * so declining stops an update of every listed user.
     */
    private boolean makeSureFilterExists() {
        if (!pnlUsers.isFilterExists()) {
            return new dlgYesNo(bundle.getString("Remark_group_update_no_filter")).getResult();
        }
        return true;
    }

    /**
     * Each control left on its no-change entry adds nothing. Every other control adds one summary
     * line for the confirmation dialog and, except for a month-count period, one "column = value,"
     * fragment to the SET clause.
     */
    private void doSave() {
        ArrayList<String> arrUpdates = new ArrayList<String>();
        String Set = bundle.getString("Set") + " ";
        String As = " " + bundle.getString("As") + " ";
        String sqlUpdates = "";
        if (Cmb.getSelectedComboIdAsNumber(cmbIsValid) != zGlobals.Blank) {
            arrUpdates.add(Set + bundle.getString("Valid") + As + Cmb.getSelectedComboText(cmbIsValid));
            sqlUpdates += " is_active = " + Cmb.getSelectedComboId(cmbIsValid) + ",";
        }
        if (Cmb.getSelectedComboIdAsNumber(cmbRestrictGrop) != zGlobals.Blank) {
            arrUpdates.add(Set + bundle.getString("Restrict_group") + As + Cmb.getSelectedComboText(cmbRestrictGrop));
            sqlUpdates += " restrict_id = " + Cmb.getSelectedComboId(cmbRestrictGrop) + ",";
        }
        if (Cmb.getSelectedComboIdAsNumber(cmbUserLbl) != zGlobals.Blank) {
            arrUpdates.add(Set + bundle.getString("User_label") + As + Cmb.getSelectedComboText(cmbUserLbl));
            sqlUpdates += " label = " + Cmb.getSelectedComboId(cmbUserLbl) + ",";
        }

        // Cleared on every save so that values from an earlier save are not logged again.
        card_value = 0;
        debt = 0;
        added_value = 0;
        switch (Cmb.getSelectedComboIdAsNumber(cmbAddSetValue)) {
            // Add mode only acts on a positive amount; zero or an empty field adds nothing.
            // card_value stays 0 here and the amount goes to added_value, so the log shows an
            // addition rather than a new balance.
            case 1:
                if (Str.getSum(txtCash.getText()) > 0) {
                    arrUpdates.add(bundle.getString("Add") + " " + bundle.getString("Value") + As + Str.SumFormat(txtCash.getText()));
                    sqlUpdates += " card_value = card_value + " + Str.getSum(txtCash.getText()) + ",";
                    card_value = 0;
                    added_value = Str.getSum(txtCash.getText());
                }
                break;
            // Set mode always writes, even when the field is empty; added_value takes -100 both
            // here and in the debt case.
            case 2:
                arrUpdates.add(Set + bundle.getString("Value") + As + Str.SumFormat(txtCash.getText()));
                sqlUpdates += " card_value = " + Str.getSum(txtCash.getText()) + ",";
                card_value = Str.getSum(txtCash.getText());
                added_value = -100;
                break;
            case 3:
                arrUpdates.add(Set + bundle.getString("Debt") + As + Str.SumFormat(txtCash.getText()));
                sqlUpdates += " debt = " + Str.getSum(txtCash.getText()) + ",";
                debt = Str.getSum(txtCash.getText());
                added_value = -100;
                break;
        }
        // An explicit range is written directly into the bulk UPDATE. A month count only adds a
        // summary line, because the new range depends on each user's current date_end and is
        // computed in UpdatesWorker.
        if (Cmb.getSelectedComboIdAsNumber(cmbSetPeriod) != zGlobals.Blank) {
            if (monthAdded == 0) {
                arrUpdates.add(Set + bundle.getString("Entry_range") + As + btnPriod.getText());
                sqlUpdates += " date_start = " + Dt.convertCalToDB(c_start) + " ,"
                        + " date_end = " + Dt.convertCalToDB(c_end) + " ,";
            } else {
                arrUpdates.add(Set + btnPriod.getText());
            }
        }
        // The summary can hold entries while sqlUpdates stays empty, as with a month count alone.
        // That is why the UPDATE below is guarded separately, while the worker still runs.
        if (!arrUpdates.isEmpty()) {
            if (makeSureFilterExists()) {
                tableDisplay ixtaVia = pnlUsers.getzTable();
                // The dialog shows the row count and the summary, for example "40 " plus the
                // Cards_to_update text, and nothing is changed unless the operator accepts.
                if (new dlgYesNoList(ixtaVia.getRowCount() + " " + bundle.getString("Cards_to_update") + " , "
                        + bundle.getString("Remark_proceed_updates"), arrUpdates).getResult()) {
                    int idLoc = ixtaVia.convertColumnNameToInt("id");
                    if (!sqlUpdates.isEmpty()) {
                        // Each fragment ends with a comma; snipEnd with 1 is applied before the
                        // WHERE is joined on. The id list covers every row currently in the table,
                        // not just selected rows.
                        String sql = "UPDATE users SET " + Str.snipEnd(sqlUpdates, 1) + " WHERE id IN " + ixtaVia.getRowsString(idLoc);
                        ToLog.note(sql);
                       DBConn.execute(sql);
                    }
                    // The snapshots must be taken here, before the combos are reset below, because
                    // the worker reads these fields after this method returns.
                    logIsActive = Cmb.getSelectedComboId(cmbIsValid);
                    logRestrictId = Cmb.getSelectedComboId(cmbRestrictGrop);
                    // Forced to 0 when the period combo is on no-change, so a month count left
                    // over from the dialog does not extend anyone's validity.
                    logMonthAdded = Cmb.getSelectedComboIdAsNumber(cmbSetPeriod) == zGlobals.Blank ? 0 : monthAdded;
                    // The worker gets the id column as a list, so later table reloads do not
                    // change which users it processes.
                    new UpdatesWorker(ixtaVia.getColumnAsArray(idLoc)).execute();
                    monthAdded = 0;
                    Cmb.setComboSelectionByID(cmbIsValid, zGlobals.Blank + "");
                    Cmb.setComboSelectionByID(cmbSetPeriod, zGlobals.Blank + "");
                    Cmb.setComboSelectionByID(cmbRestrictGrop, zGlobals.Blank + "");
                    Cmb.setComboSelectionByID(cmbUserLbl, zGlobals.Blank + "");
                    Cmb.setComboSelectionByID(cmbAddSetValue, 1 + "");
                    btnPriod.setText("");
                    txtCash.setText("");
                    c_end = c_start = null;
                    // Rebuilds the table so it shows the values just written.
                    ixtaVia.createTable();
                }
            }
        } else {
            dlgRemark.pop(bundle.getString("No_updates_set"), dlgRemark.RemarkType.ERROR);
        }

    }

    @Override
    public JPanel getPnl() {
        return this;
    }

    /**
     * Public, so it can be called again to refresh the combos. Each combo gets a first entry whose
     * id is zGlobals.Blank, which doSave treats as no change. The label combo's blank entry has
     * empty text rather than No_change.
     */
    public void initial() {
        Cmb.fill(new String[][]{{zGlobals.Blank + "", bundle.getString("No_change")}, {1 + "", bundle.getString("Set_period")}}, cmbSetPeriod);
        Cmb.fill(ArrayHolder.getInst().getIsValid(), cmbIsValid, new zElement(zGlobals.Blank + "", bundle.getString("No_change"), Cmb.colorBlue));
        Cmb.fill(ArrayHolder.getInst().getHashRestrictGroups(), cmbRestrictGrop, new zElement(zGlobals.Blank + "", bundle.getString("No_change")));
        Cmb.fill(ArrayHolder.getInst().getHashUserLabel(), cmbUserLbl, new zElement(zGlobals.Blank + "", ""));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlUpdate = new JPanel();
        cmbIsValid = new JComboBox<>();
        btnSave = new OtotButton(OtotButton.COLOR_SUCCESS);
        lblUpdates = new JLabel();
        cmbRestrictGrop = new JComboBox<>();
        pnlSetPeriod = new JPanel();
        btnPriod = new OtotButton(OtotButton.COLOR_SUCCESS);
        cmbSetPeriod = new JComboBox<>();
        cmbUserLbl = new JComboBox<>();
        pnlValue = new JPanel();
        cmbAddSetValue = new JComboBox<>();
        // The text field's input is limited by the formatter from Regex.getFormatter(5, 2); doSave
        // reads the value through Str.getSum.
        txtCash = new JFormattedTextField(Regex.getFormatter(5, 2));
        pnlSelectUsers = new JPanel();

        setLayout(new BorderLayout());

        pnlUpdate.setBackground(new Color(214, 223, 247));
        // This local bundle hides the field of the same name, so the titles in this method come
        // from main/resources/bundle directly.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        pnlUpdate.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("Set_parameters_for_group_update"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 16))); // NOI18N
        pnlUpdate.setPreferredSize(new Dimension(180, 160));

        cmbIsValid.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        cmbIsValid.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("Is_valid"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 14))); // NOI18N
        cmbIsValid.setOpaque(false);
        cmbIsValid.setPreferredSize(new Dimension(210, 50));

        btnSave.setFont(new Font("Arial", 1, 18)); // NOI18N
        btnSave.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
        btnSave.setText(bundle.getString("Proceed_with_updates")); // NOI18N
        btnSave.setPreferredSize(new Dimension(200, 35));
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        lblUpdates.setFont(new Font("Tahoma", 1, 20)); // NOI18N
        lblUpdates.setForeground(new Color(0, 100, 0));
        lblUpdates.setText("Updates"); // NOI18N

        cmbRestrictGrop.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        cmbRestrictGrop.setForeground(new Color(0, 0, 100));
        cmbRestrictGrop.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("Restrict_group"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 14))); // NOI18N
        cmbRestrictGrop.setOpaque(false);
        cmbRestrictGrop.setPreferredSize(new Dimension(210, 50));

        pnlSetPeriod.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("Set_period"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 14))); // NOI18N
        pnlSetPeriod.setOpaque(false);

        btnPriod.setFont(new Font("Arial", 1, 16)); // NOI18N
        btnPriod.setText(bundle.getString("No_expiration_set")); // NOI18N
        // Stays disabled until cmbSetPeriod selects id 1; see cmbSetPeriodActionPerformed.
        btnPriod.setEnabled(false);
        btnPriod.setPreferredSize(new Dimension(200, 40));
        btnPriod.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPriodActionPerformed(evt);
            }
        });

        cmbSetPeriod.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        cmbSetPeriod.setForeground(new Color(0, 0, 100));
        cmbSetPeriod.setPreferredSize(new Dimension(115, 40));
        cmbSetPeriod.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbSetPeriodActionPerformed(evt);
            }
        });

        GroupLayout pnlSetPeriodLayout = new GroupLayout(pnlSetPeriod);
        pnlSetPeriod.setLayout(pnlSetPeriodLayout);
        pnlSetPeriodLayout.setHorizontalGroup(
            pnlSetPeriodLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlSetPeriodLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(cmbSetPeriod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(btnPriod, GroupLayout.PREFERRED_SIZE, 274, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        pnlSetPeriodLayout.setVerticalGroup(
            pnlSetPeriodLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(btnPriod, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(cmbSetPeriod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        cmbUserLbl.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        cmbUserLbl.setForeground(new Color(0, 0, 100));
        cmbUserLbl.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("User_label"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 14))); // NOI18N
        cmbUserLbl.setOpaque(false);
        cmbUserLbl.setPreferredSize(new Dimension(210, 50));

        pnlValue.setMinimumSize(new Dimension(100, 28));
        pnlValue.setPreferredSize(new Dimension(220, 28));
        pnlValue.setLayout(new BorderLayout());

        cmbAddSetValue.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        cmbAddSetValue.setMinimumSize(new Dimension(190, 28));
        cmbAddSetValue.setPreferredSize(new Dimension(140, 28));
        pnlValue.add(cmbAddSetValue, BorderLayout.BEFORE_LINE_BEGINS);

        txtCash.setText("0.00");
        txtCash.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        txtCash.setMinimumSize(new Dimension(60, 28));
        txtCash.setName(""); // NOI18N
        txtCash.setPreferredSize(new Dimension(60, 28));
        pnlValue.add(txtCash, BorderLayout.CENTER);

        GroupLayout pnlUpdateLayout = new GroupLayout(pnlUpdate);
        pnlUpdate.setLayout(pnlUpdateLayout);
        pnlUpdateLayout.setHorizontalGroup(
            pnlUpdateLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlUpdateLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(pnlUpdateLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(pnlUpdateLayout.createSequentialGroup()
                            .addComponent(pnlSetPeriod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 243, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(lblUpdates, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(pnlUpdateLayout.createSequentialGroup()
                            .addComponent(cmbIsValid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(pnlValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(cmbRestrictGrop, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(cmbUserLbl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 316, Short.MAX_VALUE)))
                    .addGap(10, 10, 10))
        );
        pnlUpdateLayout.setVerticalGroup(
            pnlUpdateLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, pnlUpdateLayout.createSequentialGroup()
                    .addGroup(pnlUpdateLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(pnlUpdateLayout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(pnlUpdateLayout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(cmbRestrictGrop, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(cmbIsValid, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE)
                                .addComponent(pnlValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(Alignment.TRAILING, pnlUpdateLayout.createSequentialGroup()
                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(cmbUserLbl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.UNRELATED)))
                    .addGroup(pnlUpdateLayout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(pnlSetPeriod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGroup(pnlUpdateLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblUpdates, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)))
                    .addGap(213, 213, 213))
        );

        // The parameter area sits at the top. pnlSelectUsers fills the centre and is given its
        // user table by Win.Contain in the constructor, after this method returns.
        add(pnlUpdate, BorderLayout.NORTH);

        pnlSelectUsers.setPreferredSize(new Dimension(400, 600));

        GroupLayout pnlSelectUsersLayout = new GroupLayout(pnlSelectUsers);
        pnlSelectUsers.setLayout(pnlSelectUsersLayout);
        pnlSelectUsersLayout.setHorizontalGroup(
            pnlSelectUsersLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 1228, Short.MAX_VALUE)
        );
        pnlSelectUsersLayout.setVerticalGroup(
            pnlSelectUsersLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 600, Short.MAX_VALUE)
        );

        add(pnlSelectUsers, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The assignment inside the condition always stores the dialog's month count. Dates are taken
     * only when that count is 0 and the dialog returned a list, with index 0 as the start and
     * index 1 as the end. Otherwise the earlier dates are kept.
     */
    private void btnPriodActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPriodActionPerformed
        DlgSetDateRange dlg = new DlgSetDateRange(c_start, c_end);
        List<Calendar> lst = dlg.getResult();
        if ((monthAdded = dlg.getMonthAdded()) == 0 && lst != null) {
            c_start = lst.get(0);
            c_end = lst.get(1);
        }
        setDates();
    }//GEN-LAST:event_btnPriodActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        doSave();
    }//GEN-LAST:event_btnSaveActionPerformed

    private void cmbSetPeriodActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbSetPeriodActionPerformed
        // Only id 1 ("Set_period") enables the period button; the no-change entry disables it.
        btnPriod.setEnabled(Cmb.getSelectedComboIdAsNumber(cmbSetPeriod) == 1);
    }//GEN-LAST:event_cmbSetPeriodActionPerformed

    /**
     * Runs the per-user work in the background. Its state comes from the outer panel's log* and
     * value fields, which are set by doSave before execute.
     */
    class UpdatesWorker extends SwingWorker<Integer, Integer> {

        ArrayList arr;

        private UpdatesWorker(ArrayList arr) {
            this.arr = arr;
        }

        @Override
        protected Integer doInBackground() throws Exception {
            CursorToolkitOne.setCursor(3);
            int size = arr.size();
            // Starts at 1 and is post-incremented in the progress text, so 40 users show "1/40"
            // through "40/40".
            int cnt = 1;
            for (Object id : arr) {
                   // The new range is based on the user's current date_end, or on now if that is
                   // null. CalcDate.calcValidityRange returns a start at index 0 and an end at
                   // index 1, and a null start is replaced by now. The same statement also
                   // increments uuid by 1.
                   if (logMonthAdded > 0) {
                               String sql = "SELECT date_end FROM users  WHERE id = " + id;
                               ToLog.note(sql);
                               Calendar cal_exp_end = Dt.convertToGC(DBConn.querySingleValue(sql));
                               List<Calendar> arr = CalcDate.calcValidityRange(cal_exp_end != null ? cal_exp_end : Calendar.getInstance(), logMonthAdded, Locals.getInstance().getCaledarType());
                               Calendar c_start = (arr.get(0) != null) ? arr.get(0) : Calendar.getInstance();
                               sql = " UPDATE users SET " 
                                       + "     uuid =  uuid + 1, "
                                       + " date_start = " + Dt.convertCalToDB(c_start) + " ,"
                                            + " date_end = " + Dt.convertCalToDB(arr.get(1))
                                            + " WHERE id = " + id;
                               DBConn.execute(sql);
                     }
                   // Logged for every user, whether or not months were added.
                   addToLog(Str.getNum(id));
                // Update user to queue
                for (Object terminal_id : ArrayHolder.getInst().getHashTerminals().getSingleColumnList(0)) {
                    // One queue insert per terminal in the first column of the terminals table.
                    // For example, 3 terminals and 40 users give 120 inserts.
                    String sql = UtilDB.getInsertUserQueue(terminal_id + "", id + "");
                    DBConn.execute(sql);
                }
                lblUpdates.setText(bundle.getString("Updating") + " : " + cnt++ + "/" + size);
            }
            // Reached only if no statement in the loop threw. An exception ends doInBackground
            // before this line, leaving the last progress text and the cursor unchanged.
            lblUpdates.setText(bundle.getString("Data_saved_successfully"));
            CursorToolkitOne.setCursor(0);
            return 0;
        }
    }

    /**
     * Builds column-name/value pairs from the fields doSave set and passes them, with the user id
     * and zGlobals.uid, to UtilCommon.addToUserLogV3. The resulting SQL is executed at once.
     * is_active and restrict_id hold the selected combo ids, even when no change was chosen.
     */
    private void addToLog(int user_id) {
        Object[][] updates = {{"is_active", logIsActive}, {
            "restrict_id", logRestrictId
                       }, {"card_value", card_value}, {"debt", debt}, {"added_sum", added_value}, {"added_months", logMonthAdded}};
        String sql = UtilCommon.addToUserLogV3(user_id, updates, zGlobals.uid);
        DBConn.execute(sql);
    }

}
