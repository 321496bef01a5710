/*
 * Builds a Swing panel that lists item sales from the log_items table, newest first, filtered by
 * an SQL condition the caller passes in. The constructor first creates the table component in
 * initComponents, then gives it a database connection and the query. It then sets each column's
 * heading and renderer, adds an edit action that shows a row's remark, sets the table's title and
 * buttons, and only then calls createTable. After that, createTable(term) reloads the table with a
 * new condition, and getTotalItems and getTotalPaid sum columns of whatever rows are loaded.
 */
package main.D_reports.item;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;
import ixtaVia.tableDisplay.ButtonView;
import ixtaVia.tableDisplay.RendererDisplay;
import ixtaVia.tableDisplay.RendererType;
import ixtaVia.tableDisplay.TableAttribute;

import fendeTia.Dlg.dlgInfo;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class pnlItemsDetailed extends JPanel {
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * The terminal column uses the Hashmap renderer with getHashTerminals, so stored terminal ids
     * are shown through that map.
     */
    private RendererType RTTerminal = RendererType.Hashmap;
    private RendererType RTAdmin = RendererType.Hide;
    private RendererType RTCanceled = RendererType.Hide;
    
    public pnlItemsDetailed(String term){
        initComponents();
        setCustomProduct();
        
        // term must be a complete SQL boolean expression, because it is placed directly after
        // WHERE in getSQLItemsSoldDetailed.
        ixtaVia_2.setDataSource(DBConn.ObtainConnection(), getSQLItemsSoldDetailed(term));
        
        ixtaVia_2.setTableColumn("date_time", bundle.getString("Payment_datetime"), RendererType.DateTime, null);
        ixtaVia_2.setTableColumn("terminal_id", bundle.getString("Terminal"), RTTerminal, ArrayHolder.getInst().getHashTerminals());
        ixtaVia_2.setTableColumn("item_id", bundle.getString("Item_name"), RendererType.Hashmap, ArrayHolder.getInst().getHashItems());
        ixtaVia_2.setTableColumn("total_sold", bundle.getString("Items_sold"), RendererType.UniText, null);
        ixtaVia_2.setTableColumn("price_per_item", bundle.getString("Price_per_item"), RendererType.Currency, null);
        // price_total is not a stored column; the query computes it as total_sold *
        // price_per_item, and it is drawn in bold.
        ixtaVia_2.setTableColumn("price_total", bundle.getString("Total"), RendererType.Currency, RendererDisplay.Bold);
        ixtaVia_2.setTableColumn("transaction_number", bundle.getString("Receipt_num"), RendererType.UniText, null);
        ixtaVia_2.setTableColumn("remark", bundle.getString("Note"), RendererType.UniText, null);
        
        ixtaVia_2.addEventsListener(new eventsIF() {
            public void action(actionType action_type, Table table, zArray row, int first, int last){
                // Only EDIT is handled; every other action type falls through the switch and does
                // nothing.
                switch(action_type){
                    case EDIT:
                        // Concatenating with "" turns a null remark into the text "null"; each '|'
                        // becomes a line break, so "paid|late" shows as two lines.
                        new dlgInfo((row.get("remark") + "").replace("|", "\n"), 30);
                        break;
                }
            }
        });
        
        ixtaVia_2.setTableAttribute(TableAttribute.SetTitle, bundle.getString("Items_sold_detailed"));
        ixtaVia_2.setTableAttribute(TableAttribute.ButtonView, ButtonView.Display_edit);
        ixtaVia_2.setTableAttribute(TableAttribute.PropertiesFile, "Items_sold");
        
        ixtaVia_2.createTable();
    }
    
    private String getSQLItemsSoldDetailed(String term){
        String InnerSQL = " SELECT date_time "
            + ", terminal_id "
            + ", item_id "
            + ",  total_sold "
            + ",  price_per_item "
            + ",  total_sold * price_per_item AS price_total "
            + ",  transaction_number "
            + ",  remark ";
        
        // For term "terminal_id = 3" the full query ends with "FROM log_items WHERE terminal_id =
        // 3 ORDER BY date_time DESC".
        InnerSQL += " FROM log_items WHERE " + term + " ORDER BY date_time DESC";
        return InnerSQL;
    }
    
    protected void createTable(String term){
        ixtaVia_2.createTable(getSQLItemsSoldDetailed(term));
    }
    
    protected String getTotalItems(){
        // Formats the sum with no decimal places, so a sum of 12.0 is shown as "12".
        return String.format("%.0f", ixtaVia_2.getSum("total_sold"));
    }
    
    protected String getTotalPaid(){
        // The sum is appended in its default string form with no number formatting, after the
        // currency sign.
        return zGlobals.CurrencySign + ixtaVia_2.getSum("price_total");
    }
    
    private void initComponents() {
        // The table must exist before the constructor configures it, which is why initComponents
        // runs first.
        ixtaVia_2 = new tableDisplay();

        setLayout(new BorderLayout());
        add(ixtaVia_2, BorderLayout.CENTER);
    }
    
    private void setCustomProduct(){
    }

    private tableDisplay ixtaVia_2;
}
