/*
 * Modal dialog that either records a new debt against a card number or shows an existing debt
 * together with its payment history. The two constructors differ only in whether a record row is
 * passed, and both run initComponents and then common, which picks the mode, fills the fields,
 * adjusts visible parts through setView, builds the payments table through setTable and finally
 * hands the dialog to Win.popDlg. In add mode, leaving the card field looks up the holder's name,
 * and OK writes a new debt_manage row through createDebt. In edit mode the inputs are read-only,
 * and the table's add action opens dlgAddPayment while the debt still has money left. The shared
 * field debtLeft carries the remaining amount, with -1 marking a debt that cannot take payments.
 */
package main.reports.debt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Doc.JTextFieldLimit;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 *
 * Форма за добавяне на борч
 *
 */
public class dlgAddDebt extends JDialog {

    //<editor-fold defaultstate="collapsed" desc="Variables">
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Primary key of the edited debt row, used to filter debt_payments and to bind new payments;
     * it stays 0 in add mode.
     */
    private int rowId;
    /**
     * Remaining amount of the edited debt; -1 means no payment may be added, which holds in add
     * mode and for a debt loaded with nothing left.
     */
    private Float debtLeft = -1f;
    /**
     * Holds the last payment dialog opened from the table's add action; its getDebtLeft result
     * becomes the new debtLeft.
     */
    private dlgAddPayment dlgAddPayment;
    /**
     * Set once in common and read by setView to decide which controls are shown and which are
     * editable.
     */
    private Mode mode;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Modes">
    private enum Mode {

        /**
         * ADD is chosen when no row is given, EDIT when a stored row is passed in.
         */
        ADD, EDIT
    }
    //</editor-fold>

    /**
     * This is for add debt mode
     *
     *
     * @param CardNum
     * @param Money
     */
    public dlgAddDebt(String CardNum, String Money) {
        // Owned by the main frame and modal, so the caller waits until the dialog is hidden.
        super(zGlobals.frmMain, true);
        initComponents();
        // The card number and amount are filled before common runs, because common ends by handing
        // the dialog to Win.popDlg.
        this.txtCardNum.setText(CardNum);
        this.txtDebt.setText(Money);
        common(null);
    }

    /**
     * This one is for editing mode
     *
     * @param row
     */
    public dlgAddDebt(zArray row) {
        // The row must carry the keys id, card_num, client_name, debt, debt_left and note, all
        // read in common.
        super(zGlobals.frmMain, true);
        initComponents();
        common(row);

    }//end constructor

    /**
     * Runs after initComponents, since it replaces the document of the name field and then fills,
     * reconfigures and shows components that must already exist.
     */
    private void common(zArray row) {
        // The new document is installed before the EDIT branch sets the client name, so the stored
        // name lands in the limited document and is not lost by the swap.
        this.txtClientName.setDocument(new JTextFieldLimit(32));

        // Assigns mode and switches on it in one step; only EDIT has work here, so add mode keeps
        // rowId 0 and debtLeft -1.
        switch (this.mode = row == null ? Mode.ADD : Mode.EDIT) {
            case EDIT:
                // The value is converted through its string form, so a null debt_left becomes the
                // text "null" and makes the Float constructor throw NumberFormatException.
                debtLeft = new Float(row.get("debt_left") + "");
                this.rowId = Integer.parseInt(row.get("id") + "");
                this.txtCardNum.setText(row.get("card_num") + "");
                this.txtClientName.setText(row.get("client_name") + "");
                this.txtDebt.setText(Str.NumFormat(row.get("debt")));
                // The remaining amount is shown before the zero check, so a closed debt still
                // displays 0 even though debtLeft is then reset to -1.
                this.lblDebtLeft.setText(Str.NumFormat(debtLeft));
                this.txtNote.setText(row.get("note") + "");
                // A debt with nothing left is treated as closed: debtLeft becomes -1, so setTable
                // offers display only and the add handler refuses, and the title turns into a dark
                // red notice.
                if (debtLeft == 0f) {
                    debtLeft = -1f;
                    this.lblTitle.setText("<html> <font color='#660000'><b> " + bundle.getString("This_debt_is_closed") + " </b> </font> ");
                }
                break;
        }

        // setView must follow the mode choice, and setTable must follow the field loading, because
        // its button choice reads debtLeft.
        setView();
        setTable();
        // Showing comes last so the dialog appears fully filled and configured.
        Win.popDlg(this, "", rootPaneCheckingEnabled);
    }

    /**
     *
     * Debt payment table definition
     *
     */
    private void setTable() {
        //<editor-fold defaultstate="collapsed" desc="Table">
        ixtaVia_2.setDataSource(DBConn.ObtainConnection(), " SELECT   date_time,"
                + "  pay_means, sum,"
                + "  reporter,"
                + "  note,"
                + "  pay_means"
                + " FROM debt_payments"
                + " WHERE debt_id ='" + rowId + "'");

        // Column keys match the aliases selected by the query above; pay_means is shown through
        // the pay-means hash map from ArrayHolder, so the stored codes appear as names.
        ixtaVia_2.setTableColumn("date_time", bundle.getString("Payment_datetime_br"), tableDisplay.RendererType.DateTime, null);
        ixtaVia_2.setTableColumn("pay_means", bundle.getString("Payment_source_br"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashPayMeans());
        ixtaVia_2.setTableColumn("sum", bundle.getString("Sum"), tableDisplay.RendererType.Currency, null);
        ixtaVia_2.setTableColumn("reporter", bundle.getString("Closed_by"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("note", bundle.getString("End_debt_note"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("pay_means", "", tableDisplay.RendererType.Hide, null); //This one is hidden

        // An empty title is used because the dialog's own lblTitle already heads the form.
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "");
        // An add button is offered only for an edited debt that is still open: debtLeft is -1 in
        // add mode and for a closed debt, so both get display only.
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, this.debtLeft != null && debtLeft != -1f ? tableDisplay.ButtonView.Display_add : tableDisplay.ButtonView.Display_only);
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Debt_dialog");
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="TableEvents">
        ixtaVia_2.addEventsListener(new eventsIF() {
            // Only the ADD action is handled; every other table action is ignored.
            @Override
            public void action(actionType action_type, Table table, zArray row, int first, int last) {
                switch (action_type) {
                    case ADD:
                        // A positive remainder is required, so a debt marked -1 or one paid down
                        // to 0 during this dialog gets the Debt_returned error instead of a new
                        // payment.
                        if (debtLeft > 0f) {
                            // The payment dialog gets the debt id and the current remainder, and
                            // the remainder is read back from it right after construction.
                            dlgAddPayment = new dlgAddPayment(rowId, debtLeft);
                            debtLeft = dlgAddPayment.getDebtLeft();
                            // The label is refreshed with the new remainder, and the table is
                            // rebuilt so the new payment row shows.
                            lblDebtLeft.setText(Str.SumFormat(debtLeft));
                            ixtaVia_2.createTable();
                        } else {
                            dlgRemark.pop(bundle.getString("Debt_returned"), dlgRemark.RemarkType.ERROR);
                        }
                        break;
                }
            }
        });
        // The listener is registered before the first build, so the add action is wired from the
        // start; in add mode the table is built for rowId 0 but kept hidden by setView.
        ixtaVia_2.createTable();
        //</editor-fold>
    }

    /**
     * Set customer name
     *
     * @param CardNum
     *
     */
    private void setDebtorName(String CardNum) {
        // Joins users through users2cards to cards and returns "lname fname" for the given card
        // number, with the card number escaped for the quoted literal.
        ArrayList vecCustomerName = DBConn.queryAsArray(""
                + " SELECT CONCAT (lname,' ',fname)"
                + " FROM users u"
                + " LEFT JOIN users2cards u2c"
                + " ON u.id = u2c.user_id "
                + " LEFT JOIN cards c"
                + "        ON c.id = u2c.card_id "
                + " WHERE c.card_number='" + escapeSql(CardNum) + "'", true);
        // If no user is linked to the card, the name field keeps its current text; when several
        // match, only the first is used.
        if (!vecCustomerName.isEmpty()) {
            this.txtClientName.setText(vecCustomerName.get(0) + "");
        }
    }

    /**
     * True only when the remainder is exactly 0. A debt loaded already at 0 holds -1 here and
     * reports false, while one paid off through this dialog reports true.
     */
    public boolean isDebtClosed() {
        return this.debtLeft == 0;
    }

    /**
     * Escapes a value for use inside a quoted SQL string literal
     */
    private static String escapeSql(String value) {
        // A null value is returned unchanged, so callers must not pass null if they expect a
        // quoted string.
        if (value == null) {
            return value;
        }
        // Backslashes are doubled first and single quotes doubled second, so O'Neil becomes
        // O''Neil and a\b becomes a\\b inside the quoted literal.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Create new debt
     *
     */
    public void createDebt() {
        // Both the card number and the amount are mandatory, matching the red asterisks on their
        // labels; the client name and note may be empty.
        String DebtStr = this.txtDebt.getText();
        String crdNum = this.txtCardNum.getText();
        if (!DebtStr.isEmpty() && !crdNum.isEmpty()) {
            // The amount is stored in hundredths: "12.50" gives 12.5 * 100 = 1250. Text that is
            // not a number makes parseFloat throw NumberFormatException before anything is
            // written.
            int Debt = (int) (Float.parseFloat(DebtStr) * 100);
            String usrName = Locals.getInstance().getAdmin();
            // A new debt starts with debt_left equal to debt. Client name and opener are passed
            // through Str.getStrLmt with 19, every text value goes through escapeSql, and the time
            // is taken from the database clock with NOW().
            String sql = ""
                    + "INSERT INTO debt_manage"
                    + " SET   card_num = '" + escapeSql(crdNum) + "',"
                    + " debt = " + Debt + ","
                    + " debt_left = " + Debt + ","
                    + " client_name = '" + escapeSql(Str.getStrLmt(this.txtClientName.getText(), 19)) + "',"
                    + " note = '" + escapeSql(this.txtNote.getText()) + "',"
                    + " debt_opener = '" + escapeSql(Str.getStrLmt(usrName, 19)) + "',"
                    + " date_time_debt = NOW() ";
            DBConn.execute(sql);
            // The success notice follows the execute call, and the dialog is then hidden rather
            // than disposed.
            dlgRemark.pop(bundle.getString("Debt_added_successfully"), dlgRemark.RemarkType.SUCCESS);
            this.setVisible(false);
        } else {
            // With either mandatory field empty, nothing is written and the dialog stays open for
            // correction.
            dlgRemark.pop(bundle.getString("Fill_all_denoted_fields"), dlgRemark.RemarkType.ERROR);
        }

    }

    /**
     * Called once from common after mode is set; it only changes visibility, enabling and size,
     * and loads no data.
     */
    private void setView() {
        switch (mode) {
            case ADD:
                // Add mode needs only the input panel, so the packed size is overridden by a fixed
                // 750x225 after the payment area is hidden.
                this.setSize(750, 225);
                this.btnOKEndDebt.setVisible(false);
                this.ixtaVia_2.setVisible(false);
                this.pnlTable.setVisible(false);
                this.lblTitle.setText(bundle.getString("Adding_debt_form"));
                break;
            case EDIT:
                // In edit mode every input is disabled and the add and cancel buttons are hidden,
                // so btnOKEndDebt or the window's close button is the way out.
                this.txtCardNum.setEnabled(false);
                this.txtDebt.setEnabled(false);
                this.txtClientName.setEnabled(false);
                this.txtNote.setEnabled(false);
                this.btnOKAddDebt.setVisible(false);
                this.btnCacnel.setVisible(false);
                if (debtLeft == 0f) {
                    this.btnOKEndDebt.setEnabled(false); //NOTE: disable button if debt is closed
                }
                break;
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // jScrollPane2 and jTextArea1 are created and configured but never added to any layout.
        jScrollPane2 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jPanel2 = new JPanel();
        jPanel1 = new JPanel();
        lblTitle = new JLabel();
        lblCardNum = new JLabel();
        txtCustomer = new JLabel();
        lblDebt = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtNote = new JTextArea();
        btnOKAddDebt = new JButton();
        btnCacnel = new JButton();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        // Card number and amount use formatters from Regex.getFormatter, with (4) and (5, 2)
        // respectively, which decide what text these fields accept.
        txtCardNum = new JFormattedTextField(Regex.getFormatter(4));
        txtDebt = new JFormattedTextField(Regex.getFormatter(5, 2));
        txtClientName = new JTextField();
        jLabel29 = new JLabel();
        ixtaVia_2 = new tableDisplay();
        pnlTable = new JPanel();
        lblDebtLeft = new JLabel();
        lblTotal = new JLabel();
        btnOKEndDebt = new JButton();

        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jScrollPane2.setViewportView(jTextArea1);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // This local bundle shadows the bundle field, so the texts set in this method come from
        // main/resources/bundle and not from Locals.Bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        setTitle(bundle.getString("Adding_debt_form")); // NOI18N
        setBackground(new Color(198, 226, 255));
        setForeground(new Color(198, 226, 255));
        setIconImage(null);
        setResizable(false);

        jPanel2.setBackground(new Color(198, 226, 255));
        jPanel2.setForeground(new Color(198, 226, 255));
        // Sets the preferred size of the outer panel that pack uses; add mode later replaces the
        // size with setSize in setView.
        jPanel2.setPreferredSize(new Dimension(750, 600));

        jPanel1.setBackground(new Color(159, 182, 205));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 255)));

        lblTitle.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
        // Starts as the edit title; add mode replaces it in setView, and a closed debt replaces it
        // with the HTML notice in common.
        lblTitle.setText(bundle.getString("Editing_debt_form")); // NOI18N

        lblCardNum.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        lblCardNum.setText(bundle.getString("Card_number")); // NOI18N

        txtCustomer.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        txtCustomer.setText(bundle.getString("Customer")); // NOI18N

        lblDebt.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        lblDebt.setText(bundle.getString("Debt")); // NOI18N

        txtNote.setColumns(20);
        txtNote.setFont(new Font("Monospaced", Font.PLAIN, 14)); // NOI18N
        txtNote.setRows(2);
        txtNote.setBorder(BorderFactory.createTitledBorder(bundle.getString("Note"))); // NOI18N
        jScrollPane1.setViewportView(txtNote);

        btnOKAddDebt.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        btnOKAddDebt.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
        btnOKAddDebt.setText(bundle.getString("OK")); // NOI18N
        btnOKAddDebt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnOKAddDebtActionPerformed(evt);
            }
        });

        btnCacnel.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        btnCacnel.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/cancel.png"))); // NOI18N
        btnCacnel.setText(bundle.getString("Cancel")); // NOI18N
        btnCacnel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCacnelActionPerformed(evt);
            }
        });

        jLabel6.setForeground(new Color(153, 0, 0));
        jLabel6.setText("*");

        jLabel7.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        jLabel7.setForeground(new Color(153, 0, 0));
        jLabel7.setText("*");

        txtCardNum.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        txtCardNum.setPreferredSize(new Dimension(60, 20));
        // Leaving the card field triggers the name lookup, which is the only way the disabled name
        // field gets filled in add mode.
        txtCardNum.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtCardNumFocusLost(evt);
            }
        });

        txtDebt.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N

        txtClientName.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        // Disabled from the start so the client name cannot be typed; it comes only from the card
        // lookup or from the edited row.
        txtClientName.setEnabled(false);

        jLabel29.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        jLabel29.setForeground(new Color(153, 0, 0));
        jLabel29.setText(bundle.getString("Mandatory_fields")); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(ixtaVia_2, GroupLayout.PREFERRED_SIZE, 710, Short.MAX_VALUE)
                    .addComponent(lblTitle, GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel29)
                        .addPreferredGap(ComponentPlacement.RELATED, 420, Short.MAX_VALUE)
                        .addComponent(btnCacnel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnOKAddDebt))
                    .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel6)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(lblCardNum))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel7)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(lblDebt))
                            .addComponent(txtCustomer))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(txtCardNum, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                            .addComponent(txtDebt, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                            .addComponent(txtClientName, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE))
                        .addGap(22, 22, 22)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 413, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTitle)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPane1, 0, 0, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(lblCardNum)
                            .addComponent(jLabel6)
                            .addComponent(txtCardNum, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(txtCustomer)
                            .addComponent(txtClientName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(10, 10, 10)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(lblDebt)
                            .addComponent(jLabel7)
                            .addComponent(txtDebt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(btnOKAddDebt)
                    .addComponent(btnCacnel)
                    .addComponent(jLabel29))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(ixtaVia_2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(21, Short.MAX_VALUE))
        );

        pnlTable.setBackground(new Color(204, 255, 204));

        lblDebtLeft.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        lblDebtLeft.setForeground(new Color(0, 102, 0));
        // Placeholder until common writes the stored remainder in edit mode; add mode hides this
        // panel.
        lblDebtLeft.setText("0.00");

        lblTotal.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        lblTotal.setText(bundle.getString("Debts_left")); // NOI18N

        GroupLayout pnlTableLayout = new GroupLayout(pnlTable);
        pnlTable.setLayout(pnlTableLayout);
        pnlTableLayout.setHorizontalGroup(
            pnlTableLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlTableLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTotal)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(lblDebtLeft)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlTableLayout.setVerticalGroup(
            pnlTableLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, pnlTableLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlTableLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lblDebtLeft)
                    .addComponent(lblTotal))
                .addContainerGap())
        );

        btnOKEndDebt.setFont(new Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        btnOKEndDebt.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
        btnOKEndDebt.setText(bundle.getString("OK")); // NOI18N
        btnOKEndDebt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnOKEndDebtActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(pnlTable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnOKEndDebt, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addGap(8, 8, 8))))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(pnlTable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnOKEndDebt)))
        );

        // Adds the panel under "Before", the BorderLayout line-start constraint used by the
        // dialog's default content pane layout.
        getContentPane().add(jPanel2, "Before");

        // Sizes the dialog to the preferred sizes above; add mode overrides this size afterwards
        // in setView.
        pack();
    }// </editor-fold>

    private void btnOKAddDebtActionPerformed(ActionEvent evt) {
        // The dialog stays open if createDebt rejects empty fields, and closes only after an
        // insert.
        createDebt();
    }

    private void btnCacnelActionPerformed(ActionEvent evt) {

        // Hides the dialog without writing anything; hiding does not dispose it.
        this.setVisible(false);
    }

    private void btnOKEndDebtActionPerformed(ActionEvent evt) {

        // Only hides the dialog; payments were already saved by dlgAddPayment, and debtLeft stays
        // readable through isDebtClosed.
        this.setVisible(false);
    }

    private void txtCardNumFocusLost(FocusEvent evt) {
        String cardNum = txtCardNum.getText();
        // Blank card text skips the lookup, so leaving an empty field does not query the database.
        if (!cardNum.isEmpty()) {
            setDebtorName(txtCardNum.getText());
        }
    }

    // Variables declaration - do not modify
    private JButton btnCacnel;
    private JButton btnOKAddDebt;
    /**
     * Closing button of edit mode; setView hides it in add mode.
     */
    private JButton btnOKEndDebt;
    private JLabel jLabel29;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextArea jTextArea1;
    private JLabel lblCardNum;
    private JLabel lblDebt;
    /**
     * Shows the remaining amount, set from the row in common and refreshed after each added
     * payment.
     */
    private JLabel lblDebtLeft;
    private JLabel lblTitle;
    private JLabel lblTotal;
    private JPanel pnlTable;
    private JFormattedTextField txtCardNum;
    private JTextField txtClientName;
    private JLabel txtCustomer;
    private JFormattedTextField txtDebt;
    private JTextArea txtNote;
    /**
     * Payments table for the current debt, configured in setTable and hidden in add mode.
     */
    private tableDisplay ixtaVia_2;
    // End of variables declaration
}
