package main.D_reports.item;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;

import utils.ArrayHolder;
import utils.Locals;

import main.F_hardware.terminal.pack.DlgEditImage;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Cmb;
import fendeTia.Func.Doc.JTextFieldLimit;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Edition dialog for the global items (terminal_id -1) sold or donated on the
 * kiosks, icon included (items.image, compressed as DlgEditImage leaves it).
 */
public class dlgEditDonateItem extends JDialog {
	Locals locals = Locals.getInstance();
	
    private ResourceBundle bundle = Locals.Bundle;

    private byte[] image;

    public dlgEditDonateItem( zArray row) {
        super(zGlobals.frmMain,true);
        initComponents();

        /*Fill combo. */
        Cmb.fill(ArrayHolder.getInst().getHashItemTypes(),cmbStatus);

        /*Add limit. */
        txtName.setDocument(new JTextFieldLimit(64));
        tareaNotes.setDocument(new JTextFieldLimit(255));

        /*Fill fields.*/
        txtID.setText(""+row.get("id"));
        txtName.setText(""+row.get("item_name"));
        txtPrice.setText(Str.getCash(row.get("price")));
        spnMaxAllowed.setValue(row.getInt("max_to_buy"));
        Cmb.setComboSelectionByID(cmbStatus,""+row.get("product_type"));
        tareaNotes.setText(""+row.get("item_desc"));
        cbxRitual.setSelected(row.get("item_group").toString().equals("1"));
        Object img = DBConn.querySingleValue("SELECT image FROM items WHERE id = " + Str.getNum(row.get("id")));
        image = img instanceof byte[] ? (byte[]) img : null;

        setPriceEditable(Cmb.getSelectedComboIdAsNumber(cmbStatus) == 0);

        Win.popDlg(this, bundle.getString("Edit_item"),true);
    }

    private void setPriceEditable(boolean f){
        txtPrice.setEnabled(f);
        spnMaxAllowed.setEnabled(f);
    }


    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        lblHeader = new JLabel();
        lblNumber = new JLabel();
        txtID = new JTextField();
        jLabel10 = new JLabel();
        lblStatus = new JLabel();
        cmbStatus = new JComboBox<>();
        jLabel11 = new JLabel();
        lblPrice = new JLabel();
        txtPrice = new JFormattedTextField(Regex.getFormatter(3,2));
        lblCurrencySign = new JLabel();
        lblMaxItems = new JLabel();
        spnMaxAllowed = new JSpinner();
        jLabel9 = new JLabel();
        lblName = new JLabel();
        txtName = new JTextField();
        lblNotes = new JLabel();
        jScrollPane1 = new JScrollPane();
        tareaNotes = new JTextArea();
        cmdOK = new JButton();
        cmdCancel = new JButton();
        jLabel8 = new JLabel();
        cbxRitual = new JCheckBox();
        cmdImage = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(null);

        lblHeader.setFont(new Font("Tahoma", 1, 14));
        ResourceBundle bundle =  ResourceBundle.getBundle("main/resources/bundle");
        lblHeader.setText(bundle.getString("Edit_item"));

        lblNumber.setText(bundle.getString("Number"));

        txtID.setEditable(false);

        jLabel10.setFont(new Font("Tahoma", 1, 11));
        jLabel10.setForeground(new Color(153, 0, 0));
        jLabel10.setText("*");

        lblStatus.setText(bundle.getString("Status"));

        cmbStatus.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbStatus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbStatusActionPerformed(evt);
            }
        });

        jLabel11.setFont(new Font("Tahoma", 1, 11));
        jLabel11.setForeground(new Color(153, 0, 0));
        jLabel11.setText("*");

        lblPrice.setText(bundle.getString("Price"));

        txtPrice.setText("0");
        txtPrice.setToolTipText(bundle.getString("Hint_add_value"));
        txtPrice.setPreferredSize(new Dimension(60, 20));

        lblCurrencySign.setText(zGlobals.CurrencySign);

        lblMaxItems.setText(bundle.getString("Max_allowed"));

        spnMaxAllowed.setModel(new SpinnerNumberModel(1, 1, 250, 1));

        jLabel9.setFont(new Font("Tahoma", 1, 11));
        jLabel9.setForeground(new Color(153, 0, 0));
        jLabel9.setText("*");

        lblName.setText(bundle.getString("Name"));

        lblNotes.setText(bundle.getString("Notes"));

        tareaNotes.setColumns(20);
        tareaNotes.setFont(new Font("Tahoma", 0, 14));
        tareaNotes.setRows(5);
        jScrollPane1.setViewportView(tareaNotes);

        cmdOK.setFont(new Font("Tahoma", 0, 14));
        cmdOK.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/ok.png")));
        cmdOK.setText(bundle.getString("Save"));
        cmdOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdOKActionPerformed(evt);
            }
        });

        cmdCancel.setFont(new Font("Tahoma", 0, 14));
        cmdCancel.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/cancel.png")));
        cmdCancel.setText(bundle.getString("Cancel"));
        cmdCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        jLabel8.setForeground(new Color(153, 0, 0));
        jLabel8.setText("* " + bundle.getString("Fill_all_denoted_fields"));

        cbxRitual.setText(bundle.getString("Ritual_immersion"));

        cmdImage.setFont(new Font("Tahoma", 0, 14));
        cmdImage.setText(bundle.getString("Icon"));
        cmdImage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdImageActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jLabel10)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addComponent(lblStatus)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(cmbStatus, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addGap(34, 34, 34)
                                                                .addComponent(lblHeader))
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addComponent(lblNumber)
                                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                                .addComponent(txtID, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE))))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jLabel11)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(lblPrice)
                                                .addGap(18, 18, 18)
                                                .addComponent(txtPrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(lblCurrencySign, GroupLayout.PREFERRED_SIZE, 11, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(jLabel9)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addComponent(cmdOK)
                                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                                .addComponent(cmdCancel)
                                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                                .addComponent(cmdImage)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(jLabel8))
                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                                                        .addComponent(lblName)
                                                                        .addComponent(lblNotes))
                                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                                                        .addComponent(txtName, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
                                                                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                                                                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 331, GroupLayout.PREFERRED_SIZE)
                                                                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                                                                        .addComponent(cbxRitual)
                                                                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                                                                .addComponent(lblMaxItems)
                                                                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                                                                .addComponent(spnMaxAllowed, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)))))))))
                                .addGap(47, 47, 47))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lblHeader)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblNumber)
                                        .addComponent(txtID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblStatus)
                                        .addComponent(cmbStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel10)
                                        .addComponent(cbxRitual))
                                .addGap(11, 11, 11)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblPrice)
                                        .addComponent(jLabel11)
                                        .addComponent(txtPrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblCurrencySign)
                                        .addComponent(spnMaxAllowed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblMaxItems))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(txtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblName)
                                        .addComponent(jLabel9))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(lblNotes)
                                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE))
                                .addGap(26, 26, 26)
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(cmdOK)
                                        .addComponent(cmdCancel)
                                        .addComponent(cmdImage)
                                        .addComponent(jLabel8))
                                .addContainerGap())
        );

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cmdCancelActionPerformed(ActionEvent evt) {
        setVisible(false);
    }
    
    private void cmdOKActionPerformed(ActionEvent evt) {
        if (!txtName.getText().trim().isEmpty() ) {
            String sql = "UPDATE items SET " +
                    " item_name = ?, price = ?, max_to_buy = ?, product_type = ?, item_desc = ? , item_group = ?, image = ? " +
                    " WHERE id = ? AND terminal_id = -1";

            DBConn.executeStatement(sql,Arrays.asList(
                    txtName.getText(),
                    Str.getSum(txtPrice.getText()),
                    (Integer)spnMaxAllowed.getValue(),
                    Cmb.getSelectedComboIdAsNumber(cmbStatus),
                    tareaNotes.getText(),
                    cbxRitual.isSelected()?"1":"0",
                    image,
                    txtID.getText()
            ));
            setVisible(false);
        }
        else{
            dlgRemark.pop(bundle.getString("Fill_all_denoted_fields"), dlgRemark.RemarkType.INFO);
        }
    }

    private void cmdImageActionPerformed(ActionEvent evt) {
        image = new DlgEditImage(image).getResult();
    }

    private void cmbStatusActionPerformed(ActionEvent evt) {
        switch (Cmb.getSelectedComboIdAsNumber(cmbStatus)){
            case 0: setPriceEditable(true); break;
            case 1: setPriceEditable(false); break;
            case 2: setPriceEditable(false); break;
        }
    }




    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox cbxRitual;
    private JComboBox cmbStatus;
    private JButton cmdCancel;
    private JButton cmdImage;
    JButton cmdOK;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JLabel lblCurrencySign;
    private JLabel lblHeader;
    private JLabel lblMaxItems;
    private JLabel lblName;
    private JLabel lblNotes;
    private JLabel lblNumber;
    private JLabel lblPrice;
    private JLabel lblStatus;
    private JSpinner spnMaxAllowed;
    private JTextArea tareaNotes;
    private JTextField txtID;
    JTextField txtName;
    JFormattedTextField txtPrice;
    // End of variables declaration//GEN-END:variables
}
