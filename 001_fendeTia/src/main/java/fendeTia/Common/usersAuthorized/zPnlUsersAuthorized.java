/*
 * Lists the rows of the users_authorized table in a table display and lets the user add, edit or
 * delete them. The constructor first builds the components. It then queries the table through the
 * shared connection and maps each result column to a caption from the resource bundle, or hides
 * it. Last, it registers a listener for the table's add, edit and delete actions. After every
 * action it handles, the listener calls createTable again, so the data is queried anew.
 */
package fendeTia.Common.usersAuthorized;

import java.util.ResourceBundle;

import javax.swing.JPanel;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Comp.Tree.interfaces.ContainerIF;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zArrayHolder;
import fendeTia.Utils.zGlobals;

public class zPnlUsersAuthorized extends javax.swing.JPanel implements ContainerIF {

    private ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
    private dlgAddEditPerson dlgAddEditPerson = null;

    public zPnlUsersAuthorized() {
        initComponents();
        this.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        // uName joins last name and first name with a space between them. fname, lname and login
        // are fetched too but hidden below, so each selected row still carries them when it is
        // passed to the dialog.
        String sql = "SELECT id,  CONCAT(lname,' ',fname) AS uName,"
                + "  security_group_id, passport, tel, pel, email, city, address, fname, lname, login, security_group_id "
                + " FROM users_authorized ";
        ixtaVia_2.setDataSource(DBConn.ObtainConnection(), sql);
        ixtaVia_2.setTableColumn("id", bundle.getString("ID"), tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("uName", bundle.getString("Worker"), tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.Bold);
        // Rendered through the security id hashmap, so the stored group id is shown as the label
        // that map gives it.
        ixtaVia_2.setTableColumn("security_group_id", bundle.getString("Security_group_id"), tableDisplay.RendererType.Hashmap, zArrayHolder.getInst().getHashSecurityId());
        ixtaVia_2.setTableColumn("passport", bundle.getString("Passport"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("tel", bundle.getString("Tel"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("pel", bundle.getString("Pel"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("email", bundle.getString("Email"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("city", bundle.getString("City"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("address", bundle.getString("Address"), tableDisplay.RendererType.UniText, null);
        ixtaVia_2.setTableColumn("fname", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("lname", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("login", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableColumn("security_group_id", "", tableDisplay.RendererType.Hide, null);
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.SetTitle, bundle.getString("Workers_list"));
        ixtaVia_2.setTableAttribute(tableDisplay.TableAttribute.PropertiesFile, "zPnlUsersAuthorized");
        ixtaVia_2.addEventsListener(new eventsIF() {
            /**
             * Handles add, edit and delete events from the table.
             *
             * @param action_type
             * @param table
             * @param row selected row
             * @param first first selected row index
             * @param last last selected row index
             */
            @Override
            public void action(actionType action_type, Table table, zArray row, int first, int last) {
                switch (action_type) {
                    case ADD:
                    case EDIT:
                        // Add and edit share one path. A dialog is built from the selected row,
                        // then the field is cleared so the next event builds a new one, and
                        // finally the table is reloaded.
                        if (dlgAddEditPerson == null) {
                            dlgAddEditPerson = new dlgAddEditPerson(row);
                        }
                        dlgAddEditPerson = null;
                        ixtaVia_2.createTable();
                        break;
                    case DELETE:
                        // The id values of the rows from first through last are placed after IN,
                        // so a selection of several rows is deleted in one statement.
                        String sql = "DELETE FROM `users_authorized` WHERE id IN " + ixtaVia_2.getRowsString(ixtaVia_2.convertColumnNameToInt("id"), first, last);
                        DBConn.execute(sql);
                        ixtaVia_2.createTable();
                        break;
                }
            }
        });
        // First load of the table, made only after the listener is registered.
        ixtaVia_2.createTable();
    }

    @Override
    public JPanel getPnl() {
        return this;
    }

    @Override
    public void initial() {
    }

    /**
     * Creates the table display, gives the panel a minimum width of 740 pixels and lets the table
     * fill the center of a BorderLayout.
     */
    private void initComponents() {

        ixtaVia_2 = new tableDisplay();

        setMinimumSize(new java.awt.Dimension(740, 0));
        setPreferredSize(new java.awt.Dimension(740, 300));
        setLayout(new java.awt.BorderLayout());
        add(ixtaVia_2, java.awt.BorderLayout.CENTER);
    }
    private tableDisplay ixtaVia_2;
}
