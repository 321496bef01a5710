/*
 * Saves, loads and deletes named selection templates for a pnlMultiLists, kept as rows of a
 * database table keyed by list index and template id. setInfo must run first: it stores the index
 * and the target panel, puts the template controls above that panel in a collapsed collapsible
 * pane, and fills the combo from the table. Picking a combo entry, or typing an id and pressing
 * Enter, reads that template's text and applies it with setFilters. Save stores the panel's
 * current getFilters string under the next free id, Delete removes the selected template, and both
 * reload the combo.
 */
package fendeTia.Comp.Checkbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

import fendeTia.Comp.Pane.collasiblePane;
import fendeTia.Dlg.dlgSetName;
import fendeTia.Func.Cmb;
import fendeTia.Func.Regex;
import fendeTia.Func.pack.zElement;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class pnlMultiListsHandler extends JPanel {

    private pnlMultiLists pnlMultiLists;
    /**
     * Every query below also filters on list_id = index, so a handler only ever sees the templates
     * stored for its own index.
     */
    private String Table = "fix_multilist";
    /**
     * setInfo sets this and it is concatenated into every query, so setInfo must run before any
     * combo, text field or button action.
     */
    private Integer index;

    public pnlMultiListsHandler() {
        initComponents();
        applyComponentOrientation(zGlobals.getInstance().getOrientation());
        // pnlChoice is not a child of this panel until setInfo hands it to the collapsible pane,
        // so the constructor's first orientation call does not reach it and it needs its own.
        pnlChoice.applyComponentOrientation(zGlobals.getInstance().getOrientation());
    }

    public void setInfo(Integer index, pnlMultiLists pnlMultiLists) {
        this.index = index;
        this.pnlMultiLists = pnlMultiLists;
        collasiblePane.setTitle(zGlobals.BundleLocal.getString("Filter_lists"));
        collasiblePane.setTop(pnlChoice, 100);
        collasiblePane.setBaseComponent(pnlMultiLists);
        collasiblePane.setCollapsed(true);
        fillCmb();
    }

    public pnlMultiLists getMultiList() {
        return pnlMultiLists;
    }

    private void fillCmb() {
        // The combo id is template_id, while the shown text uses the row id: a row with title
        // "Weekly", id 7 and template_id 2 appears as "Weekly #7" and has combo id 2.
        ArrayList templates = DBConn.queryAsArray("SELECT template_id, CONCAT(title,' #',id) FROM " + Table + " WHERE list_id = " + index, false);
        // The combo also gets a "None" element with id -1.
        Cmb.fill(templates, cmbChoice,
                new zElement("-1", zGlobals.BundleLocal.getString("None")));

    }

    private void doSave() {
        String template_name = (new dlgSetName(zGlobals.BundleLocal.getString("Enter_template"))).getResult();
        // The new id is one above the highest template_id for this index, or 1 when there is none:
        // existing ids 1 and 3 give 4.
        String template_id = "" + DBConn.querySingleValue("SELECT IFNULL(MAX(template_id),0) + 1 FROM " + Table + " WHERE list_id = " + index);
        String sql = "INSERT INTO " + Table + " SET list_id       = " + index + " ,"
                + " template_id   = " + template_id + " ,"
                + " title         = ? ,"
                + " template      = ? ";
        // The title and template text are passed as statement parameters. The stored template is
        // one selection string per list, joined with semicolons in list order.
        DBConn.executeStatement(sql, Arrays.asList(template_name, pnlMultiLists.getFilters()));
        fillCmb();
    }

    private void changeView(String choice) {
        // the id is concatenated into the query, so only plain numbers are accepted
        if (choice == null || !choice.trim().matches("-?\\d+")) {
            return;
        }
        String sql = "SELECT template FROM " + Table + " WHERE list_id = " + index + " "
                + " AND template_id = " + choice.trim();
        // Prefixing "" turns the query result into a String before it is handed to setFilters.
        String template = "" + DBConn.querySingleValue(sql);
        ToLog.note(template);
        // setFilters applies the semicolon-separated entries to lists 1, 2, 3 and so on in order.
        // revalidate then refreshes the panel and each of its lists.
        pnlMultiLists.setFilters(template);
        pnlMultiLists.revalidate();
    }

    private void initComponents() {

        pnlChoice = new JPanel();
        pnlSelect = new JPanel();
        cmbChoice = new JComboBox();
        txtNum = new JFormattedTextField(Regex.getFormatter(3));
        pnlButtons = new JPanel();
        btnDelete = new JButton();
        btnOK = new JButton();
        collasiblePane = new collasiblePane();

        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        pnlChoice.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("Template_managment"), 0, 0, new Font("Tahoma", 0, 14)));
        pnlChoice.setLayout(new GridLayout(2, 0));

        pnlSelect.setLayout(new BorderLayout());

        cmbChoice.setFont(new Font("Tahoma", 1, 14));
        cmbChoice.setForeground(new Color(0, 100, 0));
        cmbChoice.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbChoice.setPreferredSize(new Dimension(56, 30));
        cmbChoice.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cmbChoiceActionPerformed(evt);
            }
        });
        pnlSelect.add(cmbChoice, BorderLayout.CENTER);

        txtNum.setText("0");
        txtNum.setFont(new Font("Tahoma", 0, 18));
        txtNum.setPreferredSize(new Dimension(80, 20));
        txtNum.addKeyListener(new KeyAdapter() {

            public void keyTyped(KeyEvent evt) {
                txtNumKeyTyped(evt);
            }
        });
        pnlSelect.add(txtNum, BorderLayout.LINE_END);

        pnlChoice.add(pnlSelect);

        pnlButtons.setLayout(new GridLayout(1, 0));

        btnDelete.setFont(new Font("Tahoma", 0, 18));
        btnDelete.setIcon(new ImageIcon(getClass().getResource("/resources/icons/cancel.png")));
        btnDelete.setText(bundle.getString("Delete"));
        btnDelete.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });
        pnlButtons.add(btnDelete);

        btnOK.setFont(new Font("Tahoma", 0, 18));
        btnOK.setIcon(new ImageIcon(getClass().getResource("/resources/icons/ok.png")));
        btnOK.setText(bundle.getString("Save"));
        btnOK.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });
        pnlButtons.add(btnOK);

        pnlChoice.add(pnlButtons);

        setLayout(new BorderLayout());
        add(collasiblePane, BorderLayout.CENTER);
    }

    private void cmbChoiceActionPerformed(ActionEvent evt) {
        // The combo id is a template_id, so selecting an entry loads that template at once. With
        // "None" selected the id is -1.
        changeView(Cmb.getSelectedComboId(cmbChoice));
    }

    private void btnDeleteActionPerformed(ActionEvent evt) {
        // Deletes the template whose id is selected in the combo, then reloads the combo so the
        // removed entry disappears.
        DBConn.execute("DELETE FROM " + Table + " WHERE list_id = " + index + " "
                + " AND template_id = " + Cmb.getSelectedComboId(cmbChoice));
        fillCmb();
    }

    private void btnOKActionPerformed(ActionEvent evt) {
        doSave();
    }

    private void txtNumKeyTyped(KeyEvent evt) {
        // Only Enter acts. The typed text is treated as a template_id: the template is loaded
        // first, then the combo is moved to the entry with the same id.
        if (evt.getKeyChar() == '\n') {
            changeView(txtNum.getText());
            Cmb.setComboSelectionByID(cmbChoice, txtNum.getText());
        }
    }

    /** Main unit test for this class.
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        javax.swing.JFrame frame = new javax.swing.JFrame();
        frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().setLayout(new BorderLayout());

        zArray hash1 = new zArray(new Object[][]{
                    {1, "Cash"},
                    {2, "Credit"},
                    {3, "Check"}
                });
        zArray hash2 = new zArray(new Object[][]{
                    {4, "Cash1"},
                    {5, "Credit1"},
                    {6, "Check1"}
                });
        zArray hash3 = new zArray(new Object[][]{
                    {1, "Cash2"},
                    {2, "Credit2"},
                    {3, "Check2"}
                });
        pnlMultiLists pnlLists = new pnlMultiLists();
        pnlLists.addList("terminals", hash1);
        pnlLists.addList("groups", hash2);
        pnlLists.addList("more", hash3);
        pnlLists.setInfo();


        // The connection has to be set before setInfo, because setInfo queries the template table
        // straight away.
        fendeTia.Utils.DBConn.getInstance().setConnectionInfo("com.mysql.jdbc.Driver", "jdbc:mysql://localhost:3306/jpayment3?useUnicode=true&autoReconnect=true&characterEncoding=UTF-8", "root", "<DB_PASSWORD>");
        pnlMultiListsHandler pnlMultiListsHandler1 = new pnlMultiListsHandler();
        // Index 0 shows and saves only the templates stored with list_id 0.
        pnlMultiListsHandler1.setInfo(0, pnlLists);
        frame.getContentPane().add(pnlMultiListsHandler1);

        frame.pack();
        frame.setVisible(true);
    }
    private JButton btnDelete;
    private JButton btnOK;
    private JComboBox cmbChoice;
    private collasiblePane collasiblePane;
    private JPanel pnlButtons;
    private JPanel pnlChoice;
    private JPanel pnlSelect;
    private JFormattedTextField txtNum;
}
