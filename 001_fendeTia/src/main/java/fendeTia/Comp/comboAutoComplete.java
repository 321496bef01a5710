/*
 * Editable combo box that completes the typed text to the first matching item. A custom document
 * fires an action event for each non-empty insertion. The action listener then searches the model
 * for the first item whose text starts with the editor text, ignoring case, selects it and
 * highlights the completed part. Key selection is turned off, so typing goes into the editor
 * instead of jumping between items.
 */
package fendeTia.Comp;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import fendeTia.Func.Cmb;
import fendeTia.Func.pack.zElement;

/**
 * Auto complete combo.<br>
 * Try to auto complete words on type.
 */
@SuppressWarnings("unchecked")
public class comboAutoComplete extends JComboBox implements JComboBox.KeySelectionManager {

    public comboAutoComplete() {
        super();
        // Registering this object as the key selection manager routes key selection to
        // selectionForKey, which turns down every key.
        setKeySelectionManager(this);
        setEditable(true);
        if (getEditor() != null) {
            JTextField tf = (JTextField) getEditor().getEditorComponent();
            if (tf != null) {
                // This document is what turns each typed insertion into an action event, and the
                // listener below depends on those events.
                tf.setDocument(new CBDocument());
                addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        JTextField tf = (JTextField) getEditor().getEditorComponent();
                        String text = tf.getText();
                        ComboBoxModel aModel = getModel();
                        String current;

                        for (int i = 0; i < aModel.getSize(); i++) {
                            current = aModel.getElementAt(i).toString();
                            // For example, typing ab when an item Abcd exists selects Abcd and
                            // sets the text to Abcd. Positions 2 to 4 are highlighted, so the next
                            // keystroke replaces the suggested tail.
                            if (current.toLowerCase().startsWith(text.toLowerCase())) {
                                setSelectedItem(aModel.getElementAt(i));
                                tf.setText(current);
                                tf.setSelectionStart(text.length());
                                tf.setSelectionEnd(current.length());
                                break;
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public int selectionForKey(char aKey, ComboBoxModel aModel) {
        // Returning -1 means no item is selected for the key.
        return -1;
    }

    public class CBDocument extends PlainDocument {

        @Override
        public void insertString(int offset, String str, AttributeSet attributes)
                throws BadLocationException {
            // A null insertion is ignored and changes nothing.
            if (str == null) {
                return;
            }
            super.insertString(offset, str, attributes);
            // An empty string adds no text, so it starts no completion pass.
            if (str.length() != 0) {
                fireActionEvent();
            }
        }
    }

    public static void main(String[] arg) {
        JFrame f = new JFrame("AutoCompleteComboBox");
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setSize(200, 300);
        Container cp = f.getContentPane();
        cp.setLayout(null);

        comboAutoComplete cBox = new comboAutoComplete();

        ArrayList list1 = new ArrayList(Arrays.asList(new Serializable[]{0l, "\u05db\u05db"}));
        ArrayList list2 = new ArrayList(Arrays.asList(new Serializable[]{1l, "\u05e2\u05e2\u05e2"}));
        ArrayList list3 = new ArrayList(Arrays.asList(new Serializable[]{2l, "\u05d9\u05d9\u05d9"}));
        ArrayList list4 = new ArrayList(Arrays.asList(new Serializable[]{5l, "\u05d2\u05d2\u05d2"}));
        ArrayList list = new ArrayList(Arrays.asList(new ArrayList[]{list1, list2, list3, list4}));
        // Each row holds an id followed by display text; Cmb.fill loads the rows into the combo
        // together with the extra zElement.
        Cmb.fill(list, cBox, new zElement("0", ""));

        cBox.setBounds(50, 50, 100, 21);
        cp.add(cBox);
        cBox.setEnabled(false);

        f.setVisible(true);
    }
}
