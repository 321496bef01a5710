/*
 * Builds a modal dialog that lists every row of the terminals table under one summary row holding
 * two counts: users with a card and users with a first fingerprint. The constructor reads both
 * from the database through DBConn, joins them into one list, hands it to the tableDisplay, sets
 * up its columns and attributes, and then shows the dialog. The three bottom buttons do not run
 * SQL against the shown data. Each reads a list of values from the database, builds a query text
 * around it and copies that text to the clipboard.
 */
package main.F_hardware.terminal.pack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.ArrayHolder;

import ixtaVia.tableDisplay;

import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

public class DlgTerminalsUpdateCheck extends javax.swing.JDialog  {
//<editor-fold defaultstate="collapsed" desc="var">
    private java.util.ResourceBundle bundle = utils.Locals.Bundle;
    /**
     * Passed to Win.popDlg as its size argument when the dialog is shown.
     */
    private int screenPercentSize = 50;
//</editor-fold>

  /**
     * Creates new form DlgTerminalsUpdateCheck.
   */
  public DlgTerminalsUpdateCheck() {
        // Owner is the main frame and the true flag makes the dialog modal.
        super(zGlobals.frmMain, true);
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        // Must run before any use of ixtaVia_2, which is null until initComponents creates it.
        initComponents();
            
            
    // Each result row carries a terminal_id and its registered value, matching the two-element
    // summary row built below.
    String query = "SELECT terminal_id , registered  FROM terminals ";
    ArrayList<List> lst = DBConn.queryAsArray(query,false);
    ArrayList<List> lstNew = new ArrayList<>();
        
    // The empty-string prefix turns the single value into text. Should querySingleValue return
    // null, the text becomes null rather than a number.
    String registeredCards = ( ""+ DBConn.querySingleValue("SELECT COUNT(*) FROM users WHERE card_number != 0 AND card_media != 9"));
    String registeredFingers = (""+ DBConn.querySingleValue("SELECT COUNT(*) FROM user_to_fingerprint where finger_num = 1"));
        
    // first row shows the registered cards/fingerprints counts
    lstNew.add(Arrays.asList(0, registeredCards + "/" + registeredFingers ));
    // Terminal rows follow the summary row in query order, so the data always has one more row
    // than the terminals table. With 12 carded users and 8 fingerprinted users, the first row is 0
    // and 12/8.
    lstNew.addAll(lst);
    ixtaVia_2.setDataSource(lstNew);
    
    
    // The terminal_id column is shown through a hashmap renderer that maps each id to terminal
    // text from ArrayHolder's terminal list, plus the rows from arrTerminal.
    ixtaVia_2.setTableColumn("terminal_id",bundle.getString("Terminal"),tableDisplay.RendererType.Hashmap,ArrayHolder.getInst().getHashTerminals().getClonedAddRows(ArrayHolder.getInst().arrTerminal));
    ixtaVia_2.setTableColumn("in_bills","registered",tableDisplay.RendererType.UniText,null);
    // The same key string serves as the table title here and as the dialog title in Win.popDlg.
    ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle,"registered");
    ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView,tableDisplay.ButtonView.Display_only);
    ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile,"DlgTerminalsUpdateCheck");
    // Columns and attributes are read when the table is created, so every setTableColumn and
    // setTableAttribute call has to come before this one.
    ixtaVia_2.createTable();
    ToLog.note("constructor end");
    // Shown only after the table is built, so the first display already holds the data.
    Win.popDlg(this,"registered",false,screenPercentSize);
            
    
  }

  

  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    ixtaVia_2 = new tableDisplay();
    pnlBottom = new javax.swing.JPanel();
    btnGetCards = new javax.swing.JButton();
    btnGetUsers = new javax.swing.JButton();
        btnGetUsers1 = new javax.swing.JButton();

    // Closing disposes the dialog. Each opening creates a new instance, which runs the queries
    // again.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setMinimumSize(new java.awt.Dimension(800, 400));
    getContentPane().add(ixtaVia_2, java.awt.BorderLayout.CENTER);

    pnlBottom.setPreferredSize(new java.awt.Dimension(10, 45));
    // A single row with as many columns as buttons, so the three buttons share the width equally.
    pnlBottom.setLayout(new java.awt.GridLayout(1, 0));

    btnGetCards.setFont(new java.awt.Font("Tahoma", 0, 18));
    btnGetCards.setText("Get cards");
    btnGetCards.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnGetCardsActionPerformed(evt);
      }
    });
    pnlBottom.add(btnGetCards);

    btnGetUsers.setFont(new java.awt.Font("Tahoma", 0, 18));
    btnGetUsers.setText("Get users");
    btnGetUsers.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnGetUsersActionPerformed(evt);
      }
    });
    pnlBottom.add(btnGetUsers);

    btnGetUsers1.setFont(new java.awt.Font("Tahoma", 0, 18));
    btnGetUsers1.setText("all");
    btnGetUsers1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnGetUsers1ActionPerformed(evt);
      }
    });
    pnlBottom.add(btnGetUsers1);

    getContentPane().add(pnlBottom, java.awt.BorderLayout.SOUTH);

    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * The DB list is placed right after not in, so the copied query finds map_card rows whose
   * otot_serial is not among the users' card numbers. The filter is the same as the card count
   * shown in the table.
   */
  private void btnGetCardsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGetCardsActionPerformed
    String rs = Str.getListFromDB("SELECT card_number FROM users WHERE card_number != 0 AND card_media != 9");
      
    Str.copyToClipboard("select * from map_card where otot_serial not in  " + rs);


  }//GEN-LAST:event_btnGetCardsActionPerformed

  /**
   * Copies a query for users rows whose user_id is not among the id values read here from users.
   */
  private void btnGetUsersActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGetUsersActionPerformed
        String rs = Str.getListFromDB("SELECT id FROM users ");
      
    Str.copyToClipboard("select * from users where user_id not in " + rs);
        
  }//GEN-LAST:event_btnGetUsersActionPerformed

    private void btnGetUsers1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGetUsers1ActionPerformed
        String rs = Str.getListFromDB("SELECT id FROM users ");
      
    // Line breaks are CRLF so the pasted text keeps its layout. The left joins with both null
    // checks keep only users that have neither a map_finger row nor a map_card serial.
    Str.copyToClipboard(" select u.user_id, m.user_id as finger, c.user_id as card from users u  \r\n" +
"left join map_finger m on m.user_id = u.user_id \r\n" +
"left join map_card c on c.user_id = u.user_id \r\n" +
" where u.user_id not in " + rs + "\r\n" +
"and m.user_id is null and c.otot_serial is null");
    }//GEN-LAST:event_btnGetUsers1ActionPerformed

    
   
  
  
  
  
  
  
   
  
  
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton btnGetCards;
  private javax.swing.JButton btnGetUsers;
    private javax.swing.JButton btnGetUsers1;
    private javax.swing.JPanel pnlBottom;
    private tableDisplay ixtaVia_2;
    // End of variables declaration//GEN-END:variables
}
