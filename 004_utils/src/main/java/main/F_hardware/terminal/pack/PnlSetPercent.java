/*
 * Gives a bordered settings row for one queue parameter: a translated label, a "%" sign and a
 * formatted number field. It behaves like PnlSetNum: the id given at construction feeds
 * getParameter and, through OtotQueueParam, getField. getSum parses the field text as a plain
 * integer, so the percent sign is only display and is not applied to the number. Only the layout
 * differs. The label and the sign share a left-hand sub-panel, and the number field fills the
 * center.
 */
package main.F_hardware.terminal.pack;

import java.awt.Dimension;

import javax.swing.JPanel;

import lanlaFen.OtotQueueParam;

import utils.Locals;

import fendeTia.Func.Str;
import fendeTia.Utils.zGlobals;

public class PnlSetPercent extends javax.swing.JPanel implements PnlDataInf {
  
  /**
   * Set once in the constructor. getField resolves it to a database column name.
   */
  private int Parameter_id;
  private java.util.ResourceBundle bundle = Locals.Bundle;
  
  
  /** Creates new form PnlSetPercent. */
  public PnlSetPercent() {
    // "Name" is a bundle key, so the bundle must contain it.
    this("Name",0,0);
  }
  
  /** Creates new form PnlSetPercent. */
  public PnlSetPercent(String lblName, int parameter_id, int value) {
    this(lblName,parameter_id,value,"");
  }
   
  /**
   * Components are created before the label, value and orientation are applied to them. Setting an
   * empty hint skips the tooltip.
   */
  public PnlSetPercent(String lblName, int parameter_id, int value, String hint) {
    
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
    return OtotQueueParam.getQueueParam(Parameter_id).name_db;
  }
  
  public int getParameter() {return Parameter_id;}
  
  /**
   * An entry of 15 returns 15, not 0.15. The % label does not take part in the value.
   */
  public int getSum() {return Str.getNum(txtNum.getText());}
  
  /**
   * Resizes only lblNum. The enclosing jPanel2 keeps its own preferred width.
   */
  public void setWidth(int width) {
    Dimension d = lblNum.getPreferredSize();
    lblNum.setPreferredSize(new Dimension(width,(int) d.getHeight()));
  }
  
  // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
  private void initComponents() {

    jPanel1 = new javax.swing.JPanel();
    // Uses the same Regex.getFormatter settings as PnlSetNum, so both panels accept the same
    // input.
    txtNum = new javax.swing.JFormattedTextField(fendeTia.Func.Regex.getFormatter(3, true));
    jPanel2 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    lblNum = new javax.swing.JLabel();

    setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
    setOpaque(false);
    setLayout(new java.awt.BorderLayout());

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

    jPanel2.setOpaque(false);
    // BorderLayout takes the LINE_START width from this preferred width of 140, and the label and
    // the % sign share it.
    jPanel2.setPreferredSize(new java.awt.Dimension(140, 10));
    jPanel2.setLayout(new java.awt.BorderLayout());

    jLabel1.setFont(new java.awt.Font("Tahoma", 1, 18));
    jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    jLabel1.setText("%");
    jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    jLabel1.setPreferredSize(new java.awt.Dimension(30, 17));
    // The % sign sits at the line end of the sub-panel, between the label and the number field.
    // With right-to-left orientation it moves to the other side.
    jPanel2.add(jLabel1, java.awt.BorderLayout.LINE_END);

    // Placeholder text that the constructor always replaces with the translated label.
    lblNum.setText("Credit commission selfcharge");
    lblNum.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 6, 1, 6));
    lblNum.setMaximumSize(new java.awt.Dimension(170, 25));
    lblNum.setMinimumSize(new java.awt.Dimension(170, 25));
    lblNum.setPreferredSize(new java.awt.Dimension(140, 25));
    jPanel2.add(lblNum, java.awt.BorderLayout.CENTER);

    add(jPanel2, java.awt.BorderLayout.LINE_START);

  }
  // </editor-fold>//GEN-END:initComponents

  
  
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JLabel jLabel1;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JLabel lblNum;
  private javax.swing.JFormattedTextField txtNum;
  // End of variables declaration//GEN-END:variables
  
}
