package fendeTia.Comp.price;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Utils.zGlobals;

/**
 * 
 * @category Panel to edit a price next to the currency sign
 */
public class PnlPrice extends JPanel {

	// components
	private JLabel lblCurrency;
	private JFormattedTextField txtPrice;

	// MAIN METHOD ...................................................

	/**
	 * Creates a PnlPrice
	 */
	public PnlPrice() {
		initComponents();
	}

	/**
	 * Creates a PnlPrice of the given collor
	 * 
	 * @param c The collor
	 */
	public PnlPrice(Color c) {
		// Runs after initComponents because txtPrice only exists from there.
		initComponents();
		txtPrice.setBackground(c);
	}

	// functionality method ...................................................
	/**
	 * Sets the text displayed in the pnl
	 * 
	 * @param txt
	 */
	public void setText(String txt) {
		// A null txt throws here, before the field is touched.
		txtPrice.setText(txt.trim());
	}

	/**
	 * Returs the text displayed in this pnl
	 * 
	 * @return
	 */
	public String getText() {
		return txtPrice.getText();
	}

	/**
	 * Returns the sum of the text displayed on this label
	 * 
	 * @return
	 */
	public int getSum() {
		// The value comes from Str.getSum on the raw field text, not on the formatted value.
		return Str.getSum(txtPrice.getText());
	}

	// HELP METHODS ...........................................................

	/*
	 * The enabling also affects the children
	 */
	@Override
	public void setEnabled(boolean isEnabled) {
		// super.setEnabled is not called, so isEnabled() of the panel itself does not change.
		lblCurrency.setEnabled(isEnabled);
		txtPrice.setEnabled(isEnabled);
	}

	  	
  	private void initComponents() {

        txtPrice = new JFormattedTextField(Regex.getFormatter(3,2));
        lblCurrency = new JLabel();

        // Not opaque, so the parent's background shows around the field and the label.
        setOpaque(false);
        setLayout(new BorderLayout());

        txtPrice.setHorizontalAlignment(SwingConstants.CENTER);
        txtPrice.setText("0.00");
        txtPrice.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        txtPrice.setMaximumSize(new Dimension(75, 25));
        txtPrice.setMinimumSize(new Dimension(75, 25));
        txtPrice.setPreferredSize(new Dimension(75, 25));
        add(txtPrice, BorderLayout.CENTER);

        lblCurrency.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        // The sign sits WEST of the field. BorderLayout swaps that side only if the component
        // orientation is applied.
        lblCurrency.setText(zGlobals.CurrencySign);
        lblCurrency.setBorder(BorderFactory.createEmptyBorder(1, 8, 1, 8));
        lblCurrency.setMaximumSize(new Dimension(30, 15));
        lblCurrency.setMinimumSize(new Dimension(30, 15));
        lblCurrency.setName("");
        lblCurrency.setPreferredSize(new Dimension(30, 15));
        add(lblCurrency, BorderLayout.WEST);
    }
}
