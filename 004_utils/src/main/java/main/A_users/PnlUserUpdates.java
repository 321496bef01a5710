/*
 * Builds a Swing panel that shows the update log of customer cards as a table loaded from the
 * log_users table, with totals of added sums, months and payments. A constructor fills the
 * components and filter lists, builds the SQL from the current filter state, defines each column's
 * renderer and loads the table, then fills the totals. Filters come from four sources: the date
 * range chooser, the multi-list dialog, the card/user selector and a chosen parent customer, held
 * in parent_id. They take effect only when Show rebuilds the query. With a user id given, the
 * filter header is removed and the query is fixed to that one user.
 */
package main.A_users;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import main.D_reports.dialog.dlgViewUserUpdate;
import main.common.DlgGridPopup;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Comp.Checkbox.dlgMultiLists;
import fendeTia.Comp.Checkbox.pnlSelectCardsUsers;
import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Comp.Tree.interfaces.ContainerIF;
import fendeTia.Comp.price.PnlTotals;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Panel for the card update log; getPnl returns the panel itself so a ContainerIF host can embed
 * it.
 */
public class PnlUserUpdates extends JPanel implements ContainerIF {

    /**
     * Filter dialog of multi-select lists; created in initial, opened by the filter button, and
     * read by getTerms through getDBTerm.
     */
    private dlgMultiLists dlgLists;
    private ResourceBundle bundle = Locals.Bundle;
    private String title;
    private String user_id = ""; // when set, the log is shown for this user only
    private int parent_id = 0; // when set, the log is restricted to users ascribed to this parent
    /**
     * Totals strip that commonInit attaches to this panel and calcTotals refills after every load.
     */
    private PnlTotals pTotal = new PnlTotals();
    private JButton btnReportFilter;
    private JButton btnSreach;
    /**
     * Date and time range chooser; getTerms reads its range on date_time as the first condition of
     * the WHERE clause.
     */
    public aParentChooseRange dater;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel lblAscribed;
    private JLabel lblHeadline;
    private JPanel pnlCenter;
    private JPanel pnlHeader;
    private pnlSelectCardsUsers pnlSelectCardsUsers;
    private JPanel pnlTop;
    private JTextField txtParent;
    /**
     * The log table; its column keys in commonInit must match the column names selected in getSql.
     */
    private tableDisplay ixtaVia_2;

    /* Creates new form PnlUserUpdates */
    public PnlUserUpdates() {
        this.title = bundle.getString("Tree_users_update_log");
        commonInit();
    }

    /**
     * Opens the log for one user; the empty-string default of user_id is what keeps the unfiltered
     * mode in the other constructor.
     */
    public PnlUserUpdates(String User_id) {
        this.user_id = User_id;
        this.title = bundle.getString("Tree_users_update_log");
        commonInit();
        // Done after commonInit because initComponents must create pnlTop first; without the
        // header the date, list and parent filters cannot be changed, and getTerms ignores them
        // anyway.
        remove(pnlTop);
    }

    private void commonInit() {
        initComponents();
        pTotal.addTo(this);
        initial();
        // Orientation is applied to the panel and again to pnlHeader and pnlCenter, using the
        // orientation held by the global settings singleton.
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        pnlHeader.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        pnlCenter.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        // Gives the table a database connection and the first SELECT, built from the filter
        // widgets' state right after creation, or from the user id in the one-user mode.
        ixtaVia_2.setDataSource(DBConn.ObtainConnection(), getSql(getTerms()));
        // The id column is loaded but hidden, so each row still carries its key for the edit
        // dialog.
        ixtaVia_2.setTableColumn("id",             "ID",                                tableDisplay.RendererType.Hide,          null);
        ixtaVia_2.setTableColumn("date_time",      bundle.getString("Date_time"),       tableDisplay.RendererType.DateTime,      null);
        ixtaVia_2.setTableColumn("card_number",    bundle.getString("Card_number"),     tableDisplay.RendererType.PadAccording,  "card_media");
        ixtaVia_2.setTableColumn("user_id",        bundle.getString("Customer_id"),     tableDisplay.RendererType.UniText,       null);
        // Admin ids are shown through a map built from the admins holder, with rows from arrAdmin
        // added to a clone of it.
        ixtaVia_2.setTableColumn("created_by",     bundle.getString("Admin"),           tableDisplay.RendererType.Hashmap,       ArrayHolder.getInst().getAdmins().getClonedAddRows(ArrayHolder.getInst().arrAdmin));
        ixtaVia_2.setTableColumn("is_finger",      bundle.getString("Finger"),          tableDisplay.RendererType.CheckBox,      null);
        ixtaVia_2.setTableColumn("is_active",      bundle.getString("Active"),          tableDisplay.RendererType.CheckBox,      null);
        ixtaVia_2.setTableColumn("card_value",     bundle.getString("Value"),           tableDisplay.RendererType.Currency,      tableDisplay.RendererDisplay.BoldHideZero);
        ixtaVia_2.setTableColumn("debt",           bundle.getString("Debt"),            tableDisplay.RendererType.CurrencyColor, zGlobals.COLOR_RED);
        ixtaVia_2.setTableColumn("value_unusable", bundle.getString("Unusable"),        tableDisplay.RendererType.CurrencyColor, zGlobals.COLOR_RED);
        ixtaVia_2.setTableColumn("restrict_id",    bundle.getString("Group"),           tableDisplay.RendererType.Hashmap,       ArrayHolder.getInst().getHashRestrictGroups());
        ixtaVia_2.setTableColumn("date_end",       bundle.getString("Expired"),         tableDisplay.RendererType.Date,          null);
        ixtaVia_2.setTableColumn("added_sum",      bundle.getString("Added_sum"),       tableDisplay.RendererType.Currency,      tableDisplay.RendererDisplay.BoldHideZero);
        // Added months use the text renderer with the bold, hide-zero display, like the currency
        // columns around it.
        ixtaVia_2.setTableColumn("added_months",   bundle.getString("Add_month"),       tableDisplay.RendererType.UniText,       tableDisplay.RendererDisplay.BoldHideZero);
        ixtaVia_2.setTableColumn("paid",           bundle.getString("Paid"),            tableDisplay.RendererType.Currency,      tableDisplay.RendererDisplay.BoldHideZero);
        // uName is not a log_users column but the alias that getSql builds by joining lname and
        // fname with a space.
        ixtaVia_2.setTableColumn("uName",          bundle.getString("Customer"),        tableDisplay.RendererType.UniText,       tableDisplay.RendererDisplay.Bold);// fullname of customer
        ixtaVia_2.setTableColumn("terminal_id",    bundle.getString("Terminal"),        tableDisplay.RendererType.Hashmap,       ArrayHolder.getInst().getHashTerminals());
        ixtaVia_2.setTableColumn("uuid",           bundle.getString("Update_serial"),   tableDisplay.RendererType.UniText,       null);
        ixtaVia_2.setTableColumn("card_media",     "",                                  tableDisplay.RendererType.Hide,          null);
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle,             title);
        // Names "pnlUsers" as the properties file of the table's settings.
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile,       "pnlUsers");
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView,           tableDisplay.ButtonView.Display_edit);
        // Conditioned row colouring: the list passes the is_active column, the value "0", a flag,
        // pink and the localized Disabled text, so inactive rows are tinted pink.
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ColorConditionedRows, Arrays.asList("is_active", "0", true, Color.PINK, bundle.getString("Disabled")));
        // Only EDIT is handled; it opens the update viewer with the clicked row, the table and the
        // row index, and every other action type falls through and is ignored.
        ixtaVia_2.addEventsListener((eventsIF.actionType action_type, Table table, zArray row, int selected_row, int selected_col) -> {
            switch (action_type) {
                case EDIT:
                    new dlgViewUserUpdate(row, ixtaVia_2, selected_row);
                    break;
            }
        });

        // The first load has to come before calcTotals, because the totals are sums read from the
        // table's loaded rows.
        ixtaVia_2.createTable();
        calcTotals();
    }

    /**
     * Fills the totals strip with three entries, each a label, a column sum from the table and a
     * view type. The months entry uses the Count view although its value is also a getSum result.
     */
    private void calcTotals() {
        pTotal.setLabels(Arrays.asList(
            Arrays.asList(bundle.getString("Added_sum"),     ixtaVia_2.getSum("added_sum"),    PnlTotals.TotalView.Sum),
            Arrays.asList(bundle.getString("Add_month"),     ixtaVia_2.getSum("added_months"), PnlTotals.TotalView.Count),
            Arrays.asList(bundle.getString("Paid"),          ixtaVia_2.getSum("paid"),         PnlTotals.TotalView.Sum)
       ));
    }

    public tableDisplay getzTable() {return ixtaVia_2;}

    /**
     * Static, so it can build the log query without a panel. term is pasted between the FROM
     * clause and ORDER BY, so it must be empty or start with " WHERE ...". For example, the term "
     * WHERE user_id = 17" gives "... FROM `log_users`  WHERE user_id = 17 ORDER BY date_time
     * DESC". The newest entries come first, and the finished statement is written to the log
     * before it is returned.
     */
    public static String getSql(String term) {
    String sql =
        "SELECT "
            + " id, "
            + " date_time,"
            + " card_number,"
            + " user_id,"
            + " created_by, "
            + " is_finger,"
            + " is_active,"
            + " card_value,"
            + " debt,"
            + " value_unusable,"
            + " restrict_id,"
            + " date_end,"
            + " added_sum,"
            + " added_months,"
            + " paid,"
            + " CONCAT(`lname`,' ',`fname`) AS `uName`," // name of customer in this card
            + " terminal_id ,"
            + " uuid ,"
            + " card_media "
        + " FROM `log_users`  "
        + term
        + " ORDER BY date_time DESC"
    ;

        ToLog.note(sql);
        return sql;
    }

    /**
     * Builds the WHERE clause from the current filters. With no user id it starts with the date
     * range and then appends the list filters, the allowed-terminals condition with " AND " as its
     * connector, and the card/user selector term. These pieces are joined with no separators of
     * their own, so each must bring its own leading connector. A non-zero parent_id adds a further
     * condition; with parent_id 42 the clause ends in " AND parent_id = 42", and 0 adds nothing.
     */
    private String getTerms() {
        if (user_id.isEmpty()) {
            String ans  = " WHERE " + dater.getDBRangeTerm("date_time");
                   ans += dlgLists.getDBTerm() + Locals.getInstance().getTerminalsAllowed(" AND ") + " ";
                   ans += pnlSelectCardsUsers.getDBTerm("card_number", " user_id");
                   ans += (parent_id != 0) ? " AND parent_id = " + parent_id : "";
            return ans;
        } else {
            // The one-user mode ignores every widget filter; the id is written unquoted, so
            // user_id "17" gives " WHERE user_id = 17".
            return " WHERE user_id = " + user_id;
        }
    }


    @Override
    public JPanel getPnl() {
        return this;
    }

    /**
     * Builds the filter dialog with four lists, each a localized title, the DB column it filters
     * on and its value map. The admin list uses the same cloned map as the admin column renderer.
     * setInfo runs after all lists are added, and the elapsed milliseconds of the whole setup go
     * to the log.
     */
    public void initial() {
        long l =System.currentTimeMillis();
        dlgLists = new dlgMultiLists(1);
        dlgLists.addList(bundle.getString("Media"),          "card_media",   ArrayHolder.getInst().getHashCardMedia());
        dlgLists.addList(bundle.getString("Is_valid"),       "is_active",    ArrayHolder.getInst().getHashIsValid());
        dlgLists.addList(bundle.getString("Restrict_group"), "restrict_id",  ArrayHolder.getInst().getHashRestrictGroups());
        dlgLists.addList(bundle.getString("Admin"),          "created_by",   ArrayHolder.getInst().getHashAdmins().getClonedAddRows(ArrayHolder.getInst().arrAdmin));
        dlgLists.setInfo();
        ToLog.note(System.currentTimeMillis()-l);
    }



// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // Every component is created before any is configured or placed, since the group layouts below
    // refer to several of them at once.
    pnlTop = new JPanel();
    lblHeadline = new JLabel();
    pnlHeader = new JPanel();
    jPanel1 = new JPanel();
    dater = new aParentChooseRange(aParentChooseRange.displayOrder.TimeRange);
    btnReportFilter = new OtotButton(OtotButton.COLOR_PRIMARY);
    btnSreach = new OtotButton(OtotButton.COLOR_SUCCESS);
    pnlSelectCardsUsers = new pnlSelectCardsUsers();
    jPanel2 = new JPanel();
    lblAscribed = new JLabel();
    txtParent = new JTextField();
    pnlCenter = new JPanel();
    ixtaVia_2 = new tableDisplay();

    // The minimum height of 0 lets the panel shrink vertically, while the width keeps at least 740
    // pixels.
    setMinimumSize(new Dimension(740, 0));
    setPreferredSize(new Dimension(740, 300));
    setLayout(new BorderLayout());

    pnlTop.setBackground(new Color(200, 220, 220));
    pnlTop.setLayout(new BorderLayout());

    lblHeadline.setBackground(new Color(102, 198, 214));
    lblHeadline.setFont(new Font("Arial", 1, 18)); // NOI18N
    lblHeadline.setHorizontalAlignment(SwingConstants.CENTER);
    // This local bundle hides the Locals.Bundle field inside this method, so the header texts come
    // from main/resources/bundle, not from the locale holder used elsewhere in the class.
    ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
    lblHeadline.setText(bundle.getString("Log_updates")
    );
    lblHeadline.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    lblHeadline.setOpaque(true);
    pnlTop.add(lblHeadline, BorderLayout.PAGE_START);

    pnlHeader.setBackground(new Color(200, 220, 220));
    pnlHeader.setMinimumSize(new Dimension(971, 100));
    pnlHeader.setPreferredSize(new Dimension(971, 170));

    jPanel1.setBackground(new Color(200, 200, 220));
    jPanel1.setPreferredSize(new Dimension(700, 71));
    jPanel1.setLayout(new BorderLayout());

    dater.setFont(new Font("Tahoma", 0, 15)); // NOI18N
    dater.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    dater.setPreferredSize(new Dimension(600, 50));
    jPanel1.add(dater, BorderLayout.CENTER);

    btnReportFilter.setFont(new Font("Arial", 1, 16)); // NOI18N
    btnReportFilter.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/filter.png")));
    btnReportFilter.setText(     bundle.getString("Create_filter_by")
    );
    btnReportFilter.setToolTipText("");
    btnReportFilter.setMargin(new Insets(20, 20, 20, 20));
    btnReportFilter.setMaximumSize(new Dimension(185, 35));
    btnReportFilter.setMinimumSize(new Dimension(185, 35));
    btnReportFilter.setPreferredSize(new Dimension(185, 35));
    // The filter button only opens the filter dialog; it does not reload the table.
    btnReportFilter.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btnReportFilterActionPerformed(evt);
      }
    });

    btnSreach.setFont(new Font("Arial", 1, 16)); // NOI18N
    btnSreach.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/find.png")));
    btnSreach.setText(
    bundle.getString("Show")
    );
    btnSreach.setToolTipText("");
    btnSreach.setMargin(new Insets(20, 20, 20, 20));
    btnSreach.setMaximumSize(new Dimension(185, 35));
    btnSreach.setMinimumSize(new Dimension(185, 35));
    btnSreach.setPreferredSize(new Dimension(300, 35));
    // The Show button is the only control here that rebuilds the query and reloads the table.
    btnSreach.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        btnSreachActionPerformed(evt);
      }
    });

    jPanel2.setBackground(new Color(180, 200, 200));

    lblAscribed.setFont(new Font("Arial", 0, 16)); // NOI18N
    lblAscribed.setText(
    bundle.getString("Ascribed_to")
    );
    lblAscribed.setPreferredSize(new Dimension(120, 30));

    // Not editable, so the field works only as a click target for choosing the parent customer.
    txtParent.setEditable(false);
    txtParent.setFont(new Font("Arial", 0, 16)); // NOI18N
    txtParent.setText(
    bundle.getString("Click_to_look_for_existing_clients")
    );
    txtParent.addMouseListener(new MouseAdapter() {
      @Override public void mouseClicked(java.awt.event.MouseEvent evt) {
        txtParentMouseClicked(evt);
      }
    });

    // Puts the "ascribed to" label at its preferred width beside the parent field, which takes the
    // rest of the row. Their baselines are aligned in the vertical group.
    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(lblAscribed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.UNRELATED)
        .addComponent(txtParent, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
        .addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
        .addComponent(lblAscribed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(txtParent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    // Header layout: the date range row spans the width. Below it the card/user selector sits at
    // 343 pixels, with a column beside it that holds the parent row over the two buttons, each 186
    // pixels wide.
    GroupLayout pnlHeaderLayout = new GroupLayout(pnlHeader);
    pnlHeader.setLayout(pnlHeaderLayout);
    pnlHeaderLayout.setHorizontalGroup(
      pnlHeaderLayout.createParallelGroup(Alignment.LEADING)
      .addGroup(pnlHeaderLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(pnlHeaderLayout.createParallelGroup(Alignment.TRAILING, false)
          .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(pnlHeaderLayout.createSequentialGroup()
            .addComponent(pnlSelectCardsUsers, GroupLayout.PREFERRED_SIZE, 343, GroupLayout.PREFERRED_SIZE)
            .addGap(18, 18, 18)
            .addGroup(pnlHeaderLayout.createParallelGroup(Alignment.LEADING)
              .addGroup(pnlHeaderLayout.createSequentialGroup()
                .addComponent(btnReportFilter, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnSreach, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10))
              .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        .addContainerGap(245, Short.MAX_VALUE))
    );
    // Vertically the date row is fixed at 50 pixels and the buttons at 49. A stretchable gap
    // between the parent row and the buttons keeps the buttons level with the bottom of the
    // selector.
    pnlHeaderLayout.setVerticalGroup(
      pnlHeaderLayout.createParallelGroup(Alignment.LEADING)
      .addGroup(Alignment.TRAILING, pnlHeaderLayout.createSequentialGroup()
        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(pnlHeaderLayout.createParallelGroup(Alignment.LEADING, false)
          .addGroup(pnlHeaderLayout.createSequentialGroup()
            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(pnlHeaderLayout.createParallelGroup(Alignment.BASELINE)
              .addComponent(btnReportFilter, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
              .addComponent(btnSreach, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)))
          .addComponent(pnlSelectCardsUsers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(380, Short.MAX_VALUE))
    );

    pnlTop.add(pnlHeader, BorderLayout.CENTER);

    // The whole header, headline included, goes into pnlTop in the NORTH slot, which lets the
    // one-user constructor drop all filters with a single remove.
    add(pnlTop, BorderLayout.NORTH);

    pnlCenter.setMinimumSize(new Dimension(740, 0));
    pnlCenter.setPreferredSize(new Dimension(740, 300));
    pnlCenter.setLayout(new BorderLayout());
    // The table fills the center panel, which takes the space left under the header.
    pnlCenter.add(ixtaVia_2, BorderLayout.CENTER);

    add(pnlCenter, BorderLayout.CENTER);
  }// </editor-fold>//GEN-END:initComponents

    /**
     * The dialog's popGet result, a border, is set on the filter button. The chosen filters are
     * read later through getDBTerm, so they apply at the next Show.
     */
    private void btnReportFilterActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnReportFilterActionPerformed
         btnReportFilter.setBorder(dlgLists.popGet());
    }//GEN-LAST:event_btnReportFilterActionPerformed

    /**
     * Rebuilds the SQL from the filters as they are now, reloads the table, then recomputes the
     * totals from the new rows; the totals must follow the reload or they would show the previous
     * result.
     */
    private void btnSreachActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSreachActionPerformed
        ixtaVia_2.createTable(getSql(getTerms()));
        calcTotals();
    }//GEN-LAST:event_btnSreachActionPerformed

    private void txtParentMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtParentMouseClicked
          // let the user pick the parent customer to filter by
          DlgGridPopup.pop(DlgGridPopup.popView.Users_choice,null);
          // The selection is read from the popup's static state after pop returns and only stored.
          // It applies at the next Show, and a result of 0 turns the parent filter off in
          // getTerms.
          parent_id = DlgGridPopup.getSelected();
    }//GEN-LAST:event_txtParentMouseClicked
}
