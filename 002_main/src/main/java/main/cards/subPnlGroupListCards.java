package main.cards;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The "list" choice of the group update: card numbers typed or pasted, one
 * per line or separated by commas / spaces.
 */
public class subPnlGroupListCards extends javax.swing.JPanel {

    private JTextArea txtCards;

    public subPnlGroupListCards() {
        initComponents();
    }

    /**
     * @return the numeric card numbers of the list, comma separated, for an IN (...)
     * term ("-1" when the list holds none)
     */
    public String getCardListStr() {
        StringBuilder list = new StringBuilder();
        for (String number : txtCards.getText().split("[^0-9]+")) {
            if (!number.isEmpty()) {
                list.append(list.length() > 0 ? "," : "").append(number);
            }
        }
        return list.length() > 0 ? list.toString() : "-1";
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        setBackground(new Color(214, 223, 247));
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        add(new JLabel(bundle.getString("Card_list_for_update")), BorderLayout.PAGE_START);
        txtCards = new JTextArea(6, 30);
        add(new JScrollPane(txtCards), BorderLayout.CENTER);
    }
}
