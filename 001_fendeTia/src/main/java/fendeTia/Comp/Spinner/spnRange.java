package fendeTia.Comp.Spinner;

import javax.swing.SpinnerNumberModel;
import javax.swing.event.EventListenerList;

import fendeTia.Comp.Spinner.pack.spnRangeEventIF;
import fendeTia.Utils.zGlobals;

/**
 * Two linked number spinners "From" - "To" (start <= end) limited to [min, max].
 */
public class spnRange extends javax.swing.JPanel {

    private int min = 0, max = Integer.MAX_VALUE;
    private boolean isLocked = false;
    private java.awt.event.FocusListener focusLostListener;
    protected EventListenerList CustomEventsListenerList = new EventListenerList();

    public spnRange() {
        this(0, 99999);
    }

    public spnRange(int min, int max) {
        initComponents();
        setSpnRange(min, max);
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
    }

    /** Limit both spinners to [min, max]; both start at min */
    public void setSpnRange(int min, int max) {
        this.min = min;
        this.max = max;
        isLocked = true;
        spnStart.setModel(new SpinnerNumberModel(min, min, max, 1));
        spnEnd.setModel(new SpinnerNumberModel(min, min, max, 1));
        ((javax.swing.JSpinner.DefaultEditor) spnStart.getEditor()).getTextField().addFocusListener(focusLostListener);
        ((javax.swing.JSpinner.DefaultEditor) spnEnd.getEditor()).getTextField().addFocusListener(focusLostListener);
        isLocked = false;
    }

    public int getNumStart() {
        return ((Number) spnStart.getValue()).intValue();
    }

    public int getNumEnd() {
        return ((Number) spnEnd.getValue()).intValue();
    }

    public void setNumStart(int num) {
        spnStart.setValue(Math.max(min, Math.min(max, num)));
    }

    public void setNumEnd(int num) {
        spnEnd.setValue(Math.max(min, Math.min(max, num)));
    }

    /** The end spinner is shown (range) or hidden and kept equal to the start (single number) */
    public void setEndVisible(boolean visible) {
        lblTo.setVisible(visible);
        spnEnd.setVisible(visible);
        if (!visible) {
            spnEnd.setValue(spnStart.getValue());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (spnStart != null) {
            spnStart.setEnabled(enabled);
            spnEnd.setEnabled(enabled);
        }
    }

    @Override
    public void setFont(java.awt.Font font) {
        super.setFont(font);
        if (spnStart != null) {
            lblFrom.setFont(font);
            lblTo.setFont(font);
            spnStart.setFont(font);
            spnEnd.setFont(font);
        }
    }

    public void addStateChangedListener(spnRangeEventIF listener) {
        CustomEventsListenerList.add(spnRangeEventIF.class, listener);
    }

    public void Action(spnRangeEventIF.Act act, int num) {
        Object[] listeners = CustomEventsListenerList.getListenerList();
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == spnRangeEventIF.class) {
                ((spnRangeEventIF) listeners[i + 1]).go(act, num);
            }
        }
    }

    private void startChanged() {
        if (isLocked) {
            return;
        }
        isLocked = true;
        if (!spnEnd.isVisible() || getNumEnd() < getNumStart()) {
            spnEnd.setValue(spnStart.getValue());
        }
        isLocked = false;
        Action(spnRangeEventIF.Act.StateChange, getNumStart());
    }

    private void endChanged() {
        if (isLocked) {
            return;
        }
        isLocked = true;
        if (getNumEnd() < getNumStart()) {
            spnStart.setValue(spnEnd.getValue());
        }
        isLocked = false;
        Action(spnRangeEventIF.Act.StateChange, getNumStart());
    }

    private void initComponents() {
        lblFrom = new javax.swing.JLabel();
        spnStart = new javax.swing.JSpinner();
        lblTo = new javax.swing.JLabel();
        spnEnd = new javax.swing.JSpinner();

        setOpaque(false);
        setLayout(new java.awt.GridLayout(1, 4, 5, 0));

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        lblFrom.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblFrom.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblFrom.setText(bundle.getString("From")); // NOI18N
        add(lblFrom);

        spnStart.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        spnStart.addChangeListener(e -> startChanged());
        add(spnStart);

        lblTo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblTo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblTo.setText(bundle.getString("To")); // NOI18N
        add(lblTo);

        spnEnd.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        spnEnd.addChangeListener(e -> endChanged());
        add(spnEnd);

        java.awt.event.FocusAdapter focusLost = new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                Action(spnRangeEventIF.Act.FocusLost, getNumStart());
            }
        };
        focusLostListener = focusLost;
        ((javax.swing.JSpinner.DefaultEditor) spnStart.getEditor()).getTextField().addFocusListener(focusLost);
        ((javax.swing.JSpinner.DefaultEditor) spnEnd.getEditor()).getTextField().addFocusListener(focusLost);
    }

    private javax.swing.JLabel lblFrom;
    private javax.swing.JLabel lblTo;
    private javax.swing.JSpinner spnEnd;
    private javax.swing.JSpinner spnStart;
}
