/*
 * Lists restriction groups from restrict_groups in a tableDisplay and works in two modes. LIST
 * mode manages groups: add and edit open DlgAddEditRestrictGroup and push changes to terminals
 * after a save, and delete only sets is_active to 0. CHOICE mode acts as a picker inside a
 * DlgGridPopup: choosing a row stores its id in the popup and hides the popup. In both modes,
 * selecting a row shows that group's entry hours in a read-only PnlEntryHoursDetailed beside the
 * table. The Hide deactivated checkbox filters the query, and initComponents must run before
 * getSql because getSql reads that checkbox.
 */
package main.A_users.restrictGroups;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import main.common.DlgGridPopup;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Comp.Tree.interfaces.ContainerIF;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class PnlRestrictGroupManage extends javax.swing.JPanel implements ContainerIF {

    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Set once by the constructor; it decides the query filter, the properties name, the buttons
     * shown and what add and edit do.
     */
    private Mode mode;
    /**
     * Popup that receives the chosen id in CHOICE mode; null in LIST mode.
     */
    private DlgGridPopup dlgGridPop;
    private javax.swing.JButton btnSendToTerminals;
    private javax.swing.JCheckBox cbxHideDeactivated;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel pnlButtom;
    private javax.swing.JPanel pnlCenter;
    private javax.swing.JPanel pnlNorth;
    private javax.swing.JPanel pnlTrackInfo;
    private tableDisplay ixtaVia_2;

    public static enum Mode {

        LIST, CHOICE
    };

    public PnlRestrictGroupManage() {
        mode = Mode.LIST;
        common();
    }

    /**
     * The title panel is removed only after common() has built the full layout, so the picker
     * shows only the table area.
     */
    public PnlRestrictGroupManage(DlgGridPopup DlgGridPopup) {
        mode = Mode.CHOICE;
        dlgGridPop = DlgGridPopup;
        common();
        pnlNorth.getParent().remove(pnlNorth);
    }

    private void common() {
        initComponents();

        applyComponentOrientation(zGlobals.getInstance().getOrientation());

        if (mode == Mode.CHOICE) {
            remove(btnSendToTerminals);
        }
        // The data source is a live connection plus the SQL text, so createTable() with no
        // argument re-runs the current query after each change.
        ixtaVia_2.setDataSource(DBConn.ObtainConnection(), getSql());
        ixtaVia_2.setTableColumn("id", bundle.getString("ID"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("title", bundle.getString("Name"), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        ixtaVia_2.setTableColumn("card_type", bundle.getString("Card_type"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashCardTypes());
        ixtaVia_2.setTableColumn("entries", bundle.getString("Entry_limit"), tableDisplay.RendererType.UniText, null);
        // price_diff is the text built in getSql from the amount or the percent; the raw columns
        // below it stay hidden.
        ixtaVia_2.setTableColumn("price_diff", bundle.getString("Discount_surcharge"), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Color);
        ixtaVia_2.setTableColumn("price_diff_amount_friday", bundle.getString("Friday_discount"), tableDisplay.RendererType.CurrencyColor, new Color(0, 100, 0));
        ixtaVia_2.setTableColumn("short_stay_refund", bundle.getString("Short_stay_refund"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.hideZero);
        ixtaVia_2.setTableColumn("reentry", bundle.getString("Reentry_time_limit"), tableDisplay.RendererType.Time, null);
        ixtaVia_2.setTableColumn("price_diff_amount", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("price_diff_percent", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("card_type1", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("is_active", "", tableDisplay.RendererType.Hide, null);

        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, bundle.getString("Restriction_group_management"));
        // Each mode uses its own properties name, "pnlEntryHour" or "pnlEntryHourTerm", so their
        // table settings are stored apart.
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "pnlEntryHour" + (mode == Mode.CHOICE ? "Term" : ""));
        // In CHOICE mode only display buttons are offered, so groups cannot be changed from the
        // picker.
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, mode == Mode.CHOICE ? tableDisplay.ButtonView.Display_only : tableDisplay.ButtonView.All);
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ColorConditionedRows, Arrays.asList(new Serializable[]{"is_active", "0", true, Color.GRAY, bundle.getString("Disabled")}));
        if (mode != Mode.CHOICE) {
            // The hide-deactivated checkbox is placed in the table's own controls only in LIST
            // mode; CHOICE mode always shows active groups only.
            ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.addComponent, cbxHideDeactivated);
        }
        ixtaVia_2.addEventsListener(new eventsIF() {

            @Override
            public void action(eventsIF.actionType action_type, Table table, zArray row, int first, int last) {
                switch (action_type) {
                    case EDIT:
                    case ADD:
                        switch (mode) {
                            case LIST:
                                // After a saved add or edit, the entry hours are pushed to the
                                // terminals at once; the table reloads whether or not the dialog
                                // saved.
                                if (new DlgAddEditRestrictGroup(row).getIsSaved()) {
                                    doSend();
                                }
                                ixtaVia_2.createTable();
                                break;
                            case CHOICE:
                                // The chosen id is parsed from the row's text and handed to the
                                // popup, which is then hidden.
                                dlgGridPop.Selected = Integer.parseInt("" + row.get("id"));
                                dlgGridPop.setVisible(false);
                        }
                        break;
                    case DELETE:
                        ArrayList list = ixtaVia_2.getColumnAsArray(ixtaVia_2.convertColumnNameToInt("id"), first, last);
                        // groups 1-3 are the built-in defaults and may not be deactivated
                        if (!zArray.containAny(list, Arrays.asList(1, 2, 3))) {
                            // Groups are soft-deleted by setting is_active to 0, so the rows stay
                            // and show grey with the Disabled label when deactivated groups are
                            // not hidden.
                            DBConn.execute("UPDATE `restrict_groups` SET is_active = 0 WHERE id IN " + ixtaVia_2.getRowsString(ixtaVia_2.convertColumnNameToInt("id"), first, last));
                            ixtaVia_2.createTable();
                        } else {
                            dlgRemark.pop(bundle.getString("Can_not_erase_default_groups"), dlgRemark.RemarkType.ERROR);
                        }
                        break;
                    case ROW_SELECTED:
                        // A new View-mode detail panel for the selected group's id is built on
                        // each selection and passed to Win.Contain with pnlTrackInfo.
                        Win.Contain(pnlTrackInfo, new PnlEntryHoursDetailed("" + row.get("id"), PnlEntryHoursDetailed.ViewType.View));
                        break;
                }
            }
        });

        ixtaVia_2.createTable();
    }

    private String getSql() {
        // The entries column shows daily, Friday and monthly bonus limits joined by dashes when
        // any is non-zero (2, 0 and 5 give "2-0-5"), otherwise empty. price_diff shows the amount,
        // stored in hundredths, divided by 100 to two decimals with the currency sign (1250 gives
        // 12.50); if the amount is 0 it shows the percent (10 gives "10%"); if both are 0 it is
        // empty. A reentry of 0 becomes empty.
        String sql = "SELECT "
                + "id, "
                + " title, "
                + " card_type, "

                + " IF (entries_daily != 0 OR entries_friday != 0 OR entries_month_bonus != 0 "
                + ", CONCAT(entries_daily,'-',entries_friday,'-',entries_month_bonus) "
                + ", '' ) "
                + "AS entries, "
                + "  "
                + " IF (price_diff_amount != 0 "
                + ", CONCAT(" + Str.getAlign("'" + zGlobals.CurrencySign + "'", ",", "FORMAT (price_diff_amount/100,2)") + ") "
                + ",  "
                + " IF (price_diff_percent != 0 "
                + ",  CONCAT(price_diff_percent,'%') "
                + ", '' "
                + ")) AS price_diff, "
                + " price_diff_amount_friday, "
                + " short_stay_refund, "
                + " IF (reentry != 0, reentry ,  '' ) AS reentry, "
                + " price_diff_amount, "
                + " price_diff_percent, "
                + " card_type AS card_type1 ,  "
                + " is_active "
                + " FROM restrict_groups "
                + (mode == Mode.CHOICE || cbxHideDeactivated.isSelected() ? " WHERE is_active = 1 " : "");
        ToLog.note(sql);
        return sql;
    }

    /**
     * EntryHoursHandler reports success as a boolean, which chooses between the success and error
     * messages.
     */
    public void doSend() {
        if (new EntryHoursHandler().doSend()) {
            dlgRemark.pop(bundle.getString("Updates_sent"), dlgRemark.RemarkType.SUCCESS);
        } else {
            dlgRemark.pop(Locals.Bundle.getString("Error_occur"), dlgRemark.RemarkType.ERROR);
        }
    }

    /**
     * Lets a ContainerIF host place this panel as it is.
     */
    @Override
    public JPanel getPnl() {
        return this;
    }

    @Override
    public void initial() {
    }

    /**
     * Builds the title bar in the north, the table with the entry-hours box beside it in the
     * centre, and the send button in the south.
     */
    private void initComponents() {
        cbxHideDeactivated = new javax.swing.JCheckBox();
        pnlNorth = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        pnlCenter = new javax.swing.JPanel();
        ixtaVia_2 = new tableDisplay();
        pnlTrackInfo = new javax.swing.JPanel();
        pnlButtom = new javax.swing.JPanel();
        btnSendToTerminals = new OtotButton(OtotButton.COLOR_SUCCESS);

        // Selected by default, so the first query already hides deactivated groups.
        cbxHideDeactivated.setSelected(true);
        // The local bundle shadows the field and is loaded by name here only for the texts of
        // these components.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle");
        cbxHideDeactivated.setText(bundle.getString("Hide_deactivated"));
        cbxHideDeactivated.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxHideDeactivatedActionPerformed(evt);
            }
        });

        setBackground(new java.awt.Color(200, 220, 220));
        setLayout(new java.awt.BorderLayout(10, 10));

        pnlNorth.setBackground(new java.awt.Color(102, 198, 214));
        pnlNorth.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlNorth.setLayout(new java.awt.GridBagLayout());

        jLabel1.setFont(new java.awt.Font("Arial", 1, 24));
        jLabel1.setText(bundle.getString("Restriction_group_management"));
        jLabel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 0);
        pnlNorth.add(jLabel1, gridBagConstraints);

        add(pnlNorth, java.awt.BorderLayout.NORTH);

        pnlCenter.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
                BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)),
        BorderFactory.createEmptyBorder(5, 5, 5, 5))));
        pnlCenter.setOpaque(false);
        pnlCenter.setLayout(new java.awt.BorderLayout(5, 0));
        pnlCenter.add(ixtaVia_2, BorderLayout.CENTER);

        pnlTrackInfo.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), bundle.getString("Allowed_entry_days"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 14))); // NOI18N
        // Preferred width 550 reserves room beside the table for the detail panel placed here on
        // row selection.
        pnlTrackInfo.setPreferredSize(new java.awt.Dimension(550, 90));

        javax.swing.GroupLayout pnlTrackInfoLayout = new javax.swing.GroupLayout(pnlTrackInfo);
        pnlTrackInfo.setLayout(pnlTrackInfoLayout);
        pnlTrackInfoLayout.setHorizontalGroup(
                pnlTrackInfoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 540, Short.MAX_VALUE)
        );
        pnlTrackInfoLayout.setVerticalGroup(
                pnlTrackInfoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 274, Short.MAX_VALUE)
        );

        pnlCenter.add(pnlTrackInfo, java.awt.BorderLayout.LINE_END);

        add(pnlCenter, java.awt.BorderLayout.CENTER);

        pnlButtom.setBackground(new java.awt.Color(200, 220, 220));
        pnlButtom.setOpaque(false);
        pnlButtom.setLayout(new java.awt.GridBagLayout());

        btnSendToTerminals.setBackground(new java.awt.Color(0, 162, 0));
        btnSendToTerminals.setFont(new java.awt.Font("Arial", 1, 16));
        btnSendToTerminals.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/door_in.png"))); // NOI18N
        btnSendToTerminals.setText(bundle.getString("Send_entry_hour_info_to_terminals"));
        btnSendToTerminals.setBorder(null);
        btnSendToTerminals.setPreferredSize(new java.awt.Dimension(73, 35));
        btnSendToTerminals.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSendToTerminalsActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Internal padding of 400 by 20 makes the send button much larger than its preferred size.
        gridBagConstraints.ipadx = 400;
        gridBagConstraints.ipady = 20;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 20, 10);
        pnlButtom.add(btnSendToTerminals, gridBagConstraints);

        add(pnlButtom, java.awt.BorderLayout.SOUTH);
    }

    private void btnSendToTerminalsActionPerformed(ActionEvent evt) {
        // Pushes the current entry-hour settings of all groups to the terminals on demand.
        doSend();
    }

    private void cbxHideDeactivatedActionPerformed(ActionEvent evt) {
        // Rebuilds the table from a fresh query so the is_active filter follows the checkbox right
        // away.
        ixtaVia_2.createTable(getSql());
    }
}
