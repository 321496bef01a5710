/*
 * Modal dialog that lists rows of the log_logins table for a date range chosen in a range picker,
 * newest first. The constructor builds the widgets, sets up the table display's columns and data
 * source from a query built on the picker's current range, and then shows the dialog through
 * Win.popDlg. Pressing the search button rebuilds the query from the picker and reloads the table
 * under a wait cursor. The picker is the one piece of shared state: every query reads it, so it
 * must exist before any query is built.
 */
package main.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.tableDisplay;

import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Func.Win;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zProperties;

public class DlgSeeUsage extends JDialog {

	
	/**
	 * Created in initComponents and read by getSQL through getDBRangeTerm, so initComponents must
	 * run before setIxtaViaCustomer or doShow, or getSQL throws a NullPointerException.
	 */
	private aParentChooseRange dater;
	private ResourceBundle bundle = Locals.Bundle;
    /**
     * Standalone entry point: loads the properties, hands them to the shared connection, turns
     * logging on only when the "Log" property is exactly "1", then opens the dialog.
     */
    public static void main(String[] args) {

		zProperties properties = new zProperties();
		DBConn.getInstance().setConnectionInfo(properties);
		ToLog.getInstance().setLoger(properties.getAPropByKey("Log").equals("1") ? true : false);

		new DlgSeeUsage();
    }


   
	  /**
	   * Order matters here: initComponents creates dater and ixtaVia_2, setIxtaViaCustomer then
	   * queries through them, and only after that does popDlg show the already filled modal
	   * dialog.
	   */
	  public DlgSeeUsage() {
		super(zGlobals.frmMain, true);
	    initComponents();
		setIxtaViaCustomer();
	    Win.popDlg(this,"System usage", true,80);
	  }

	
	/**
	 * The column keys must match the column names selected in getSQL. id is kept but hidden,
	 * date_time is shown bold as a date-time, and user_id is shown through the admins hash map
	 * from ArrayHolder rather than as a raw number. The first createTable call uses the data
	 * source and query set here.
	 */
	private void setIxtaViaCustomer() {
			ixtaVia_2.setDataSource(DBConn.ObtainConnection(), getSQL());
			ixtaVia_2.setTableColumn("id", "ggg", tableDisplay.RendererType.Hide,null);
			ixtaVia_2.setTableColumn("date_time", "Time", tableDisplay.RendererType.DateTime, tableDisplay.RendererDisplay.Bold);
			ixtaVia_2.setTableColumn("user_id", "user", tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashAdmins());
			ixtaVia_2.setTableColumn("app_ver", "app", tableDisplay.RendererType.UniText,null);
			ixtaVia_2.setTableColumn("ip_address", "IP" , tableDisplay.RendererType.UniText,null);
			ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "");
			ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_edit);
			ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "DlgSeeUsage");
			ixtaVia_2.createTable();
}

/**
 * Reloads with a fresh query built from the picker's current range. If createTable throws,
 * stopWaitCursor is skipped and the wait cursor stays on.
 */
private void doShow() {
	CursorToolkitOne.startWaitCursor(getRootPane());
	ixtaVia_2.createTable(getSQL());
	CursorToolkitOne.stopWaitCursor(getRootPane());
}

/**
 * The WHERE clause is whatever term the picker returns for the date_time column, so changing the
 * picker's range changes which login rows appear. DESC puts the latest login first. The query is
 * also printed to standard output on every call, both at first load and on each search.
 */
private String getSQL(){
	
	String sql = "SELECT id,  date_time,  user_id, app_ver,ip_address " +
	                  " FROM log_logins" +
					  " WHERE " + dater.getDBRangeTerm("date_time") +
					  " ORDER BY date_time DESC";
	  System.out.println(sql);
	return sql;
}

private void initComponents() {
    pnlHeader = new JPanel();
    pnlTop = new JPanel();
    lblTitle = new JLabel();
    pnlButtons = new JPanel();
    jButton1 = new JButton();
    // The picker is built with the RangeLast display order.
    dater = new aParentChooseRange(aParentChooseRange.displayOrder.RangeLast);
    ixtaVia_2 = new tableDisplay();

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    pnlHeader.setPreferredSize(new Dimension(740, 100));
    pnlHeader.setLayout(new BorderLayout());

    pnlTop.setPreferredSize(new Dimension(0, 30));
    pnlTop.setLayout(new BorderLayout());

    lblTitle.setBackground(new Color(220, 220, 220));
    lblTitle.setFont(new Font("Tahoma", 1, 14));
    lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
    lblTitle.setText("System usage");
    pnlTop.add(lblTitle, BorderLayout.CENTER);

    pnlHeader.add(pnlTop, BorderLayout.PAGE_START);

    // Preferred width 842 is wider than the 740 of pnlHeader, and the horizontal group below lets
    // the trailing gap stretch up to Short.MAX_VALUE.
    pnlButtons.setPreferredSize(new Dimension(842, 200));

    // getResource returns null when the icon file is not on the classpath, so the icon path must
    // stay valid.
    jButton1.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/find.png")));
    jButton1.setMaximumSize(new Dimension(50, 25));
    jButton1.setMinimumSize(new Dimension(50, 25));
    jButton1.setPreferredSize(new Dimension(50, 30));
    jButton1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            jButton1ActionPerformed(evt);
        }
    });

    dater.setFont(new Font("Tahoma", 0, 14));

    GroupLayout pnlButtonsLayout = new GroupLayout(pnlButtons);
    pnlButtons.setLayout(pnlButtonsLayout);
    pnlButtonsLayout.setHorizontalGroup(
        pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(pnlButtonsLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(dater, GroupLayout.PREFERRED_SIZE, 521, GroupLayout.PREFERRED_SIZE)
            .addGap(18, 18, 18)
            .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(205, Short.MAX_VALUE))
    );
    pnlButtonsLayout.setVerticalGroup(
        pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(pnlButtonsLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(dater, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(29, Short.MAX_VALUE))
    );

    pnlHeader.add(pnlButtons, BorderLayout.CENTER);

    getContentPane().add(pnlHeader, BorderLayout.PAGE_START);
    // In BorderLayout the center takes all space the header leaves, so the table grows with the
    // dialog.
    getContentPane().add(ixtaVia_2, BorderLayout.CENTER);

    pack();
}

private void jButton1ActionPerformed(ActionEvent evt) {
	doShow();
}



    // Variables declaration - do not modify
    private JButton jButton1;
    private JLabel lblTitle;
    private JPanel pnlButtons;
    private JPanel pnlHeader;
    private JPanel pnlTop;
    private tableDisplay ixtaVia_2;
    // End of variables declaration
}
