/*
 * Shows one card's data in five tabs: charges, recent entries and three queue or update grids. The
 * charges grid is built in the constructor. The other four tabs start as empty panels and are
 * filled the first time each one is selected, with one boolean flag per tab so later selections
 * reuse the built content. The tab order set up in initComponents must match the indices tested in
 * tbPaneStateChanged.
 */
package main.reports;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import main.grids.pnlIncoming;
import main.grids.pnlQueue;
import main.grids.pnlUpdates;

import fendeTia.Utils.CursorToolkitOne;

public class pnlSmartCardUpdates extends JPanel {

    /**
     * Each flag stays true while its tab is still empty and is cleared once content is added, so
     * each tab is built at most once.
     */
    private boolean lastEntriesOff = true;
    private boolean isStep1Off = true;
    private boolean isStep2Off = true;
    private boolean isStep3Off = true;

    private String term;
    private String cardNumber;

    //Main Components
    private JPanel pnlCardEntries;
    private JPanel pnlChargesGrid;
    private JPanel pnlStep1;
    private JPanel pnlStep2;
    private JPanel pnlStep3;
    private JTabbedPane tbPane;

    public pnlSmartCardUpdates(String terms, String card_number) {

        initComponents();
        this.tbPane.applyComponentOrientation(ComponentOrientation.getOrientation(java.util.Locale.getDefault()));

        this.term = terms;
        this.cardNumber = card_number;

        // Only the grid component returned by pnlCharges is added, into the centre of the charges
        // tab.
        pnlCharges pnlCharges1 = new pnlCharges(card_number);
        pnlChargesGrid.add(pnlCharges1.getIxtaViaChargesList(), "Center");
    }

    private void initComponents() {

        tbPane = new JTabbedPane();
        pnlChargesGrid = new JPanel();
        pnlCardEntries = new JPanel();
        pnlStep1 = new JPanel();
        pnlStep2 = new JPanel();
        pnlStep3 = new JPanel();

        setLayout(new BorderLayout());

        tbPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                tbPaneStateChanged(evt);
            }
        });

        pnlChargesGrid.setLayout(new BorderLayout());

        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        tbPane.addTab(bundle.getString("Charges"), pnlChargesGrid);

        pnlCardEntries.setLayout(new BorderLayout());
        tbPane.addTab(bundle.getString("Cards_entries"), pnlCardEntries);

        pnlStep1.setLayout(new BorderLayout());
        tbPane.addTab(bundle.getString("Queue_to_send"),
                new ImageIcon(getClass().getResource("/main/resources/img/glass_numbers_1.png")), pnlStep1);

        pnlStep2.setLayout(new BorderLayout());
        tbPane.addTab(bundle.getString("Updates_sent"),
                new ImageIcon(getClass().getResource("/main/resources/img/glass_numbers_2.png")), pnlStep2);

        pnlStep3.setLayout(new BorderLayout());
        tbPane.addTab(bundle.getString("Queue_log"),
                new ImageIcon(getClass().getResource("/main/resources/img/glass_numbers_3.png")), pnlStep3);

        add(tbPane, "Center");
    }

    // tabs are filled on their first selection
    private void tbPaneStateChanged(ChangeEvent evt) {

        // Adding the first tab in initComponents selects index 0 and fires this listener before
        // term and cardNumber are set. Skipping index 0 keeps that early call, and any return to
        // the charges tab, from doing anything.
        if (tbPane.getSelectedIndex() != 0) {

            CursorToolkitOne.startWaitCursor(getRootPane());

            if (tbPane.getSelectedIndex() == 1 && lastEntriesOff) {

                // The card number is pasted straight into the condition, which also carries
                // newest-first ordering and a 100-row limit.
                pnlIncoming pnlIncoming1 = new pnlIncoming(pnlIncoming.EntryBy.Card, " card_number = " + cardNumber + " ORDER BY date_time DESC LIMIT 100"); // show only the last 100 entries
                pnlIncoming1.load();
                pnlCardEntries.add(pnlIncoming1, "Center");
                lastEntriesOff = false;

            } else if (tbPane.getSelectedIndex() == 2 && isStep1Off) {

                // The terminals string given to the constructor scopes each of the three queue and
                // update grids.
                pnlStep1.add(new pnlQueue(pnlQueue.Type.Step1, term), "Center");
                isStep1Off = false;

            } else if (tbPane.getSelectedIndex() == 3 && isStep2Off) {

                pnlStep2.add(new pnlQueue(pnlQueue.Type.Step2, term), "Center");
                isStep2Off = false;

            } else if (tbPane.getSelectedIndex() == 4 && isStep3Off) {

                pnlStep3.add(new pnlUpdates(pnlUpdates.Type.Cards, term), "Center");
                isStep3Off = false;
            }

            CursorToolkitOne.stopWaitCursor(getRootPane());
        }
    }
}
