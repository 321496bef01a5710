package fendeTia.Comp.Spinner;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import fendeTia.Comp.Spinner.pack.spnRangeEventIF;

/** From <= To within the limits; a single number is its own range. */
class spnRangeTest {

    @Test
    void startAndEndFollowEachOther() {
        spnRange range = new spnRange(1, 100);
        List<Integer> events = new ArrayList<>();
        range.addStateChangedListener((act, num) -> events.add(num));
        range.setNumStart(50);
        assertEquals(50, range.getNumEnd());
        range.setNumEnd(20);
        assertEquals(20, range.getNumStart());
        range.setNumEnd(500);
        assertEquals(100, range.getNumEnd());
        assertFalse(events.isEmpty());
    }

    @Test
    void focusLostOfTheTypedNumberReachesListeners() {
        spnRange range = new spnRange(1, 100);
        List<spnRangeEventIF.Act> acts = new ArrayList<>();
        range.addStateChangedListener((act, num) -> acts.add(act));
        range.setSpnRange(1, 50);
        java.awt.Component field = ((javax.swing.JSpinner.DefaultEditor) ((javax.swing.JSpinner) range.getComponent(3)).getEditor()).getTextField();
        for (java.awt.event.FocusListener l : field.getFocusListeners()) {
            l.focusLost(new java.awt.event.FocusEvent(field, java.awt.event.FocusEvent.FOCUS_LOST));
        }
        assertTrue(acts.contains(spnRangeEventIF.Act.FocusLost), acts.toString());
    }

    @Test
    void singleOrRangeChoice() {
        spnRangeChoice choice = new spnRangeChoice();
        choice.init(1, 9999, spnRangeChoice.Choices.SingleOrRange, spnRangeChoice.Combo.Display);
        choice.setFixedNum("77");
        assertEquals(Integer.valueOf(1), choice.getComboChoice());
        assertEquals(77, choice.getNumStart());
        assertEquals(77, choice.getNumEnd());

        zSpinner spinner = new zSpinner();
        spinner.setSpnRange(1, 100);
        spinner.setNum(300);
        assertEquals(100, spinner.getNum());
    }
}
