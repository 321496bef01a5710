/*
 * Tab content showing a user's update history. The constructor lays out an empty panel and stores
 * the user id. doShow then applies the global component orientation and places a PnlUserUpdates
 * for that id inside this panel via Win.Contain, so the inner panel is built on each show rather
 * than at construction.
 */
package main.common.userEntryUpdate;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

import main.A_users.PnlUserUpdates;

import fendeTia.Func.Win;
import fendeTia.Func.interfaces.tbPaneIF;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

public class ReportUserUpdates extends JPanel implements tbPaneIF{

    private String uid ;
    
    public ReportUserUpdates(String uid) {
      ToLog.note("constructor start");
        initComponents();
        this.uid = uid;
      ToLog.note("constructor end");
    }

    public void doShow() {
      applyComponentOrientation(zGlobals.getInstance().getOrientation());

      Win.Contain(this , new PnlUserUpdates(uid) );
    }

  private void initComponents() {
    // The minimum height of 27 lets the panel shrink to a strip, while the gaps below set a
    // preferred size of 797 by 572.
    setMinimumSize(new Dimension(740, 27));

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 797, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 572, Short.MAX_VALUE)
    );
  }

}
