/*
 * Shows a report of debt payment records within a date range chosen in a range picker, with
 * running totals of debt and paid amounts under the table. The constructor builds the widgets,
 * applies the global orientation and attaches the totals panel. It then calls setTable, which
 * defines the columns, loads rows through getSql(getTerms()) and fills the totals. The Show button
 * reruns the same query with the picker's current range and refreshes the totals. Both loads read
 * `dater` when they run, so the rows always follow the latest selection.
 */
package main.D_reports.debt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Comp.Time.aParentChooseRange;
import fendeTia.Comp.Tree.interfaces.ContainerIF;
import fendeTia.Comp.price.PnlTotals;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class pnlDebtManagement extends JPanel implements ContainerIF
{

    /**
     * Shared bundle used for column headers and totals; initComponents loads its own bundle from
     * main/resources/bundle for the headline, label and button texts.
     */
    private ResourceBundle bundle = Locals.Bundle;
    /**
     * Totals strip, attached to this panel in the constructor; its labels are rewritten after
     * every table load.
     */
    private PnlTotals pTotal = new PnlTotals();
    
    /**
     * initComponents must run before setTable, because setTable reads `dater` and `ixtaVia_2`,
     * which are null until initComponents creates them.
     */
    public pnlDebtManagement()
    {
        initComponents();
        this.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        pTotal.addTo(this);
        setTable();
    }
    
    /**
     * Each column key must match an alias in getSql's SELECT. The data source and initial query
     * are set first, then the columns and attributes, and createTable runs only after all of these
     * are in place.
     */
    public void setTable()
    {
        ixtaVia_2.setDataSource(DBConn.ObtainConnection(), getSql(getTerms()));

        ixtaVia_2.setTableColumn("id", "id", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("date_time", bundle.getString("Date_time"), tableDisplay.RendererType.DateTime, null);
        ixtaVia_2.setTableColumn("user_id", bundle.getString("Customer_id"), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        // Second copy of user_id, so the raw id and the customer name can appear side by side; the
        // name is looked up through the customer hashmap.
        ixtaVia_2.setTableColumn("user_id1", bundle.getString("Customer"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashCustomerName());
        ixtaVia_2.setTableColumn("debt", bundle.getString("Debt"), tableDisplay.RendererType.Currency, null);
        ixtaVia_2.setTableColumn("debt_paid", bundle.getString("Paid"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.Bold);
        // Admin ids are shown through the admins map extended with ArrayHolder's arrAdmin rows.
        ixtaVia_2.setTableColumn("paid_by", bundle.getString("Admin"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getAdmins().getClonedAddRows(ArrayHolder.getInst().arrAdmin));
        ixtaVia_2.setTableColumn("note", bundle.getString("Note"), tableDisplay.RendererType.UniText, null);
        // Hidden, but still needed by the row-colour rule below; getSql computes it.
        ixtaVia_2.setTableColumn("clear", "", tableDisplay.RendererType.Hide, null);
        
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "");
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_only);
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "Debt");
        // Rows whose clear value is "1" are painted gray and labelled Debt_cleared. For example,
        // debt 100 and paid 100 give clear 1 and a gray row, while debt 100 and paid 40 give clear
        // 0 and keep the normal colour.
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.ColorConditionedRows, Arrays.asList("clear", "1", true, Color.GRAY, bundle.getString("Debt_cleared")));
        
        // Every action type falls through to the default branch and returns, so table events cause
        // no extra handling here.
        ixtaVia_2.addEventsListener(new eventsIF()
        {
            public void action(actionType action_type, Table table, zArray row, int first, int last)
            {
                switch (action_type)
                {
                    default:
                        return;
                }
            }
        });
        
        ixtaVia_2.createTable();
        
        // Sums come from the rows just loaded, so this must follow createTable; otherwise the
        // totals would show the previous contents.
        pTotal.setLabels(Arrays.asList(Arrays.asList(bundle.getString("Debt"), ixtaVia_2.getSum("debt"), PnlTotals.TotalView.Sum),
                                        Arrays.asList(bundle.getString("Pay_debt"), ixtaVia_2.getSum("debt_paid"), PnlTotals.TotalView.Sum)));
    }
    
    /**
     * The term is pasted as-is between FROM and ORDER BY, so it must be empty or start with WHERE.
     * Rows come back newest first. For example, the term " WHERE a" gives "... FROM
     * `log_debt_paid`  WHERE a ORDER BY date_time DESC".
     */
    public static String getSql(String term)
    {
        // clear is 1 only when debt equals debt_paid exactly; it is 0 for any partial or excess
        // payment.
        String sql= "" +
                    "SELECT    id,        date_time,   user_id,     user_id AS user_id1,    debt,        debt_paid,   paid_by,     note ,    "
                +   "IF(debt = debt_paid , 1 , 0) AS clear    FROM `log_debt_paid`  " +   term + " ORDER BY date_time DESC"
                    ;
        
        // Logs the full statement before returning it, so each query that is run can be seen in
        // the log.
        ToLog.note(sql);
        return sql;
    }

    /**
     * Builds the WHERE clause from the picker's range on date_time. It reads `dater` each time, so
     * it works only after initComponents.
     */
    private String getTerms()
    {
        String ans = " WHERE " + dater.getDBRangeTerm("date_time");      
        
        return ans;
    }
    
    /**
     * Satisfies ContainerIF by handing back this panel itself.
     */
    @Override
    public JPanel getPnl()
    {
        return this;
    }

    /**
     * Does nothing; all setup happens in the constructor.
     */
    public void initial()
    {
        
    }
    

    /**
     * Puts the top area (headline over the header holding the range picker and Show button) at
     * PAGE_START and the table in CENTER.
     */
    private void initComponents()
    {

        jPanel5 = new JPanel();
        jPanel1 = new JPanel();
        lblTotal = new JLabel();
        lblAmount = new JLabel();
        pnlTop = new JPanel();
        lblHeadline = new JLabel();
        pnlHeader = new JPanel();
        jPanel2 = new JPanel();
        // Range picker shown in TimeRange order; getTerms turns its range into the SQL filter.
        dater = new aParentChooseRange(aParentChooseRange.displayOrder.TimeRange);
        btnSreach = new OtotButton(OtotButton.COLOR_SUCCESS);
        ixtaVia_2 = new tableDisplay();

        jPanel1.setBackground(new Color(204, 255, 204));

        lblTotal.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        // This local bundle hides the field of the same name for the rest of this method.
        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        lblTotal.setText(bundle.getString("Total_debts")); // NOI18N

        lblAmount.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        lblAmount.setForeground(new Color(0, 102, 0));
        lblAmount.setText("0.00");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTotal)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblAmount)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblTotal)
                    .addComponent(lblAmount))
                .addContainerGap())
        );

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(564, 564, 564))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        this.setMinimumSize(new Dimension(740, 127));
        this.setLayout(new BorderLayout());

        pnlTop.setPreferredSize(new Dimension(971, 160));
        pnlTop.setLayout(new BorderLayout());

        lblHeadline.setBackground(new Color(102, 198, 214));
        lblHeadline.setFont(new Font("Arial", 1, 18)); // NOI18N
        lblHeadline.setHorizontalAlignment(SwingConstants.CENTER);
        lblHeadline.setText(bundle.getString("Debt_management_report")); // NOI18N
        lblHeadline.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        lblHeadline.setOpaque(true);
        pnlTop.add(lblHeadline, BorderLayout.PAGE_START);

        pnlHeader.setBackground(new Color(200, 220, 220));
        pnlHeader.setMinimumSize(new Dimension(971, 100));
        pnlHeader.setPreferredSize(new Dimension(971, 170));

        jPanel2.setBackground(new Color(200, 200, 220));
        jPanel2.setPreferredSize(new Dimension(700, 71));

        dater.setFont(new Font("Tahoma", 0, 15)); // NOI18N
        dater.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        dater.setPreferredSize(new Dimension(600, 50));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dater, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dater, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        btnSreach.setFont(new Font("Arial", 1, 16)); // NOI18N
        btnSreach.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/find.png"))); // NOI18N
        btnSreach.setText(bundle.getString("Show")); // NOI18N
        btnSreach.setToolTipText("");
        btnSreach.setMargin(new Insets(20, 20, 20, 20));
        btnSreach.setMaximumSize(new Dimension(185, 35));
        btnSreach.setMinimumSize(new Dimension(185, 35));
        btnSreach.setPreferredSize(new Dimension(300, 35));
        // Clicks are forwarded to btnSreachActionPerformed.
        btnSreach.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                btnSreachActionPerformed(evt);
            }
        });

        GroupLayout pnlHeaderLayout = new GroupLayout(pnlHeader);
        pnlHeader.setLayout(pnlHeaderLayout);
        pnlHeaderLayout.setHorizontalGroup(
            pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlHeaderLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(pnlHeaderLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnSreach, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(261, Short.MAX_VALUE))
        );
        pnlHeaderLayout.setVerticalGroup(
            pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlHeaderLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSreach, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(12, Short.MAX_VALUE))
        );

        // The header fills the rest of pnlTop below the headline.
        pnlTop.add(pnlHeader, BorderLayout.CENTER);

        this.add(pnlTop, BorderLayout.PAGE_START);
        // The table takes all space left under the top area.
        this.add(ixtaVia_2, BorderLayout.CENTER);
    }

    /**
     * Reuses the column setup made in setTable and only supplies a new query for the current
     * range. It then recomputes the totals exactly as setTable does.
     */
    private void btnSreachActionPerformed(ActionEvent evt) {
        ixtaVia_2.createTable(getSql(getTerms()));
        pTotal.setLabels(Arrays.asList(Arrays.asList(bundle.getString("Debt"), ixtaVia_2.getSum("debt"), PnlTotals.TotalView.Sum),
                                        Arrays.asList(bundle.getString("Pay_debt"), ixtaVia_2.getSum("debt_paid"), PnlTotals.TotalView.Sum)));
    }

    private JButton btnSreach;
    /**
     * Public range picker; its current selection decides which rows every load returns.
     */
    public aParentChooseRange dater;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JLabel lblAmount;
    private JLabel lblHeadline;
    private JLabel lblTotal;
    private JPanel pnlHeader;
    private JPanel pnlTop;
    /**
     * Report table, configured once in setTable and reloaded by the Show button.
     */
    private tableDisplay ixtaVia_2;
}
