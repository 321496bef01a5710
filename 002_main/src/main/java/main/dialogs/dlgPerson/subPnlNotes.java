/*
 * Builds a Swing panel holding a deposit amount and three free-text notes, each beside a label
 * whose text comes from the main/resources/bundle resource bundle. The panel keeps no values of
 * its own: callers reach the text components through the getters to read or fill them.
 * getSumDeposit returns the deposit as a String after Str.getSum. The constructor runs
 * initComponents, which must happen before any getter is used.
 */
package main.dialogs.dlgPerson;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import fendeTia.Func.Regex;
import fendeTia.Func.Str;

public class subPnlNotes extends javax.swing.JPanel {
    
    private javax.swing.JLabel lblDeposit;
    private javax.swing.JLabel note1;
    private javax.swing.JLabel note2;
    private javax.swing.JLabel note3;
    private javax.swing.JFormattedTextField txtDeposit;
    private javax.swing.JTextField txtNote1;
    private javax.swing.JTextField txtNote2;
    private javax.swing.JTextField txtNote3;
    /**
     * Creates new form subPnlNotes
     */
    public subPnlNotes() {
        initComponents();
    }
    
    private void initComponents() {
    	
        note1 = new JLabel();
        note2 = new JLabel();
        note3 = new JLabel();
        txtNote3 = new JTextField();
        txtNote2 = new JTextField();
        txtNote1 = new JTextField();
        lblDeposit = new JLabel();
        // Only the deposit field has a formatter from Regex.getFormatter. The three notes are
        // plain text fields.
        txtDeposit = new JFormattedTextField(Regex.getFormatter(3, 2));

        setBackground(new Color(214, 223, 247));

        ResourceBundle resLang = ResourceBundle.getBundle("main/resources/bundle");
        note1.setText(resLang.getString("Note1"));

        note2.setText(resLang.getString("Note2"));

        note3.setText(resLang.getString("Note3"));

        lblDeposit.setText(resLang.getString("Deposit"));

        // Starts at "0" so getSumDeposit has text before a caller fills the field. The tooltip
        // comes from the bundle key Hint_credit_commision_entry.
        txtDeposit.setText("0");
        txtDeposit.setToolTipText(resLang.getString("Hint_credit_commision_entry"));
        // Only the 20-pixel height takes effect: the horizontal group below gives this field a
        // preferred width of 366, overriding the 50, while the vertical group uses the component's
        // preferred height.
        txtDeposit.setPreferredSize(new Dimension(50, 20));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The labels form one column and all four fields another, 18 pixels to the right. Each
        // field starts at 366 pixels and can grow without limit as the panel widens.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(note1)
                                        .addComponent(note2)
                                        .addComponent(note3)
                                        .addComponent(lblDeposit))
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(txtNote1, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)
                                        .addComponent(txtDeposit, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)
                                        .addComponent(txtNote3, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)
                                        .addComponent(txtNote2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // The vertical order differs from the label column: the deposit row comes first, then
        // notes 1 to 3, each baseline-aligned. The final gap takes any extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblDeposit)
                                        .addComponent(txtDeposit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(note1)
                                        .addComponent(txtNote1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(note2)
                                        .addComponent(txtNote2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(note3)
                                        .addComponent(txtNote3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Returns the component itself, so callers read and write the note text directly.
     */
    public JTextField getTxtNote1() {
        return txtNote1;
    }

    public JTextField getTxtNote2() {
        return txtNote2;
    }

    public JTextField getTxtNote3() {
        return txtNote3;
    }

    /**
     * Exposes the component. getSumDeposit gives the converted view of the same text.
     */
    public JFormattedTextField getTxtDeposit() {
        return txtDeposit;
    }

    /**
     * Passes the raw text through Str.getSum and converts the result to a String by concatenation.
     */
    public String getSumDeposit(){
        return ""+Str.getSum(txtDeposit.getText());
    }
    
}
