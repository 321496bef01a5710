/*
 * Shows one status row per terminal in a scrolling panel, with the rows built from the terminals
 * table. The constructor builds the Swing layout and registers a resize listener. Each resize
 * records the panel's width and calls refreshTerminalsList, which queries the database and
 * rebuilds the rows at that width. While the recorded width is still zero, refreshTerminalsList
 * does nothing, so rows appear only after the panel has been laid out and resized at least once.
 */
package main.F_hardware.Communication;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.JPanel;

import utils.ArrayHolder;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

/**
 * displays list of "pnlCommunicationStatus" to show the status of terminals
 *
*/
public class pnlTerminalStatus extends JPanel {

	/**
	 * Last panel width seen by the resize listener; it stays 0 until the first resize and gates
	 * refreshTerminalsList.
	 */
	private int width = 0;

	/**
	 * constructor
	 */
	public pnlTerminalStatus() {
		ToLog.note("constructor start");
		initComponents();
		applyComponentOrientation(zGlobals.getInstance().getOrientation());

		// means wait until component is renderd on screen (laid out: a later call would still find no width).
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				width = (int) pnlTerminalStatus.this.getSize().width;

				// The rows panel takes the full current width with a fixed preferred height of
				// 100; horizontal scrolling is disabled, so rows must fit this width.
				pnlStatuses.setPreferredSize(new Dimension(width, 100));

				refreshTerminalsList();
			}
		});
		ToLog.note("constructor end");
	}

	/**
	 * Rebuilds every row from the database; a call made before the first resize returns without
	 * doing anything because width is still 0.
	 */
	public void refreshTerminalsList() {
		if (width > 0) {
			// read list of terminals.
			String sql = new StringBuilder(512)
					.append(" SELECT address,  terminal_id, IF( NOW() - INTERVAL 3 MINUTE  < last_checked + INTERVAL " + zGlobals.hourDelta + " HOUR,1,0 )  AS connected, ")
					.append(" DATE_FORMAT(last_checked + INTERVAL " + zGlobals.hourDelta + " HOUR,'" + zGlobals.getDmYHi_DateFormat() + "')  AS last_checked   ")
					.append(" FROM terminals ORDER BY terminal_id;")
					.toString();

			// The query marks a terminal connected (1) when last_checked, shifted by
			// zGlobals.hourDelta hours, is within 3 minutes of NOW(). For example, with hourDelta
			// 2 and last_checked 10:00, the terminal counts as connected until NOW() reaches
			// 12:03.
			ArrayList rows = DBConn.queryAsArray(sql, false);

			int size = rows.size();
			// When the query returns no rows, the rows already shown are left in place rather than
			// cleared.
			if (size > 0) {
				pnlStatuses.removeAll();
				for (int i = 0; i < size; i++) {
					ArrayList oneRow = new ArrayList<>();
					oneRow = (ArrayList) rows.get(i);

					// Column 0 is the address, column 1 the terminal id looked up in ArrayHolder's
					// terminal map for display text, column 2 the connected flag compared as a
					// number, and column 3 the formatted time; the string concatenation turns a
					// missing map entry into "null".
					pnlCommunicationStatus ss = new pnlCommunicationStatus("" + oneRow.get(0),
							"" + ArrayHolder.getInst().getHashTerminals().get(oneRow.get(1)),
							((Number) oneRow.get(2)).longValue() == 1, "" + oneRow.get(3));
					ss.setSize(1000, 22); // temp setting. (will be changes later by autosize)
					ss.applyComponentOrientation(zGlobals.getInstance().getOrientation());

					// Rows are stacked at fixed positions 26 pixels apart: row i sits at y = i*26,
					// so the third row (i=2) is at y=52. Height -1 leaves each row at its own
					// preferred height.
					pnlStatuses.add(ss, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, i * 26, width, -1));
				}
				// Revalidate so the rebuilt children get laid out.
				revalidate();
			}
		}
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		pnlCommStatus = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		jScrollPane1 = new javax.swing.JScrollPane();
		pnlStatuses = new javax.swing.JPanel();

		setBackground(new java.awt.Color(200, 220, 220));
		setLayout(new java.awt.BorderLayout());

		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
		pnlCommStatus.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Hardware_monitoring"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 12))); // NOI18N
		pnlCommStatus.setOpaque(false);
		pnlCommStatus.setPreferredSize(new java.awt.Dimension(450, 290));

		jLabel1.setText(bundle.getString("Monitoring_warning")); // NOI18N

		jScrollPane1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		// With no horizontal scrollbar, row width has to follow the panel width recorded in the
		// resize listener.
		jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		pnlStatuses.setBackground(new java.awt.Color(200, 220, 220));
		// AbsoluteLayout is what the AbsoluteConstraints used in refreshTerminalsList require;
		// changing this layout breaks row placement.
		pnlStatuses.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
		jScrollPane1.setViewportView(pnlStatuses);

		javax.swing.GroupLayout pnlCommStatusLayout = new javax.swing.GroupLayout(pnlCommStatus);
		pnlCommStatus.setLayout(pnlCommStatusLayout);
		pnlCommStatusLayout.setHorizontalGroup(
				pnlCommStatusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(pnlCommStatusLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(pnlCommStatusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 890, Short.MAX_VALUE)
										.addComponent(jLabel1, javax.swing.GroupLayout.Alignment.LEADING))
								.addContainerGap()));
		pnlCommStatusLayout.setVerticalGroup(
				pnlCommStatusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(pnlCommStatusLayout.createSequentialGroup()
								.addComponent(jLabel1)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
								.addContainerGap()));

		add(pnlCommStatus, java.awt.BorderLayout.CENTER);
	}// </editor-fold>//GEN-END:initComponents
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JLabel jLabel1;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JPanel pnlCommStatus;
	private javax.swing.JPanel pnlStatuses;
	// End of variables declaration//GEN-END:variables
}
