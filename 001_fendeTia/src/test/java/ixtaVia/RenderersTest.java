package ixtaVia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

import ixtaVia.renderers.CellRendererAlign;
import ixtaVia.renderers.CellRendererCheckBox;
import ixtaVia.renderers.CellRendererCurrency;
import ixtaVia.renderers.CellRendererCurrencyColor;
import ixtaVia.interfaces.rowClickListenerIF;
import ixtaVia.pack.TouchScreenScrollPane;
import ixtaVia.tableDisplay.RendererDisplay;

import fendeTia.Utils.zArray;

import fendeTia.Utils.zGlobals;

/** Table cells: sums, check boxes, alignment and column packing; the rows a sorted table reports; dragging on a touch screen. */
class RenderersTest {

    JTable table = new JTable(new Object[][]{{1234.5, 0.0, -20.0, "1", "a fairly long text in a cell"}},
            new Object[]{"a", "b", "c", "d", "e"});

    String text(javax.swing.table.TableCellRenderer r, Object value) {
        return ((JLabel) r.getTableCellRendererComponent(table, value, false, false, 0, 0)).getText();
    }

    @Test
    void currencyShowsSignAndHidesZeroOnDemand() {
        String sign = zGlobals.CurrencySign;
        assertEquals(sign + " 1,234.50", text(new CellRendererCurrency(null), 1234.5));
        assertEquals(sign + " 0.00", text(new CellRendererCurrency(RendererDisplay.None), 0.0));
        assertEquals("", text(new CellRendererCurrency(RendererDisplay.hideZero), 0.0));
        assertEquals("", text(new CellRendererCurrency(RendererDisplay.BoldHideZero), "0"));
        assertEquals("", text(new CellRendererCurrency(RendererDisplay.None), null));

        JLabel bold = (JLabel) new CellRendererCurrency(RendererDisplay.Color).getTableCellRendererComponent(table, -20.0, false, false, 0, 2);
        assertEquals("-" + sign + " 20.00", bold.getText());
        assertEquals(zGlobals.COLOR_GREEN, bold.getForeground());
        assertTrue(bold.getFont().isBold());

        CellRendererCurrencyColor debt = new CellRendererCurrencyColor(Color.RED);
        JLabel l = (JLabel) debt.getTableCellRendererComponent(table, 15.0, false, false, 0, 0);
        assertEquals(Color.RED, l.getForeground());
        l = (JLabel) debt.getTableCellRendererComponent(table, 0.0, false, false, 0, 0);
        assertNotEquals(Color.RED, l.getForeground());
        assertEquals(Font.PLAIN, l.getFont().getStyle());
    }

    @Test
    void checkBoxAndAlignmentReadTheValue() {
        CellRendererCheckBox box = new CellRendererCheckBox();
        for (Object yes : new Object[]{true, 1, "1", "true"}) {
            assertTrue(((JCheckBox) box.getTableCellRendererComponent(table, yes, false, false, 0, 3)).isSelected(), "" + yes);
        }
        for (Object no : new Object[]{false, 0, "0", null, "x"}) {
            assertFalse(((JCheckBox) box.getTableCellRendererComponent(table, no, false, false, 0, 3)).isSelected(), "" + no);
        }
        assertEquals(SwingConstants.RIGHT, CellRendererAlign.getAlignment(12.5, true));
        assertEquals(SwingConstants.LEFT, CellRendererAlign.getAlignment("1,200", false));
        assertEquals(SwingConstants.CENTER, CellRendererAlign.getAlignment("abc", true));
    }

    @Test
    void packerUsesSavedWidthsAndHidesColumns() {
        new TablePacker(new ArrayList<>(Arrays.asList(1)), 0).pack(table, new int[]{77, 0, 0, 0, 0}, new ArrayList<>(Arrays.asList(3L)));
        assertEquals(77, table.getColumnModel().getColumn(0).getPreferredWidth());
        assertEquals(0, table.getColumnModel().getColumn(1).getMaxWidth());
        assertEquals(0, table.getColumnModel().getColumn(3).getMaxWidth());
        assertTrue(table.getColumnModel().getColumn(4).getPreferredWidth() > table.getColumnModel().getColumn(2).getPreferredWidth());
    }

    @Test
    void aSortedTableReportsTheRecordOfThePickedRow() {
        zModel model = new zModel();
        model.loadModelFromTable(new String[]{"id", "name"}, new ArrayList<>(Arrays.asList(Arrays.asList(1, "b"), Arrays.asList(2, "a"))));
        Table sorted = new Table();
        sorted.setModel(model);
        sorted.tableInit(true);
        sorted.setAutoCreateRowSorter(true);
        sorted.getRowSorter().toggleSortOrder(1);
        List<Object> got = new ArrayList<>();
        sorted.addRowClickListener(new rowClickListenerIF() {
            public void RowClicked(EventObject e, int rowIndex, Object rowData) {
                got.add(rowData);
            }

            public void RowSelected(int firstRow, int lastRow, zArray rowsData) {
                got.add(rowsData.get("id"));
            }
        });
        sorted.getSelectionModel().setValueIsAdjusting(true);
        sorted.setRowSelectionInterval(0, 0);
        sorted.getActionMap().get("ROW_CLICKED").actionPerformed(null);
        assertEquals(Arrays.asList(2, 2), got);
    }

    @Test
    void draggingATableShorterThanItsPaneOnATouchScreenKeepsItInPlace() {
        JScrollPane pane = new JScrollPane(table);
        pane.setSize(600, 400);
        pane.doLayout();
        TouchScreenScrollPane.install(pane);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 10, 10, 1, false, MouseEvent.BUTTON1));
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_DRAGGED, 1, 0, 10, 5, 10, 5, 1, false, MouseEvent.BUTTON1));
        assertEquals(new Point(0, 0), pane.getViewport().getViewPosition());
    }
}
