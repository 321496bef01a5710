/*
 * Edits a terminal's price zones, which are stored as one comma-joined text value in the
 * price_zones column of its terminals row. doShow builds the Swing form, then loadPriceZones reads
 * the column and turns each comma-separated piece into a pnlRowPriceZone numbered from 1.
 * createRows lays those rows out in the scrolling pnlContainer. The add button and removeRow
 * change only the in-memory row list and redraw it. Nothing reaches the database until
 * setPriceZones checks every row's time, joins the rows' texts back with commas and writes them,
 * so arrPnlPriceZone is the state all these methods read and replace.
 */
package main.F_hardware.terminal;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import lanlaFen.struct.StructMode;

import utils.Locals;

import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.interfaces.tbPaneIF;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

/**
 * Components are built in doShow, not in the constructor, so pnlContainer and the other form
 * fields stay null until doShow has run; loadPriceZones, addRow and the public removeRow all
 * depend on that order.
 */
public class BsubPnlPriceZones extends javax.swing.JPanel implements tbPaneIF {

  AtbPnlTerminal.Mode display_mode;
  private String terminal_id;
  private String system_id;
  private ResourceBundle bundle = Locals.Bundle;
  /**
   * Used both to split the stored value and to join rows for saving, so reading and writing stay
   * symmetric.
   */
  private String delimiter = ",";
  /**
   * Column of the terminals table that loadPriceZones reads and setPriceZones writes.
   */
  private String Field = "price_zones";
  /**
   * Rows in display order; each row's number equals its position plus one, a rule kept by
   * loadPriceZones, addRow and removeRow.
   */
  ArrayList<pnlRowPriceZone> arrPnlPriceZone = new ArrayList<pnlRowPriceZone>();
  /**
   * Smallest number of grid rows createRows lays out, even when fewer zones exist.
   */
  int rows_min = 8;

  public BsubPnlPriceZones(AtbPnlTerminal.Mode display_mode, String system_id, String terminal_id) {
    this.display_mode = display_mode;
    this.system_id = system_id;
    this.terminal_id = terminal_id;
  }

  @Override
  public void doShow() {
    initComponents();
    this.applyComponentOrientation(zGlobals.getInstance().getOrientation()); // Set RTL or LTR
    // loadPriceZones needs pnlContainer from initComponents, so it must come after it.
    loadPriceZones();
    setCustomProductOption();
  }

  void loadPriceZones() {
    // A new list is made so rows from an earlier load are dropped rather than added to.
    arrPnlPriceZone = new ArrayList<pnlRowPriceZone>();

    // The ids are parsed to long before being joined into the SQL text, so only a number reaches
    // the query; an id that is not numeric throws NumberFormatException here.
    String sql = " SELECT   "
            + Field
            + " FROM terminals "
            + " WHERE terminal_id=" + Long.parseLong(terminal_id)
            + " AND system_id=" + Long.parseLong(system_id);
    ToLog.note(sql);
    // Prefixing "" turns the returned object into a String; an empty column value gives an empty
    // string and therefore no rows.
    String rs = "" + DBConn.querySingleValue(sql);


    if (!rs.isEmpty()) {
      // Example: a stored value "z1,z2,z3" gives three rows numbered 1, 2 and 3 holding "z1", "z2"
      // and "z3". String.split drops trailing empty pieces, so a value ending in a comma adds no
      // blank row.
      String[] structArr = ("" + DBConn.querySingleValue(sql)).split(delimiter);
      for (int i = 0; i < structArr.length; i++) {
        pnlRowPriceZone pnlRowPriceZone = new pnlRowPriceZone(this);
        pnlRowPriceZone.loadData(i + 1, structArr[i]);
        arrPnlPriceZone.add(pnlRowPriceZone);
      }

    }
    // Runs for an empty result too, so the grid still appears with no zone rows.
    createRows();
  }

  private void createRows() {
    // Clearing first lets createRows run after every change without leaving old row panels in
    // place.
    pnlContainer.removeAll();
    // Example: 3 zones give 8 grid rows and a preferred height of 8 * 60 = 480; 12 zones give 12
    // rows and 720.
    int rows = arrPnlPriceZone.size() < rows_min ? rows_min : arrPnlPriceZone.size();
    // Width follows the main frame, and the height grows by 60 per row so the scroll pane can
    // scroll once the rows exceed its view.
    pnlContainer.setPreferredSize(new java.awt.Dimension(zGlobals.frmMain.getSize().width, rows * 60));

    // Replaces the GroupLayout set in initComponents; with the row count fixed and 0 columns,
    // GridLayout derives the column count from the number of components added, with a 1-pixel
    // horizontal gap.
    pnlContainer.setLayout(new GridLayout(rows, 0, 1, 0));
    for (int i = 0; i < arrPnlPriceZone.size(); i++) {
      pnlContainer.add(arrPnlPriceZone.get(i));
    }

    Win.fill(pnlContainer, rows);
  }

  /**
   * Saves only when every row passes isTimeOk; the first failing row stops the loop and the method
   * returns false without touching the database. The terminal argument, not the terminal_id field,
   * picks the row that is updated, while system_id comes from the field.
   */
  public boolean setPriceZones(String terminal) {
    boolean ret = true;
    String PriceZoneStr = "";
    // set price zone
    for (pnlRowPriceZone pnlRowPriceZone : arrPnlPriceZone) {
      if (!(ret = pnlRowPriceZone.isTimeOk())) {
        break;
      }
      // Each row adds its text plus a comma, so two rows give "s1,s2," before the last character
      // is cut.
      PriceZoneStr += pnlRowPriceZone.getStrStruct() + delimiter;

    }

    if (ret) {
      // Removes the trailing delimiter the loop added, turning "s1,s2," into "s1,s2".
      PriceZoneStr = Str.snipEnd(PriceZoneStr, 1);
      String sql = "UPDATE terminals SET "
              + Field
              + " = ?"
              + " WHERE system_id=? AND terminal_id=?";
      ToLog.note(sql);
      // Values are passed as statement parameters in the order of the three question marks: zones
      // text, system id, terminal.
      DBConn.executeStatement(sql, Arrays.asList(PriceZoneStr, system_id, terminal));
      AtbPnlTerminal.setUpdate(terminal, 123, PriceZoneStr);

    }
    return ret;
  }

  private void addRow() {
    // set new price zone
    pnlRowPriceZone pnlRowPriceZone = new pnlRowPriceZone(this);
    // The new row gets the next number and the text of a freshly built StructMode; it lives only
    // in memory until setPriceZones saves it.
    pnlRowPriceZone.loadData(arrPnlPriceZone.size() + 1, "" + new StructMode());
    arrPnlPriceZone.add(pnlRowPriceZone);
    createRows();
  }

  /**
   * Drops every row whose number equals rowNum and renumbers the rest from 1 so the numbers stay
   * contiguous. Example: rows 1, 2, 3, 4 with rowNum 2 leave the former rows 1, 3 and 4 numbered
   * 1, 2 and 3. A rowNum that matches no row only renumbers.
   */
  public void removeRow(int rowNum) {
    ArrayList<pnlRowPriceZone> arrPnlModeZoneTmp = new ArrayList<pnlRowPriceZone>();
    int cnt = 1;
    for (pnlRowPriceZone pnlRowPriceZone : arrPnlPriceZone) {
      if (pnlRowPriceZone.getNumber() != rowNum) {
        // setNumber returns a pnlRowPriceZone, and that return value is what goes into the new
        // list.
        arrPnlModeZoneTmp.add(pnlRowPriceZone.setNumber(cnt++));
      }
    }
    // Building a new list and swapping it in avoids removing from the list while iterating over
    // it.
    arrPnlPriceZone = arrPnlModeZoneTmp;

    createRows();

  }

  /**
   * Initializes the form components; called from doShow().
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    pnlRemarkMode = new javax.swing.JPanel();
    jPanel4 = new javax.swing.JPanel();
    btnSet = new fendeTia.Func.graphics.OtotButton(fendeTia.Func.graphics.OtotButton.COLOR_SUCCESS);
    jPanel1 = new javax.swing.JPanel();
    jPanel2 = new javax.swing.JPanel();
    jLabel33 = new javax.swing.JLabel();
    jLabel31 = new javax.swing.JLabel();
    jPanel3 = new javax.swing.JPanel();
    lblChanukaFeatures = new javax.swing.JLabel();
    lblMemberSpecial1 = new javax.swing.JLabel();
    lblMemberSpecial = new javax.swing.JLabel();
    jScrollPane1 = new javax.swing.JScrollPane();
    pnlContainer = new javax.swing.JPanel();

    setBackground(new java.awt.Color(200, 220, 220));
    setLayout(new java.awt.BorderLayout());

    pnlRemarkMode.setOpaque(false);
    pnlRemarkMode.setPreferredSize(new java.awt.Dimension(763, 70));
    pnlRemarkMode.setLayout(new java.awt.BorderLayout());

    jPanel4.setOpaque(false);
    jPanel4.setPreferredSize(new java.awt.Dimension(180, 81));

    btnSet.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
    btnSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/plus.png"))); // NOI18N
    // Labels in this method read the bundle loaded here, which shadows the bundle field.
    ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
    btnSet.setText(bundle.getString("Add_row")); // NOI18N
    btnSet.setBorder(null);
    btnSet.setPreferredSize(new java.awt.Dimension(150, 40));
    btnSet.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnSetActionPerformed(evt);
      }
    });

    javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(btnSet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(20, Short.MAX_VALUE))
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(btnSet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(19, Short.MAX_VALUE))
    );

    pnlRemarkMode.add(jPanel4, java.awt.BorderLayout.LINE_START);

    jPanel1.setOpaque(false);
    jPanel1.setLayout(new java.awt.GridLayout(1, 0));

    jPanel2.setOpaque(false);

    jLabel33.setForeground(new java.awt.Color(153, 0, 0));
    jLabel33.setText(bundle.getString("Remark_price_zone_priority")); // NOI18N

    jLabel31.setForeground(new java.awt.Color(153, 0, 0));
    jLabel31.setText(bundle.getString("Remark_price_zone_friday")); // NOI18N

    javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jLabel31, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jLabel33, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel33)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jLabel31)
        .addContainerGap())
    );

    jPanel1.add(jPanel2);

    jPanel3.setOpaque(false);

    lblChanukaFeatures.setForeground(new java.awt.Color(153, 0, 0));
    lblChanukaFeatures.setText(bundle.getString("Remark_chanukah_feature")); // NOI18N

    lblMemberSpecial1.setForeground(new java.awt.Color(153, 0, 0));
    lblMemberSpecial1.setText("* - Chanukah Features - Member price is in pink / Special price is in blue");

    lblMemberSpecial.setForeground(new java.awt.Color(153, 0, 0));
    lblMemberSpecial.setText("* - Chanukah  Features will override mode zones");
    lblMemberSpecial.setToolTipText("");

    javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(lblMemberSpecial, javax.swing.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
          .addComponent(lblChanukaFeatures, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
          .addComponent(lblMemberSpecial1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(lblChanukaFeatures)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(lblMemberSpecial1)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(lblMemberSpecial)
        .addContainerGap())
    );

    jPanel1.add(jPanel3);

    pnlRemarkMode.add(jPanel1, java.awt.BorderLayout.CENTER);

    // The add button and remark labels sit above the scrolling zone list.
    add(pnlRemarkMode, java.awt.BorderLayout.NORTH);

    jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setOpaque(false);

    pnlContainer.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), bundle.getString("Price_zone_list"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
    pnlContainer.setOpaque(false);
    pnlContainer.setPreferredSize(new java.awt.Dimension(10, 550));

    // This GroupLayout and the 550 preferred height are only the starting state; createRows
    // replaces both with a GridLayout and a size based on the row count.
    javax.swing.GroupLayout pnlContainerLayout = new javax.swing.GroupLayout(pnlContainer);
    pnlContainer.setLayout(pnlContainerLayout);
    pnlContainerLayout.setHorizontalGroup(
      pnlContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    pnlContainerLayout.setVerticalGroup(
      pnlContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );

    jScrollPane1.setViewportView(pnlContainer);

    add(jScrollPane1, java.awt.BorderLayout.CENTER);
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Adding a row changes only the in-memory list; it is stored only when setPriceZones runs.
   */
  private void btnSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSetActionPerformed
    addRow();
  }//GEN-LAST:event_btnSetActionPerformed

  private void setCustomProductOption() {
    // With only a default branch, jPanel3 and its three remark labels are hidden for every custom
    // product value.
    switch (Locals.getInstance().getCustomProduct()) {
      default:
        jPanel3.setVisible(false);
        break;
    }
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton btnSet;
  private javax.swing.JLabel jLabel31;
  private javax.swing.JLabel jLabel33;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JLabel lblChanukaFeatures;
  private javax.swing.JLabel lblMemberSpecial;
  private javax.swing.JLabel lblMemberSpecial1;
  private javax.swing.JPanel pnlContainer;
  private javax.swing.JPanel pnlRemarkMode;
  // End of variables declaration//GEN-END:variables
}
