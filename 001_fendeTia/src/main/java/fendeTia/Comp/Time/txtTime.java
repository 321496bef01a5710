package fendeTia.Comp.Time;

import java.awt.Color;

import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import fendeTia.Comp.Time.interfaces.TimeEventIF;
import fendeTia.Func.Str;

/**
 * A text field for a time "HH:mm" (24 hours; or 01-12 hours in the USA mode, see txtTimeUSA).
 * Only digits and ':' can be typed; an invalid time is painted red.
 */
public class txtTime extends JFormattedTextField {

    private static final Color COLOR_ERROR = new Color(255, 200, 200);
    private final boolean isUsaFormat;
    private Color normalBackground;
    protected EventListenerList CustomEventsListenerList = new EventListenerList();

    public txtTime() {
        this(false);
    }

    /**
     * @param isUsaFormat true - hours 01-12 (AM/PM is chosen beside the field)
     */
    public txtTime(boolean isUsaFormat) {
        super();
        this.isUsaFormat = isUsaFormat;
        setHorizontalAlignment(SwingConstants.CENTER);
        setColumns(5);
        setFocusLostBehavior(JFormattedTextField.PERSIST);
        normalBackground = getBackground();
        ((AbstractDocument) getDocument()).setDocumentFilter(new TimeFilter());
        setText("00:00");
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                String t = normalize(getText());
                if (t != null && !t.equals(getText())) {
                    setText(t);
                }
            }
        });
    }

    /**
     * "H:mm", "HH:mm" or "HH:mm:ss" to "HH:mm"; null when it is not a valid time.
     */
    public static String normalize(String time, boolean isUsaFormat) {
        if (time == null) {
            return null;
        }
        String[] parts = time.trim().split(":");
        if (parts.length < 2 || parts.length > 3 || parts[0].isEmpty() || parts[1].length() != 2
                || !parts[0].matches("\\d{1,2}") || !parts[1].matches("\\d{2}")) {
            return null;
        }
        String t = Str.padLeft(Integer.parseInt(parts[0])) + ":" + parts[1];
        return Str.isTime(t, isUsaFormat) ? t : null;
    }

    private String normalize(String time) {
        return normalize(time, isUsaFormat);
    }

    public boolean isValidTime() {
        return normalize(getText()) != null;
    }

    /** @return "HH:mm" ("00:00" when the text is not a valid time) */
    public String getTime() {
        String t = normalize(getText());
        return t == null ? "00:00" : t;
    }

    /** @param time "HH:mm" or "HH:mm:ss" */
    public void setTime(String time) {
        String t = normalize(time);
        setText(t == null ? ("" + time) : t);
    }

    public int getInMinutes() {
        String[] t = getTime().split(":");
        return Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]);
    }

    public void setTimeByMinute(int minutes) {
        setText(Str.padLeft(minutes / 60) + ":" + Str.padLeft(minutes % 60));
    }

    public void reset() {
        setText("00:00");
    }

    /** Marks the field as wrong; @return false */
    public boolean setError() {
        setBackground(COLOR_ERROR);
        requestFocusInWindow();
        return false;
    }

    public void addStateChangedListener(TimeEventIF listener) {
        CustomEventsListenerList.add(TimeEventIF.class, listener);
    }

    public void Action() {
        Object[] listeners = CustomEventsListenerList.getListenerList();
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == TimeEventIF.class) {
                ((TimeEventIF) listeners[i + 1]).action();
            }
        }
    }

    private void changed() {
        if (normalBackground != null) {
            if (getText().isEmpty() || isValidTime()) {
                setBackground(normalBackground);
            } else if (isFocusOwner()) { // the user is typing a wrong time
                setBackground(COLOR_ERROR);
            }
        }
        Action();
    }

    /** Digits and ':' only, at most "HH:mm:ss" */
    private static class TimeFilter extends DocumentFilter {

        @Override
        public void insertString(FilterBypass fb, int offset, String str, AttributeSet attr) throws BadLocationException {
            replace(fb, offset, 0, str, attr);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String str, AttributeSet attrs) throws BadLocationException {
            if (str == null || (str.matches("[0-9:]*") && fb.getDocument().getLength() - length + str.length() <= 8)) {
                super.replace(fb, offset, length, str, attrs);
            }
        }
    }
}
