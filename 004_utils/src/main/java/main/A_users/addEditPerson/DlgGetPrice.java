/*
 * Asks for an amount in a modal dialog and returns it as an int. getResult hands the dialog to
 * Win.popDlg and then returns result. The Save button runs doSave, which stores any non-zero sum
 * from the PnlPrice field and hides the dialog; a sum of zero brings up an error remark and keeps
 * the dialog open. Cancel and closing leave result at 0, and because zero can never be saved, a 0
 * from getResult means no amount was accepted.
 */
package main.A_users.addEditPerson;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import utils.Locals;

import fendeTia.Comp.price.PnlPrice;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.zGlobals;

public class DlgGetPrice extends JDialog {

    /**
     * Starts at 0 and only ever receives ints, so the unboxing in getResult never meets null.
     */
    Integer result = 0;
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Must stay below bundle, because its initializer reads that field and Java runs initializers
     * in order.
     */
    String title = bundle.getString("Sum_to_pay");

    /**
     * Creates new form DlgGetPrice
     */
    public DlgGetPrice() {
        super(zGlobals.frmMain, true);
        initComponents();
        // Clears the price field so it opens empty; the heading set next replaces the one from
        // initComponents.
        pnlPrice.setText("");
        lblTitle.setText(title);
    }

    private void doSave() {
        int price = pnlPrice.getSum();
        // Only zero is rejected; a negative sum passes, so -50 would become the result.
        if (price != 0) {
            result = price;
            this.setVisible(false);
        } else {
            dlgRemark.pop(bundle.getString("Error_occur"), dlgRemark.RemarkType.ERROR);
        }
    }

    /**
     * Because the dialog is modal, the value is only final once Save, Cancel or closing has hidden
     * or disposed it.
     */
    public int getResult() {
        Win.popDlg(this, title, false);
        return result;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        pnlTitle = new JPanel();
        lblTitle = new JLabel();
        pnlContent = new JPanel();
        pnlPrice = new PnlPrice();
        pnlButtons = new JPanel();
        btnSave = new OtotButton(OtotButton.COLOR_SUCCESS);
        btnCancel = new OtotButton(OtotButton.COLOR_ERROR);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(350, 190));

        pnlTitle.setBackground(new Color(102, 198, 214));
        pnlTitle.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        pnlTitle.setMinimumSize(new Dimension(200, 41));
        pnlTitle.setPreferredSize(new Dimension(200, 41));
        pnlTitle.setLayout(new BorderLayout());

        lblTitle.setFont(new Font("Arial", 1, 24)); // NOI18N
        lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
        // Initial heading only; the constructor overwrites it with title.
        lblTitle.setText("\u05d4\u05d6\u05df \u05e1\u05db\u05d5\u05dd");
        lblTitle.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlTitle.add(lblTitle, BorderLayout.CENTER);

        getContentPane().add(pnlTitle, BorderLayout.NORTH);

        pnlContent.setBackground(new Color(200, 220, 220));
        pnlContent.setPreferredSize(new Dimension(200, 60));
        // Centres the 150 by 40 price panel with 20-pixel gaps around it.
        pnlContent.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 20));

        pnlPrice.setPreferredSize(new Dimension(150, 40));
        pnlContent.add(pnlPrice);

        getContentPane().add(pnlContent, BorderLayout.CENTER);

        pnlButtons.setBackground(new Color(200, 220, 220));
        pnlButtons.setMinimumSize(new Dimension(200, 57));
        pnlButtons.setPreferredSize(new Dimension(200, 57));
        pnlButtons.setLayout(new GridBagLayout());

        btnSave.setFont(new Font("Arial", 1, 16)); // NOI18N
        btnSave.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/ok.png"))); // NOI18N
        // This local shadows the field, so the button labels come from main/resources/bundle,
        // while doSave's error message uses Locals.Bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        btnSave.setText(bundle.getString("Save"));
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
        // Hides without changing result, so getResult returns 0 or whatever an earlier save
        // stored.
        this.setVisible(false);
    }

    // Variables declaration - do not modify
    private JButton btnCancel;
    private JButton btnSave;
    private JLabel lblTitle;
    private JPanel pnlButtons;
    private JPanel pnlContent;
    private PnlPrice pnlPrice;
    private JPanel pnlTitle;
    // End of variables declaration
}
