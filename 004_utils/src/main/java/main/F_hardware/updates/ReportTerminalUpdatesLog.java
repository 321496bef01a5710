/*
 * Filter screen over the Log view of ReportTerminalQueue, with a date range chooser and a checkbox
 * above the results grid. doShow and the Find button both go through showGrid, which turns the
 * filter into a WHERE fragment on execution_date. When the checkbox is ticked, the fragment also
 * drops rows whose created_by is 0. The first call creates the ReportTerminalQueue, which queries
 * at once, and later calls reuse it and pass only the new fragment to load. After each call the
 * grid is placed into pnlGrigContainer through Win.Contain.
 */
package main.F_hardware.updates;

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
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Func.interfaces.tbPaneIF;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

public class ReportTerminalUpdatesLog extends JPanel implements tbPaneIF {

	/**
	 * Null until the first showGrid, and isFirst guards every use before it exists.
	 */
	private ReportTerminalQueue pnlQueue = null;

	/**
	 * Cleared by the first showGrid, right after pnlQueue is created.
	 */
	private boolean isFirst = true;

	public ReportTerminalUpdatesLog() {
		ToLog.note("constructor start");
		initComponents();
		ToLog.note("constructor end");
	}

	/**
	 * Runs a query immediately, using whatever range dater1 starts with and the current checkbox
	 * state.
	 */
	public void doShow() {
		applyComponentOrientation(zGlobals.getInstance().getOrientation());
		showGrid();
	}

	private void showGrid() {

		// For example, with the box ticked the fragment is " WHERE " + range term + " AND
		// created_by != 0 "; unticked, only the range term remains. The leading space matters
		// because ReportTerminalQueue appends the fragment straight after the table name.
		String where = " WHERE " + dater1.getDBRangeTerm("execution_date");
		where += cmbHideDaily.isSelected() ? " AND created_by != 0 " : "";

		// the grid is built once, later searches only reload it
		if (isFirst) {
			pnlQueue = new ReportTerminalQueue(where);
			isFirst = false;
		} else {
			pnlQueue.load(where);
		}
		// Called on every search, even when pnlQueue is the same instance as before.
		Win.Contain(pnlGrigContainer, pnlQueue);

	}

	private JCheckBox cmbHideDaily;
	private JButton cmdShow;
	private aParentChooseRange dater1;
	private JLabel lblTitle;
	private JPanel pnlFilter;
	private JPanel pnlGrigContainer;
	private JPanel pnlHeader;
	private JPanel pnlTitleContainer;

	private void initComponents() {
		pnlHeader = new JPanel();
		pnlTitleContainer = new JPanel();
		lblTitle = new JLabel();
		pnlFilter = new JPanel();
		dater1 = new aParentChooseRange();
		cmdShow = new OtotButton(OtotButton.COLOR_PRIMARY);
		cmbHideDaily = new JCheckBox();
		pnlGrigContainer = new JPanel();

		setMinimumSize(new Dimension(740, 27));
		setLayout(new BorderLayout());

		pnlHeader.setPreferredSize(new Dimension(740, 115));
		pnlHeader.setLayout(new BorderLayout());

		pnlTitleContainer.setPreferredSize(new Dimension(0, 30));

		lblTitle.setFont(new Font("Tahoma", 1, 14)); // NOI18N
		// Loaded by bundle name here, unlike the Locals.Bundle that the grid panels use.
		ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
		lblTitle.setText(bundle.getString("Card_actions_report")); // NOI18N
		pnlTitleContainer.add(lblTitle);

		pnlHeader.add(pnlTitleContainer, BorderLayout.PAGE_START);

		pnlFilter.setBackground(new Color(200, 220, 220));
		pnlFilter.setMaximumSize(new Dimension(32767, 50));
		pnlFilter.setMinimumSize(new Dimension(0, 50));
		pnlFilter.setPreferredSize(new Dimension(787, 50));

		cmdShow.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		cmdShow.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N
		cmdShow.setText(bundle.getString("Find")); // NOI18N
		cmdShow.setPreferredSize(new Dimension(73, 30));
		cmdShow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdShowActionPerformed(evt);
			}
		});

		cmbHideDaily.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		// Ticked by default, so the first query already hides rows with created_by 0.
		cmbHideDaily.setSelected(true);
		cmbHideDaily.setText(bundle.getString("Hide_daily_updates")); // NOI18N
		cmbHideDaily.setOpaque(false);

		GroupLayout pnlFilterLayout = new GroupLayout(pnlFilter);
		pnlFilter.setLayout(pnlFilterLayout);
		pnlFilterLayout.setHorizontalGroup(pnlFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pnlFilterLayout
				.createSequentialGroup().addContainerGap()
				.addGroup(
						pnlFilterLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
								.addGroup(
										pnlFilterLayout.createSequentialGroup().addGap(10, 10, 10).addComponent(cmbHideDaily)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(cmdShow, GroupLayout.PREFERRED_SIZE, 256, GroupLayout.PREFERRED_SIZE))
								.addComponent(dater1, GroupLayout.PREFERRED_SIZE, 551, GroupLayout.PREFERRED_SIZE)).addContainerGap(226,
						Short.MAX_VALUE)));
		pnlFilterLayout
				.setVerticalGroup(pnlFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
						pnlFilterLayout.createSequentialGroup().addContainerGap().addComponent(dater1, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(pnlFilterLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(cmdShow, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE).addComponent(cmbHideDaily)).addContainerGap(34,
										Short.MAX_VALUE)));

		pnlHeader.add(pnlFilter, BorderLayout.CENTER);

		add(pnlHeader, BorderLayout.PAGE_START);

		pnlGrigContainer.setLayout(new BorderLayout());
		add(pnlGrigContainer, BorderLayout.CENTER);

	}

	private void cmdShowActionPerformed(ActionEvent evt) {
		// Shows a wait cursor while showGrid runs the query synchronously inside the Swing action
		// handler.
		CursorToolkitOne.startWaitCursor(this.getRootPane());
		showGrid();
		CursorToolkitOne.stopWaitCursor(this);
	}

}
