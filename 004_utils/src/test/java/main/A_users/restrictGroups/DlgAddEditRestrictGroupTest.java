package main.A_users.restrictGroups;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import fendeTia.Comp.Time.pnlDaysInWeek;
import fendeTia.Comp.Time.txtTimeRange;
import fendeTia.Utils.zArray;
import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import utils.TestSupport;

/** Restriction groups view: ADD and EDIT open DlgAddEditRestrictGroup, with the group's entry hours beside it. */
class DlgAddEditRestrictGroupTest {

    static final String DB = "t004x_restrict";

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
    void addsAGroupThenEditsIt() throws Exception {
        DlgAddEditRestrictGroup add = TestSupport.open(DlgAddEditRestrictGroup.class, () -> new DlgAddEditRestrictGroup(null));
        TestSupport.edt(() -> {
            add.txtTitle.setText("Students");
            add.spnDaily.setValue(2);
            add.spnMonthBonus.setValue(4);
            add.spnPercent.setValue(-20);
            add.txtShortStay.setText("3.50");
            add.txtReentry.setText("25:00");
            assertFalse(add.doSave());
            add.txtReentry.setText("01:30");
        });
        saveEntryHours(add, eventsIF.actionType.ADD, null, "12:00"); // a second row beside the default one
        TestSupport.edt(() -> add.btnSave.doClick());
        assertTrue(add.getIsSaved());
        Object id = TestSupport.value(DB, "SELECT id FROM restrict_groups WHERE title = 'Students'");
        assertEquals("2 0 4 -20 350 01:30:00 1", TestSupport.value(DB, "SELECT CONCAT_WS(' ', entries_daily, entries_friday, entries_month_bonus,"
                + " price_diff_percent, short_stay_refund, reentry, is_active) FROM restrict_groups WHERE id = " + id));
        assertEquals("127 00:00:00 23:59:00 0,32 08:00:00 12:00:00 0", hours(id));

        zArray row = new zArray(new Object[][]{{"id", id}, {"title", "Students"}});
        DlgAddEditRestrictGroup edit = TestSupport.open(DlgAddEditRestrictGroup.class, () -> new DlgAddEditRestrictGroup(row));
        TestSupport.edt(() -> {
            assertEquals("Students", edit.txtTitle.getText());
            assertEquals(2, edit.spnDaily.getValue());
            assertEquals("3.50", edit.txtShortStay.getText());
            assertEquals("01:30", edit.txtReentry.getText());
            edit.txtAmount.setText("-5");
            edit.txtReentry.setText("");
        });
        saveEntryHours(edit, eventsIF.actionType.EDIT, 1, "13:30");
        TestSupport.edt(() -> edit.btnSave.doClick());
        assertEquals("127 00:00:00 23:59:00 0,32 08:00:00 13:30:00 0", hours(id));
        assertEquals("-500 2 null", TestSupport.value(DB, "SELECT CONCAT_WS(' ', price_diff_amount, entries_daily, IFNULL(reentry,'null')) FROM restrict_groups WHERE id = " + id));
        assertEquals(1L, ((Number) TestSupport.value(DB, "SELECT COUNT(*) FROM restrict_groups WHERE title = 'Students'")).longValue());
    }

    /** the entry-hours grid's ADD (row null) or EDIT of a row opens DlgAddEditEntryDetailed; Friday 08:00 to the given time is saved */
    static void saveEntryHours(DlgAddEditRestrictGroup dlg, eventsIF.actionType action, Integer row, String to) throws Exception {
        tableDisplay grid = (tableDisplay) field(dlg.pnlEntryHours, "ixtaVia_2");
        java.lang.reflect.Method fire = tableDisplay.class.getDeclaredMethod("fireAction", eventsIF.actionType.class, Table.class, zArray.class, int.class, int.class);
        fire.setAccessible(true);
        DlgAddEditEntryDetailed hours = TestSupport.open(DlgAddEditEntryDetailed.class,
                () -> fire.invoke(grid, action, field(grid, "table"), row == null ? null : grid.getRow(row), 0, 0));
        TestSupport.edt(() -> {
            ((pnlDaysInWeek) field(hours, "pnlDaysInWeek")).setMask(32);
            ((txtTimeRange) field(hours, "txtTimeRange")).setTimeRange("08:00", to);
            ((javax.swing.JButton) field(hours, "btnSave")).doClick();
        });
    }

    static Object hours(Object id) throws Exception {
        return TestSupport.value(DB, "SELECT GROUP_CONCAT(CONCAT_WS(' ', mask_days, start, end, terminal) ORDER BY id) FROM restrict_groups_entry_hours WHERE restrict_id = " + id);
    }

    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
