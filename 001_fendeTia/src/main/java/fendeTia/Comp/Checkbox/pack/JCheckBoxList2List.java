package fendeTia.Comp.Checkbox.pack;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;

/**
 * A list of check boxes: a click toggles the box and tells the listeners
 * (id = the box's mnemonic) so that the item can move to the other list.
 */
public class JCheckBoxList2List extends JList {

    protected EventListenerList CustomEventsListenerList = new EventListenerList();

    public JCheckBoxList2List() {
        setCellRenderer(new CheckBoxCellRenderer());
        addMouseListener(new MouseAdapter() {

            public @Override void mousePressed(MouseEvent e) {
                if (isEnabled()) {
                    int index = locationToIndex(e.getPoint());
                    if (index != -1 && getCellBounds(index, index).contains(e.getPoint())) {
                        JCheckBox checkbox = (JCheckBox) getModel().getElementAt(index);
                        checkbox.setSelected(!checkbox.isSelected());
                        repaint();
                        Action(checkbox.getMnemonic(), checkbox.isSelected());
                    }
                }
            }
        });
    }

    class CheckBoxCellRenderer implements ListCellRenderer {

        public @Override Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            JCheckBox checkbox = (JCheckBox) value;
            checkbox.setBackground(list.getBackground());
            checkbox.setBorder(new EmptyBorder(1, 1, 1, 1));
            return checkbox;
        }
    }

    public void addStateChangedListener(checkBoxEventIF listener) {
        CustomEventsListenerList.add(checkBoxEventIF.class, listener);
    }

    public void Action(Integer chkId, boolean isSelected) {
        Object[] listeners = CustomEventsListenerList.getListenerList();
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == checkBoxEventIF.class) {
                ((checkBoxEventIF) listeners[i + 1]).go(chkId, isSelected);
            }
        }
    }

    public void setEnabled(boolean value) {
        super.setEnabled(value);
        for (int i = 0; i < getModel().getSize(); i++) {
            ((JCheckBox) getModel().getElementAt(i)).setEnabled(value);
        }
    }
}
