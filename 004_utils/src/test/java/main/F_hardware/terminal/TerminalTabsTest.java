package main.F_hardware.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import utils.TestSupport;

/** The price-zone row of the terminal tab. */
class TerminalTabsTest {

    @BeforeAll
    static void setUp() throws Exception {
        TestSupport.createDb("t004x_tabs");
        TestSupport.setUp("t004x_tabs");
    }

    @AfterAll
    static void dropDb() throws Exception {
        TestSupport.drop("t004x_tabs");
    }

    @Test
    void priceZoneRowGivesBackItsZoneAndTheEditedPrices() throws Exception {
        TestSupport.edt(() -> {
            pnlRowPriceZone row = new pnlRowPriceZone();
            row.loadData(1, "03103:2911:590100000000");
            assertEquals("03103:2911:590100000000", row.getStrStruct());
            row.txtPrice.setText("12.50");
            row.txtPriceMember.setText("8");
            assertEquals("03103:2911:590125000800", row.getStrStruct());
            assertEquals(3, (int) row.setNumber(3).getNumber());
        });
    }

    @Test
    void itemRowGivesBackTheStoredPriceWithItsCents() throws Exception {
        TestSupport.edt(() -> {
            pnlRowItemInfo row = new pnlRowItemInfo(1, false);
            row.setInfo("Towel", 1229, 2, 2, null, "");
            assertEquals(1229, (int) row.getPrice());
            row.setInfo("Soap", 29, 2, 2, null, "");
            assertEquals(29, (int) row.getPrice());
        });
    }
}
