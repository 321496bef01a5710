/*
 * Renders each combo list entry through one shared JLabel: a white background unless selected,
 * centered text, and the zElement's own foreground color.
 */
package fendeTia.Func.pack;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import fendeTia.Utils.zGlobals;

public class ComboBoxRenderer extends JPanel implements ListCellRenderer {
	JLabel text;

	public ComboBoxRenderer(JComboBox combo) {
		text = new JLabel();
		text.setOpaque(true);
		text.setFont(combo.getFont());
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			  int index, boolean isSelected, boolean cellHasFocus) {
		text.setBackground(isSelected ? list.getSelectionBackground() : Color.WHITE);
		applyComponentOrientation(zGlobals.getInstance().getOrientation());
		text.setHorizontalAlignment(SwingConstants.CENTER);
		// The foreground changes only when the element has a color, so a colorless entry keeps the
		// previous cell's color; non-zElement values throw ClassCastException.
		if(((zElement)value).getColor() != null)
			text.setForeground(((zElement)value).getColor());
		text.setText(value.toString());
		return text;
	}
}
