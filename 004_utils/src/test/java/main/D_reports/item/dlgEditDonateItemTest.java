package main.D_reports.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import fendeTia.Utils.zArray;

import utils.TestSupport;

/** Items management tab: EDIT of a global item opens dlgEditDonateItem. */
class dlgEditDonateItemTest {

    static final String DB = "t004x_items";

    @BeforeAll
    static void createDb() throws Exception {
        TestSupport.createDb(DB);
        TestSupport.setUp(DB);
    }

    @AfterAll
    static void dropDb() throws Exception {
        TestSupport.drop(DB);
    }

    @Test
    void editsNamePriceAndKeepsTheIcon() throws Exception {
        TestSupport.exec(DB, "INSERT INTO items SET id = 77, terminal_id = -1, item_name = 'Towel', price = 500, max_to_buy = 1, product_type = 0, item_desc = '', image = x'0102030405060708090A0B'");
        zArray row = new zArray(new Object[][]{{"id", 77}, {"item_name", "Towel"}, {"price", 500}, {"max_to_buy", 1},
            {"product_type", 0}, {"item_desc", ""}, {"item_group", 0}, {"has_image", 1}});
        dlgEditDonateItem dlg = TestSupport.open(dlgEditDonateItem.class, () -> new dlgEditDonateItem(row));
        TestSupport.edt(() -> {
            assertEquals("5.00", dlg.txtPrice.getText());
            dlg.txtName.setText("Big towel");
            dlg.txtPrice.setValue("7.25");
            dlg.txtPrice.setText("7.25");
            dlg.cmdOK.doClick();
        });
        assertEquals("Big towel 725 11", TestSupport.value(DB, "SELECT CONCAT_WS(' ', item_name, price, LENGTH(image)) FROM items WHERE id = 77"));
    }
}
