package fendeTia.Utils;

import fendeTia.Func.Str;
import func.ArrayCommon;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The program's table of values: an outer list of inner lists.
 * <ul>
 * <li>column style (DBConn.queryAs_zArray, a table row): one inner list a
 * column, [header, row1, row2, ...]; ColumnsCount() is rows + 1.</li>
 * <li>hash style (built from arrays, addRow, addHashRows): one inner list a
 * row, usually [key, value(, extra...)].</li>
 * </ul>
 * Key lookups find the inner list whose element 0 equals the key (compared as
 * text): the column of that header, or the row of that key.
 */
public class zArray extends ArrayCommon implements Cloneable {

    private ArrayList<List> list = new ArrayList<>();
    private boolean columnStyle = false;

    public zArray() {
    }

    public zArray(Object[][] rows) {
        for (Object[] row : rows) {
            list.add(new ArrayList<>(Arrays.asList(row)));
        }
    }

    public zArray(ArrayList rows) {
        addHashRows(rows);
    }

    /**
     * One table row as columns [name, value].
     */
    public zArray(String[] columns, List row) {
        columnStyle = true;
        for (int i = 0; i < columns.length; i++) {
            list.add(new ArrayList<>(Arrays.asList(columns[i], row != null && i < row.size() ? row.get(i) : null)));
        }
    }

    /**
     * Marks the object as a column table (header at index 0 of each list).
     */
    zArray asColumns() {
        columnStyle = true;
        return this;
    }

    public int size() {
        return list.size();
    }

    /**
     * Length of the first inner list (rows + 1 for a column table), 0 when
     * there is none.
     */
    public int ColumnsCount() {
        return list.isEmpty() ? 0 : list.get(0).size();
    }

    public boolean isEmpty() {
        return list.isEmpty() || (columnStyle && list.get(0).size() < 2);
    }

    public ArrayList<List> getList() {
        return list;
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    public int getIndex(Object key) {
        for (int i = 0; i < list.size(); i++) {
            List l = list.get(i);
            if (!l.isEmpty() && same(l.get(0), key)) {
                return i;
            }
        }
        return -1;
    }

    private List find(Object key) {
        int i = getIndex(key);
        return i == -1 ? null : list.get(i);
    }

    private static Object at(List l, int idx) {
        return (l == null || idx < 0 || idx >= l.size()) ? null : l.get(idx);
    }

    /**
     * Element 1 of the list of that key (the value, or a column's first row).
     */
    public Object get(Object key) {
        return at(find(key), 1);
    }

    public Object get(int outer, int inner) {
        return outer < 0 || outer >= list.size() ? null : at(list.get(outer), inner);
    }

    public Object getValue(Object key) {
        return get(key);
    }

    public Object getValue(Object key, int idx) {
        return at(find(key), idx);
    }

    public int getInt(Object key) {
        return Str.getNum(get(key));
    }

    public boolean containsKey(Object key) {
        return getIndex(key) != -1;
    }

    /**
     * Element 0 of the first list whose element 1 equals the value.
     */
    public Object getKey(Object value) {
        for (List l : list) {
            if (l.size() > 1 && same(l.get(1), value)) {
                return l.get(0);
            }
        }
        return null;
    }

    public void put(Object key, Object value) {
        List l = find(key);
        if (l == null) {
            list.add(new ArrayList<>(Arrays.asList(key, value)));
        } else if (l.size() > 1) {
            l.set(1, value);
        } else {
            l.add(value);
        }
    }

    public void set(Object key, Object value) {
        put(key, value);
    }

    public void remove(Object key) {
        int i = getIndex(key);
        if (i != -1) {
            list.remove(i);
        }
    }

    public void addRow(List row) {
        list.add(new ArrayList<>(row));
    }

    public void addRow(zArray row) {
        list.add(new ArrayList<>(row.getSingleColumnList(1)));
    }

    public zArray addHashRows(ArrayList rows) {
        if (rows != null) {
            for (Object row : rows) {
                list.add(new ArrayList<>((List) row));
            }
        }
        return this;
    }

    /**
     * Row i of a column table as a one-row table [header, value].
     */
    public zArray get_zRow(int i) {
        zArray row = new zArray().asColumns();
        for (List column : list) {
            row.list.add(new ArrayList<>(Arrays.asList(at(column, 0), at(column, i))));
        }
        return row;
    }

    /**
     * The row whose first column holds v, or an empty table.
     */
    public zArray getValue_zRow(Object v) {
        if (!list.isEmpty()) {
            List first = list.get(0);
            for (int i = 1; i < first.size(); i++) {
                if (same(first.get(i), v)) {
                    return get_zRow(i);
                }
            }
        }
        return new zArray().asColumns();
    }

    @Override
    public zArray clone() {
        zArray copy = new zArray();
        copy.columnStyle = columnStyle;
        for (List l : list) {
            copy.list.add(new ArrayList<>(l));
        }
        return copy;
    }

    public zArray getClonedAddRows(Object[][] extra) {
        zArray copy = clone();
        for (Object[] row : extra) {
            copy.list.add(new ArrayList<>(Arrays.asList(row)));
        }
        return copy;
    }

    public List getSingleColumnList(int c) {
        List result = new ArrayList();
        for (List l : list) {
            result.add(at(l, c));
        }
        return result;
    }

    public List getSingleColumnListFilterByIdList(int c, ArrayList ids) {
        List result = new ArrayList();
        for (List l : list) {
            for (Object id : ids) {
                if (!l.isEmpty() && same(l.get(0), id)) {
                    result.add(at(l, c));
                    break;
                }
            }
        }
        return result;
    }

    public List<List> getMultiColumnsList(List<Integer> cols) {
        List<List> result = new ArrayList<>();
        for (List l : list) {
            List row = new ArrayList();
            for (Integer c : cols) {
                row.add(at(l, c));
            }
            result.add(row);
        }
        return result;
    }

    @Override
    public String toString() {
        return list.toString();
    }

    // ---- static helpers on plain lists (more in ArrayCommon) ----

    /**
     * The values as Integers; an empty or non-numeric value gives returnOnErr.
     */
    public static ArrayList<Integer> convertArrayToArrayInt(List arr, int returnOnErr) {
        ArrayList<Integer> result = new ArrayList<>();
        for (Object o : arr) {
            try {
                result.add(Str.getNum(o == null ? null : ("" + o).trim(), returnOnErr));
            } catch (NumberFormatException ex) {
                result.add(returnOnErr);
            }
        }
        return result;
    }

    /**
     * Sum of column col over the rows of DBConn.queryAsArray(sql, false), as
     * a Number (whole sums as Long) that can go into a totals row.
     */
    public static Number getSumFromArray(ArrayList<?> rows, int col) {
        return (Number) ArrayCommon.getSumFromArray(rows, col);
    }

    /**
     * [[a],[b]] to [a,b], as a raw list for typed targets.
     */
    public static ArrayList convertOneItemListsToOneList(ArrayList<?> rows) {
        return ArrayCommon.convertOneItemListsToOneList(rows);
    }

    public static boolean containAny(List a, List b) {
        for (Object o : b) {
            for (Object x : a) {
                if (same(x, o)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int getMax(ArrayList arr) {
        int max = 0;
        boolean first = true;
        for (Object o : arr) {
            int v = Str.getNum(o);
            if (first || v > max) {
                max = v;
                first = false;
            }
        }
        return max;
    }
}
