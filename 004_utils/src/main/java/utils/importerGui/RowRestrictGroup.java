/*
 * One editable rule row in the importer dialog. It pairs a restrict group with a card type, a
 * discount or surcharge kind, a cents-or-percent measure and a numeric range, and has a button
 * that removes the row. The combo ids are the same codes PriceChange produces: card types 3, 4 and
 * 5, and price-change kinds 1 and 2. This lets DlgImportUsers.calcRes compare them directly
 * through the protected getters. The row keeps a reference to its dialog only so that removal can
 * go back through the dialog, which rebuilds the whole list.
 */
package utils.importerGui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import utils.ArrayHolder;

import fendeTia.Comp.Spinner.spnRange;
import fendeTia.Func.Cmb;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class RowRestrictGroup extends JPanel {
    /**
     * The owning dialog; removal goes through it so its list and display stay in step.
     */
    DlgImportUsers dlgImportUsers;
    public RowRestrictGroup(DlgImportUsers dlgImportUsers) {
        // The components must exist before the combos are filled below, so common, which builds
        // them, runs first.
        common();
        this.dlgImportUsers = dlgImportUsers;
        // Restrict-group choices come from ArrayHolder; the selected id is what calcRes returns
        // for a matching user.
        Cmb.fill(ArrayHolder.getInst().getRestrictGroups(), cmbRestrictGroup);

        // Ids 3, 4 and 5 match PriceChange.cardType for member, VIP and cash cards.
        Cmb.fill(new zArray(
                new Object[][]{
                        {Integer.valueOf(3), "Member"},
                        {Integer.valueOf(4), "VIP"},
                        {Integer.valueOf(5), "Cash"}
                }), cmbCardType);

        // Ids 1 and 2 match PriceChange.priceChange, where 1 means a "Discount" prefix and 2 means
        // "Surcharge".
        Cmb.fill(new zArray(
                new Object[][]{
                        {Integer.valueOf(1), "Discount"},
                        {Integer.valueOf(2), "Surcharge"}

                }), cmbPriceChange);

        // Id 1 makes calcRes compare the cents amount; id 2 makes it compare the percent.
        Cmb.fill(new zArray(
                new Object[][]{
                        { Integer.valueOf(1), "Cents"},
                        { Integer.valueOf(2), "Percent"}

                }), cmbPriceChangeType);


    }

    /**
     * setBorder here runs after initComponents, so the bottom-only matte line replaces the full
     * line border set there. Orientation is applied after the children exist, so it reaches them
     * too.
     */
    private void common(){
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 102, 102)));
    }

    /**
     * Each getter returns the numeric id of the current combo choice; calcRes reads them again for
     * every imported user, so edits apply to the next import.
     */
    protected int getRestrictGroup(){return Cmb.getSelectedComboIdAsNumber(cmbRestrictGroup);}
    protected int getCardType(){return Cmb.getSelectedComboIdAsNumber(cmbCardType);}
    protected int getPriceChange(){return Cmb.getSelectedComboIdAsNumber(cmbPriceChange);}
    protected int getPriceChangeType(){return Cmb.getSelectedComboIdAsNumber(cmbPriceChangeType);}
    /**
     * The range start and end are used by calcRes as inclusive bounds on the cents or percent
     * value.
     */
    protected int getFrom(){return spnRange1.getNumStart();}
    protected int getTo(){return spnRange1.getNumEnd();}


    private void initComponents() {
        cmbRestrictGroup = new JComboBox<>();
        cmbCardType = new JComboBox<>();
        cmbPriceChange = new JComboBox<>();
        cmbPriceChangeType = new JComboBox<>();
        // The range spinner spans 0 to 10000, which limits the amounts a rule can cover.
        spnRange1 = new spnRange(0,10000);
        btnRemove = new OtotButton(OtotButton.COLOR_DEFAULT_ERROR);
        jLabel1 = new JLabel();

        setBackground(new java.awt.Color(200, 220, 220));
        setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        setMaximumSize(new Dimension(700, 60));
        setPreferredSize(new Dimension(700, 50));

        cmbRestrictGroup.setFont(new java.awt.Font("Tahoma", 1, 14));
        // These placeholder models are set when the components are built; the constructor fills
        // the combos with real entries after initComponents has run.
        cmbRestrictGroup.setModel(new DefaultComboBoxModel<>(
                new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbRestrictGroup.setMinimumSize(new Dimension(75, 42));
        cmbRestrictGroup.setPreferredSize(new java.awt.Dimension(200, 42));

        cmbCardType.setFont(new java.awt.Font("Tahoma", 1, 14));
        cmbCardType.setModel(new DefaultComboBoxModel<>(
                new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbCardType.setMinimumSize(new Dimension(75, 42));
        cmbCardType.setPreferredSize(new java.awt.Dimension(100, 42));

        cmbPriceChange.setFont(new java.awt.Font("Tahoma", 1, 14));
        cmbPriceChange.setModel(new DefaultComboBoxModel<>(
                new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbPriceChange.setPreferredSize(new java.awt.Dimension(100, 42));

        cmbPriceChangeType.setFont(new java.awt.Font("Tahoma", 1, 14));
        cmbPriceChangeType.setModel(new DefaultComboBoxModel<>(
                new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbPriceChangeType.setToolTipText("Price needs to be set in cents , not dollars!!");
        cmbPriceChangeType.setPreferredSize(new Dimension(100, 42));

        btnRemove.setFont(new Font("Tahoma", 1, 18));
        btnRemove.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/DeleteRed.png")));
        btnRemove.setBorder(null);
        btnRemove.setPreferredSize(new Dimension(42, 42));
        btnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRemoveActionPerformed(evt);
            }
        });

        jLabel1.setFont(new Font("Tahoma", 1, 18));
        jLabel1.setText("<=>");


        // Lays the controls out left to right in one row, with the spinner at a preferred width of
        // 373 and spare width left at the end.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(cmbRestrictGroup, -2, -1,-2)
                                .addGap(1, 1, 1)
                                .addComponent(jLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cmbCardType, -2, -1, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(cmbPriceChange, -2, -1, -2)
                                .addGap(10, 10, 10)
                                .addComponent(cmbPriceChangeType, -2, -1, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(spnRange1, -2, 373, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(btnRemove, -2, -1, -2)
                                .addContainerGap( -1, 32767)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(spnRange1, GroupLayout.Alignment.TRAILING, -2, -1, -2)
                                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(cmbCardType, -2, -1, -2)
                                                                .addComponent(cmbPriceChange, -2, -1, -2)
                                                                .addComponent(cmbPriceChangeType, -2, -1, -2)
                                                                .addComponent(cmbRestrictGroup,-2,-1,-2))
                                                        .addComponent(btnRemove, GroupLayout.Alignment.TRAILING, -2, -1, -2)
                                                )
                                                .addGap(0, 0, 32767))
                                        .addComponent(jLabel1,-1,-1,32767))
                                .addContainerGap()
                        )
        );
    }

    /**
     * Hands this panel to the dialog, which drops it from the rule list and redraws the remaining
     * rows.
     */
    private void btnRemoveActionPerformed(ActionEvent evt) {
        dlgImportUsers.removeRow(this);
    }

    private JButton btnRemove;
    private JComboBox cmbCardType;
    private JComboBox cmbPriceChange;
    private JComboBox cmbPriceChangeType;
    private JComboBox cmbRestrictGroup;
    private JLabel jLabel1;
    private spnRange spnRange1;
    // End of variables declaration
}
