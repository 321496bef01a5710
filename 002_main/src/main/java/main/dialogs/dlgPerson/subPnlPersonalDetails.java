package main.dialogs.dlgPerson;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The customer details task pane of dlgAddEditPerson: names, passport, phones,
 * e-mail and address.
 */
public class subPnlPersonalDetails extends javax.swing.JPanel {

    private JTextField txtFName, txtLName, txtPassport, txtTel, txtPel, txtEmail, txtCity, txtAddress, txtZip, txtCountry;

    public subPnlPersonalDetails() {
        initComponents();
    }

    public JTextField getTxtFName() {
        return txtFName;
    }

    public JTextField getTxtLName() {
        return txtLName;
    }

    public JTextField getTxtPassport() {
        return txtPassport;
    }

    public JTextField getTxtTel() {
        return txtTel;
    }

    public JTextField getTxtPel() {
        return txtPel;
    }

    public JTextField getTxtEmail() {
        return txtEmail;
    }

    public JTextField getTxtCity() {
        return txtCity;
    }

    public JTextField getTxtAddress() {
        return txtAddress;
    }

    public JTextField getTxtZip() {
        return txtZip;
    }

    public JTextField getTxtCountry() {
        return txtCountry;
    }

    private JTextField addField(ResourceBundle resLang, String key, int row, int column) {
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 6, 3, 6);
        c.anchor = GridBagConstraints.LINE_START;
        c.gridx = column * 2;
        c.gridy = row;
        add(new JLabel(resLang.getString(key)), c);
        JTextField txt = new JTextField();
        c.gridx = column * 2 + 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        add(txt, c);
        return txt;
    }

    private void initComponents() {
        setBackground(new Color(214, 223, 247));
        setLayout(new GridBagLayout());
        ResourceBundle resLang = ResourceBundle.getBundle("main/resources/bundle");
        txtFName = addField(resLang, "Fname", 0, 0);
        txtLName = addField(resLang, "Lname", 0, 1);
        txtPassport = addField(resLang, "Passport", 1, 0);
        txtEmail = addField(resLang, "Email", 1, 1);
        txtTel = addField(resLang, "Tel", 2, 0);
        txtPel = addField(resLang, "Pel", 2, 1);
        txtAddress = addField(resLang, "Address", 3, 0);
        txtCity = addField(resLang, "City", 3, 1);
        txtZip = addField(resLang, "Zip", 4, 0);
        txtCountry = addField(resLang, "Country", 4, 1);
    }
}
