/*
 * Shows the selected zElement in a centered, opaque JLabel with the element's text and colors,
 * acting as a combo box editor that cannot be typed into; getItem hands back that same element.
 */
package fendeTia.Func.pack;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ComboBoxEdit implements ComboBoxEditor {
	 protected final JLabel editor = new JLabel("");
	 public zElement element;

	public ComboBoxEdit() {
		editor.setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public void setItem(Object newValue) {
		// Anything else, null included, is ignored and the previous element stays shown.
		if(newValue!=null && newValue instanceof zElement){
			editor.setOpaque(true);
			element = (zElement)newValue;
			editor.setBackground(element.getBGColor());
			editor.setForeground(element.getColor());
			editor.setText(element.toString());
		}
	}

	@Override
	public Component getEditorComponent() {
		return editor;
	}

	@Override
	public Object getItem() {
		return element;
	}

	@Override
	public void removeActionListener(ActionListener l) {}

	@Override
	public void selectAll() {}

	@Override
	public void addActionListener(ActionListener l) {}
}
