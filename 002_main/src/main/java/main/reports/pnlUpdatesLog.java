/*
 * Shows a card-actions report: a header with a localized title, a date-range chooser, a
 * card-number field and a show button, above a pnlUpdates grid that fills the rest of the panel.
 * The grid is built once in the constructor with a filter made from the current field values. Each
 * press of the show button rebuilds that filter and hands it to the same grid's refresh. Both the
 * first build and every refresh go through getWhere, so the date chooser and card field must exist
 * before it runs.
 */
package main.reports;

import java.awt.BorderLayout;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.JFormattedTextField;

import main.grids.pnlUpdates;

import utils.Locals;

import fendeTia.Comp.Time.pnlDateChooserPopUp;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

public class pnlUpdatesLog extends javax.swing.JPanel {

    /**
     * Created once in the constructor and kept for the panel's life; cmdShowActionPerformed
     * refreshes this same instance.
     */
    private pnlUpdates updates;
    Locals locals = Locals.getInstance();

    
    /**
     * The type picks the grid's kind and decides whether the card filter is shown; with Terminals
     * the card widgets are hidden.
     */
    public pnlUpdatesLog(pnlUpdates.Type type)   {
        ToLog.note("constructor start");
        // initComponents must run first, because getWhere below reads txtCardNumber and dater,
        // which it creates.
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());

        Calendar cal=Calendar.getInstance();
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DATE),23,59);

        Calendar cal1=Calendar.getInstance();
        cal1.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH),cal1.get(Calendar.DATE),0,0);

        // At this point the card field is still empty, so the first grid is filtered by the date
        // range only.
        updates = new  pnlUpdates(type, getWhere());

        if(type== pnlUpdates.Type.Terminals) {
           // Only the widgets are hidden; txtCardNumber still feeds getWhere, where its empty text
           // adds no card condition.
           lblCardNumber.setVisible(false);
           txtCardNumber.setVisible(false);
        }

        // The container is emptied before the grid is added; revalidate after the add makes the
        // layout place it.
        pnlGrigContainer.removeAll();
        pnlGrigContainer.repaint();
        pnlGrigContainer.add(updates, BorderLayout.CENTER);
        pnlGrigContainer.revalidate();
        ToLog.note("constructor end");
    }

    /**
     * The returned text always starts with " AND ", followed by the dater's range term for
     * `execution_date` and, when a card was typed, an equality on cards_number. The card text is
     * trimmed, passed through Str.pad with "0" and 4, then escaped before it goes between quotes;
     * an empty or blank field adds nothing.
     */
    private String getWhere() {
        String card=txtCardNumber.getText().trim();
        card=card.equals("")?"":" AND cards_number='"+ escapeLiteral(Str.pad(card, "0",4))+"' ";
        return " AND "+dater.getDBRangeTerm("`execution_date`")+card;
    }

    /**
     * Doubles each backslash and each single quote so the value stays inside its quoted literal,
     * e.g. O'B becomes O''B and a\b becomes a\\b.
     */
    private static String escapeLiteral(String value) {
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Lays out the header (title row on top, filter row below) at the page start and the grid
     * container in the center.
     */
    private void initComponents() {

        pnlHeader = new javax.swing.JPanel();
        pnlTitleContainer = new javax.swing.JPanel();
        lblTitle = new javax.swing.JLabel();
        pnlFilter = new javax.swing.JPanel();
        txtCardNumber = new JFormattedTextField(Regex.getFormatter(4));
        lblCardNumber = new javax.swing.JLabel();
        cmdShow = new javax.swing.JButton();
        dater = new pnlDateChooserPopUp(pnlDateChooserPopUp.DateType.Range);
        pnlGrigContainer = new javax.swing.JPanel();

        setMinimumSize(new java.awt.Dimension(740, 27));
        setLayout(new java.awt.BorderLayout());

        pnlHeader.setPreferredSize(new java.awt.Dimension(740, 100));
        pnlHeader.setLayout(new java.awt.BorderLayout());

        pnlTitleContainer.setBackground(new java.awt.Color(220, 220, 220));
        pnlTitleContainer.setPreferredSize(new java.awt.Dimension(0, 30));

        lblTitle.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        // The same bundle supplies both the title and the card label text.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        lblTitle.setText(bundle.getString("Card_actions_report"));
        pnlTitleContainer.add(lblTitle);

        pnlHeader.add(pnlTitleContainer, java.awt.BorderLayout.PAGE_START);

        pnlFilter.setMaximumSize(new java.awt.Dimension(32767, 50));
        pnlFilter.setMinimumSize(new java.awt.Dimension(0, 50));
        pnlFilter.setPreferredSize(new java.awt.Dimension(787, 50));

        

        lblCardNumber.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblCardNumber.setText(bundle.getString("Choose_card"));

        cmdShow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N
        cmdShow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdShowActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlFilterLayout = new javax.swing.GroupLayout(pnlFilter);
        pnlFilter.setLayout(pnlFilterLayout);
        // Left to right: a 145 gap, the date chooser at 277 wide, the card label, the 67-wide card
        // field and the 90-wide button; only the trailing gap grows with the panel.
        pnlFilterLayout.setHorizontalGroup(
            pnlFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlFilterLayout.createSequentialGroup()
                .addGap(145, 145, 145)
                .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, 277, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(lblCardNumber)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txtCardNumber, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cmdShow, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(135, Short.MAX_VALUE))
        );
        pnlFilterLayout.setVerticalGroup(
            pnlFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlFilterLayout.createSequentialGroup()
                .addGroup(pnlFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlFilterLayout.createSequentialGroup()
                        .addGap(16, 16, 16)
                        .addGroup(pnlFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(cmdShow)
                            .addGroup(pnlFilterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(lblCardNumber)
                                .addComponent(txtCardNumber, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGroup(pnlFilterLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(dater, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(29, Short.MAX_VALUE))
        );

        pnlHeader.add(pnlFilter, java.awt.BorderLayout.CENTER);

        add(pnlHeader, java.awt.BorderLayout.PAGE_START);

        pnlGrigContainer.setLayout(new java.awt.BorderLayout());
        add(pnlGrigContainer, java.awt.BorderLayout.CENTER);
    }

    /**
     * The refresh runs between starting and stopping the wait cursor, so the cursor shows while
     * the grid reloads; an exception from refresh skips the stopWaitCursor call.
     */
    private void cmdShowActionPerformed(java.awt.event.ActionEvent evt) {
        CursorToolkitOne.startWaitCursor(getRootPane());
        updates.refresh(getWhere());
        CursorToolkitOne.stopWaitCursor(this);
    }


    /**
     * Widgets built in initComponents; dater and txtCardNumber hold the filter values read by
     * getWhere.
     */
    private javax.swing.JButton cmdShow;
    private pnlDateChooserPopUp dater;
    private javax.swing.JLabel lblCardNumber;
    private javax.swing.JLabel lblTitle;
    private javax.swing.JPanel pnlFilter;
    private javax.swing.JPanel pnlGrigContainer;
    private javax.swing.JPanel pnlHeader;
    private javax.swing.JPanel pnlTitleContainer;
    private javax.swing.JFormattedTextField txtCardNumber;
    // End of variables declaration
}
