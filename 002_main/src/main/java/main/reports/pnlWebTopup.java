/*
 * Shows site top-up transactions from the web_topup table in a tableDisplay grid filtered by a
 * caller-supplied SQL condition. The constructor builds the grid with column renderers, a title
 * and display-only buttons, then loads it. updateTable reloads the same grid with a new condition.
 */
package main.reports;

import java.util.ResourceBundle;

import javax.swing.JPanel;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.tableDisplay;

import fendeTia.Utils.DBConn;

/**
 * site transactions report
 **/
public class pnlWebTopup extends JPanel {

    private ResourceBundle bundle = Locals.Bundle;


    /**
     * panel constructor
     * @param term - sql where term
     */
    public pnlWebTopup(String term) {

        // initComponents creates the table, so it must run before initTable uses it.
        initComponents();

        initTable(term);

    }
/**
 * sql string
 * @param term - sql where term
 * @return - sql string
 */
    private String getSql(String term) {
        // The term is appended after "WHERE " unchanged, so it must be a complete condition.
        // card_number is selected twice: once as "user", shown through the card-to-user map, and
        // once as plain bold text.
        String sql="SELECT   id," +
                "date_time," +
                "card_number AS user," +
                "card_number,"+
                "card_type," +
                "amount," +
                "month_fill,"+
                "email "+
                "FROM web_topup "+
                "WHERE "+term;
        return sql;
    }

    private void initTable(String term) {
        // The connection and SQL are set before the column setup, and createTable at the end loads
        // the data.
        table.setDataSource(DBConn.ObtainConnection(), getSql(term));

        table.setTableColumn("id", "id", tableDisplay.RendererType.Hide, null);
        table.setTableColumn("date_time", bundle.getString("Payment_datetime"), tableDisplay.RendererType.DateTime, null);
        table.setTableColumn("user", bundle.getString("Customer"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().gethashCard2User());
        table.setTableColumn("card_number", bundle.getString("Card_number"), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        table.setTableColumn("card_type", bundle.getString("Card_type"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashCardTypes());
        table.setTableColumn("amount", bundle.getString("Amount"), tableDisplay.RendererType.Currency, null);
        table.setTableColumn("month_fill", bundle.getString("Add_month"), tableDisplay.RendererType.UniText, null);
        table.setTableColumn("email", bundle.getString("Email"), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);

        table.setTableAttribute(tableDisplay.TableAttribute.SetTitle, bundle.getString("Web_selfcharge"));
        table.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_only);
        table.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "pnlWebTopup");

        table.createTable();
    }

    /**
     * update table data
     * @param term - term sql where
     */
    public void updateTable(String term) {
        // Only the new SQL is passed here; the column and attribute setup from initTable is not
        // repeated.
        table.createTable(getSql(term));

    }

    private void initComponents() {

        table = new ixtaVia.tableDisplay();

        setLayout(new java.awt.BorderLayout());

        add(table, java.awt.BorderLayout.CENTER);
    }


    private ixtaVia.tableDisplay table;
}
