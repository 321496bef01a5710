/*
 * A modal dialog that creates one user record for each card number in a consecutive range. The
 * constructor builds the widgets, fills the restrict-group picker and the user-label combo, and
 * passes the dialog to Win.popDlg with its title. The period button opens DlgSetDateRange and
 * stores the chosen dates in c_start and c_end. The create button runs createUsers, which checks
 * the range against existing cards, inserts the users inside one transaction, and queues every new
 * user for every terminal. The date fields are the only state shared between the period flow and
 * the insert.
 */
package main.common;

import func.ArrayCommon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import main.A_users.addEditPerson.DlgSetDateRange;

import lanlaFen.struct.StructEmail;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Comp.Combo.cmbPick;
import fendeTia.Comp.Spinner.spnRange;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Cmb;
import fendeTia.Func.Dt;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Func.pack.zElement;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.UtilDB;
import fendeTia.Utils.zGlobals;

public class DlgAddCardRange extends JDialog
{
	
	private Locals locals = Locals.getInstance();
	private ResourceBundle bundle = Locals.Bundle;

    /**
     * Both dates stay null until the user confirms a period; setDates shows "no expiration" while
     * c_start is null, and createUsers passes both as they are to Dt.convertCalToDB.
     */
    private Calendar c_start;
    private Calendar c_end;
    private Integer monthAdded = 0;

    private int user_id = 0;

    private String mailInUse = StructEmail.MAIL_SHOMER;

    private JButton btnExport;
    private JButton btnPriod;
    private JCheckBox cbxIgnore;
    private cmbPick cmbPickRestrict;
    private JComboBox cmbUserLbl;
    private JPanel jPanel1;
    private JLabel lblExport;
    private JLabel lblResctirct;
    private JLabel lblTitle;
    private JPanel pnlContent;
    private JPanel pnlExportCodes;
    private JPanel pnlTitle;
    private spnRange spnRange;

    public DlgAddCardRange(){
        super(zGlobals.frmMain, true);

        // This must run before the two fill calls below, because they use cmbPickRestrict and
        // cmbUserLbl, which initComponents creates.
        initComponents();
    
        ArrayHolder.getInst().setCmbPick(cmbPickRestrict, 
                        DlgGridPopup.popView.Restrict_group_choice);
        // A blank element is added alongside the label entries, and its id is what
        // Cmb.getSelectedComboId yields for the label column when it is chosen.
        Cmb.fill(ArrayHolder.getInst().getHashUserLabel(),  cmbUserLbl, new zElement("" + zGlobals.Blank,""));

        Win.popDlg(this,  bundle.getString("Create_range"), true);
    }

    private void createUsers()
    {
        // The bounds come from the spinner, whose limits are set to 1..99999 in initComponents;
        // both ends are inclusive throughout this method.
        int start = spnRange.getNumStart();
        int end = spnRange.getNumEnd();
        boolean isIgnore = cbxIgnore.isSelected();
        
        // Collects the card numbers that already exist inside the range, for example 100 to 105.
        // The query is only built here and is not run until after the restrict check.
        String sql = "SELECT card_number from users WHERE " + 
            start + " <= card_number AND card_number <= " + end;
        
        // A restrict group is required: a choice of 0 shows the range error and stops before any
        // database access.
        if(cmbPickRestrict.getChoiceAsNumber() == 0){
            dlgRemark.pop(bundle.getString("Range_error"), dlgRemark.RemarkType.ERROR);            
            return;
        }

        ArrayList arr = DBConn.queryAsArray(sql, false);
        // Inserting goes ahead only if the user chose to ignore existing cards or no card in the
        // range exists yet; otherwise the whole range is rejected with the same error message.
        if (isIgnore || arr.isEmpty()){
            // The one-column result rows are flattened and converted to Integers so that
            // contains(card) matches the autoboxed loop counter. For example, existing cards 101
            // and 103 with range 100..105 give idArr [101, 103], and cards 100, 102, 104 and 105
            // are inserted. When not ignoring, idArr is null because the range is known to be
            // empty.
            List idArr = (isIgnore) ? ArrayCommon.convertArrayToArrayInt(ArrayCommon.convertOneItemListsToOneList(arr)) : null;
            // All user rows and queue rows for the range are written in one transaction, so the
            // success message and closing depend on its outcome alone.
            DBConn.transactionStart();
            for(int card = start; card <= end ; card++){
                if(idArr == null || !idArr.contains(card)){
                    // Only the card number is bound as a parameter. The media value is fixed at 2,
                    // the user is active, and the label, dates and restrict choice are
                    // concatenated into the text. The check above uses getChoiceAsNumber, while
                    // this line uses getChoice.
                    sql = " INSERT users SET    card_number = ? , "
                            + "card_media = 2 , "
                            + "label = " + Cmb.getSelectedComboId(cmbUserLbl) + " ," 
                            + " date_start = " + Dt.convertCalToDB(c_start) + " ,"
                            + " date_end = " + Dt.convertCalToDB(c_end) + " ,"
                            + " is_active = 1  , restrict_id ="+ cmbPickRestrict.getChoice();
                    ToLog.note(sql);
                    // Returns the generated id of the new user row, which the queue entries below
                    // refer to.
                    int id = DBConn.executeStatementLastInsert(sql, Arrays.asList(card));
                    // One queue statement per terminal, taking terminal ids from column 0 of the
                    // terminals table; with 3 terminals and 4 new cards that makes 4 user inserts
                    // plus 12 queue inserts.
                    for(Object terminal_id : ArrayHolder.getInst().getHashTerminals().getSingleColumnList(0)){
                        sql = UtilDB.getInsertUserQueue(terminal_id + "", id + "");
                        ToLog.note(sql);
                        DBConn.execute(sql);
                    }
                }
            }
            // The success message appears and the dialog closes only when the transaction ends
            // successfully; otherwise the dialog stays open with its inputs kept.
            if(DBConn.transactionEnd()){
                dlgRemark.popSuccess();
                this.dispose();
            }
        }else{
            dlgRemark.pop(bundle.getString("Range_error"), dlgRemark.RemarkType.ERROR);            
        }  
    }

    
    /**
     * Only c_start is tested, because btnPriodActionPerformed always sets both dates together from
     * the same result list.
     */
    private void setDates(){
        if (c_start != null){
            String format = zGlobals.getJavaDMY_DateFormat();
            // Both dates are formatted with the global day-month-year pattern and joined into the
            // button caption by Str.getDateStr.
            btnPriod.setText(Str.getDateStr(Dt.DateFormat(c_start, format), Dt.DateFormat(c_end, format)));
        } else{
            btnPriod.setText(bundle.getString("No_expiration_set"));
        }
    }

    /**
     * Puts the title panel at the top and a content panel in the centre. The content panel holds a
     * GroupLayout with the range and restrict rows, the period and label row, and the checkbox and
     * create button.
     */
    private void initComponents()
    {
        pnlTitle = new JPanel();
        lblTitle = new JLabel();
        pnlContent = new JPanel();
        pnlExportCodes = new JPanel();
        lblExport = new JLabel();
        spnRange = new spnRange();
        btnExport = new OtotButton(OtotButton.COLOR_SUCCESS);
        lblResctirct = new JLabel();
        cmbPickRestrict = new cmbPick(ArrayHolder.getInst().getHashRestrictGroups());
        cbxIgnore = new JCheckBox();
        jPanel1 = new JPanel();
        btnPriod = new OtotButton(OtotButton.COLOR_INFO);
        cmbUserLbl = new JComboBox<>();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(100, 100));
        setPreferredSize(new Dimension(600, 330));

        pnlTitle.setBackground(new Color(102, 198, 214));
        pnlTitle.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        pnlTitle.setMinimumSize(new Dimension(200, 41));
        pnlTitle.setPreferredSize(new Dimension(200, 41));
        pnlTitle.setLayout(new BorderLayout());

        lblTitle.setFont(new Font("Arial", 1, 24));
        lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
        // This local bundle hides the field of the same name, so the texts set in this method come
        // from main/resources/bundle, while the constructor and the other methods use
        // Locals.Bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        lblTitle.setText(bundle.getString("Create_range"));
        lblTitle.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlTitle.add(lblTitle, BorderLayout.CENTER);

        getContentPane().add(pnlTitle, BorderLayout.NORTH);

        pnlContent.setBackground(new Color(200, 220, 220));
        pnlContent.setPreferredSize(new Dimension(200, 10));
        pnlContent.setLayout(new BorderLayout());

        pnlExportCodes.setOpaque(false);
        pnlExportCodes.setPreferredSize(new Dimension(493, 150));

        lblExport.setFont(new Font("Tahoma", 0, 18));
        lblExport.setText(bundle.getString("Create_range"));
        lblExport.setPreferredSize(new Dimension(180, 40));

        // These limits bound the insert loop, so one run can create at most 99999 users.
        spnRange.setSpnRange(1, 99999);
        spnRange.setPreferredSize(new Dimension(380, 40));

        btnExport.setFont(new Font("Tahoma", 0, 18));
        btnExport.setIcon(new ImageIcon(getClass().getResource("/resources/icons/ok_1.png"))); 
        btnExport.setText(bundle.getString("Create_range"));
        btnExport.setPreferredSize(new Dimension(110, 60));
        btnExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExportActionPerformed(evt);
            }
        });

        lblResctirct.setFont(new Font("Tahoma", 0, 18));
        lblResctirct.setText(bundle.getString("Restrict_group"));
        lblResctirct.setPreferredSize(new Dimension(180, 40));

        cmbPickRestrict.setPreferredSize(new Dimension(101, 40));

        cbxIgnore.setFont(new Font("Tahoma", 0, 14));
        cbxIgnore.setText(bundle.getString("Ignore_existing_cards"));
        cbxIgnore.setOpaque(false);
        cbxIgnore.setPreferredSize(new Dimension(160, 60));
        cbxIgnore.setVerticalAlignment(SwingConstants.TOP);

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(588, 55));
        // One row with as many columns as there are children, so the period button and the label
        // combo share the width equally with a 20-pixel gap.
        jPanel1.setLayout(new GridLayout(1, 0, 20, 5));

        btnPriod.setFont(new Font("Arial", 1, 16));
        btnPriod.setText(bundle.getString("No_expiration_set"));
        btnPriod.setPreferredSize(new Dimension(200, 35));
        btnPriod.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPriodActionPerformed(evt);
            }
        });
        jPanel1.add(btnPriod);

        cmbUserLbl.setFont(new Font("Tahoma", 1, 14));
        cmbUserLbl.setForeground(new Color(0, 0, 100));
        cmbUserLbl.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("User_label"), 
                TitledBorder.DEFAULT_JUSTIFICATION, 
                TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 14)));
        cmbUserLbl.setOpaque(false);
        cmbUserLbl.setPreferredSize(new Dimension(210, 50));
        jPanel1.add(cmbUserLbl);

        GroupLayout pnlExportCodesLayout = new GroupLayout(pnlExportCodes);
        pnlExportCodes.setLayout(pnlExportCodesLayout);
        // Horizontally, the two labels share one column and the spinner and picker share a second,
        // trailing-aligned column. The period and label panel spans the full width below them, and
        // the checkbox sits left of the create button, which stretches.
        pnlExportCodesLayout.setHorizontalGroup(
            pnlExportCodesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlExportCodesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlExportCodesLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(pnlExportCodesLayout.createSequentialGroup()
                        .addComponent(cbxIgnore, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(btnExport, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(pnlExportCodesLayout.createSequentialGroup()
                        .addGroup(pnlExportCodesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblExport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblResctirct, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(pnlExportCodesLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(spnRange, GroupLayout.PREFERRED_SIZE, 371, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cmbPickRestrict, GroupLayout.PREFERRED_SIZE, 365, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the rows stack as range, restrict, period and label panel, then the checkbox
        // and button, with a stretchable gap at the bottom absorbing extra height.
        pnlExportCodesLayout.setVerticalGroup(
            pnlExportCodesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlExportCodesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlExportCodesLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(spnRange, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblExport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlExportCodesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblResctirct, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cmbPickRestrict, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(11, 11, 11)
                .addGroup(pnlExportCodesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnExport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbxIgnore, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(27, Short.MAX_VALUE))
        );

        pnlContent.add(pnlExportCodes, BorderLayout.CENTER);

        getContentPane().add(pnlContent, BorderLayout.CENTER);

        // Sizes the window from the preferred sizes, including the 600 by 330 set above for the
        // dialog.
        pack();
    }

    private void btnExportActionPerformed(ActionEvent evt)
    {
      createUsers();
    }

    private void btnPriodActionPerformed(ActionEvent evt)
    {
        // The date dialog is seeded with the current dates. A null result means nothing was chosen
        // and the previous dates are kept; otherwise index 0 is the start date and index 1 the end
        // date.
        List<Calendar> lst = new DlgSetDateRange(c_start, c_end).getResult();
        if (lst != null)
        {
            c_start = lst.get(0);
            c_end = lst.get(1);
        }

        // The caption is refreshed whether or not the dates changed, so it always matches c_start
        // and c_end.
        setDates();
    }
}
