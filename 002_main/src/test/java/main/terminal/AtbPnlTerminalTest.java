package main.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.TestSupport;

/**
 * Terminal settings (tree node "hardware"): Set queues the shown tab to the
 * terminal(s) in the table queue, Request queues the terminal's answer.
 */
public class AtbPnlTerminalTest {

    static final String DB = "t002x_terminal";
    AParentPnl parent;

    @BeforeAll
    static void db() throws Exception {
        TestSupport.setUp(DB, 0, "ISRAEL");
        TestSupport.sql("INSERT INTO terminals SET id = 1, system_id = 0, terminal_id = 1, description = 'Mikve', firmware_dest_system_type_id = 7, basic_price = 1000",
                "INSERT INTO terminals SET id = 2, system_id = 0, terminal_id = 2, description = 'Pay', firmware_dest_system_type_id = 4, firmware_version = '7800'",
                "INSERT INTO items SET terminal_id = 1, item_number = 1, item_name = 'Soap', price = 500, max_to_buy = 5, product_type = 0",
                "UPDATE price_zones SET day_1 = 1, day_7 = 1, time_from = '08:00', time_to = '20:30', price = 1250 WHERE zone_number = 1");
    }

    @AfterAll
    static void drop() {
        TestSupport.drop(DB);
    }

    @BeforeEach
    void view() {
        TestSupport.sql("DELETE FROM queue");
        parent = new AParentPnl();
    }

    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void selectTab(AtbPnlTerminal pnl, String title) {
        JTabbedPane tabs = find(pnl, JTabbedPane.class);
        tabs.setSelectedIndex(tabs.indexOfTab(title));
    }

    @Test
    void setSettingsQueuesThePricesAndKeepsThem() {
        AParentPnl.terminalEntity t = parent.hashTerminals.get(1L);
        t.BasicPrice = "12.50";
        t.Description = "Mikve north";
        AtbPnlTerminal pnl = new AtbPnlTerminal(parent, t, AtbPnlTerminal.Mode.singleTerminal);
        pnl.setInfo();
        assertEquals("1250", TestSupport.value("SELECT value_int FROM queue WHERE record_type = 'update_terminal_data' AND terminal_id = 1 AND parameter_id = 84"));
        assertEquals("Mikve north", TestSupport.value("SELECT value_string FROM queue WHERE terminal_id = 1 AND parameter_id = 28"));
        assertEquals("1250", TestSupport.value("SELECT basic_price FROM terminals WHERE terminal_id = 1"));
        assertEquals("12:00", TestSupport.value("SELECT value_string FROM queue WHERE terminal_id = 1 AND parameter_id = 82"));
    }

    @Test
    void priceZonesSetSendsDaysTimesAndPriceAsHex() {
        AtbPnlTerminal pnl = new AtbPnlTerminal(parent, parent.hashTerminals.get(1L), AtbPnlTerminal.Mode.singleTerminal);
        selectTab(pnl, text("Price_zones_list"));
        pnl.setInfo();
        // days 1 and 7 = 0x41, 08:00, 20:30, 12.50
        assertEquals("410800141e0c32", TestSupport.value("SELECT value_string FROM queue WHERE terminal_id = 1 AND parameter_id = 12"));
        assertEquals("8", TestSupport.value("SELECT COUNT(*) FROM queue WHERE terminal_id = 1 AND parameter_id BETWEEN 12 AND 19"));
    }

    @Test
    void aNewTerminalShowsAndSavesItsEightZones() {
        TestSupport.sql("INSERT INTO terminals SET id = 3, system_id = 0, terminal_id = 3, description = 'New', address = '127.0.0.1', firmware_dest_system_type_id = 7");
        AtbPnlTerminal pnl = new AtbPnlTerminal(parent, new AParentPnl().hashTerminals.get(3L), AtbPnlTerminal.Mode.singleTerminal);
        selectTab(pnl, text("Price_zones_list"));
        assertEquals(8L, pnl.subPnlPriceZones.pnlPriceZone[7].getNumber());
        pnl.subPnlPriceZones.pnlPriceZone[0].setPrice(1500L);
        pnl.setInfo();
        assertEquals("1500", TestSupport.value("SELECT price FROM price_zones WHERE terminal_id = 3 AND zone_number = 1"));
        assertTrue(TestSupport.value("SELECT value_string FROM queue WHERE terminal_id = 3 AND parameter_id = 12").endsWith("0f00"));
        selectTab(pnl, text("Mode_zone_list"));
        assertEquals(8L, pnl.subPnlModeZones.arrPnlModeZone[7].getNumber());
        pnl.subPnlModeZones.arrPnlModeZone[0].setMask(1L);
        pnl.setInfo();
        assertEquals("1", TestSupport.value("SELECT mask FROM mode_zones WHERE terminal_id = 3 AND zone_number = 1"));
        assertTrue(TestSupport.value("SELECT value_string FROM queue WHERE terminal_id = 3 AND parameter_id = 63").endsWith("01"));
    }

    @Test
    void aGuardZoneReloadedAfterAFreeMemberPriceKeepsItsMemberPrice() {
        pnlRowPriceZone zone = new pnlRowPriceZone();
        zone.showShomer = true;
        zone.loadData(1L, 0L, 1L, true, true, true, true, true, true, true, "08:00", "20:00", 1000L, 99999L, 500L);
        zone.loadData(1L, 0L, 1L, true, true, true, true, true, true, true, "08:00", "20:00", 1000L, 1500L, 500L);
        assertEquals(1500L, zone.getPriceMember());
    }

    @Test
    void requestAsksTheTerminalForTheShownTab() {
        AtbPnlTerminal pnl = new AtbPnlTerminal(parent, parent.hashTerminals.get(1L), AtbPnlTerminal.Mode.singleTerminal);
        pnl.request();
        assertEquals("1", TestSupport.value("SELECT value_int FROM queue WHERE terminal_id = 1 AND parameter_id = 114"));
        selectTab(pnl, text("Mode_zone_list"));
        pnl.request();
        assertEquals("8", TestSupport.value("SELECT COUNT(*) FROM queue WHERE terminal_id = 1 AND parameter_id BETWEEN 71 AND 78"));
    }

    @Test
    void itemsOfAllPaymentTerminalsAreSavedAndQueued() {
        AtbPnlTerminal pnl = new AtbPnlTerminal(parent, parent.hashTerminals.get(1L), AtbPnlTerminal.Mode.allTerminals);
        selectTab(pnl, text("Items"));
        pnl.setInfo(); // the confirmation with the terminals' list is answered yes
        // the items shown (of the first terminal) go to the payment terminals only
        assertEquals("1,Soap,500,5,0,7f0000173b:", TestSupport.value("SELECT value_string FROM queue WHERE terminal_id = 2 AND parameter_id = 102"));
        assertEquals("0", TestSupport.value("SELECT COUNT(*) FROM queue WHERE terminal_id = 1"));
        assertEquals("Soap", TestSupport.value("SELECT item_name FROM items WHERE terminal_id = 2 AND item_number = 1"));
    }

    @Test
    void laundrySetKeepsAndQueuesTheDiscountLevels() {
        utils.Locals.getInstance().setCustomProduct(utils.Locals.OTOT_CUSTOM_PRODUCTS.LAUNDRY);
        try {
            AParentPnl laundry = new AParentPnl();
            AParentPnl.terminalEntity t = laundry.hashTerminals.get(2L);
            t.discount_levels = "1:5:10:0,2:20:15:1,3:0:0:0,4:0:0:0,5:0:0:0";
            AtbPnlTerminal pnl = new AtbPnlTerminal(laundry, t, AtbPnlTerminal.Mode.singleTerminal);
            pnl.setInfo();
        } finally {
            utils.Locals.getInstance().setCustomProduct(utils.Locals.OTOT_CUSTOM_PRODUCTS.ISRAEL);
        }
        assertEquals("1:5:10:0,2:20:15:1,3:0:0:0,4:0:0:0,5:0:0:0", TestSupport.value("SELECT discount_levels FROM terminals WHERE terminal_id = 2"));
        assertEquals("1:5:10:0,2:20:15:1,3:0:0:0,4:0:0:0,5:0:0:0", TestSupport.value("SELECT value_string FROM queue WHERE terminal_id = 2 AND parameter_id = 111"));
        assertEquals("Pay", TestSupport.value("SELECT value_string FROM queue WHERE terminal_id = 2 AND parameter_id = 28"));
    }

    static String text(String key) {
        return utils.Locals.Bundle.getString(key);
    }
}
