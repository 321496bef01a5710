package fendeTia.Comp.Spinner;

import fendeTia.Func.Str;
import fendeTia.Utils.zGlobals;

/**
 * A number range (spnRange) with a combo that chooses a single number or a range.
 * getComboChoice(): 1 - single number, 2 - range.
 */
public class spnRangeChoice extends javax.swing.JPanel {

    public static enum Choices {

        SingleOrRange
    };

    public static enum Combo {

        Display, Hide
    };

    public static final int SINGLE = 1, RANGE = 2;

    public spnRangeChoice() {
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
    }

    public void init(int min, int max, Choices choices, Combo combo) {
        spnRange.setSpnRange(min, max);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        switch (choices) {
            case SingleOrRange:
                cmbChoice.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{bundle.getString("Single"), bundle.getString("Range")}));
                break;
        }
        cmbChoice.setSelectedIndex(0);
        cmbChoice.setVisible(combo == Combo.Display);
        spnRange.setEndVisible(false);
    }

    /** Edit mode: a single fixed number */
    public void setFixedNum(String num) {
        cmbChoice.setSelectedIndex(0);
        spnRange.setNumStart(Str.getNum(num));
        spnRange.setEndVisible(false);
        spnRange.setEnabled(false);
    }

    /** @return 1 - single number, 2 - range */
    public Integer getComboChoice() {
        return cmbChoice.getSelectedIndex() + 1;
    }

    public int getNumStart() {
        return spnRange.getNumStart();
    }

    public int getNumEnd() {
        return getComboChoice() == SINGLE ? spnRange.getNumStart() : spnRange.getNumEnd();
    }

    private void initComponents() {
        cmbChoice = new javax.swing.JComboBox<>();
        spnRange = new fendeTia.Comp.Spinner.spnRange();

        setOpaque(false);
        setLayout(new java.awt.BorderLayout(5, 0));

        cmbChoice.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        cmbChoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spnRange.setEndVisible(cmbChoice.getSelectedIndex() == 1);
            }
        });
        add(cmbChoice, java.awt.BorderLayout.LINE_START);
        add(spnRange, java.awt.BorderLayout.CENTER);
    }

    private javax.swing.JComboBox<String> cmbChoice;
    private fendeTia.Comp.Spinner.spnRange spnRange;
}
