/*
 * A Swing panel that keeps three institute settings in row id 1 of the sites table and exports a
 * fixed-width bank charge file. The constructor builds the widgets and then fills the three text
 * fields from that row, and the Update button writes the fields back. The Create button checks
 * that no field is empty, asks for a save path, and builds the whole file as one string: a header
 * row, one detail row for each user with is_export_masav set, a total row and a closing line of
 * nines. The header, detail, total and closing lines are each 128 characters, made from fill calls
 * that pad or cut every field to its width.
 */
package main.panels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import main.dialogs.dlgChangeMasavCharge;

import utils.Locals;

import fendeTia.Comp.Time.pnlDateChooserPopUp;
import fendeTia.Func.Doc.JTextFieldLimit;
import fendeTia.Func.Dt;
import fendeTia.Func.Regex;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;

public class pnlCreateMasav extends JPanel {

    /**
     * Shared bundle used for remark text in the handlers. initComponents declares its own local
     * bundle loaded from main/resources/bundle, which hides this field inside that method.
     */
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * CRLF ends the header, detail and total rows; getEndFile adds none, so the file ends right
     * after the last nine.
     */
    private String endLine = "\r\n";
       
    /**
     * initComponents must run before the query, since the text fields it fills are null until
     * then.
     */
    public pnlCreateMasav() {
        //Constructor
        initComponents();
        // Applied after initComponents so the orientation reaches every child component that now
        // exists.
        this.applyComponentOrientation( ComponentOrientation.getOrientation(Locale.getDefault()) );
        // As used here, the true flag gives one row as a flat list, so the three values are read
        // by index in SELECT order. The false call in createMasav instead gives a list of rows.
        ArrayList rs = DBConn.queryAsArray(" SELECT masav_institute_id, masav_send_institute_id, title  FROM sites WHERE id =  1", true);
        txtInstituteId.setText(rs.get(0)+"");
        txtSendInstituteId.setText(rs.get(1)+"");
        txtInstituteName.setText(rs.get(2)+"");
    }
    

    
    /**
     * Saves the three fields to row id 1, in the same order as the placeholders. The fields are
     * not checked for empty here, unlike before an export.
     */
    private void updateInstituteInfo(){
        //update Institute Info
        String sql = "UPDATE sites SET masav_institute_id = ?,  masav_send_institute_id = ?,  title = ?  WHERE id =  1";
        
        // The list order must match the ? order in sql: institute id, sending institute id, then
        // title.
        DBConn.executeStatement(sql, Arrays.asList(txtInstituteId.getText(), txtSendInstituteId.getText(), txtInstituteName.getText()));
    }
    
    
    /**
     * Builds the file in memory and writes it once. If the dialog is cancelled nothing happens.
     * Any exception from the query, the date or the write is only logged with ToLog.printStack; no
     * remark is shown to the user.
     */
    private void createMasav(){
        //Create All MASAV and write to file
        JFileChooser saveFile = new JFileChooser();
        
        if(saveFile.showSaveDialog(this) == JFileChooser.APPROVE_OPTION){
            try {
                    // FileWriter replaces any existing file at the chosen path.
                    FileWriter fstream = new FileWriter(saveFile.getSelectedFile().getPath());
                    BufferedWriter out = new BufferedWriter(fstream);
                    // The creation date comes from the database clock, formatted yyMMdd, so it is
                    // 6 characters, like the billing date below.
                    ArrayList rs = DBConn.queryAsArray(" SELECT DATE_FORMAT(NOW(), '%y%m%d' ) ", true);
                    String srt_now = rs.get(0)+"";
                    // Billing date from the chooser, also yyMMdd. The header and total row need
                    // both dates to be 6 characters to reach 128 characters.
                    String str_billing_date = Dt.DateFormat(dateBilling.getCalendarStart(), "yyMMdd");
                    
                    //Masav header
                    String masavData = getHeaderRow(str_billing_date, srt_now); 


                    // Column order matches the getRow parameters. The charge includes
                    // masav_added_charge only while masav_added_until is still in the future
                    // (DATEDIFF > 0). For example, charge 100 plus added 20 gives 120 before that
                    // date and 100 after it.
                    rs = DBConn.queryAsArray(" SELECT   bank_code, bank_branch, bank_account, passport, CONCAT(lname,' ',fname), IF (DATEDIFF(masav_added_until,NOW()) > 0, masav_charge + masav_added_charge  ,masav_charge), masav_reference  FROM users WHERE is_export_masav ", false);
                    for (int i = 0; i < rs.size(); i++) {
                        // With the false flag each element is one row, held as its own list.
                        ArrayList V = (ArrayList)rs.get(i);
                        masavData += getRow(V.get(0)+"", V.get(1)+"", V.get(2)+"",V.get(3)+"",V.get(4)+"",V.get(5)+"",V.get(6)+"");
                       
                    }
                    
                   // Uses the same IF expression as the detail query, so the sum matches the
                   // detail rows added together. COUNT(id) gives the record count for the total
                   // row.
                   rs = DBConn.queryAsArray("SELECT SUM( IF (DATEDIFF(masav_added_until,NOW()) > 0, masav_charge + masav_added_charge  ,masav_charge) ), COUNT(id) FROM users WHERE is_export_masav", true);
                   masavData += getTotalRow(str_billing_date, rs.get(0)+"", rs.get(1)+"");
                    
                    // The closing line goes last, after the total row.
                    masavData += getEndFile();
                   
                    out.write(masavData);
                    
                    //Close the output stream
                    out.close();
                    }catch (Exception e){//Catch exception if any
                      ToLog.printStack(e);
                    }
            
        }
                
    }
    
    /**
     * Header row, marked by K. Widths are 1+8+2+6+1+3+1+6+5+6+30+56+3 = 128. For institute id 123
     * the field becomes 00000123. The name is padded on the left with spaces, and text past 30
     * characters is cut off.
     */
    private String getHeaderRow(String dateBilling, String dateNow){
        String line = "K";
        // Uses the field text as typed, not the value saved in the database, so an edit the user
        // has not saved still goes into the file.
        line +=  fill(txtInstituteId.getText(), 8, '0');
        line += "00";
        line += dateBilling;
        line += "0";
        line += "001";
        line += "0";
        line += dateNow;
        line += fill(txtSendInstituteId.getText(), 5, '0');
        line += "000000";
        line += fill(txtInstituteName.getText(), 30, ' ');
        line +=  fill("", 56, ' ');
        line += "KOT";
        line += endLine;
        return line;
    }
    
    /**
     * Detail row, marked by 1, one per exported user. Widths are
     * 1+8+2+6+2+3+4+9+1+9+16+13+20+8+3+3+18+2 = 128. Parameters arrive as the text form of the
     * query values.
     */
    private String getRow(String code, String branch, String account, String passport, String name, String Sum, String reference){
        String line = "1";
        line +=  fill(txtInstituteId.getText(), 8, '0');
        line +=  "00";
        line +=  fill("", 6, '0');
        line +=  fill(code, 2, '0');
        line +=  fill(branch, 3, '0');
        line +=  fill("", 4, '0');
        line +=  fill(account, 9, '0');
        line +=  "0";
        line +=  fill(passport, 9, '0');
        // The name is right-aligned in 16 characters by leading spaces, and anything longer is cut
        // to its first 16 characters.
        line +=  fill(name, 16, ' ');
        // The amount goes in as its text, zero-padded to 13. For example, "1500" becomes
        // 0000000001500.
        line +=  fill(Sum, 13, '0');
        // The reference, like the name, is right-aligned with leading spaces, because fill always
        // pads on the left.
        line +=  fill(reference, 20, ' ');
        line +=  fill("", 8, '0');
        line +=  "000"; // accept code
        line +=  "504";  // sending code
        line +=  fill("", 18, '0');
        line +=  fill("", 2, ' ');
        line += endLine;
        return line;
    }
    
   /**
    * Total row, marked by 5. Widths are 1+8+2+6+1+3+15+15+7+7+63 = 128. totalSum and totalRecords
    * come from the SUM/COUNT query as text.
    */
   private String getTotalRow(String dateBilling, String totalSum, String totalRecords) {
        String line = "5";
        line += fill(txtInstituteId.getText(), 8, '0');
        line += "00";
        line += dateBilling;
        line += "0";
        line += "001";
        line +=  fill("", 15, '0');
        // The sum is zero-padded to 15. A sum with more than 15 characters keeps only its first
        // 15.
        line += fill(totalSum, 15, '0');
        line +=  fill("", 7, '0');
        // The record count is zero-padded to 7. For example, 42 users give 0000042.
        line += fill(totalRecords, 7, '0');
        line +=  fill("", 63, ' ');
        line += endLine;
        return line;
    }

    /**
     * A final line of 128 nines, the same length as the other rows.
     */
    private String getEndFile() {
        return fill("", 128, '9');
    }
    
    /**
     * Right-aligns str in a field of exactly length characters. It keeps at most the first length
     * characters, then puts charfill in front for the rest. fill("123", 8, '0') gives "00000123",
     * fill("ABCDEFGHIJ", 8, ' ') gives "ABCDEFGH", and fill("", 5, '9') gives "99999".
     */
    private String fill(String str, int length, char charfill){
        String tmp = "";
        // Cuts from the left end, so for numbers that are too long the low digits are dropped, not
        // the high ones.
        str = str.substring(0, str.length() <= length ? str.length() : length); 
        // The loop runs length minus the kept length times, which is zero when str already fills
        // the field.
        for (int i = str.length(); i < length; i++) {
            tmp += charfill;
        }
        return tmp + str;
        
    }
        
    /**
     * Shows the message in the remark label in the given colour and also writes it to the log.
     */
    private void setRemark(String remark, Color c){
        lblRemark.setForeground(c);
        lblRemark.setText(remark);
        ToLog.note(remark);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlHeader = new JPanel();
        lblHeader = new JLabel();
        lblRemark = new JLabel();
        pnlInstituteInfo = new JPanel();
        lblInstituteId = new JLabel();
        lblSendInstituteId = new JLabel();
        lblInstituteName = new JLabel();
        btnUpdateInfo = new JButton();
        txtInstituteName = new JTextField();
        // The 5 passed to the formatter equals the width the header pads the sending institute id
        // to.
        txtSendInstituteId = new JFormattedTextField(Regex.getFormatter(5));
        // The 8 equals the width every row gives the institute id.
        txtInstituteId = new JFormattedTextField(Regex.getFormatter(8));
        pnlCreateMasav_2 = new JPanel();
        lblBillingDate = new JLabel();
        btnCreateMasav = new JButton();
        // Single-date chooser. createMasav reads only getCalendarStart from it, as the billing
        // date.
        dateBilling = new pnlDateChooserPopUp(pnlDateChooserPopUp.DateType.Single, true);
        btnMasavGroupUpdate = new JButton();
        jScrollPane1 = new JScrollPane();
        lblInfo = new JLabel();

        setLayout(new BorderLayout());

        pnlHeader.setPreferredSize(new Dimension(1039, 320));

        lblHeader.setBackground(new Color(200, 200, 200));
        lblHeader.setFont(new Font("Tahoma", 0, 24));
        lblHeader.setHorizontalAlignment(SwingConstants.CENTER);
        // This local bundle, not the field, supplies every label text set in this method.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        lblHeader.setText(bundle.getString("Create_bank_report"));
        lblHeader.setOpaque(true);
        lblHeader.setPreferredSize(new Dimension(195, 35));

        lblRemark.setBackground(new Color(255, 255, 255));
        lblRemark.setFont(new Font("Tahoma", 1, 14));
        lblRemark.setForeground(new Color(0, 102, 0));
        lblRemark.setHorizontalAlignment(SwingConstants.CENTER);
        lblRemark.setText(bundle.getString("Remark_create_bank_report"));
        lblRemark.setOpaque(true);

        pnlInstituteInfo.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("Institute_information"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 14)));

        lblInstituteId.setFont(new Font("Tahoma", 0, 18));
        lblInstituteId.setText(bundle.getString("Institute_id"));

        lblSendInstituteId.setFont(new Font("Tahoma", 0, 18));
        lblSendInstituteId.setText(bundle.getString("Sending_institute_id"));

        lblInstituteName.setFont(new Font("Tahoma", 0, 18));
        lblInstituteName.setText(bundle.getString("Institute_name"));

        btnUpdateInfo.setFont(new Font("Tahoma", 0, 16));
        btnUpdateInfo.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/book_done.png")));
        btnUpdateInfo.setText(bundle.getString("Update"));
        btnUpdateInfo.setPreferredSize(new Dimension(95, 45));
        btnUpdateInfo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnUpdateInfoActionPerformed(evt);
            }
        });

        // The 30-character limit matches the 30-character name field in the header, so a typed
        // name is never cut there.
        txtInstituteName.setDocument(new JTextFieldLimit(30));
        txtInstituteName.setFont(new Font("Tahoma", 0, 18));

        txtSendInstituteId.setFont(new Font("Tahoma", 0, 18));

        txtInstituteId.setFont(new Font("Tahoma", 0, 18));

        // Labels sit in one column and their fields in a second column 35 pixels to the right. The
        // Update button is aligned to the trailing edge.
        GroupLayout pnlInstituteInfoLayout = new GroupLayout(pnlInstituteInfo);
        pnlInstituteInfo.setLayout(pnlInstituteInfoLayout);
        pnlInstituteInfoLayout.setHorizontalGroup(
            pnlInstituteInfoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlInstituteInfoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlInstituteInfoLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(pnlInstituteInfoLayout.createSequentialGroup()
                        .addGroup(pnlInstituteInfoLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(lblInstituteId)
                            .addComponent(lblInstituteName)
                            .addComponent(lblSendInstituteId))
                        .addGap(35, 35, 35)
                        .addGroup(pnlInstituteInfoLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(txtInstituteId, -2, 160, -2)
                            .addGroup(pnlInstituteInfoLayout.createParallelGroup(Alignment.TRAILING, false)
                                .addComponent(txtInstituteName, Alignment.LEADING)
                                .addComponent(txtSendInstituteId, Alignment.LEADING, -2, 160, -2))))
                    .addComponent(btnUpdateInfo, Alignment.TRAILING, -2, 347, -2))
                .addContainerGap())
        );
        pnlInstituteInfoLayout.setVerticalGroup(
            pnlInstituteInfoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlInstituteInfoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlInstituteInfoLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lblInstituteId)
                    .addComponent(txtInstituteId, -2, -1, -2))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlInstituteInfoLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(txtSendInstituteId, -2, -1, -2)
                    .addComponent(lblSendInstituteId))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(pnlInstituteInfoLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(txtInstituteName, -2, 29, -2)
                    .addComponent(lblInstituteName))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnUpdateInfo, -2, -1, -2)
                .addContainerGap())
        );

        pnlCreateMasav_2.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("Create_bank_report"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 14)));

        lblBillingDate.setFont(new Font("Tahoma", 0, 18));
        lblBillingDate.setText(bundle.getString("Billing_date"));

        btnCreateMasav.setFont(new Font("Tahoma", 0, 16));
        btnCreateMasav.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/book_go.png")));
        btnCreateMasav.setText(bundle.getString("Create_bank_report"));
        btnCreateMasav.setPreferredSize(new Dimension(169, 45));
        btnCreateMasav.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCreateMasavActionPerformed(evt);
            }
        });

        // The date chooser stretches to fill the row beside its label, and the create button is
        // fixed at 252 pixels wide.
        GroupLayout pnlCreateMasavLayout = new GroupLayout(pnlCreateMasav_2);
        pnlCreateMasav_2.setLayout(pnlCreateMasavLayout);
        pnlCreateMasavLayout.setHorizontalGroup(
            pnlCreateMasavLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlCreateMasavLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCreateMasavLayout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(pnlCreateMasavLayout.createSequentialGroup()
                        .addComponent(lblBillingDate)
                        .addGap(18, 18, 18)
                        .addComponent(dateBilling, -1, -1, Short.MAX_VALUE))
                    .addComponent(btnCreateMasav, -2, 252, -2))
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        pnlCreateMasavLayout.setVerticalGroup(
            pnlCreateMasavLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlCreateMasavLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCreateMasavLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(lblBillingDate)
                    .addComponent(dateBilling, -1, 23, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addComponent(btnCreateMasav, -2, -1, -2)
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        btnMasavGroupUpdate.setFont(new Font("Tahoma", 0, 16));
        btnMasavGroupUpdate.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/coins_arrow.png")));
        btnMasavGroupUpdate.setText(bundle.getString("Update_masav_by_group"));
        btnMasavGroupUpdate.setPreferredSize(new Dimension(169, 45));
        btnMasavGroupUpdate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnMasavGroupUpdateActionPerformed(evt);
            }
        });

        // The title label spans the top, the institute box and the create box sit side by side,
        // and the remark label runs along the bottom.
        GroupLayout pnlHeaderLayout = new GroupLayout(pnlHeader);
        pnlHeader.setLayout(pnlHeaderLayout);
        pnlHeaderLayout.setHorizontalGroup(
            pnlHeaderLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlHeaderLayout.createSequentialGroup()
                .addGroup(pnlHeaderLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(pnlHeaderLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lblHeader, -1, 799, Short.MAX_VALUE))
                    .addGroup(pnlHeaderLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(pnlInstituteInfo, -2, -1, -2)
                        .addGap(18, 18, 18)
                        .addGroup(pnlHeaderLayout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(pnlCreateMasav_2, -1, -1, Short.MAX_VALUE)
                            .addComponent(btnMasavGroupUpdate, -1, -1, Short.MAX_VALUE))
                        .addGap(116, 116, 116))
                    .addGroup(pnlHeaderLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lblRemark, -1, 799, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlHeaderLayout.setVerticalGroup(
            pnlHeaderLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlHeaderLayout.createSequentialGroup()
                .addComponent(lblHeader, -2, -1, -2)
                .addGap(18, 18, 18)
                .addGroup(pnlHeaderLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pnlInstituteInfo, -2, -1, -2)
                    .addGroup(pnlHeaderLayout.createSequentialGroup()
                        .addComponent(pnlCreateMasav_2, -2, -1, -2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnMasavGroupUpdate, -2, -1, -2)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(lblRemark, -2, 40, -2)
                .addContainerGap(20, Short.MAX_VALUE))
        );

        // The header group sits at the top, and the scrolling info label fills the rest of the
        // panel.
        add(pnlHeader, BorderLayout.PAGE_START);

        lblInfo.setFont(new Font("Tahoma", 0, 15));
        lblInfo.setText(bundle.getString("Info_create_masav"));
        lblInfo.setVerticalAlignment(SwingConstants.TOP);
        // The thick border, in the panel's light grey, acts as an 18-pixel margin around the info
        // text.
        lblInfo.setBorder(BorderFactory.createLineBorder(new Color(240, 240, 240), 18));
        jScrollPane1.setViewportView(lblInfo);

        add(jScrollPane1, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Saves whatever the fields hold, without any check.
     */
    private void btnUpdateInfoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnUpdateInfoActionPerformed
        updateInstituteInfo();
    }//GEN-LAST:event_btnUpdateInfoActionPerformed

    /**
     * The only check before export is that none of the three fields is empty. The file then uses
     * the field text as it stands.
     */
    private void btnCreateMasavActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCreateMasavActionPerformed
        //Check if institute details are not empty
        if (txtInstituteId.getText().isEmpty() || txtSendInstituteId.getText().isEmpty() || txtInstituteName.getText().isEmpty()){
            // The red remark tells the user what is missing. A successful export leaves the remark
            // unchanged.
            setRemark( bundle.getString("Please_fill_institute_info"), Locals.COLOR_RED);
            return;
        }
        //create masav
        createMasav();
    }//GEN-LAST:event_btnCreateMasavActionPerformed

    private void btnMasavGroupUpdateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnMasavGroupUpdateActionPerformed
        // The dialog is created with no reference kept; what it shows and changes is up to its own
        // constructor.
        new dlgChangeMasavCharge();
    }//GEN-LAST:event_btnMasavGroupUpdateActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCreateMasav;
    private JButton btnMasavGroupUpdate;
    private JButton btnUpdateInfo;
    /**
     * Read only by createMasav, for the billing date of the header and total rows.
     */
    private pnlDateChooserPopUp dateBilling;
    private JScrollPane jScrollPane1;
    private JLabel lblBillingDate;
    private JLabel lblHeader;
    private JLabel lblInfo;
    private JLabel lblInstituteId;
    private JLabel lblInstituteName;
    private JLabel lblRemark;
    private JLabel lblSendInstituteId;
    private JPanel pnlCreateMasav_2;
    private JPanel pnlHeader;
    private JPanel pnlInstituteInfo;
    /**
     * Text from this field is padded to 8 characters in every row and saved to masav_institute_id.
     */
    private JFormattedTextField txtInstituteId;
    private JTextField txtInstituteName;
    private JFormattedTextField txtSendInstituteId;
    // End of variables declaration//GEN-END:variables

}
