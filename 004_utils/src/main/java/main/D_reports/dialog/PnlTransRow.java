/*
 * Shows one key/value pair as a bordered row: the key in a fixed-width label on the leading side
 * and the value in a read-only text field filling the rest.
 */
package main.D_reports.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import fendeTia.Utils.zGlobals;

public class PnlTransRow extends JPanel
{

    /**
     * The text "null" is shown as an empty field. value must not be null, or equals throws.
     */
    public PnlTransRow(String key, String value)
    {
        if(value.equals("null"))
            value = "";
        common(key, value);  
    }
    /**
     * Colours the field green for 0 and pink otherwise, for example 0 gives green and 3 gives
     * pink. This must follow common, because initComponents sets the background to white.
     */
    public PnlTransRow(String key, int value)
    {       
        common(key, "" + value);  
        txtValue.setBackground(value == 0 ? Color.GREEN : Color.PINK);
    }
    
    /**
     * Builds the components and applies the orientation, then replaces the placeholder texts.
     */
    private void common(String key, String value)
    {
        
        initComponents();
        this.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        lblKey.setText(key);
        txtValue.setText(value);
    }
    
    private void initComponents()
    {
        lblKey = new JLabel();
        txtValue = new JTextField();

        setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        setLayout(new BorderLayout());

        lblKey.setFont(new Font("Tahoma", 0, 14));
        lblKey.setText("key");
        lblKey.setBorder(BorderFactory.createEmptyBorder(1, 8, 1, 8));
        lblKey.setPreferredSize(new Dimension(140, 17));
        add(lblKey, BorderLayout.LINE_START);

        txtValue.setEditable(false);
        txtValue.setBackground(new Color(255, 255, 255));
        txtValue.setFont(new Font("Tahoma", 0, 14));
        txtValue.setText("Value");
        add(txtValue, BorderLayout.CENTER);
    }
    
    private JLabel lblKey;
    private JTextField txtValue;
}
