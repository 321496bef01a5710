/*
 * A list whose elements are themselves JCheckBox objects: the cell renderer hands back each
 * element as its own cell, and a mouse press toggles the box under the pointer. The entry at index
 * 0 excludes all others. Pressing it checks it and clears the rest, and pressing any other entry
 * clears it. Every model element must be a JCheckBox, or the casts in getCbx and the renderer
 * throw ClassCastException.
 */
package fendeTia.Comp.Checkbox.pack;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.border.EmptyBorder;

public class JCheckBoxList extends JList
{

    public JCheckBoxList()
    {
	setCellRenderer(new CheckBoxCellRenderer());
	addMouseListener(new MouseAdapter()
	{

	    public @Override void mousePressed(MouseEvent e)
	    {
		if (isEnabled())
		{
		    int index = locationToIndex(e.getPoint());

		    // locationToIndex gives -1 when the list is empty, so presses then do nothing.
		    if (index != -1)
		    {

			// the first entry excludes all others
			if (index == 0)
			{
			    getCbx(getModel(), 0).setSelected(true);
			    for (int i = 1; i < getModel().getSize(); i++)
			    {
				getCbx(getModel(), i).setSelected(false);
			    }
			} else
			{
			    getCbx(getModel(), 0).setSelected(false);
			    JCheckBox checkbox = getCbx(getModel(), index);
			    // Toggles rather than sets, so a second press on the same entry unchecks it.
			    checkbox.setSelected(!checkbox.isSelected());
			}
			repaint();
		    }
		}
	    }
	});
    }

    class CheckBoxCellRenderer implements ListCellRenderer
    {

	public @Override Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
	    // The background follows the checkbox's own checked state, not the list's isSelected
	    // argument, so checked entries show the selection colour.
	    getCbx(list.getModel(), index).setBackground(getCbx(list.getModel(), index).isSelected() ? getSelectionBackground() : getBackground());

	    JCheckBox checkbox = (JCheckBox) value;
	    checkbox.setBorder(new EmptyBorder(1, 1, 1, 1));

	    return checkbox;
	}
    }

    /**
     * Joins the texts of checked entries, each followed by " , ". A "<br>" is added after entries
     * whose model index is a non-zero multiple of 5. For example, checking indexes 0 and 5 with
     * texts "a" and "f" gives "a , f , <br>".
     */
    public String getSelectedNameList()
    {

	String selected = "";
	for (int i = 0; i < getModel().getSize(); i++)
	{
	    if (getCbx(getModel(), i).isSelected())
	    {
		selected += (getCbx(getModel(), i)).getText() + " , " + ((i % 5 == 0 && i != 0) ? "<br>" : "");
	    }
	}

	return selected;
    }

    private JCheckBox getCbx(ListModel model, int pos)
    {
	return (JCheckBox) model.getElementAt(pos);
    }

    /**
     * Disables each checkbox as well, so the rendered boxes look disabled; mousePressed also
     * ignores presses while disabled.
     */
    public void setEnabled(boolean value)
    {
	super.setEnabled(value);
	for (int i = 0; i < getModel().getSize(); i++)
	{
	    getCbx(getModel(), i).setEnabled(value);
	}
    }

    public static void main(String[] args)
    {
	JFrame frame = new JFrame();
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	frame.getContentPane().setLayout(new BorderLayout());

	JCheckBoxList cbList = new JCheckBoxList();
	cbList.setListData(new Object[] { new JCheckBox("one"), new JCheckBox("two"), new JCheckBox("three") });
	cbList.setEnabled(false);
	frame.getContentPane().add(cbList);
	frame.pack();
	frame.setVisible(true);
    }
}
