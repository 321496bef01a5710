/*
 * Displays the rows of either the pending terminal queue table or the log table in a tableDisplay
 * grid, chosen by the Type the constructor sets. doShow creates the grid, binds it to a connection
 * and to the SQL from getSql, and then sets up the columns and the row action listener. load and
 * getIxtaVia are only useful after that, and load re-queries with a new WHERE fragment while
 * keeping the setup. The no-argument constructor leaves the call to doShow to its caller.
 */
package main.F_hardware.updates;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Dlg.dlgInfo;
import fendeTia.Func.interfaces.tbPaneIF;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;

public class ReportTerminalQueue extends JPanel implements tbPaneIF {

	private ResourceBundle bundle = Locals.Bundle;
	/**
	 * Chooses the table in getSql and decides whether DELETE actions run; it is set only in the
	 * constructors.
	 */
	private Type type;

	public enum Type {
		Queue, Log
	};

	/**
	 * WHERE fragment placed after the table name, and the empty default selects all rows.
	 */
	private String term = "";

	public ReportTerminalQueue() {
		type = Type.Queue;
	}

	/**
	 * Builds a log view filtered by the given WHERE clause and shows it at once.
	 */
	public ReportTerminalQueue(String term) {
		type = Type.Log;
		this.term = term;
		doShow();
	}

	public void doShow() {
		initComponents();
		ixtaVia_2.setDataSource(DBConn.ObtainConnection(), getSql(term));

		ixtaVia_2.setTableColumn("id", "<html>k<br>l", tableDisplay.RendererType.Hide, null);
		ixtaVia_2.setTableColumn("terminal_id", bundle.getString("Terminal"), tableDisplay.RendererType.Hashmap,
				ArrayHolder.getInst().getHashTerminals());
		ixtaVia_2.setTableColumn("added_date", bundle.getString("Added_date_br"), tableDisplay.RendererType.DateTime,
				null);

		ixtaVia_2.setTableColumn("parameter_id", bundle.getString("Function"), tableDisplay.RendererType.Hashmap,
				ArrayHolder.getInst().getHashQueue());
		// The Queue renderer for value gets the name of parameter_id2, a hidden copy of
		// parameter_id made in getSql, while parameter_id itself is shown through the queue
		// hashmap.
		ixtaVia_2.setTableColumn("value", bundle.getString("Value"), tableDisplay.RendererType.Queue, "parameter_id2");

		ixtaVia_2.setTableColumn("created_by", bundle.getString("Admin"), tableDisplay.RendererType.Hashmap,
				ArrayHolder.getInst().getHashAdmins().getClonedAddRows(ArrayHolder.getInst().arrAdmin));

		ixtaVia_2.setTableColumn("parameter_id2", "", tableDisplay.RendererType.Hide, null);

		ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, bundle.getString("Queue_to_send"));
		ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_delete);
		ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Queue_terminals");
		ixtaVia_2.addEventsListener(new eventsIF() {
			@Override
			public void action(actionType action_type, Table table, zArray row, int first, int last) {
				switch (action_type) {
				case DELETE:
					// only pending queue rows may be deleted, the log is read-only
					if (ReportTerminalQueue.this.type == Type.Queue) {
						// Builds the IN list from the id column of rows first through last, then
						// rebuilds the grid so the deleted rows disappear.
						DBConn.execute("DELETE FROM `queue_terminal` WHERE id IN "
								+ ixtaVia_2.getRowsString(ixtaVia_2.convertColumnNameToInt("id"), first, last));
						ixtaVia_2.createTable();
					}
					break;

				case EDIT:
					// Shows the raw value of the chosen row in a dialog, in both Queue and Log
					// mode.
					new dlgInfo("" + row.get("value"));
					break;
				}
			}
		});

		ixtaVia_2.createTable();

	}

	/**
	 * Needs doShow first, otherwise ixtaVia_2 is still null.
	 */
	public void load(String where) {
		ixtaVia_2.createTable(getSql(where));
	}

	public tableDisplay getIxtaVia() {
		return ixtaVia_2;
	}

	/**
	 * term must be empty or start with a space and WHERE, because it lands between the table name
	 * and ORDER BY. For example, Queue with an empty term gives "... FROM  queue_terminal  ORDER
	 * BY id DESC", which puts the newest ids first. The SQL is also written to the log.
	 */
	private String getSql(String term) {
		String sql = "SELECT  id, terminal_id , added_date, parameter_id, `value`, created_by,  parameter_id AS parameter_id2  FROM "
				+ ((type == Type.Queue) ? " queue_terminal " : " log_queue ") + term + " ORDER BY id DESC";
		ToLog.note(sql);
		return sql;
	}

	private ixtaVia.tableDisplay ixtaVia_2;

	private void initComponents() {
		ixtaVia_2 = new ixtaVia.tableDisplay();

		setMinimumSize(new java.awt.Dimension(740, 0));
		setLayout(new java.awt.BorderLayout());
		add(ixtaVia_2, java.awt.BorderLayout.CENTER);
	}
}
