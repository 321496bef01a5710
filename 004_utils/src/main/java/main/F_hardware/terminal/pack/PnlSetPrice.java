/*
 * Shows one labelled price editor for a single queue parameter. The constructor builds a label and
 * a PnlPrice field, localises the label, and fills the field from the given value through
 * Str.getCash. The parameter id is kept so that the PnlDataInf methods can return the database
 * column name, looked up through OtotQueueParam, and the sum entered in the price field.
 */
package main.F_hardware.terminal.pack;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lanlaFen.OtotQueueParam;

import utils.Locals;

import fendeTia.Comp.price.PnlPrice;
import fendeTia.Func.Str;
import fendeTia.Utils.zGlobals;

public class PnlSetPrice extends JPanel implements PnlDataInf {

	/**
	 * Key passed to OtotQueueParam.getQueueParam in getField; it is set once in the constructor
	 * and never changed.
	 */
	int Parameter_id;
	private ResourceBundle bundle = Locals.Bundle;
	private JLabel lblPrice;
	private PnlPrice txtPrice;

	public PnlSetPrice(String lblName, int parameter_id, String value) {
		this(lblName, parameter_id, value, "");
	}

	/**
	 * lblName and a non-empty hint are resource keys, not display text, and an empty hint leaves
	 * the panel without a tooltip. initComponents has to run first because lblPrice and txtPrice
	 * stay null until it does.
	 */
	public PnlSetPrice(String lblName, int parameter_id, String value, String hint) {
		initComponents();
		this.applyComponentOrientation(zGlobals.getInstance().getOrientation());
		this.Parameter_id = parameter_id;

		lblPrice.setText(Locals.Bundle.getString(lblName));
		txtPrice.setText(Str.getCash(value));

		if (!hint.isEmpty()) {
			this.setToolTipText(bundle.getString(hint));
		}
	}

	public JPanel getPnl() {
		return this;
	}

	public String getField() {
		return OtotQueueParam.getQueueParam(Parameter_id).name_db;
	}

	public int getParameter() {
		return Parameter_id;
	}

	/**
	 * Passes through whatever the PnlPrice field reports, with no conversion here.
	 */
	public int getSum() {
		return txtPrice.getSum();
	}

	private void initComponents() {
		lblPrice = new javax.swing.JLabel();
		txtPrice = new PnlPrice();

		setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		setOpaque(false);
		setLayout(new java.awt.BorderLayout());

		// Placeholder text only, because the constructor always replaces it with the localised
		// label.
		lblPrice.setText("Credit commission selfcharge");
		lblPrice.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 6, 1, 6));
		lblPrice.setMaximumSize(new java.awt.Dimension(170, 25));
		lblPrice.setMinimumSize(new java.awt.Dimension(170, 25));
		lblPrice.setPreferredSize(new java.awt.Dimension(110, 25));
		add(lblPrice, BorderLayout.BEFORE_LINE_BEGINS);

		txtPrice.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
		add(txtPrice, BorderLayout.CENTER);

	}

}
