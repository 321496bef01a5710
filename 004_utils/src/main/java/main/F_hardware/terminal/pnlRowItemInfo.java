/*
 * One editable row of an item list: a number label, a type combo, name, price, a maximum-count
 * spinner, an image button and a read-only remark field. The owner builds it with a row id, fills
 * it through setInfo and reads it back through the package-private getters. The selected type
 * controls what can be edited: type 1 disables the name, max and price labels and controls (the
 * price field itself only when isShomer is false) and uses a light grey background; any other type
 * enables them on a tinted background. Prices pass in and out as integer hundredths and are shown
 * as decimals. Image bytes stay in a field that the image dialog replaces.
 */
package main.F_hardware.terminal;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;

import main.F_hardware.terminal.pack.DlgEditImage;

import utils.ArrayHolder;
import utils.Locals;

import fendeTia.Dlg.dlgYesNoAddNote;
import fendeTia.Func.Cmb;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.graphics.ButtonStyle;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.zGlobals;

public class pnlRowItemInfo extends javax.swing.JPanel {
    /**
     * When true, the constructor hides the max controls and sets fixed tooltips, and
     * setPriceEnabled never changes the price field's enabled state.
     */
    boolean isShomer;    
    /**
     * Supplies the price tooltip only; initComponents loads its own bundle by name for the labels.
     */
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Null means the row has no image. Both the button style and getHasLogo test this field.
     */
    private byte[] Image;
    
    /**
     * initComponents runs first so that the fields exist. isShomer is assigned before
     * setPriceEnabled reads it further down.
     */
    public pnlRowItemInfo(int id, boolean isShomer) {
        initComponents();
        this.isShomer=isShomer;
        // Replaces the bundle "Number" text set in initComponents; getID later returns this text.
        lblNumber.setText(""+ id);
        this.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        // The type combo is filled from the item-type map and set to id "1", replacing the
        // placeholder model built in initComponents.
        Cmb.fill(ArrayHolder.getInst().getHashItemTypes(), cmbStatus);        
        Cmb.setComboSelectionByID(cmbStatus, "1");
        // Matches the initial type 1 selection, so a new row starts with its controls disabled and
        // a grey background.
        setPriceEnabled(1);
        if(isShomer){
            spnMaxAllowed.setVisible(false);
            lblMaxItems.setVisible(false);
            txtPrice.setToolTipText("If that product field should have a fixed price.");
            cmbStatus.setToolTipText("<HTML>Remark Not required = Active.<BR>Remark required = Active, but person must put a note.");
        }else{
            txtPrice.setToolTipText(bundle.getString("Hint_add_value"));
        }
    }
    
    /**
     * price is in hundredths. type selects the combo entry and sets the enabled state directly,
     * without relying on the combo listener.
     */
    void setInfo(String name, int price, int max_allowed, int type, byte[] icon, String desc){
        txtName.setText(name);
        // Example: 1250 shows as "12.5", 5 as "0.05" and 0 as "0.0".
        txtPrice.setText(""+ price/100.0);
        spnMaxAllowed.setValue(max_allowed);
        Cmb.setComboSelectionByID(cmbStatus, ""+ type);
        txtRemark.setText(desc);
        // Stores icon in Image and picks the button style in one expression: SUCCESS when an image
        // is present, DEFAULT_SUCCESS when it is null.
        btnImage.setButtonStyle(((Image=icon) != null ? ButtonStyle.SUCCESS :  ButtonStyle.DEFAULT_SUCCESS));
        setPriceEnabled(type);
    }
    
    String getID(){
        return lblNumber.getText();
    }
    String getItemName(){
        return txtName.getText();
    }
    /**
     * Parses the text, scales it by 100 and rounds. "12.5" gives 1250, and "0.07" gives
     * 7.000000000000001, which rounds to 7. Text that does not parse as a number throws
     * NumberFormatException.
     */
    Integer getPrice(){
        return (int) Math.round(Double.parseDouble(txtPrice.getText()) * 100);
    }
    /**
     * Returns the spinner value as text, within 0 to 250 as set by the spinner model.
     */
    String getMax(){
        return ""+ spnMaxAllowed.getValue();
    }
    /**
     * Returns the id of the selected type, not its displayed text.
     */
    String getType(){
        return Cmb.getSelectedComboId(cmbStatus);
    }
    String getDesc(){
        return txtRemark.getText();
    }
    byte[] getLogo(){
        return Image;
    }
    
    boolean getHasLogo(){
        return (Image != null);
    }
    
    /**
     * Every control handled here is enabled only when type is not 1. Example: type 2 enables all
     * of them and uses the (200,220,220) background.
     */
    private void setPriceEnabled(int type){
        lblPrice.setEnabled(type != 1);
        // With isShomer the price field is skipped, so it keeps the enabled state it was built
        // with.
        if(!isShomer) txtPrice.setEnabled(type != 1);
        lblMaxItems.setEnabled(type != 1);
        spnMaxAllowed.setEnabled(type != 1);
        txtName.setEnabled(type != 1);
        lblMaxItems.setEnabled(type != 1);
        lblPrice.setEnabled(type != 1);
        setBackground((type != 1 ) ? new Color(200,220,220) : new Color(240,240,240));
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">   
    private void initComponents() {

        jPanel1 = new JPanel();
        lblNumber = new JLabel();
        txtName = new JTextField();
        lblPrice = new JLabel();
        txtPrice = new JFormattedTextField(Regex.getFormatter(5, 2));
        lblMaxItems = new JLabel();
        spnMaxAllowed = new JSpinner();
        cmbStatus = new JComboBox<>();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        txtRemark = new JTextField();
        btnImage = new OtotButton();

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(580, 35));

        lblNumber.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        lblNumber.setText(bundle.getString("Number")); // NOI18N

        lblPrice.setText(bundle.getString("Price")); // NOI18N

        // The starting price is "0" until setInfo replaces it.
        txtPrice.setText("0");
        txtPrice.setPreferredSize(new Dimension(45, 20));

        lblMaxItems.setText(bundle.getString("Max")); // NOI18N

        // Starts at 250 within a range of 0 to 250, step 1.
        spnMaxAllowed.setModel(new SpinnerNumberModel(250, 0, 250, 1));

        // These placeholder entries are replaced by the constructor's fill.
        cmbStatus.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Any change of selection re-applies the enabled state for the chosen type id.
        cmbStatus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbStatusActionPerformed(evt);
            }
        });

        jLabel1.setText(". ");

        // Shows the global currency sign next to the price.
        jLabel3.setText(zGlobals.CurrencySign); // NOI18N

        // The remark cannot be typed into directly; it is changed only through the dialog opened
        // by a click.
        txtRemark.setEditable(false);
        txtRemark.setPreferredSize(new Dimension(250, 20));
        txtRemark.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtRemarkMouseClicked(evt);
            }
        });

        btnImage.setText("img");
        btnImage.setPreferredSize(new Dimension(55, 25));
        btnImage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImageActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblNumber, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cmbStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(txtName, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblPrice)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtPrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 11, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(lblMaxItems)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(spnMaxAllowed, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnImage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtRemark, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblNumber)
                    .addComponent(txtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(cmbStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblPrice)
                    .addComponent(txtPrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(spnMaxAllowed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblMaxItems)
                    .addComponent(txtRemark, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnImage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 763, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Turns the selected combo id into a number and passes it to setPriceEnabled.
     */
    private void cmbStatusActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbStatusActionPerformed
        setPriceEnabled(Cmb.getSelectedComboIdAsNumber(cmbStatus));
    }//GEN-LAST:event_cmbStatusActionPerformed

    /**
     * The remark is stored on one line with "|" in place of each newline, and the dialog shows it
     * multi-line. Example: "a|b" opens as two lines, and an accepted "a\nb" is saved as "a|b"
     * after Str.getStrLmt with 100. If the dialog is not accepted, the remark is left unchanged.
     */
    private void txtRemarkMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtRemarkMouseClicked
        dlgYesNoAddNote dlgNote=new dlgYesNoAddNote("Please set remark ", txtRemark.getText().replace("|","\n"));
        if(dlgNote.getResult())
            txtRemark.setText(Str.getStrLmt(dlgNote.getText().replace("\n","|"),100));
    }//GEN-LAST:event_txtRemarkMouseClicked

    /**
     * The dialog receives the current bytes and its result replaces Image; a null result clears
     * the image and resets the button to DEFAULT_SUCCESS.
     */
    private void btnImageActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnImageActionPerformed
        Image=new DlgEditImage(Image).getResult();
        btnImage.setButtonStyle((Image != null ? ButtonStyle.SUCCESS :  ButtonStyle.DEFAULT_SUCCESS));
    }//GEN-LAST:event_btnImageActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private OtotButton btnImage;
    private JComboBox cmbStatus;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JLabel lblMaxItems;
    private JLabel lblNumber;
    private JLabel lblPrice;
    private JSpinner spnMaxAllowed;
    private JTextField txtName;
    private JFormattedTextField txtPrice;
    private JTextField txtRemark;
    // End of variables declaration//GEN-END:variables
}
