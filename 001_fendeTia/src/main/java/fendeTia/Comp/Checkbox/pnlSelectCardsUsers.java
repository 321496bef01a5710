/*
 * A wrapper panel that puts a pnlSelectCards in the centre and a column of three mode buttons at
 * its line-start edge. The buttons choose whether the selected numbers filter the card column, the
 * user column or both, and only the active button is shown in the SUCCESS style. getDBTerm passes
 * the column names matching the current mode to the inner panel, which builds the SQL text from
 * its list. isEmpty and clear act on the same inner list, and switching modes leaves that list as
 * it is.
 */
package fendeTia.Comp.Checkbox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import fendeTia.Func.graphics.ButtonStyle;
import fendeTia.Func.graphics.OtotButton;

/*
    Regular panel with ability to select Card nums or user nums
*/
public class pnlSelectCardsUsers extends JPanel {
    
    /**
     * Picks which column names are passed to the inner panel's getDBTerm.
     */
    private enum CardSelect{
        BY_CARD, BY_USER, BY_BOTH
    }
    
    /**
     * Starts as BY_CARD, matching btnSelectCards being created with the success colour while the
     * other two are created with the default colour.
     */
    private CardSelect CardSelectBy = CardSelect.BY_CARD; 
    
    /**
     * Creates new form pnlSelectCardsUsers
     */
    public pnlSelectCardsUsers() {
        initComponents();
    }

    /**
     * Restyles all three buttons on each call, so exactly one is highlighted whichever one was
     * highlighted before.
     */
    private void setSelectedCardChoice(CardSelect cardSelect) {
        CardSelectBy = cardSelect;
        ((OtotButton)btnSelectCards).setButtonStyle(CardSelectBy == CardSelect.BY_CARD ? ButtonStyle.SUCCESS : ButtonStyle.DEFAULT_SUCCESS);
        ((OtotButton)btnSelectUsers).setButtonStyle(CardSelectBy == CardSelect.BY_USER ? ButtonStyle.SUCCESS : ButtonStyle.DEFAULT_SUCCESS);
        ((OtotButton)btnSelectBoth).setButtonStyle(CardSelectBy == CardSelect.BY_BOTH ? ButtonStyle.SUCCESS : ButtonStyle.DEFAULT_SUCCESS);
    }
    
    /**
     * For BY_BOTH with columns "c" and "u", the inner panel produces " AND ( c IN (...) OR u IN
     * (...) ) ", so a row matches on either column. An empty selection returns "" in every mode.
     */
    public String getDBTerm(String card, String user){
        switch(CardSelectBy){
            case BY_CARD: return pnlSelectCards.getDBTerm(card);
            case BY_USER: return pnlSelectCards.getDBTerm(user);
            case BY_BOTH: return pnlSelectCards.getDBTerm(card, user);
            default: return "";
        }
    }
    
    public boolean isEmpty(){
        return pnlSelectCards.isEmpty();
    }

    public void clear(){
        pnlSelectCards.clear();
    }
    
    private void initComponents() {

        // Built with the no-argument constructor, so card numbers here are limited to the default
        // 9 digits.
        pnlSelectCards = new pnlSelectCards();
        pnlSelectTypes = new JPanel();
        btnSelectCards = new OtotButton(OtotButton.COLOR_SUCCESS);
        btnSelectUsers = new OtotButton(OtotButton.COLOR_DEFAULT);
        btnSelectBoth = new OtotButton(OtotButton.COLOR_DEFAULT);

        setPreferredSize(new Dimension(300, 100));
        setLayout(new BorderLayout());
        add(pnlSelectCards, BorderLayout.CENTER);

        pnlSelectTypes.setPreferredSize(new Dimension(40, 91));
        // The three mode buttons stack vertically, one per grid row.
        pnlSelectTypes.setLayout(new GridLayout(3, 1));

        btnSelectCards.setIcon(new ImageIcon(getClass().getResource("/resources/icons/vcard_arrow.png"))); // NOI18N
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        btnSelectCards.setToolTipText(bundle.getString("Select_by_card_number"));
        btnSelectCards.setPreferredSize(new Dimension(35, 30));
        btnSelectCards.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSelectCardsActionPerformed(evt);
            }
        });
        pnlSelectTypes.add(btnSelectCards);

        btnSelectUsers.setIcon(new ImageIcon(getClass().getResource("/resources/icons/group.png"))); // NOI18N
        btnSelectUsers.setToolTipText(bundle.getString("Select_by_user_number"));
        btnSelectUsers.setPreferredSize(new Dimension(35, 30));
        btnSelectUsers.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSelectUsersActionPerformed(evt);
            }
        });
        pnlSelectTypes.add(btnSelectUsers);

        btnSelectBoth.setIcon(new ImageIcon(getClass().getResource("/resources/icons/Add_icon.png"))); // NOI18N
        btnSelectBoth.setToolTipText(bundle.getString("Select_by_both"));
        btnSelectBoth.setPreferredSize(new Dimension(35, 30));
        btnSelectBoth.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSelectBothActionPerformed(evt);
            }
        });
        pnlSelectTypes.add(btnSelectBoth);

        // BEFORE_LINE_BEGINS places the mode buttons at the leading edge, to the left in
        // left-to-right layouts.
        add(pnlSelectTypes, BorderLayout.BEFORE_LINE_BEGINS);
    }

    /**
     * Only the mode changes here; the selected numbers stay, so the same list can be applied to
     * another column.
     */
    private void btnSelectCardsActionPerformed(ActionEvent evt) {
        CardSelect orig = CardSelectBy;
        setSelectedCardChoice(CardSelect.BY_CARD);
    }

    private void btnSelectUsersActionPerformed(ActionEvent evt) {
        CardSelect orig = CardSelectBy;
        setSelectedCardChoice(CardSelect.BY_USER);
    }

    private void btnSelectBothActionPerformed(ActionEvent evt) {
        CardSelect orig = CardSelectBy;
        setSelectedCardChoice(CardSelect.BY_BOTH);
    }

    /**
     * The field has the same name as its class; calls such as pnlSelectCards.getDBTerm in this
     * class go to this instance.
     */
    private pnlSelectCards pnlSelectCards;
    private JButton btnSelectBoth;
    private JButton btnSelectCards;
    private JButton btnSelectUsers;
    private JPanel pnlSelectTypes;
}
