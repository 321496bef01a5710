/*
 * Two-tab panel for one user. The constructor builds the tabs, applies the global orientation,
 * fills the Entries tab at once with a pnlIncoming limited to the user's id, and hands the Updates
 * tab to TbPane together with a ReportUserUpdates for the same id.
 */
package main.common.userEntryUpdate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import main.D_reports.pnlIncoming;

import fendeTia.Func.TbPane;
import fendeTia.Func.Win;
import fendeTia.Utils.zGlobals;

public class TbUserEntryUpdates extends JPanel {

  public TbUserEntryUpdates(String uname, String uid) {
    // Must run first, because the lines below use mtbPane and both tab panels, which it creates.
    initComponents();
    mtbPane.applyComponentOrientation(zGlobals.getInstance().getOrientation());
    
    TbPane tbPane = new TbPane(mtbPane);

    pnlIncoming pnlIn = new pnlIncoming(pnlIncoming.EntryBy.User);
    // The condition is plain text with the id appended: uid "7" gives " user_id = 7".
    pnlIn.load(" user_id = " + uid ,"");
    Win.Contain(pnlUserEntries, pnlIn);
    
    // The indices follow the tab order set in initComponents: Entries is 0 and Updates is 1. The
    // entries panel was filled above, so no content object is passed with it.
    tbPane.AddToPanel( 0, pnlUserEntries);
    // The ReportUserUpdates is passed along with its tab panel rather than contained now.
    tbPane.AddToPanel( 1, pnlUpdates, new ReportUserUpdates(uid));
  }

  private void initComponents() {
    mtbPane = new JTabbedPane();
    pnlUserEntries = new JPanel();
    pnlUpdates = new JPanel();

    setBackground(new Color(200, 220, 220));
    setLayout(new BorderLayout());

    mtbPane.setBackground(new Color(200, 220, 220));
    mtbPane.setFont(new Font("Tahoma", 1, 14)); // NOI18N

    GroupLayout pnlUserEntriesLayout = new GroupLayout(pnlUserEntries);
    pnlUserEntries.setLayout(pnlUserEntriesLayout);
    pnlUserEntriesLayout.setHorizontalGroup(
      pnlUserEntriesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 714, Short.MAX_VALUE)
    );
    pnlUserEntriesLayout.setVerticalGroup(
      pnlUserEntriesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 432, Short.MAX_VALUE)
    );

    // Both tab titles come from this bundle; a missing "Entries" or "Updates" key throws
    // MissingResourceException.
    ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
    // A missing icon resource makes getResource return null, and building the ImageIcon from it
    // then fails.
    mtbPane.addTab(bundle.getString("Entries"), new ImageIcon(getClass().getResource("/main/resources/img/vcard.png")), pnlUserEntries); // NOI18N

    GroupLayout pnlUpdatesLayout = new GroupLayout(pnlUpdates);
    pnlUpdates.setLayout(pnlUpdatesLayout);
    pnlUpdatesLayout.setHorizontalGroup(
      pnlUpdatesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 714, Short.MAX_VALUE)
    );
    pnlUpdatesLayout.setVerticalGroup(
      pnlUpdatesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 432, Short.MAX_VALUE)
    );

    mtbPane.addTab(bundle.getString("Updates"), new ImageIcon(getClass().getResource("/main/resources/img/pencil.png")), pnlUpdates); // NOI18N

    add(mtbPane, BorderLayout.CENTER);
  }
  private JTabbedPane mtbPane;
  private JPanel pnlUpdates;
  private JPanel pnlUserEntries;

}
