package main.F_hardware.terminal.pack;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import utils.T004x;

/** The kiosk charge options (terminal tab "Donation" and tech options, queue parameter 167). */
class DlgChargeValuesTest {

    @BeforeAll
    static void setUp() throws Exception {
        T004x.createDb("t004x_charge");
        T004x.setUp("t004x_charge");
    }

    @AfterAll
    static void dropDb() throws Exception {
        T004x.drop("t004x_charge");
    }

    @Test
    void chargeOptionsAreTheFilledAmountsInCents() throws Exception {
        DlgChargeValues dlg = T004x.open(DlgChargeValues.class, () -> new DlgChargeValues());
        T004x.edt(() -> {
            dlg.txtValues[0].setText("10");
            dlg.txtValues[1].setText("20.50");
            dlg.txtValues[3].setText("0");
            dlg.btnSave.doClick();
        });
        assertEquals("1000,2050", dlg.getResult());
        DlgChargeValues cancelled = T004x.open(DlgChargeValues.class, () -> new DlgChargeValues());
        T004x.edt(() -> {
            cancelled.txtValues[0].setText("10");
            cancelled.btnCancel.doClick();
        });
        assertEquals("", cancelled.getResult());
    }
}
