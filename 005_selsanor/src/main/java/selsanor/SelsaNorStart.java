package selsanor;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

/** Start of the updater: opens its frame, runs SelsaNor.doRead and tells the user the result. */
public class SelsaNorStart {

    public static void main(String[] args) {
        JFrame frm = new JFrame("SelsaNor");
        frm.add(new JLabel("Updating...", SwingConstants.CENTER));
        frm.setSize(300, 120);
        frm.setLocationRelativeTo(null);
        frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frm.setVisible(true);
        boolean ok = new SelsaNor().doRead(frm);
        JOptionPane.showMessageDialog(frm, ok ? "Update succeeded" : "Update failed");
        frm.dispose();
    }
}
