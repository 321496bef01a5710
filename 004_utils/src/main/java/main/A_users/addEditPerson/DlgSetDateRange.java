/*
 * Modal dialog for choosing an entry's validity range. A combo box picks one of three options by
 * id: 0 gives no range, 1 gives an explicit start and end taken from an embedded date chooser, and
 * 2 gives a fixed calendar. Preset buttons set the end through an AddTime period. A plus and minus
 * month counter recomputes the whole range with CalcDate from the initial end date, in the
 * configured calendar type. Every change refreshes a Hebrew-formatted date label, and after the
 * dialog hides, callers read getResult, which is null unless Save was pressed, and getMonthAdded.
 */
package main.A_users.addEditPerson;

import func.hebrewCal.CalcDate;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.border.TitledBorder;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Comp.Time.interfaces.DaterCompEventIF;
import fendeTia.Comp.Time.pnlDateChooserPopUp;
import fendeTia.Comp.Time.pnlDateChooserPopUp.AddTime;
import fendeTia.Func.Cmb;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.zArrayHolder;
import fendeTia.Utils.zGlobals;

/**
 * The chosen range lives in the embedded date chooser, not in fields. cal_exp_start and
 * cal_exp_end keep only the values passed in, which serve as the base for the month counter.
 */
public class DlgSetDateRange extends JDialog {

    private ResourceBundle bundle;
    /**
     * Last preset period applied through setEndDate. It starts as AddTime.None and is forwarded to
     * the date chooser each time a preset button is pressed.
     */
    private AddTime time_added;
    /**
     * Set to true only by the Save button. getResult returns null while it is false, so Cancel and
     * closing the window both yield null.
     */
    private boolean isSaved;
    /**
     * Start date passed in by the caller. It stays null when the caller gave no end date, because
     * the constructor copies it only inside the non-null end branch.
     */
    private Calendar cal_exp_start;
    /**
     * End date passed in, raised to the current time if it was earlier. It is the fixed base from
     * which doSetMonth recomputes the range, so repeated plus and minus clicks do not build on the
     * chooser's current end.
     */
    private Calendar cal_exp_end;
    /**
     * Calendar type from Locals. It is used both as the key for its display name in the border
     * title and as the calendar system passed to CalcDate.calcValidityRange.
     */
    private final int calType;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnMonthAdd;
    private javax.swing.JButton btnMonthDec;
    private javax.swing.JButton btnOneDay;
    private javax.swing.JButton btnOneMonth;
    private javax.swing.JButton btnOneYear;
    private javax.swing.JButton btnSave;
    private javax.swing.JButton btnSixMonths;
    private javax.swing.JButton btnThreeMonths;
    private javax.swing.JButton btnTwoWeeks;
    /**
     * Options are read by id: 0 means no range, 1 an explicit start and end from the chooser, 2 a
     * fixed calendar used for both ends; see getResult.
     */
    private javax.swing.JComboBox cmbIsExpDateSet;
    private pnlDateChooserPopUp dateValidity;
    private javax.swing.JLabel lblChoosenDateTimeHeb;
    private javax.swing.JLabel lblSetDates;
    private javax.swing.JLabel lblTitle;
    private javax.swing.JPanel pnlAddMonthBy;
    private javax.swing.JPanel pnlButtons;
    private javax.swing.JPanel pnlContent;
    private javax.swing.JPanel pnlDateBtn;
    private javax.swing.JPanel pnlTitle;
    private javax.swing.JTextField txtMonthAdded;

    /**
     * Takes the start and end of the entry being edited, or a null c_end for a new entry. c_start
     * is ignored whenever c_end is null.
     */
    public DlgSetDateRange(Calendar c_start, Calendar c_end) {
        super(zGlobals.frmMain, true);
        bundle = Locals.Bundle;
        time_added = AddTime.None;
        calType = Locals.getInstance().getCaledarType();
        isSaved = false;
        // Must run before anything below, since every widget used afterwards is created there.
        initComponents();
        Cmb.fill(ArrayHolder.getInst().getDateLimited(), cmbIsExpDateSet);
        // When an end date exists, the range option (id 1) is preselected; otherwise the combo
        // keeps whatever selection Cmb.fill left.
        if (c_end != null) {// prevent is null (for modify)
            cal_exp_start = c_start;
            // Calendar.compareTo returns -1 exactly when c_end is earlier than now, so an end one
            // week ago becomes the current time while an end next month is kept.
            cal_exp_end = c_end.compareTo(Calendar.getInstance()) == -1 ? Calendar.getInstance() : c_end;
            Cmb.setComboSelectionByID(cmbIsExpDateSet, "1");
        }
        // date validity
        dateValidity.setEnabled(Cmb.getSelectedComboIdAsNumber(cmbIsExpDateSet) == 1);
        dateValidity.setCalendarValue(cal_exp_start, cal_exp_end);

        // Keeps the Hebrew date label in step with any change the user makes in the chooser.
        dateValidity.addStateChangedListener(new DaterCompEventIF() {
            @Override
            public void doChanged() {
                setHebDate();
            }
        });
        // First fill of the label, replacing the placeholder text set in initComponents.
        setHebDate();
        // show the calendar type in the border title
        pnlAddMonthBy.setBorder(BorderFactory.createTitledBorder(null,
                "<html>" + bundle.getString("Add_month_by") + " : <b>" + zArrayHolder.getInst().getCalendarType().get(calType + ""),
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14)));

        // The same text is shown in the heading label and passed to Win.popDlg.
        String title = bundle.getString("Set") + " " + bundle.getString("Entry_range");
        lblTitle.setText(title);
        Win.popDlg(this, title, false);
    } // c'tor   

    /**
     * updates hebrew date
     */
    private void setHebDate() {
        // The text comes from the chooser itself, so this must run after any call that changes the
        // chooser's values.
        lblChoosenDateTimeHeb.setText(dateValidity.getFormattedDateHeb());
    }

    /**
     * sets the ending date by an added time period
     *
     * @param ta
     */
    private void setEndDate(AddTime ta) {
        // Forwarding the period lets the chooser derive the new end. Selecting id 1 afterwards
        // makes getResult return the chooser's range rather than no range or the fixed value.
        time_added = ta;
        dateValidity.setAddedTime(time_added);
        Cmb.setComboSelectionByID(cmbIsExpDateSet, "1");
        setHebDate();
    }

    /**
     * returns the calender choosed by user or null if no saved
     */
    public List<Calendar> getResult() {
        // Each non-null result comes from Arrays.asList, a fixed-size list, so callers cannot add
        // or remove elements.
        if (isSaved) {
            switch (Cmb.getSelectedComboIdAsNumber(cmbIsExpDateSet)) {
                case 0:
                    // Two null elements mean no range, which differs from the null list returned
                    // for an unsaved dialog.
                    return Arrays.asList(null, null);
                case 1:
                    // date range
                    return Arrays.asList(dateValidity.getCalendarStart(), dateValidity.getCalendarEnd());
                case 2:
                    // Both list elements are the same GregorianCalendar instance, so changing one
                    // changes the other.
                    GregorianCalendar c = new GregorianCalendar(2000, Calendar.FEBRUARY, 1);
                    return Arrays.asList(c, c);
                // An id of -1, or any id other than 0, 1 or 2, gives null just like an unsaved
                // dialog.
                case -1:
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * changes the added month count by one and updates the date range
     *
     * @param isAdd
     */
    private void doSetMonth(boolean isAdd) {
        // The count lives only in the read-only text field, so it is parsed back with Str.getNum
        // on each click.
        int i = Str.getNum(txtMonthAdded.getText());
        // Pre-increment or pre-decrement means i already holds the new count when it is written
        // back and used below; for example, 2 becomes 3 on plus.
        txtMonthAdded.setText("" + (isAdd ? ++i : --i));
        // The range is computed from cal_exp_end, or from now when no end was given, using the
        // total count i. With a count of 3, a click on minus recomputes for 2 months from the same
        // base instead of stepping back from the current end.
        List<Calendar> arr = CalcDate.calcValidityRange(cal_exp_end != null ? cal_exp_end : Calendar.getInstance(),
                i, calType);
        // A null start from CalcDate is replaced by now; the end is used as returned.
        Calendar c_start = arr.get(0) != null ? arr.get(0) : Calendar.getInstance();
        dateValidity.setCalendarValue(c_start, arr.get(1));
        setHebDate();
        // Must follow the count change so the plus and minus limits match the new value.
        setButtonsByAddedMonth(i);
    }

    /**
     * enables the controls by the added month count
     *
     * @param monthAdded
     */
    private void setButtonsByAddedMonth(int monthAdded) {
        // A nonzero count means the month counter controls the range. The manual chooser, its
        // label, the combo and all six preset buttons stay locked until the count returns to 0;
        // for example, going from 0 to 1 disables them and going from 1 back to 0 enables them.
        boolean isApply = monthAdded != 0;
        // Minus is disabled at 0 and plus at 20, and the field is read-only, so the count stays
        // within 0 to 20. At 20, only minus can be pressed.
        btnMonthDec.setEnabled(isApply);
        btnMonthAdd.setEnabled(monthAdded != 20);
        // Forces the range option so getResult returns the chooser's dates.
        Cmb.setComboSelectionByID(cmbIsExpDateSet, "1");
        dateValidity.setEnabled(!isApply);
        lblSetDates.setEnabled(!isApply);
        cmbIsExpDateSet.setEnabled(!isApply);
        btnThreeMonths.setEnabled(!isApply);
        btnOneYear.setEnabled(!isApply);
        btnSixMonths.setEnabled(!isApply);
        btnOneMonth.setEnabled(!isApply);
        btnTwoWeeks.setEnabled(!isApply);
        btnOneDay.setEnabled(!isApply);
    }

    /**
     * returns the added month count
     */
    public int getMonthAdded() {
        // Parses the same text field that doSetMonth writes. It reads "0" until the counter is
        // used and again whenever the count returns to 0.
        return Str.getNum(txtMonthAdded.getText());
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        pnlTitle = new javax.swing.JPanel();
        lblTitle = new javax.swing.JLabel();
        pnlContent = new javax.swing.JPanel();
        // Chooser in range mode, holding both the start and end dates that getResult reads.
        dateValidity = new pnlDateChooserPopUp(pnlDateChooserPopUp.DateType.Range, true
        );
        lblSetDates = new javax.swing.JLabel();
        cmbIsExpDateSet = new javax.swing.JComboBox();
        pnlDateBtn = new javax.swing.JPanel();
        btnThreeMonths = new OtotButton(OtotButton.COLOR_PRIMARY);
        btnOneYear = new OtotButton(OtotButton.COLOR_PRIMARY);
        btnSixMonths = new OtotButton(OtotButton.COLOR_PRIMARY);
        btnOneMonth = new OtotButton(OtotButton.COLOR_PRIMARY);
        btnTwoWeeks = new OtotButton(OtotButton.COLOR_PRIMARY);
        btnOneDay = new OtotButton(OtotButton.COLOR_PRIMARY);
        pnlAddMonthBy = new javax.swing.JPanel();
        btnMonthDec = new OtotButton(OtotButton.COLOR_INFO);
        txtMonthAdded = new javax.swing.JTextField();
        btnMonthAdd = new OtotButton(OtotButton.COLOR_INFO);
        lblChoosenDateTimeHeb = new javax.swing.JLabel();
        pnlButtons = new javax.swing.JPanel();
        btnSave = new OtotButton(OtotButton.COLOR_SUCCESS);
        btnCancel = new OtotButton(OtotButton.COLOR_ERROR);

        // Closing through the window frame disposes the dialog without setting isSaved, so
        // getResult then returns null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(400, 190));
        setPreferredSize(new java.awt.Dimension(450, 390));

        pnlTitle.setBackground(new java.awt.Color(102, 198, 214));
        pnlTitle.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlTitle.setLayout(new java.awt.BorderLayout());

        lblTitle.setFont(new java.awt.Font("Arial", 1, 24)); // NOI18N
        lblTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblTitle.setText("Entry range");
        lblTitle.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlTitle.add(lblTitle, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlTitle, java.awt.BorderLayout.NORTH);

        pnlContent.setBackground(new java.awt.Color(200, 220, 220));

        dateValidity.setMinimumSize(new java.awt.Dimension(220, 23));
        dateValidity.setPreferredSize(new java.awt.Dimension(400, 30));

        lblSetDates.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Labels here use a bundle loaded by path into a local variable, which shadows the bundle
        // field already assigned from Locals.Bundle.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle");
        lblSetDates.setText(bundle.getString("Set_validity_dates"));
        lblSetDates.setPreferredSize(new java.awt.Dimension(120, 28));

        cmbIsExpDateSet.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        cmbIsExpDateSet.setMinimumSize(new java.awt.Dimension(90, 28));
        cmbIsExpDateSet.setPreferredSize(new java.awt.Dimension(110, 28));
        cmbIsExpDateSet.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbIsExpDateSetActionPerformed(evt);
            }
        });

        pnlDateBtn.setOpaque(false);
        pnlDateBtn.setPreferredSize(new java.awt.Dimension(396, 70));
        // Two rows of three, filled in the order the buttons are added: three months, one year and
        // six months on top, then one month, two weeks and one day below.
        pnlDateBtn.setLayout(new java.awt.GridLayout(2, 3));

        btnThreeMonths.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btnThreeMonths.setText(bundle.getString("Three_months"));
        btnThreeMonths.setPreferredSize(new java.awt.Dimension(120, 28));
        btnThreeMonths.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnThreeMonthsActionPerformed(evt);
            }
        });
        pnlDateBtn.add(btnThreeMonths);

        btnOneYear.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btnOneYear.setText(bundle.getString("One_year"));
        btnOneYear.setPreferredSize(new java.awt.Dimension(120, 28));
        btnOneYear.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOneYearActionPerformed(evt);
            }
        });
        pnlDateBtn.add(btnOneYear);

        btnSixMonths.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btnSixMonths.setText(bundle.getString("Six_months"));
        btnSixMonths.setPreferredSize(new java.awt.Dimension(120, 28));
        btnSixMonths.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSixMonthsActionPerformed(evt);
            }
        });
        pnlDateBtn.add(btnSixMonths);

        btnOneMonth.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btnOneMonth.setText(bundle.getString("One_month"));
        btnOneMonth.setPreferredSize(new java.awt.Dimension(120, 28));
        btnOneMonth.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOneMonthActionPerformed(evt);
            }
        });
        pnlDateBtn.add(btnOneMonth);

        btnTwoWeeks.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btnTwoWeeks.setText(bundle.getString("One_week"));
        btnTwoWeeks.setPreferredSize(new java.awt.Dimension(120, 28));
        btnTwoWeeks.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTwoWeeksActionPerformed(evt);
            }
        });
        pnlDateBtn.add(btnTwoWeeks);

        btnOneDay.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btnOneDay.setText(bundle.getString("One_day"));
        btnOneDay.setPreferredSize(new java.awt.Dimension(120, 28));
        btnOneDay.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOneDayActionPerformed(evt);
            }
        });
        pnlDateBtn.add(btnOneDay);

        // Placeholder title; the constructor replaces this border with one that also names the
        // calendar type.
        pnlAddMonthBy.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Add_month_by"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        pnlAddMonthBy.setOpaque(false);

        btnMonthDec.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        btnMonthDec.setText("-");
        // Starts disabled because the counter starts at 0.
        btnMonthDec.setEnabled(false);
        btnMonthDec.setMaximumSize(new java.awt.Dimension(70, 40));
        btnMonthDec.setMinimumSize(new java.awt.Dimension(70, 40));
        btnMonthDec.setPreferredSize(new java.awt.Dimension(70, 40));
        btnMonthDec.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMonthDecActionPerformed(evt);
            }
        });
        pnlAddMonthBy.add(btnMonthDec);

        // Read-only, so the count changes only through the plus and minus buttons.
        txtMonthAdded.setEditable(false);
        txtMonthAdded.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtMonthAdded.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtMonthAdded.setText("0");
        txtMonthAdded.setPreferredSize(new java.awt.Dimension(60, 40));
        pnlAddMonthBy.add(txtMonthAdded);

        btnMonthAdd.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        btnMonthAdd.setText("+");
        btnMonthAdd.setMaximumSize(new java.awt.Dimension(70, 40));
        btnMonthAdd.setMinimumSize(new java.awt.Dimension(70, 40));
        btnMonthAdd.setPreferredSize(new java.awt.Dimension(70, 40));
        btnMonthAdd.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMonthAddActionPerformed(evt);
            }
        });
        pnlAddMonthBy.add(btnMonthAdd);

        lblChoosenDateTimeHeb.setBackground(new java.awt.Color(255, 255, 255));
        lblChoosenDateTimeHeb.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        lblChoosenDateTimeHeb.setForeground(new java.awt.Color(0, 100, 0));
        lblChoosenDateTimeHeb.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Placeholder, overwritten by setHebDate in the constructor.
        lblChoosenDateTimeHeb.setText("yyyy-mm-dd HH:mm\n");
        lblChoosenDateTimeHeb.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 100));
        lblChoosenDateTimeHeb.setOpaque(true);

        javax.swing.GroupLayout pnlContentLayout = new javax.swing.GroupLayout(pnlContent);
        pnlContent.setLayout(pnlContentLayout);
        pnlContentLayout.setHorizontalGroup(
                pnlContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlContentLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(pnlAddMonthBy, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(dateValidity, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                .addComponent(pnlDateBtn, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(pnlContentLayout.createSequentialGroup()
                                        .addComponent(lblSetDates, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(cmbIsExpDateSet, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addComponent(lblChoosenDateTimeHeb, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // Vertical order is: combo row, chooser, Hebrew label, preset grid, then month counter.
        // The flexible gap before the preset grid absorbs any extra height.
        pnlContentLayout.setVerticalGroup(
                pnlContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlContentLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(cmbIsExpDateSet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblSetDates, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dateValidity, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblChoosenDateTimeHeb)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pnlDateBtn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pnlAddMonthBy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        getContentPane().add(pnlContent, java.awt.BorderLayout.CENTER);

        pnlButtons.setBackground(new java.awt.Color(200, 220, 220));
        pnlButtons.setLayout(new java.awt.GridBagLayout());

        btnSave.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
        btnSave.setText(bundle.getString("Save"));
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        // Both buttons get identical padding and insets; a fresh constraints object for each keeps
        // their settings independent.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.ipadx = 35;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 5);
        pnlButtons.add(btnSave, gridBagConstraints);

        btnCancel.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        btnCancel.setForeground(new java.awt.Color(255, 255, 255));
        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/DeleteRed.png"))); // NOI18N
        btnCancel.setText(bundle.getString("Cancel"));
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.ipadx = 35;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 5);
        pnlButtons.add(btnCancel, gridBagConstraints);

        getContentPane().add(pnlButtons, java.awt.BorderLayout.SOUTH);

        // Sizes the dialog from its preferred size of 450 by 390 before it is shown.
        pack();
    }// </editor-fold>                        

    /**
     * Marks the result as accepted and only hides the dialog, so its widgets stay readable by
     * getResult and getMonthAdded.
     */
    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {
        isSaved = true;
        this.setVisible(false);
    }

    /**
     * Hides without setting isSaved, so getResult returns null.
     */
    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
    }

    /**
     * The chooser is editable only for option id 1; no range and the fixed value leave it
     * disabled.
     */
    private void cmbIsExpDateSetActionPerformed(java.awt.event.ActionEvent evt) {
        dateValidity.setEnabled(Cmb.getSelectedComboIdAsNumber(cmbIsExpDateSet) == 1);
    }

    /**
     * Each preset handler from here down passes a single AddTime period to setEndDate.
     */
    private void btnOneDayActionPerformed(java.awt.event.ActionEvent evt) {
        setEndDate(AddTime.Day);
    }

    private void btnTwoWeeksActionPerformed(java.awt.event.ActionEvent evt) {
        setEndDate(AddTime.Week);
    }

    private void btnOneMonthActionPerformed(java.awt.event.ActionEvent evt) {
        setEndDate(AddTime.Month);
    }

    private void btnThreeMonthsActionPerformed(java.awt.event.ActionEvent evt) {
        setEndDate(AddTime.Three_Months);
    }

    private void btnSixMonthsActionPerformed(java.awt.event.ActionEvent evt) {
        setEndDate(AddTime.Six_Months);
    }

    private void btnOneYearActionPerformed(java.awt.event.ActionEvent evt) {
        setEndDate(AddTime.Year);
    }

    /**
     * Minus and plus share doSetMonth and differ only in the direction flag.
     */
    private void btnMonthDecActionPerformed(java.awt.event.ActionEvent evt) {
        doSetMonth(false);
    }

    private void btnMonthAddActionPerformed(java.awt.event.ActionEvent evt) {
        doSetMonth(true);
    }
} // class DlgSetDateRange
