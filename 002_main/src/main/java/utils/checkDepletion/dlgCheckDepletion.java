/*
 * Shows a modal table of log_incoming rows matching a caller-supplied SQL condition, with computed
 * columns that replay the cash totals and flag rows whose stored counters disagree. getSQL builds
 * the query with zero-filled placeholder columns, and getSource walks the rows from oldest to
 * newest, filling those columns through calcCoins. The table is rebuilt from getSource whenever
 * the bills-only checkbox changes. The condition and the bill counters are static, so every open
 * instance shares them.
 */
package utils.checkDepletion;

import func.StrCommon;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import main.grids.pnlCards;

import utils.Locals;

import ixtaVia.tableDisplay;

import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class dlgCheckDepletion extends javax.swing.JDialog
{

    private ResourceBundle bundle = Locals.Bundle;
    private pnlCards pnlCards = null;
    private boolean isApproved = false;
    private int screenPercentSize = 89;
    public static zArray SelectedLst;

    private static String term;
    /**
     * Running counts of 20, 50 and 100 bills; calcCoins adds to them and getSource zeroes them
     * before each pass.
     */
    static int total_20 = 0, total_50 = 0, total_100 = 0;

    public dlgCheckDepletion(String term, String title)
    {
	super(zGlobals.frmMain, true);
	applyComponentOrientation(zGlobals.getInstance().getOrientation());

	initComponents();

	// Must be set before getSource runs, because getSource builds its query from term.
	this.term = term;
	ixtaVia_2.setDataSource(getSource());

	ixtaVia_2.setTableColumn("id",
		"<html>kk<br>kk", tableDisplay.RendererType.Hide,
		null);
	ixtaVia_2.setTableColumn("date_time",
		bundle.getString("Payment_datetime"), tableDisplay.RendererType.DateTime,
		null);
	ixtaVia_2.setTableColumn("server_datetime",
		"זמן שרת", tableDisplay.RendererType.DateTime,
		null);
	ixtaVia_2.setTableColumn("cash",
		bundle.getString("Cash"), tableDisplay.RendererType.Currency,
		tableDisplay.RendererDisplay.hideZero);
	ixtaVia_2.setTableColumn("used_coins",
		bundle.getString("Detailed"), tableDisplay.RendererType.UniText,
		null);
	ixtaVia_2.setTableColumn("cash_erasable_cnt",
		bundle.getString("Entry_cash_br"), tableDisplay.RendererType.Currency,
		tableDisplay.RendererDisplay.hideZero);
	ixtaVia_2.setTableColumn("sc_cash_erasable_cnt",
		bundle.getString("Charge_cash_br"), tableDisplay.RendererType.Currency,
		tableDisplay.RendererDisplay.hideZero);

	ixtaVia_2.setTableColumn("total",
		bundle.getString("Total"), tableDisplay.RendererType.Currency,
		null);
	ixtaVia_2.setTableColumn("to_fill",
		"מחושב", tableDisplay.RendererType.Currency,
		null);
	ixtaVia_2.setTableColumn("mismatch",
		"שגיאה", tableDisplay.RendererType.CheckBox,
		null);
	ixtaVia_2.setTableColumn("by_bills",
		"שטרות", tableDisplay.RendererType.Currency,
		null);
	ixtaVia_2.setTableColumn("bills_cnt",
		"20-50-100", tableDisplay.RendererType.UniText,
		null);
	ixtaVia_2.setTableColumn("transaction_number",
		bundle.getString("ID"), tableDisplay.RendererType.UniText,
		null);
	ixtaVia_2.setTableColumn("depletion_number",
		"מספר ריקון", tableDisplay.RendererType.UniText,
		null);
	ixtaVia_2.setTableColumn("status",
		"סטאטוס", tableDisplay.RendererType.UniText,
		null);

	ixtaVia_2.setTableColumn("is_selfcharging",
		bundle.getString("Is_selfcharging_br"), tableDisplay.RendererType.CheckBox,
		null);

	ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle,
		title);
	ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView,
		tableDisplay.ButtonView.Display_edit);
	ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile,
		"dlgCheckDepletion");

	// Rows whose mismatch column is 1 are painted pink, and self-charging rows are painted cyan.
	ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ColorConditionedRows,
		Arrays.asList("mismatch", "1", true, Color.pink, "שגיאה"));
	ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ColorConditionedRows,
		Arrays.asList("is_selfcharging", "true", true, Color.cyan, bundle.getString("Self_charging")));
	ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.addComponent,
		cbxJustBill);

	ixtaVia_2.createTable();

	ToLog.note("constructor end");
	Win.popDlg(this, title, false, 85);

    }

    /**
     * Sums entries of the form key*value separated by delemiter. Type 1 counts keys up to 10; type
     * 0 counts keys above 10 and also adds each 20, 50 or 100 count to the static bill totals.
     * Example: "10*2;20*3" gives 20 for type 1 and 60 for type 0, with total_20 raised by 3. Blank
     * input returns 0, and every entry needs a '*'.
     */
    public static int calcCoins(String s, int type, String delemiter)
    {
	int total = 0;
	if (!s.trim().isEmpty())
	{
	    String[] s_type = s.split(delemiter);
	    for (String s_val : s_type)
	    {
		String[] s_split = s_val.split("\\*");
		int key = StrCommon.getNum(s_split[0].trim());
		int value = StrCommon.getNum(s_split[1].trim());
		if (type == 1 && key <= 10)
		{
		    total += key * value;
		}
		if (type == 0 && key > 10)
		{
		    total += key * value;
		    switch (key)
		    {
			case 20:
			    total_20 += value;
			    break;
			case 50:
			    total_50 += value;
			    break;
			case 100:
			    total_100 += value;
			    break;
		    }
		}
	    }
	}
	return total;
    }

    private ArrayList<List> getSource()
    {
	ArrayList<List> lst = DBConn.queryAsArray(getSQL(term), false);
	int totalCalc = 0, total_bill = 0;
	// Zeroed here so that the bills_cnt column counts only this pass.
	total_100 = 0;
	total_50 = 0;
	total_20 = 0;

	// Walk from the oldest row to the newest, accumulating running totals
	for (int i = (lst.size() - 1); i >= 0; i--)
	{
	    List row = lst.get(i);
	    // Column 3 is the cash of the row; totalCalc is the counter total expected up to this row.
	    totalCalc += Str.getNum(row.get(3));

	    total_bill += Str.getSum(calcCoins("" + row.get(4), 0, ";")).intValue();
	    // Columns 8 to 11 are the to_fill, mismatch, by_bills and bills_cnt placeholders from
	    // getSQL.
	    row.set(8, totalCalc);
	    row.set(10, total_bill);

	    row.set(11, total_20 + "-" + total_50 + "-" + total_100);

	    // Column 7 is the stored counter total. On disagreement the row is flagged and totalCalc
	    // is resynced, so one bad row does not flag every later one. Example: cash 10 then 20
	    // against stored totals 10 and 25 gives 30, which flags the second row, and the count
	    // continues from 25.
	    if (Str.getNum(row.get(7)) != totalCalc)
	    {
		row.set(9, 1);
		totalCalc = Str.getNum(row.get(7));
	    }
	    lst.set(i, row);
	}
	return cbxJustBill.isSelected() ? removeNonBill(lst) : lst;
    }

    /**
     * Keeps a row only when its used_coins is not empty and differs from the row before it, so the
     * first row is never kept; an empty list yields an empty list.
     */
    private static ArrayList<List> removeNonBill(ArrayList lst)
    {
	ArrayList newLst = new ArrayList();
	if (lst.isEmpty())
	{
	    return newLst;
	}
	String used = "" + ((List) lst.get(0)).get(4);

	for (int i = 1; i < lst.size(); i++)
	{
	    String current = "" + ((List) lst.get(i)).get(4);
	    if (!current.isEmpty() && !used.equals(current))
	    {
		newLst.add(lst.get(i));
	    }

	    used = current;
	}
	return newLst;
    }

    private String getSQL(String term)
    {

	// term is pasted into the WHERE clause as given. The zero columns reserve slots that getSource
	// overwrites, and getSource's backwards loop relies on the newest-first order.
	String sql = "SELECT    "
		+ "id ,  date_time , server_datetime , cash_delta - change_delta AS cash, used_coins, cash_erasable_cnt , sc_cash_erasable_cnt , "
		+ "cash_erasable_cnt + sc_cash_erasable_cnt AS total, 0 AS to_fill , 0 AS mismatch , 0 AS by_bills , 0 AS bills_cnt , "
		+ "transaction_number , depletion_number , status , is_selfcharging "
		+ " FROM log_incoming  WHERE "
		+ term
		+ " AND transaction_number != 0 "
		+ " ORDER BY date_time DESC ";

	ToLog.note(sql);
	return sql;

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

	cbxJustBill = new javax.swing.JCheckBox();
	ixtaVia_2 = new ixtaVia.tableDisplay();

	cbxJustBill.setText("הצג רק שטרות");
	cbxJustBill.addActionListener(new java.awt.event.ActionListener()
	{
	    public void actionPerformed(java.awt.event.ActionEvent evt)
	    {
		cbxJustBillActionPerformed(evt);
	    }
	});

	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	setMinimumSize(new java.awt.Dimension(800, 400));
	getContentPane().add(ixtaVia_2, java.awt.BorderLayout.CENTER);

	pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cbxJustBillActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cbxJustBillActionPerformed
    {//GEN-HEADEREND:event_cbxJustBillActionPerformed
	// Re-queries and recomputes all totals, then applies or drops the bills-only filter.
	ixtaVia_2.createTable(getSource());
    }//GEN-LAST:event_cbxJustBillActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox cbxJustBill;
    private ixtaVia.tableDisplay ixtaVia_2;
    // End of variables declaration//GEN-END:variables

}
