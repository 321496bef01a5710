/*
 * Swing panel that edits three receipt header lines and one footer line for a terminal, and
 * exchanges them with the settings table. Components are built in doShow, not in the constructor,
 * so the getters and button handlers work only after doShow has run. getHeader and getFooter
 * return the texts with any semicolons the user typed removed, and with the characters reversed
 * when isReversed is set. The load and save buttons read and write one semicolon-joined string in
 * settings.receipt_header_footer. The third button queues two update_terminal_data records for
 * this terminal, one with credit settings and one with an expiry date.
 */
package main.F_hardware.terminal;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import fendeTia.Func.Dt;
import fendeTia.Func.interfaces.tbPaneIF;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zGlobals;

public class BsubPnlReceipt extends javax.swing.JPanel implements tbPaneIF{
    
    /**
     * Set once in the constructor and never changed. When true, every header and footer getter
     * returns the field text with its characters in reverse order.
     */
    boolean isReversed;
    /**
     * Delimiter of the stored receipt string. Each text has it removed before joining, so
     * splitting the joined string gives back exactly the same number of fields.
     */
    String saparator=";";
    
    /**
     * Copied from the terminal entity and written, quoted and escaped, into both queue records
     * built by sendCreditInfo.
     */
    String terminal_id;
    
    /**
     * Keeps only two values from the terminal and builds no components, so the text fields stay
     * null until doShow runs.
     */
    public BsubPnlReceipt(AParentPnl.terminalEntity terminal){
        // Example: AndroidName "" with a right-to-left global orientation gives true. Any
        // non-empty AndroidName gives false, whatever the orientation.
        isReversed=(terminal.AndroidName.isEmpty() && !zGlobals.getInstance().isOrientationLeftToRight());
        this.terminal_id=terminal.Terminal_id;        
    }
    @Override
    public void doShow() {
        // Each call creates a fresh set of fields and buttons and a new GroupLayout, so text typed
        // before a repeated doShow is not carried over.
        initComponents();
        // Orientation is applied after initComponents so that it reaches the newly created child
        // components.
        this.applyComponentOrientation(zGlobals.getInstance().getOrientation());
    }
    
    /**
     * Example: fields "A;B", "C" and "" give "AB;C;;". There is always a trailing separator, and
     * an empty field still gets its own slot.
     */
    public String getHeader(){
        return (getTxtHeader1().replace(saparator,"") + saparator +
                getTxtHeader2().replace(saparator,"") + saparator +
                getTxtHeader3().replace(saparator,"") + saparator);
    }
    /**
     * Unlike getHeader, no separator is appended, so an empty footer returns "".
     */
    public String getFooter(){
        return getTxtFooter().replace(saparator,"");
    } 

    /**
     * This getter and the three header getters below differ only in which field they read;
     * reversal depends solely on isReversed.
     */
    private String getTxtFooter() {
        return (isReversed? ReverseString(txtFooter.getText()):txtFooter.getText());
    }

    private String getTxtHeader1() {
        return (isReversed? ReverseString(txtHeader1.getText()):txtHeader1.getText());
    }
    private String getTxtHeader2() {
        return (isReversed? ReverseString(txtHeader2.getText()):txtHeader2.getText());
    }

    private String getTxtHeader3() {
        return (isReversed? ReverseString(txtHeader3.getText()):txtHeader3.getText());
    }
    /**
     * Appends characters from the last index down to 0. "abc" gives "cba", and an empty string
     * gives "" because the loop never runs.
     */
    private String ReverseString(String original){
        String reverse="";
        for (int i = original.length()-1; i >= 0; i--)
            reverse+= original.charAt(i);
        return reverse;
        
    }
    
    /**
     * Doubles each backslash, then doubles each single quote, so the value can sit inside a quoted
     * SQL literal. Example: O'Ne\x becomes O''Ne\\x.
     */
    private String escapeSqlText(String value){
        return value.replace("\\", "\\\\").replace("'", "''");
    }
    
    /**
     * Reads credit_settings and exp from the settings row with id 1 and writes each one as its own
     * queue record. Parameter id 123 carries the credit text and 124 carries the reordered expiry.
     */
    private void sendCreditInfo(){
        // The ""+ prefix turns the query result into a String; a null result becomes the text
        // "null".
        String credit=""+DBConn.querySingleValue("SELECT credit_settings FROM settings WHERE id = 1");        
        // system_id, user_id and parameter_id are inserted unquoted as numbers; terminal_id and
        // value_string are quoted and escaped.
        String sql=
                "INSERT INTO queue SET record_type=    'update_terminal_data' ,  "
                + "system_id=" + zGlobals.SystemID + " , "
                + " terminal_id='" + escapeSqlText(""+terminal_id) + "' , "
                + " user_id=" + zGlobals.uid + " , "
                + " parameter_id=" + 123 + " , "
                + " value_string='" + escapeSqlText(credit) + "'";
        DBConn.execute(sql);
        
        // The expiry is formatted with the pattern yyMMdd before being reordered below. An empty
        // result would make substring(0,1) throw StringIndexOutOfBoundsException.
        String exp=Dt.DateFormat((Object) DBConn.querySingleValue("SELECT exp FROM settings WHERE id = 1"),"yyMMdd");
        // the first character of the date is moved to the end
        sql=
                "INSERT INTO queue SET record_type=    'update_terminal_data' ,  "
                + "system_id=" + zGlobals.SystemID + " , "
                + " terminal_id='" + escapeSqlText(""+terminal_id) + "' , "
                + " user_id=" + zGlobals.uid + " , "
                + " parameter_id=" + 124 + " , "
                + " value_string='" + escapeSqlText(exp.substring(1) + exp.substring(0,1))+ "'";
        // The two inserts run as separate execute calls, so a failure in the second one leaves the
        // first record queued.
        DBConn.execute(sql);
    }

    /**
     * Initializes the form components.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">   
    private void initComponents() {

        // Creates the four label/field pairs and the three buttons. Everything below only
        // configures and lays them out.
        jLabel1 = new javax.swing.JLabel();
        txtHeader1 = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtHeader2 = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtHeader3 = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtFooter = new javax.swing.JTextField();
        btnUseDefault = new javax.swing.JButton();
        btnUseDefault1 = new javax.swing.JButton();
        btnUseDefault2 = new javax.swing.JButton();

        setBackground(new java.awt.Color(220, 220, 220));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        // The bundle is loaded here by name and supplies the label and button texts. The third
        // button's text is a literal instead.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        jLabel1.setText(bundle.getString("Header1")); // NOI18N
        jLabel1.setPreferredSize(new java.awt.Dimension(150, 30));

        txtHeader1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtHeader1.setPreferredSize(new java.awt.Dimension(250, 35));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel2.setText(bundle.getString("Header2")); // NOI18N
        jLabel2.setPreferredSize(new java.awt.Dimension(150, 30));

        txtHeader2.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtHeader2.setPreferredSize(new java.awt.Dimension(250, 35));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel3.setText(bundle.getString("Header3")); // NOI18N
        jLabel3.setPreferredSize(new java.awt.Dimension(150, 30));

        txtHeader3.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtHeader3.setPreferredSize(new java.awt.Dimension(250, 35));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel4.setText(bundle.getString("Footer")); // NOI18N
        jLabel4.setPreferredSize(new java.awt.Dimension(150, 30));

        txtFooter.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtFooter.setPreferredSize(new java.awt.Dimension(250, 35));

        btnUseDefault.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        // The icon is loaded from the classpath. A missing resource gives getResource a null URL,
        // which fails inside ImageIcon.
        btnUseDefault.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/book_go.png"))); // NOI18N
        btnUseDefault.setText(bundle.getString("Use_default")); // NOI18N
        btnUseDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnUseDefaultActionPerformed(evt);
            }
        });

        btnUseDefault1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnUseDefault1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/book_done.png"))); // NOI18N
        btnUseDefault1.setText(bundle.getString("Save_as_default")); // NOI18N
        btnUseDefault1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnUseDefault1ActionPerformed(evt);
            }
        });

        btnUseDefault2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnUseDefault2.setText("send info");
        btnUseDefault2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnUseDefault2ActionPerformed(evt);
            }
        });

        // The horizontal group puts the four label/field rows in one column and the three buttons
        // under them, with a flexible right gap of at least 317.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(txtHeader1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(txtHeader2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(txtHeader3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(txtFooter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(btnUseDefault1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(btnUseDefault, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(btnUseDefault2, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE)))))
                .addContainerGap(317, Short.MAX_VALUE))
        );
        // The vertical group stacks the rows in order: three headers, an 18-pixel gap, the footer,
        // then the three buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtHeader1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtHeader2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtHeader3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtFooter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnUseDefault)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnUseDefault1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnUseDefault2)
                .addContainerGap(136, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Fills the four fields from the stored default. The stored text is used as is, without the
     * reversal that the getters apply.
     */
    private void btnUseDefaultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnUseDefaultActionPerformed
        ArrayList rs=
       DBConn.queryAsArray("SELECT receipt_header_footer FROM settings",true);
        // Only element 0 of the result list is used; an empty list would make get(0) throw
        // IndexOutOfBoundsException.
        String receipt =""+rs.get(0);
        // An empty stored value leaves the current field texts untouched.
        if(!receipt.equals("")){
            // The -1 limit keeps trailing empty strings. Without it, "A;B;C;;" would split into
            // only three parts and be rejected.
            String[] arr=receipt.split(saparator, -1);
            // Accepts exactly four fields, or five whose last is empty, which is what the save
            // handler writes. Example: "A;B;C;F;" gives ["A","B","C","F",""] and is loaded; "A;B"
            // gives two parts and is ignored.
            if(arr.length==4 || (arr.length==5 && arr[4].isEmpty())){
                txtHeader1.setText(arr[0]);
                txtHeader2.setText(arr[1]);
                txtHeader3.setText(arr[2]);
                txtFooter.setText(arr[3]);
            }
        }
        
        
    }//GEN-LAST:event_btnUseDefaultActionPerformed

    /**
     * Saves the raw field texts rather than the reversing getters. Each field is stripped of
     * separators and followed by one, which always gives the five-part shape the load handler
     * accepts.
     */
    private void btnUseDefault1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnUseDefault1ActionPerformed
        String receipt =
                txtHeader1.getText().replace(saparator,"") + saparator +
                txtHeader2.getText().replace(saparator,"") + saparator +
                txtHeader3.getText().replace(saparator,"") + saparator +
                txtFooter.getText().replace(saparator,"") + saparator ;
                
                // escape the text for the SQL string literal
                DBConn.execute("UPDATE settings SET receipt_header_footer = '" + receipt.replace("\\", "\\\\").replace("'", "''") + "'");
    }//GEN-LAST:event_btnUseDefault1ActionPerformed

    /**
     * Queues the credit and expiry records for this panel's terminal_id.
     */
    private void btnUseDefault2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnUseDefault2ActionPerformed
        sendCreditInfo();
    }//GEN-LAST:event_btnUseDefault2ActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnUseDefault;
    private javax.swing.JButton btnUseDefault1;
    private javax.swing.JButton btnUseDefault2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextField txtFooter;
    private javax.swing.JTextField txtHeader1;
    private javax.swing.JTextField txtHeader2;
    private javax.swing.JTextField txtHeader3;
    // End of variables declaration//GEN-END:variables
}
