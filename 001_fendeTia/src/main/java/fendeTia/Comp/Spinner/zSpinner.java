package fendeTia.Comp.Spinner;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * An integer spinner limited to a range.
 */
public class zSpinner extends JSpinner {

    public zSpinner() {
        super(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
    }

    public void setSpnRange(int min, int max) {
        int value = Math.max(min, Math.min(max, getNum()));
        setModel(new SpinnerNumberModel(value, min, max, 1));
    }

    public int getNum() {
        return ((Number) getValue()).intValue();
    }

    /** Sets the number, kept within the range */
    public void setNum(int num) {
        SpinnerNumberModel model = (SpinnerNumberModel) getModel();
        int min = ((Number) model.getMinimum()).intValue(), max = ((Number) model.getMaximum()).intValue();
        setValue(Math.max(min, Math.min(max, num)));
    }

    @Override
    public void setFont(java.awt.Font font) {
        super.setFont(font);
        if (getEditor() instanceof JSpinner.DefaultEditor) {
            ((JSpinner.DefaultEditor) getEditor()).getTextField().setFont(font);
        }
    }
}
