/*
 * Imports users from the first sheet of an .xls workbook into the users table and maps each user
 * to a restrict group. The dialog holds an editable list of rule rows; each row's remove button
 * calls back into this dialog, and the list is redrawn after each change. Choosing a file
 * optionally truncates users and then starts UpdatesWorker. The worker reads each data row, builds
 * a PriceChange from the card type and discount/surcharge columns, and asks calcRes for the
 * restrict id. calcRes uses the first matching rule, or a fixed default per card type, and the
 * worker inserts the user through a parameterised statement.
 */
package utils.importerGui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;

import fendeTia.Func.Doc.FileFilter;
import fendeTia.Func.Dt;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

public class DlgImportUsers extends JDialog {
    /**
     * Rule rows in the order the user added them; order matters because calcRes returns the first
     * row that matches.
     */
    ArrayList<RowRestrictGroup> rowRestrictGroupArr = new ArrayList<RowRestrictGroup>();
    /**
     * The grid always has at least this many rows, so a short list keeps a fixed row height
     * instead of stretching.
     */
    int rows_min=8;

    public DlgImportUsers() {
        super(zGlobals.frmMain, true);
        initComponents();
        String title="Users importer";
        lblHeader.setText(title);
        Win.popDlg(this, title, true);

    }

    /**
     * Each row gets this dialog so that its remove button can call removeRow.
     */
    private void addRow(){
        rowRestrictGroupArr.add(new RowRestrictGroup(this));
        createRows();
    }

    protected void removeRow(RowRestrictGroup pnlRowRestrict){
        rowRestrictGroupArr.remove(pnlRowRestrict);
        createRows();
    }

    /**
     * Rebuilds the container from scratch after every add or remove, so the list is the only
     * source of which rows appear.
     */
    private void createRows(){
        pnlContainer.removeAll();
        // Example: 3 rules give max(3, 8) = 8 grid rows and a preferred height of 8 * 60 = 480; 10
        // rules give 10 rows and 600.
        int rows = rowRestrictGroupArr.size() < rows_min ? rows_min : rowRestrictGroupArr.size();
        pnlContainer.setPreferredSize(new Dimension(zGlobals.frmMain.getSize().width, rows * 60));
        pnlContainer.setLayout(new GridLayout(rows,0,1,0));
        for (int i = 0; i < rowRestrictGroupArr.size(); i++) {
            pnlContainer.add(rowRestrictGroupArr.get(i));
        }
        Win.fill(pnlContainer,rows);
    }

    public void doImport(final File inputWorkbook) {
        // The truncate runs on the calling thread before the worker starts. The users are removed
        // even if the workbook later fails to open or a row fails.
        if ( cbxDeleteExistingUsers.isSelected() ) {
            DBConn.execute("TRUNCATE users");
        }
        new UpdatesWorker(inputWorkbook).execute();
    }

    /**
     * An empty cell becomes "", so isEmpty and startsWith tests further on work on empty cells as
     * well; other contents are trimmed.
     */
    private static String returnValue(Cell cell){
        return cell.getType()!= CellType.EMPTY ? cell.getContents().trim() : "";
    }

    /**
     * Scans the rules in list order. A rule matches when its card type and price-change kind both
     * equal the parsed values and the amount falls in its inclusive from..to range. The first
     * match gives the restrict group.
     */
    private int calcRes(PriceChange priceCharge){
        for (RowRestrictGroup restrictGroup : rowRestrictGroupArr){
            if ( restrictGroup.getCardType() == priceCharge.cardType && restrictGroup.getPriceChange()==priceCharge.priceChange ) {
                // Price-change type 1 compares the cents amount; any other type compares the
                // percent. Example: a rule for Discount, percent, 10..20 matches "Discount 15%,
                // ..." because 10 <= 15 <= 20.
                int sumToRange = restrictGroup.getPriceChangeType()==1 ?priceCharge.cent: priceCharge.percent;
                // Both bounds are inclusive, so two rules sharing a boundary value both match it,
                // and the earlier one in the list wins.
                if ( restrictGroup.getFrom()<=sumToRange &&  sumToRange<=restrictGroup.getTo() ){
                    return restrictGroup.getRestrictGroup();
                }
            }
        }
        // 3 - member , 4 - vip , 5 - cash
        switch (priceCharge.cardType){
            case 3 : return 1;
            case 4 : return 3;
            case 5 : return 2;
            default: return 1;
        }
    }

    private void initComponents() {
        pnlHeader = new JPanel();
        cbxDeleteExistingUsers = new JCheckBox();
        lblHeader = new JLabel();
        btnSet = new OtotButton(OtotButton.COLOR_SUCCESS);
        pnlContainer = new JPanel();
        pnlButtons = new JPanel();
        btnSave = new OtotButton(OtotButton.COLOR_SUCCESS);

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(1100, 650));

        pnlHeader.setBackground(new java.awt.Color(102, 198, 214));
        pnlHeader.setPreferredSize(new Dimension(829, 60));

        cbxDeleteExistingUsers.setFont(new Font("Arial", 1, 16)); // NOI18N
        // Selected by default, so an import replaces all users unless the box is cleared.
        cbxDeleteExistingUsers.setSelected(true);
        cbxDeleteExistingUsers.setText("Delete all existing users");
        cbxDeleteExistingUsers.setOpaque(false);

        lblHeader.setBackground(new java.awt.Color(102, 198, 214));
        lblHeader.setFont(new java.awt.Font("Arial", 1, 24));
        lblHeader.setText("Users importer");
        lblHeader.setOpaque(true);
        lblHeader.setPreferredSize(new java.awt.Dimension(80, 29));


        btnSet.setFont(new java.awt.Font("Tahoma", 1, 18));
        btnSet.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/plus.png")));
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        btnSet.setText(bundle.getString("Add_row"));
        btnSet.setBorder(null);
        btnSet.setPreferredSize(new java.awt.Dimension(150, 40));
        btnSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSetActionPerformed(evt);
            }
        });

        GroupLayout pnlHeaderLayout = new GroupLayout(pnlHeader);
        pnlHeader.setLayout(pnlHeaderLayout);
        pnlHeaderLayout.setHorizontalGroup(
                pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlHeaderLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(btnSet, -2, -1, -2)
                                .addGap(18, 18, 18)
                                .addComponent(lblHeader, -1, 428, 32767)
                                .addGap(18, 18, 18)
                                .addComponent(cbxDeleteExistingUsers))
        );
        pnlHeaderLayout.setVerticalGroup(
                pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlHeaderLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(btnSet, -2, -1, -2)
                                        .addComponent(lblHeader, -2, -1, -2)
                                .addComponent(cbxDeleteExistingUsers))
                                .addContainerGap(-1, 32767))
        );

        // "North", "Center" and "Last" place the three panels in the content pane's BorderLayout
        // as header, rule list and bottom button bar.
        getContentPane().add(pnlHeader, "North");

        pnlContainer.setBackground(new java.awt.Color(200, 220, 220));
        pnlContainer.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Roles"));
        pnlContainer.setFont(new java.awt.Font("Tahoma", 0, 14));

        GroupLayout pnlContainerLayout = new GroupLayout(pnlContainer);
        pnlContainer.setLayout(pnlContainerLayout);
        pnlContainerLayout.setHorizontalGroup(
                pnlContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 819, 32767)
        );
        pnlContainerLayout.setVerticalGroup(
                pnlContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 427, 32767)
        );

        getContentPane().add(pnlContainer, "Center");

        pnlButtons.setBackground(new java.awt.Color(200, 220, 220));
        pnlButtons.setLayout(new GridBagLayout());

        btnSave.setFont(new java.awt.Font("Arial", 1, 16));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/page_white_excel.png")));
        btnSave.setText("Select Excel file and run");
        btnSave.setPreferredSize(new java.awt.Dimension(240, 45));
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 51;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        pnlButtons.add(btnSave, gridBagConstraints);

        getContentPane().add(pnlButtons, "Last");

        pack();
    }

    private void btnSaveActionPerformed(ActionEvent evt) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileFilter("xls"));
        // The import starts only on an approved choice; cancelling leaves the users table
        // untouched.
        if ( fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION ) {
            File f =fileChooser.getSelectedFile();
            doImport(f);
        }
    }

    private void btnSetActionPerformed(ActionEvent evt) {
        addRow();
    }


    private JButton btnSave;
    private JButton btnSet;
    private JCheckBox cbxDeleteExistingUsers;
    private JLabel lblHeader;
    private JPanel pnlButtons;
    private JPanel pnlContainer;
    private JPanel pnlHeader;
    // End of variables declaration

    class UpdatesWorker extends SwingWorker<Integer, Integer> {

        File inputWorkbook;

        private UpdatesWorker(File inputWorkbook){
            this.inputWorkbook = inputWorkbook;
        }

        /**
         * Runs off the event thread and returns 0 in every case; any failure ends the loop and is
         * shown in the header label.
         */
        @Override
        protected Integer doInBackground() throws Exception {
           CursorToolkitOne.setCursor(Cursor.WAIT_CURSOR);
           // row is declared outside the try so the catch blocks can report the row where the
           // import stopped.
           int row=1;
           try {

               Workbook w;

               w = Workbook.getWorkbook(inputWorkbook);
               Sheet sheet = w.getSheet(0);

               int rowNum = sheet.getRows();
               // Starts at 1 to skip row 0, which holds the column headers.
               for (; row < rowNum; row++) {
                   String card = returnValue(sheet.getCell(0, row));
                   String family = returnValue(sheet.getCell(1, row));
                   String name = returnValue(sheet.getCell(2, row));
                   String passport = returnValue(sheet.getCell(3, row));
                   String tel = returnValue(sheet.getCell(4, row));
                   String mobile = returnValue(sheet.getCell(5, row));
                   // Column 8 marks an active card only when its text ends with "Yes". Columns 6
                   // and 12 are not read.
                   boolean cardValid = returnValue(sheet.getCell(8, row)).endsWith("Yes");
                   String cash = returnValue(sheet.getCell(9, row));
                   String exp_start = returnValue(sheet.getCell(10, row));
                   String exp_end = returnValue(sheet.getCell(11, row));
                   String cardType = returnValue(sheet.getCell(7, row));
                   String disSur = returnValue(sheet.getCell(13, row));

                   // The restrict id is computed from columns 7 and 13 before the date strings are
                   // rewritten below.
                   int restr = calcRes(new PriceChange(cardType,disSur));
                   // Each non-empty date turns into an SQL fragment ending in a comma, so it sits
                   // in front of card_value. An empty date adds nothing, and that column is left
                   // out of the INSERT.
                   exp_start = exp_start.isEmpty() ? "" : " date_start = " + Dt.convertCalToDB(Dt.DateRestore(exp_start, "MM/dd/yyyy")) + ",";
                   exp_end = exp_end.isEmpty() ? "" : " date_end = " + Dt.convertCalToDB(Dt.DateRestore(exp_end, "MM/dd/yyyy")) + ",";

                   // The six ? placeholders take user-entered text. restrict_id, is_active, the
                   // dates and card_value are concatenated directly into the SQL, and card_media
                   // is always 2.
                   String sql = " INSERT INTO users SET " +

                           "   card_number  = ? ," +
                           " fname = ? ," +
                           " lname = ? ," +
                           " card_media = " + 2 + "," +
                           " passport = ?," +
                           " tel = ?," +
                           " pel = ?," +
                           " restrict_id = "+restr+"," +
                           " is_active = " + (cardValid ? 1 : 0) + "," +
                           exp_start + exp_end +
                           " card_value = " + Str.getSum(cash);

                   ToLog.note(sql);

                   // The list order must match the placeholder order: card, family, name,
                   // passport, tel, mobile go to card_number, fname, lname, passport, tel, pel.
                   DBConn.executeStatement(sql, Arrays.asList(card, family, name, passport, tel, mobile));
                   // Example: with 11 sheet rows, the header is excluded, so progress reads
                   // "Importing 1 from 10" up to "Importing 10 from 10".
                   lblHeader.setText("Importing "+row+" from "+(rowNum-1));
               }


           }
           catch (NumberFormatException ex) {
               ToLog.printStack(ex);
               lblHeader.setText("Import failed at row "+row+": "+ex.getMessage());
           }
           catch (Exception ex) {
               ToLog.printStack(ex);
               lblHeader.setText("Import failed at row "+row+": "+ex.getMessage());
           }
           // Reached after success or any caught exception, so the wait cursor is always cleared.
           CursorToolkitOne.setCursor(Cursor.DEFAULT_CURSOR);
            return 0;
        }
    }

    /**
     * Parses one row's card type and discount/surcharge text into the numeric codes that calcRes
     * compares with the rule rows.
     */
    class PriceChange{
        int cardType;
        int cent;
        int percent;
        int priceChange=0;

        PriceChange(String card_type, String disSur){
            // priceChange is 1 for a "Discount" prefix, 2 for "Surcharge", and stays 0 otherwise,
            // in which case percent and cent keep 0.
            if ( disSur.startsWith("Discount") ) {
              priceChange = 1;
            }
            if ( disSur.startsWith("Surcharge")) {
              priceChange = 2;
            }
            if ( priceChange != 0 ) {
                // The start index skips the prefix and the space after it (9 for "Discount ", 10
                // for "Surcharge "). Example: "Discount 15%, 3$" gives percent text "15" and cent
                // text "3", the text between ", " and "$". Text without "%", "," or "$" makes
                // substring throw, and the import stops at that row.
                percent = Str.getNum(disSur.substring(priceChange==1?9:10, disSur.indexOf("%")));
                cent = Str.getSum(disSur.substring(disSur.indexOf(",")+2, disSur.indexOf("$")));
            }

            // Each card type is accepted under a Hebrew or an English label and mapped to 3, 4 or
            // 5. Any other text maps to 4.
            switch ( card_type ) {
                case "כרטיס מנוי":
                case "Member card": cardType = 3;break;
                case "אח\"מ":
                case "VIP": cardType = 4;break;
                case "כרטיס ערך":
                case "Cash card": cardType = 5;break;
                default:cardType = 4;
            }
        }

        @Override
        public String toString() {
            return "PriceChange{" +
                    "cent=" + cent +
                    ", percent=" + percent +
                    ", mode=" + priceChange +
                    '}';
        }
    }
}
