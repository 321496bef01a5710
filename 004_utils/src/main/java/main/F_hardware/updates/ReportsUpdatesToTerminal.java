/*
 * Top-level container with three tabs: the pending terminal queue, the filtered log of sent
 * updates and the users queued for update. initComponents creates the tabbed pane with three empty
 * placeholder panels, each with its title and icon. The constructor then hands each placeholder
 * and its report panel to TbPane.AddToPanel by tab index. All three report panels are created up
 * front, and none of their doShow methods is called here.
 */
package main.F_hardware.updates;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import fendeTia.Comp.Tree.interfaces.ContainerIF;
import fendeTia.Func.TbPane;
import fendeTia.Utils.zGlobals;

public class ReportsUpdatesToTerminal extends JPanel implements ContainerIF {

	private JTabbedPane mtbPane;
	private JPanel pnlStep1;
	private JPanel pnlStep2;
	private JPanel pnlUpdatesToUsers;

	public ReportsUpdatesToTerminal() {

		initComponents();

		// Orientation is applied to the tab pane alone, before TbPane wraps it.
		mtbPane.applyComponentOrientation(zGlobals.getInstance().getOrientation());
		TbPane tbPane = new TbPane(mtbPane);
		// Indexes 0 to 2 follow the order in which initComponents adds the tabs, so each report is
		// paired with its own placeholder.
		tbPane.AddToPanel(0, pnlStep1, new ReportTerminalQueue());
		tbPane.AddToPanel(1, pnlStep2, new ReportTerminalUpdatesLog());
		tbPane.AddToPanel(2, pnlUpdatesToUsers, new ReportUserQueue());
	}

	public JPanel getPnl() {
		return this;
	}

	/**
	 * Left empty because all the tab setup happens in the constructor.
	 */
	@Override
	public void initial() {
	}

	@SuppressWarnings("unchecked")
	private void initComponents() {
		mtbPane = new JTabbedPane();
		pnlStep1 = new JPanel();
		pnlStep2 = new JPanel();
		pnlUpdatesToUsers = new JPanel();

		setBackground(new Color(200, 220, 220));
		setLayout(new BorderLayout());

		mtbPane.setBackground(new Color(200, 220, 220));
		mtbPane.setFont(new Font("Tahoma", 1, 14)); // NOI18N

		// Gives the placeholder a default size of 714 by 432 that can grow to fill the tab. This
		// is the panel passed to TbPane for index 0.
		GroupLayout pnlStep1Layout = new GroupLayout(pnlStep1);
		pnlStep1.setLayout(pnlStep1Layout);
		pnlStep1Layout.setHorizontalGroup(pnlStep1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 714, Short.MAX_VALUE));
		pnlStep1Layout.setVerticalGroup(pnlStep1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 432, Short.MAX_VALUE));

		// Resolved by bundle name, the same as in ReportTerminalUpdatesLog, rather than taken from
		// Locals.Bundle.
		ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
		mtbPane.addTab(bundle.getString("Queue_to_send"),
				new ImageIcon(getClass().getResource("/main/resources/img/glass_numbers_1.png")), pnlStep1);

		GroupLayout pnlStep2Layout = new GroupLayout(pnlStep2);
		pnlStep2.setLayout(pnlStep2Layout);
		pnlStep2Layout.setHorizontalGroup(pnlStep2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 714, Short.MAX_VALUE));
		pnlStep2Layout.setVerticalGroup(pnlStep2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 432, Short.MAX_VALUE));

		mtbPane.addTab(bundle.getString("Updates_sent"),
				new ImageIcon(getClass().getResource("/main/resources/img/glass_numbers_2.png")), pnlStep2);

		GroupLayout pnlUpdatesToUsersLayout = new GroupLayout(pnlUpdatesToUsers);
		pnlUpdatesToUsers.setLayout(pnlUpdatesToUsersLayout);
		pnlUpdatesToUsersLayout.setHorizontalGroup(pnlUpdatesToUsersLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 714,
				Short.MAX_VALUE));
		pnlUpdatesToUsersLayout.setVerticalGroup(pnlUpdatesToUsersLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 432,
				Short.MAX_VALUE));

		mtbPane.addTab(bundle.getString("Users_for_update"),
				new ImageIcon(getClass().getResource("/main/resources/img/group.png")), pnlUpdatesToUsers);

		add(mtbPane, BorderLayout.CENTER);

	}

}
