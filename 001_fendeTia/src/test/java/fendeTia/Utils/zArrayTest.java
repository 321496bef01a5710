package fendeTia.Utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** zArray as a lookup table: keys compared as text, int keys are keys, not positions. */
class zArrayTest {

    @Test
    void hashLookupsByKey() {
        zArray hash = new zArray(new Object[][]{{1, "one"}, {2L, "two"}, {"3", "three"}});
        assertEquals("one", hash.get("1"));
        assertEquals("two", hash.get(2));
        assertEquals("three", hash.getValue(3));
        assertNull(hash.get(0));
        assertEquals(2, hash.ColumnsCount());
        assertEquals(2L, hash.getKey("two"));
        assertTrue(hash.containsKey("2"));

        hash.remove(3);                                  // the key 3, not the index
        assertEquals(2, hash.size());
        assertEquals("two", hash.get(2));

        hash.put(1, "uno");
        hash.put(4, "four");
        assertEquals(Arrays.asList("uno", "two", "four"), hash.getSingleColumnList(1));
    }

    @Test
    void clonedAddRowsLeavesTheOriginal() {
        zArray hash = new zArray(new String[][]{{"1", "a"}});
        zArray more = hash.getClonedAddRows(new Object[][]{{-1, "User"}});
        more.set(1, "changed");
        assertEquals("User", more.get(-1));
        assertEquals(1, hash.size());
        assertEquals("a", hash.get(1));
        assertFalse(hash.isEmpty());
        assertTrue(new zArray().isEmpty());
    }

    @Test
    void tableRowByColumnName() {
        zArray row = new zArray(new String[]{"id", "name"}, Arrays.asList(7, "x"));
        assertEquals(7, row.getInt("id"));
        assertEquals("x", row.get("name"));
        assertFalse(row.isEmpty());
    }

    @Test
    void addRowOfTableRowAddsItsValues() {
        zArray rows = new zArray();
        rows.addRow(new zArray(new String[]{"id", "name"}, Arrays.asList(7, "x")));
        assertEquals("x", rows.get(7));
        assertEquals(Arrays.asList(7), rows.getSingleColumnList(0));
    }

    @Test
    void listHelpers() {
        assertEquals(Arrays.asList(1, -100, 3), zArray.convertArrayToArrayInt(Arrays.asList("1", "", " 3"), -100));
        assertEquals(5L, zArray.getSumFromArray(new java.util.ArrayList<>(Arrays.asList(Arrays.asList("x", 2), Arrays.asList("y", 3))), 1));
        assertTrue(zArray.containAny(Arrays.asList(5, 2), Arrays.asList(1, 2, 3)));
        assertFalse(zArray.containAny(Arrays.asList(5), Arrays.asList(1, 2, 3)));
    }
}
