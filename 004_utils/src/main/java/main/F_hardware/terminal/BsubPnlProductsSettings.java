/*
 * Shows up to 30 product rows for one terminal in two columns of 15, fills them from the items
 * table, and rewrites that table from the rows on save. The constructor runs setCustomProduct,
 * which sets how many rows exist (row_num) and the isShomer flag passed to each row. doShow then
 * builds the form, creates row_num pnlRowItemInfo rows and calls updateView.
 * saveTerminalInfoAndGetUpdateString replaces the terminal's stored items and returns one
 * StructItem text per saved row, with arrItems as the shared state every method reads.
 */
package main.F_hardware.terminal;

import java.util.Arrays;

import lanlaFen.struct.StructItem;

import utils.Locals;

import fendeTia.Func.Str;
import fendeTia.Func.interfaces.tbPaneIF;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public final class BsubPnlProductsSettings extends javax.swing.JPanel implements tbPaneIF {

  /**
   * Fixed at 30 slots, the largest row_num any branch sets; doShow creates only the first row_num
   * entries, and the rest stay null.
   */
  pnlRowItemInfo[] arrItems = new pnlRowItemInfo[30];
  String terminalID;
  /**
   * Number of rows in use; setCustomProduct may lower it to 15, and it must never exceed the 30
   * slots of arrItems.
   */
  int row_num = 30;
  private boolean isShomer = false;

  public BsubPnlProductsSettings(String terminal_id) {
    this.terminalID = terminal_id;

    // Runs before doShow so row_num and isShomer are settled when the rows are created.
    setCustomProduct();
  }

  @Override
  public void doShow() {
    initComponents();

    this.applyComponentOrientation(zGlobals.getInstance().getOrientation()); // Set RTL or LTR

    for (int i = 0; i < row_num; i++) {
      arrItems[i] = new pnlRowItemInfo(i + 1, isShomer);
      // The first 15 rows go to the first column panel and any further ones to the second; with
      // row_num 15 the second column stays empty.
      if (i < 15) {
        pnlItems1.add(arrItems[i]);
      } else {
        pnlItems2.add(arrItems[i]);
      }

    }
    updateView(terminalID);

  }


  /**
   * Fills rows from the stored items of terminal_id; rows with no matching record keep whatever
   * they showed before, so the method overlays rather than clears.
   */
  protected void updateView(String terminal_id) {
    zArray rs = DBConn.queryAs_zArray(
            "SELECT item_number ,  item_name, price, max_to_buy, product_type, item_desc, image "
            + " FROM items "
            + " WHERE terminal_id = " + Long.parseLong(terminal_id), false);

    // Records are read from index 1, and the loop stops at rs.ColumnsCount() or after row_num
    // records, whichever comes first.
    for (int i = 1; i < rs.ColumnsCount() && i <= row_num; i++) {
      // Records with product_type "1" or an item number above row_num are skipped. The item
      // number, not the loop index, picks the row: item_number 3 fills arrItems[2], the row
      // numbered 3.
      if (!String.valueOf(rs.getValue("product_type", i)).equals("1") && Str.getNum(rs.getValue("item_number", i)) <= row_num) {
        arrItems[Str.getNum(rs.getValue("item_number", i)) - 1].
                setInfo("" + rs.getValue("item_name", i), Str.getNum(rs.getValue("price", i)),
                Str.getNum(rs.getValue("max_to_buy", i)), Str.getNum(rs.getValue("product_type", i)), (byte[]) rs.getValue("image", i), "" + rs.getValue("item_desc", i));
      }
    }

  }

  /**
   * Deletes all of the terminal's items first, then inserts one record per row whose type is not
   * "1", so rows of type "1" end up with nothing stored for this terminal.
   */
  protected String saveTerminalInfoAndGetUpdateString() {
    String strUpdate = "";
    DBConn.executeStatement("DELETE FROM items WHERE terminal_id = ?", Arrays.asList(terminalID));
    for (int i = 0; i < row_num; i++) {
      if (arrItems[i].getType().equals("1")) {
        continue;
      }
      // Name, description and image go in as statement parameters, while id, price, max and type
      // are joined into the SQL text directly.
      String sql = "INSERT INTO `items` SET "
              + "`terminal_id` = ?,"
              + "`item_number`= " + arrItems[i].getID() + ","
              + "`item_name`= ?,"
              + "`price`= " + arrItems[i].getPrice() + ","
              + "`max_to_buy`= " + arrItems[i].getMax() + ","
              + "`item_desc`= ?,"
              + "`image`= ?,"
              + "`product_type`= " + arrItems[i].getType();
      DBConn.executeStatement(sql, Arrays.asList(terminalID, arrItems[i].getItemName(), arrItems[i].getDesc(), arrItems[i].getLogo()));

      // Copies this row's name onto the record with terminal_id -1 and the same item number, the
      // records that updateView("-1") reads.
      sql = " UPDATE `items` SET "
              + "`item_name`= ? "
              + " WHERE terminal_id = -1 AND item_number = " + arrItems[i].getID();
      DBConn.executeStatement(sql, Arrays.asList(arrItems[i].getItemName()));
      if (!arrItems[i].getType().equals("1")) {
        // Each saved row adds its StructItem text followed by "%%%"; group is always "0" and the
        // new-format flag is set.
        strUpdate += new StructItem().
                setItem_id(arrItems[i].getID()).
                setName(arrItems[i].getItemName()).
                setPrice("" + arrItems[i].getPrice()).
                setMax(arrItems[i].getMax()).
                setType(arrItems[i].getType()).
                setDesc(arrItems[i].getDesc()).
                setHasImage(arrItems[i].getHasLogo()).
                setGroup("0").setNew_format(true) + "%%%";
      }
    }
    // substring(0, length) returns the whole string, so the result still ends with "%%%" after the
    // last item, and it is empty when every row has type "1".
    return strUpdate.substring(0, strUpdate.length());
  }

  /**
   * Returns the array itself, not a copy, including any null slots past row_num.
   */
  protected pnlRowItemInfo[] getItemPrices() {
    return arrItems;
  }

  /**
   * Initializes the form components; called from doShow().
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    pnlTop = new javax.swing.JPanel();
    btnSync = new javax.swing.JButton();
    pnlCenter = new javax.swing.JPanel();
    pnlItems = new javax.swing.JPanel();
    pnlItems1 = new javax.swing.JPanel();
    pnlItems2 = new javax.swing.JPanel();
    pnlBottom = new javax.swing.JPanel();

    setBackground(new java.awt.Color(220, 220, 220));
    setLayout(new java.awt.BorderLayout());

    pnlTop.setOpaque(false);
    pnlTop.setPreferredSize(new java.awt.Dimension(422, 50));

    btnSync.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    btnSync.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/reload_all_tabs.png"))); // NOI18N
    java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
    btnSync.setText(bundle.getString("Change_prices_to_default")); // NOI18N
    btnSync.setPreferredSize(new java.awt.Dimension(201, 30));
    btnSync.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnSyncActionPerformed(evt);
      }
    });

    javax.swing.GroupLayout pnlTopLayout = new javax.swing.GroupLayout(pnlTop);
    pnlTop.setLayout(pnlTopLayout);
    pnlTopLayout.setHorizontalGroup(
      pnlTopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 422, Short.MAX_VALUE)
      .addGroup(pnlTopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(pnlTopLayout.createSequentialGroup()
          .addGap(0, 0, Short.MAX_VALUE)
          .addComponent(btnSync, javax.swing.GroupLayout.PREFERRED_SIZE, 422, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addGap(0, 0, Short.MAX_VALUE)))
    );
    pnlTopLayout.setVerticalGroup(
      pnlTopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 50, Short.MAX_VALUE)
      .addGroup(pnlTopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(pnlTopLayout.createSequentialGroup()
          .addGap(0, 10, Short.MAX_VALUE)
          .addComponent(btnSync, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addGap(0, 10, Short.MAX_VALUE)))
    );

    add(pnlTop, java.awt.BorderLayout.NORTH);

    pnlCenter.setOpaque(false);
    pnlCenter.setPreferredSize(new java.awt.Dimension(400, 30));
    pnlCenter.setLayout(new java.awt.BorderLayout());

    pnlItems.setOpaque(false);
    pnlItems.setPreferredSize(new java.awt.Dimension(500, 470));
    pnlItems.setLayout(new java.awt.GridLayout(1, 2));

    pnlItems1.setOpaque(false);
    pnlItems1.setPreferredSize(new java.awt.Dimension(0, 0));
    // Each column holds 15 rows, matching the split at index 15 in doShow.
    pnlItems1.setLayout(new java.awt.GridLayout(15, 1));
    pnlItems.add(pnlItems1);

    pnlItems2.setOpaque(false);
    pnlItems2.setPreferredSize(new java.awt.Dimension(0, 0));
    pnlItems2.setLayout(new java.awt.GridLayout(15, 1));
    pnlItems.add(pnlItems2);

    pnlCenter.add(pnlItems, java.awt.BorderLayout.NORTH);

    pnlBottom.setOpaque(false);

    javax.swing.GroupLayout pnlBottomLayout = new javax.swing.GroupLayout(pnlBottom);
    pnlBottom.setLayout(pnlBottomLayout);
    pnlBottomLayout.setHorizontalGroup(
      pnlBottomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 422, Short.MAX_VALUE)
    );
    pnlBottomLayout.setVerticalGroup(
      pnlBottomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 20, Short.MAX_VALUE)
    );

    pnlCenter.add(pnlBottom, java.awt.BorderLayout.CENTER);

    add(pnlCenter, java.awt.BorderLayout.CENTER);
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Loads the records stored under terminal_id -1 into the rows; nothing is written until
   * saveTerminalInfoAndGetUpdateString runs.
   */
  private void btnSyncActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSyncActionPerformed
    updateView("-1");
  }//GEN-LAST:event_btnSyncActionPerformed

  public void setCustomProduct() {

    switch (Locals.getInstance().getCustomProduct()) {
      case MIKVE_JACOB:
        // MIKVE_JACOB uses 30 rows only when zGlobals.usg is 100 and 15 otherwise, and turns on
        // isShomer for every row; all other products keep row_num 30 and isShomer false.
        row_num = zGlobals.usg == 100 ? 30 : 15;
        isShomer = true;
        break;

      default:
        break;
    }
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton btnSync;
  private javax.swing.JPanel pnlBottom;
  private javax.swing.JPanel pnlCenter;
  private javax.swing.JPanel pnlItems;
  private javax.swing.JPanel pnlItems1;
  private javax.swing.JPanel pnlItems2;
  private javax.swing.JPanel pnlTop;
  // End of variables declaration//GEN-END:variables
}
