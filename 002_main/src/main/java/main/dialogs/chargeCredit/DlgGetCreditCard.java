package main.dialogs.chargeCredit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;


import utils.Locals;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Regex;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.zGlobals;

public class DlgGetCreditCard extends JDialog {

    private ResourceBundle bundle = Locals.Bundle;
    CreditData result = null;
    String title = bundle.getString("Credit_data");

    /**
     * Creates new form DlgGetCreditCard
     */
    public DlgGetCreditCard() {
        super(zGlobals.frmMain , true);
        initComponents();
        lblTitle.setText(title);
    }

    private void doSave() {

        CreditData creditData = new CreditData(txtCreditNum.getText(), txtDateMonth.getText(), txtDateYear.getText(), txtCVV.getText());
        if (creditData.isCorrect()) {
            result = creditData;
            this.setVisible(false);
        } else {
            dlgRemark.pop(bundle.getString("Error_occur"), dlgRemark.RemarkType.ERROR);
        }
    }

    public CreditData getResult() {
        Win.popDlg(this, title, false);
        return result;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        pnlTitle = new JPanel();
        lblTitle = new JLabel();
        pnlContent = new JPanel();
        pnlCredit = new JPanel();
        txtCreditNum = new JFormattedTextField(Regex.getFormatter(16));
        pnlExp = new JPanel();
        txtDateMonth = new JFormattedTextField(Regex.getFormatterMonth());
        jLabel14 = new JLabel();
        txtDateYear = new JFormattedTextField(Regex.getFormatter(2));
        pnlCVV = new JPanel();
        txtCVV = new JFormattedTextField(Regex.getFormatter(4));
        pnlButtons = new JPanel();
        btnSave = new OtotButton(OtotButton.COLOR_SUCCESS);
        btnCancel = new OtotButton(OtotButton.COLOR_ERROR);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(450, 100));
        setPreferredSize(new Dimension(200, 310));

        pnlTitle.setBackground(new Color(102, 198, 214));
        pnlTitle.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        pnlTitle.setMinimumSize(new Dimension(200, 41));
        pnlTitle.setPreferredSize(new Dimension(200, 41));
        pnlTitle.setLayout(new BorderLayout());

        lblTitle.setFont(new Font("Arial", 1, 24)); // NOI18N
        lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        lblTitle.setText(bundle.getString("Credit_data"));
        lblTitle.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlTitle.add(lblTitle, BorderLayout.CENTER);

        getContentPane().add(pnlTitle, BorderLayout.NORTH);

        pnlContent.setBackground(new Color(200, 220, 220));
        pnlContent.setPreferredSize(new Dimension(200, 227));

        pnlCredit.setBackground(new Color(153, 187, 255));
        pnlCredit.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("Credit"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 14))); // NOI18N
        pnlCredit.setMinimumSize(new Dimension(211, 700));
        pnlCredit.setOpaque(false);
        pnlCredit.setPreferredSize(new Dimension(122, 320));

        txtCreditNum.setFont(new Font("Tahoma", 0, 26)); // NOI18N

        GroupLayout pnlCreditLayout = new GroupLayout(pnlCredit);
        pnlCredit.setLayout(pnlCreditLayout);
        pnlCreditLayout.setHorizontalGroup(
                pnlCreditLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(pnlCreditLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(pnlCreditLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(txtCreditNum, -1, 378, Short.MAX_VALUE)
                                        .addContainerGap())));
        pnlCreditLayout.setVerticalGroup(
                pnlCreditLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(pnlCreditLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(pnlCreditLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(txtCreditNum, -1, 652, Short.MAX_VALUE)
                                        .addContainerGap())));

        pnlExp.setBackground(new Color(153, 187, 255));
        pnlExp.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("Expiration_date"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 14))); // NOI18N
        pnlExp.setMinimumSize(new Dimension(211, 700));
        pnlExp.setOpaque(false);
        pnlExp.setPreferredSize(new Dimension(122, 100));

        txtDateMonth.setBorder(BorderFactory.createTitledBorder(bundle.getString("Month")));
        txtDateMonth.setFont(new Font("Tahoma", 0, 26)); // NOI18N
        txtDateMonth.setPreferredSize(new Dimension(65, 45));

        jLabel14.setFont(new Font("Tahoma", 0, 26)); // NOI18N
        jLabel14.setForeground(new Color(0, 102, 51));
        jLabel14.setText("/");
        jLabel14.setPreferredSize(new Dimension(10, 45));

        txtDateYear.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("Year"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 12))); // NOI18N
        txtDateYear.setFont(new Font("Tahoma", 0, 26)); // NOI18N
        txtDateYear.setPreferredSize(new Dimension(65, 45));

        GroupLayout pnlExpLayout = new GroupLayout(pnlExp);
        pnlExp.setLayout(pnlExpLayout);
        pnlExpLayout.setHorizontalGroup(
                pnlExpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlExpLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(txtDateMonth, -2, -1, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel14, -2, -1, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(txtDateYear, -2, -1, -2)
                                .addContainerGap(-1, Short.MAX_VALUE)));
        pnlExpLayout.setVerticalGroup(
                pnlExpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlExpLayout.createSequentialGroup()
                                .addGroup(pnlExpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel14, -2, -1, -2)
                                        .addGroup(pnlExpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(txtDateMonth, -2, -1, -2)
                                                .addComponent(txtDateYear, -2, -1, -2)))
                                .addGap(0, 0, Short.MAX_VALUE)));

        pnlCVV.setBackground(new Color(153, 187, 255));
        pnlCVV.setBorder(BorderFactory.createTitledBorder(null, "CVV", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 14))); // NOI18N
        pnlCVV.setMinimumSize(new Dimension(211, 700));
        pnlCVV.setOpaque(false);
        pnlCVV.setPreferredSize(new Dimension(122, 320));

        txtCVV.setFont(new Font("Tahoma", 0, 26)); // NOI18N
        txtCVV.setPreferredSize(new Dimension(55, 45));

        GroupLayout pnlCVVLayout = new GroupLayout(pnlCVV);
        pnlCVV.setLayout(pnlCVVLayout);
        pnlCVVLayout.setHorizontalGroup(
                pnlCVVLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlCVVLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(txtCVV, -1, -1, Short.MAX_VALUE)
                                .addContainerGap()));
        pnlCVVLayout.setVerticalGroup(
                pnlCVVLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlCVVLayout.createSequentialGroup()
                                .addComponent(txtCVV, -2, -1, -2)
                                .addGap(0, 0, Short.MAX_VALUE)));

        GroupLayout pnlContentLayout = new GroupLayout(pnlContent);
        pnlContent.setLayout(pnlContentLayout);
        pnlContentLayout.setHorizontalGroup(
                pnlContentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlContentLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlContentLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(pnlCredit, -1, 410, Short.MAX_VALUE)
                                        .addGroup(pnlContentLayout.createSequentialGroup()
                                                .addComponent(pnlExp, -2, 200, -2)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(pnlCVV, -2, 200, -2)))
                                .addContainerGap(-1, Short.MAX_VALUE)));
        pnlContentLayout.setVerticalGroup(
                pnlContentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlContentLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(pnlCredit, -2, 78, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(pnlContentLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(pnlCVV, -2, 64, -2)
                                        .addComponent(pnlExp, -2, 0, Short.MAX_VALUE))
                                .addContainerGap(13, Short.MAX_VALUE)));

        getContentPane().add(pnlContent, BorderLayout.CENTER);

        pnlButtons.setBackground(new Color(200, 220, 220));
        pnlButtons.setMinimumSize(new Dimension(200, 57));
        pnlButtons.setPreferredSize(new Dimension(200, 57));
        pnlButtons.setLayout(new GridBagLayout());

        btnSave.setFont(new Font("Arial", 1, 16)); // NOI18N
        btnSave.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/money.png"))); // NOI18N
        btnSave.setText(bundle.getString("Charge"));
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.ipadx = 35;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.insets = new Insets(10, 5, 10, 5);
        pnlButtons.add(btnSave, gridBagConstraints);

        btnCancel.setFont(new Font("Arial", 1, 16)); // NOI18N
        btnCancel.setForeground(new Color(255, 255, 255));
        btnCancel.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/DeleteRed.png"))); // NOI18N
        btnCancel.setText(bundle.getString("Cancel"));
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.ipadx = 35;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.insets = new Insets(10, 5, 10, 5);
        pnlButtons.add(btnCancel, gridBagConstraints);

        getContentPane().add(pnlButtons, BorderLayout.SOUTH);

        pack();
    }// </editor-fold>

    private void btnSaveActionPerformed(ActionEvent evt) {
        doSave();
    }

    private void btnCancelActionPerformed(ActionEvent evt) {
        this.setVisible(false);
    }

    // Variables declaration - do not modify
    private JButton btnCancel;
    private JButton btnSave;
    private JLabel jLabel14;
    private JLabel lblTitle;
    private JPanel pnlButtons;
    private JPanel pnlCVV;
    private JPanel pnlContent;
    private JPanel pnlCredit;
    private JPanel pnlExp;
    private JPanel pnlTitle;
    private JFormattedTextField txtCVV;
    private JFormattedTextField txtCreditNum;
    private JFormattedTextField txtDateMonth;
    private JFormattedTextField txtDateYear;
    // End of variables declaration

}
