/*
 * Lists every row of the queue_users table in a display-only tableDisplay grid. The constructor
 * does nothing. doShow builds the grid, binds the SQL to a connection, maps terminal and user ids
 * to names through ArrayHolder lookups, and creates the table. It must therefore run before the
 * panel shows any data, and no row listener is attached.
 */
package main.F_hardware.updates;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.tableDisplay;

import fendeTia.Func.interfaces.tbPaneIF;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;

public class ReportUserQueue extends JPanel implements tbPaneIF {

	private ResourceBundle bundle = Locals.Bundle;

	public ReportUserQueue() {

	}

	public void doShow() {
		initComponents();
		// user_id is selected twice, so one column shows the customer name through a hashmap and
		// the copy user_id1 shows the raw id as text. There is no WHERE or ORDER BY, so every
		// queued user appears in whatever order the database returns.
		String sql = "SELECT  id, terminal_id , user_id, user_id AS user_id1, added_date, sent_date, uuid,  is_delta  FROM queue_users ";
		ToLog.note(sql);
		ixtaVia_2.setDataSource(DBConn.ObtainConnection(), sql);

		ixtaVia_2.setTableColumn("id", "<html>k<br>l", tableDisplay.RendererType.Hide, null);
		ixtaVia_2.setTableColumn("terminal_id", bundle.getString("Terminal"), tableDisplay.RendererType.Hashmap,
				ArrayHolder.getInst().getHashTerminals());
		ixtaVia_2.setTableColumn("user_id", bundle.getString("Name"), tableDisplay.RendererType.Hashmap,
				ArrayHolder.getInst().getHashCustomerName());
		ixtaVia_2.setTableColumn("user_id1", bundle.getString("Customer_id"), tableDisplay.RendererType.UniText, null);
		ixtaVia_2.setTableColumn("added_date", bundle.getString("Added_date_br"), tableDisplay.RendererType.DateTime,
				null);
		ixtaVia_2.setTableColumn("sent_date", bundle.getString("Sent_date_br"), tableDisplay.RendererType.DateTime,
				null);
		ixtaVia_2.setTableColumn("uuid", bundle.getString("ID"), tableDisplay.RendererType.UniText, null);
		ixtaVia_2.setTableColumn("is_delta", bundle.getString("Type"), tableDisplay.RendererType.UniText, null);

		ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, bundle.getString("Users_for_update"));
		// Display_only, unlike the delete buttons of ReportTerminalQueue, so rows cannot be
		// removed from this view.
		ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_only);
		ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Queue_users");
		ixtaVia_2.createTable();
	}

	private ixtaVia.tableDisplay ixtaVia_2;

	/**
	 * Must run before any setTableColumn call in doShow, because ixtaVia_2 is null until here.
	 */
	private void initComponents() {
		ixtaVia_2 = new ixtaVia.tableDisplay();

		setMinimumSize(new java.awt.Dimension(740, 0));
		setLayout(new java.awt.BorderLayout());
		add(ixtaVia_2, java.awt.BorderLayout.CENTER);
	}
}
