/*
 * Gives a bordered row with a translated label and a formatted number field for one queue
 * parameter. Callers read it back through PnlDataInf: getParameter returns the id given at
 * construction, getField resolves that id to its database column name through OtotQueueParam, and
 * getSum parses the current field text. The label and the tooltip both come from resource bundle
 * keys, not literal text.
 */
package main.F_hardware.terminal.pack;

import java.awt.Dimension;

import javax.swing.JPanel;

import lanlaFen.OtotQueueParam;

import utils.Locals;

import fendeTia.Func.Str;
import fendeTia.Utils.zGlobals;

public class PnlSetNum extends javax.swing.JPanel implements PnlDataInf {
  
  /**
   * Set once in the constructor. Both getField and getParameter read it.
   */
  private int Parameter_id;
  private java.util.ResourceBundle bundle = Locals.Bundle;
  
  
  /** Creates new form PnlSetNum. */
  public PnlSetNum() {
    // Uses "Name" as a bundle key, so the bundle must contain that key or the lookup fails.
    this("Name",0,0);
  }
  
  /** Creates new form PnlSetNum. */
  public PnlSetNum(String lblName, int parameter_id, int value) {
    this(lblName,parameter_id,value,"");
  }
   
  /**
   * initComponents runs first because the label and the field do not exist before it. The
   * orientation is applied after the components are added so that it reaches them too. An empty
   * hint leaves the tooltip unset, while a null hint throws on isEmpty.
   */
  public PnlSetNum(String lblName, int parameter_id, int value, String hint) {
    
    initComponents();
    applyComponentOrientation(zGlobals.getInstance().getOrientation());
    Parameter_id = parameter_id;
    lblNum.setText(Locals.Bundle.getString(lblName));
    txtNum.setText(""+value);
    if (!hint.isEmpty()) this.setToolTipText(bundle.getString(hint));
  }
  
  
  public JPanel getPnl() {return this;}

  public String getField() 
  {
    // Looked up on each call, so the result follows whatever OtotQueueParam maps the id to at that
    // moment.
    return OtotQueueParam.getQueueParam(Parameter_id).name_db;
  }
  
  public int getParameter() {return Parameter_id;}
  
  /**
   * Parses the text as typed. The value passed to the constructor is returned only until the user
   * edits the field.
   */
  public int getSum() {return Str.getNum(txtNum.getText());}
  
  /**
   * Changes only the label's preferred width and keeps its height. Callers can pass one width to
   * several panels so their fields line up.
   */
  public void setWidth(int width) {
    Dimension d = lblNum.getPreferredSize();
    lblNum.setPreferredSize(new Dimension(width,(int) d.getHeight()));
  }
  
  // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
  private void initComponents() {

    lblNum = new javax.swing.JLabel();
    jPanel1 = new javax.swing.JPanel();
    // Regex.getFormatter controls what the field accepts, and getSum parses the text it leaves.
    txtNum = new javax.swing.JFormattedTextField(fendeTia.Func.Regex.getFormatter(3, true));

    setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
    setOpaque(false);
    setLayout(new java.awt.BorderLayout());

    // Placeholder text that the constructor always replaces with the translated label.
    lblNum.setText("Credit commission selfcharge");
    lblNum.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 6, 1, 6));
    lblNum.setMaximumSize(new java.awt.Dimension(170, 25));
    lblNum.setMinimumSize(new java.awt.Dimension(170, 25));
    lblNum.setPreferredSize(new java.awt.Dimension(140, 25));
    add(lblNum, java.awt.BorderLayout.LINE_START);

    jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4));
    jPanel1.setOpaque(false);
    jPanel1.setLayout(new java.awt.BorderLayout());

    txtNum.setHorizontalAlignment(javax.swing.JTextField.CENTER);
    txtNum.setText("0");
    txtNum.setFont(new java.awt.Font("Tahoma", 1, 16));
    txtNum.setMaximumSize(new java.awt.Dimension(75, 25));
    txtNum.setMinimumSize(new java.awt.Dimension(75, 25));
    txtNum.setPreferredSize(new java.awt.Dimension(75, 25));
    jPanel1.add(txtNum, java.awt.BorderLayout.CENTER);

    add(jPanel1, java.awt.BorderLayout.CENTER);

  }
  // </editor-fold>//GEN-END:initComponents

  
  
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JPanel jPanel1;
  private javax.swing.JLabel lblNum;
  private javax.swing.JFormattedTextField txtNum;
  // End of variables declaration//GEN-END:variables
  
}
