package main.A_users.restrictGroups;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import fendeTia.Utils.zArray;

import utils.T004x;

/** Restriction groups view: ADD and EDIT open DlgAddEditRestrictGroup. */
class DlgAddEditRestrictGroupTest {

    static final String DB = "t004x_restrict";

    @BeforeAll
    static void createDb() throws Exception {
        T004x.createDb(DB);
        T004x.setUp(DB);
    }

    @AfterAll
    static void dropDb() throws Exception {
        T004x.drop(DB);
    }

    @Test
    void addsAGroupThenEditsIt() throws Exception {
        DlgAddEditRestrictGroup add = T004x.open(DlgAddEditRestrictGroup.class, () -> new DlgAddEditRestrictGroup(null));
        T004x.edt(() -> {
            add.txtTitle.setText("Students");
            add.spnDaily.setValue(2);
            add.spnMonthBonus.setValue(4);
            add.spnPercent.setValue(-20);
            add.txtShortStay.setText("3.50");
            add.txtReentry.setText("25:00");
            assertFalse(add.doSave());
            add.txtReentry.setText("01:30");
            add.btnSave.doClick();
        });
        assertTrue(add.getIsSaved());
        Object id = T004x.value(DB, "SELECT id FROM restrict_groups WHERE title = 'Students'");
        assertEquals("2 0 4 -20 350 01:30:00 1", T004x.value(DB, "SELECT CONCAT_WS(' ', entries_daily, entries_friday, entries_month_bonus,"
                + " price_diff_percent, short_stay_refund, reentry, is_active) FROM restrict_groups WHERE id = " + id));

        zArray row = new zArray(new Object[][]{{"id", id}, {"title", "Students"}});
        DlgAddEditRestrictGroup edit = T004x.open(DlgAddEditRestrictGroup.class, () -> new DlgAddEditRestrictGroup(row));
        T004x.edt(() -> {
            assertEquals("Students", edit.txtTitle.getText());
            assertEquals(2, edit.spnDaily.getValue());
            assertEquals("3.50", edit.txtShortStay.getText());
            assertEquals("01:30", edit.txtReentry.getText());
            edit.txtAmount.setText("-5");
            edit.txtReentry.setText("");
            edit.btnSave.doClick();
        });
        assertEquals("-500 2 null", T004x.value(DB, "SELECT CONCAT_WS(' ', price_diff_amount, entries_daily, IFNULL(reentry,'null')) FROM restrict_groups WHERE id = " + id));
        assertEquals(1L, ((Number) T004x.value(DB, "SELECT COUNT(*) FROM restrict_groups WHERE title = 'Students'")).longValue());
    }
}
