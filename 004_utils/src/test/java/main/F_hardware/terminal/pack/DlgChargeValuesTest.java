package main.F_hardware.terminal.pack;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import utils.TestSupport;

/** The kiosk charge options (terminal tab "Donation" and tech options, queue parameter 167). */
class DlgChargeValuesTest {

    @BeforeAll
    static void setUp() throws Exception {
        TestSupport.createDb("t004x_charge");
        TestSupport.setUp("t004x_charge");
    }

    @AfterAll
    static void dropDb() throws Exception {
        TestSupport.drop("t004x_charge");
    }

    @Test
    void chargeOptionsAreTheFilledAmountsInCents() throws Exception {
        DlgChargeValues dlg = TestSupport.open(DlgChargeValues.class, () -> new DlgChargeValues());
        TestSupport.edt(() -> {
            dlg.txtValues[0].setText("10");
            dlg.txtValues[1].setText("20.50");
            dlg.txtValues[3].setText("0");
            dlg.btnSave.doClick();
        });
        assertEquals("1000,2050", dlg.getResult());
        DlgChargeValues cancelled = TestSupport.open(DlgChargeValues.class, () -> new DlgChargeValues());
        TestSupport.edt(() -> {
            cancelled.txtValues[0].setText("10");
            cancelled.btnCancel.doClick();
        });
        assertEquals("", cancelled.getResult());
    }
}
