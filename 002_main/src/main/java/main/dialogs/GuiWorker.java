/*
 * Background task run after a login. It reports success in the given label, stores the user's id,
 * security group, full name and group text in the Locals singleton, and writes one log_logins row
 * with the user, current time, application version, IP address and machine identifiers. The rs
 * list must hold the id at index 0, first and last name at 1 and 2, group id at 3 and group text
 * at 4.
 */
package main.dialogs;

import java.awt.Color;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.SwingWorker;

import utils.Locals;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zNetwork;
import fendeTia.Utils.zSystem;

class GuiWorker extends SwingWorker<Integer,Integer> {

  ResourceBundle bundle = zGlobals.getInstance().getBundle();
  Locals locals = Locals.getInstance();
  JLabel lblError;
  ArrayList rs;

  public GuiWorker(JLabel lblError,ArrayList rs) {
      this.rs = rs;
      this.lblError = lblError;
  }

  @Override
  protected Integer doInBackground() throws Exception {

String sql;
    lblError.setText(" ");
      lblError.setForeground(new Color(0,100,0));
      lblError.setText(bundle.getString("Operation_complete_successfully"));      
      // Casts require indexes 0 and 3 to be Long and indexes 1 and 2 to be String; any other type
      // throws a ClassCastException inside doInBackground, which SwingWorker keeps for get()
      // instead of showing it. Index 4 is turned into text by string concatenation, so any type
      // works there.
      locals.setUid((Long)rs.get(0));
      locals.setUsg((Long)rs.get(3));
      locals.setAdmin((String)rs.get(1) + " " + (String) rs.get(2) );
      locals.setUsgText(""+rs.get(4));
      // quotes in names are doubled so they stay inside the SQL string literal
      sql  =

        "INSERT INTO log_logins" +
                                " SET user_id = " +rs.get(0) + "," +
                                " security_group_id = " +rs.get(3) + "," +
                                " date_time =             NOW()," +
                                " fname = \'"+String.valueOf(rs.get(1)).replace("\\", "\\\\").replace("'", "''")+ "',"+
                                " lname = \'"+String.valueOf(rs.get(2)).replace("\\", "\\\\").replace("'", "''")+ "',"+
                                " app_ver = \'"+ zGlobals.ApplicationVersion +"\',"+
                                " ip_address = \'"+ zNetwork.getIP()+"\',"+
                                " MAC = \'"+ zSystem.getMac()+"\',"+
                                " cpuID = \'"+ zSystem.getCPUSerial()+"\'," +
                                " SerialDiskNumber = " + "\'"+ zSystem.getHDSerial("c")+"\'" ;
      // Returns 0 whatever the insert does, so the result carries no status.
      DBConn.execute(sql);
      return 0;
  }
}
