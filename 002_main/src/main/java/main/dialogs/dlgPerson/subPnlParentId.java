/*
 * Builds a Swing panel that links a user record to a parent customer in the users table and shows
 * the parent's name. setUser loads the current parent_id from the database and marks the panel as
 * in use. Clicking the read-only name field opens a customer list, setCustomer takes the chosen
 * id, and setParentId writes parent_id back. The two buttons open the parent in a new person
 * dialog, replacing the one given to setUser, or list the user's children in a grid popup. setUser
 * fills the shared state user_id, parent_id and the owning dialog, so it must run before the
 * buttons or setParentId act on a real user.
 */
package main.dialogs.dlgPerson;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import main.dialogs.dlgGridPopup;

import utils.ArrayHolder;

import fendeTia.Func.Str;
import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.DBConn;

public class subPnlParentId extends JPanel {

	/**
	 * Only setUser sets this. setParentId writes nothing until it is true, so a panel never given
	 * a user does not write to the database.
	 */
	boolean isUsed = false;
	
    public subPnlParentId() {
        initComponents();
    }

    /**
     * Id of the edited user, narrowed from long in setUser. 0 means no user was given.
     */
    int user_id = 0;
    /**
     * Parent customer id. 0 means none: no name is shown and the parent button does nothing.
     */
    int parent_id = 0;
    /**
     * The dialog hosting this panel. The parent button disposes it.
     */
    dlgAddEditPerson dlgAddEditPerson1 = null;
    private dlgGridPopup dlgGridPopup_2 = null;

    /**
     * For a non-zero id, reads parent_id with a single-value query and, if that is non-zero, shows
     * the customer's name from ArrayHolder's name map. With id 0 no query runs and parent_id keeps
     * its previous value. isUsed is set in both cases.
     */
    public void setUser(long id, dlgAddEditPerson dlg){
    	user_id=(int)id;
        dlgAddEditPerson1 = dlg;
    	if(id!=0){
	    	parent_id=Str.getNum(DBConn.querySingleValue(" SELECT parent_id FROM users WHERE id = "+id));
	    	if(parent_id != 0){
	    		txtCustomer.setText(""+ArrayHolder.getInst().getHashCustomerName().get(parent_id));
	    	}    		
    	}
    	isUsed=true;
    }
    
    /**
     * Writes parent_id only after setUser and only when it differs from user_id, so a user is
     * never stored as its own parent. Example: user 7 with chosen parent 12 runs the update, while
     * choosing 7 writes nothing.
     */
    public void setParentId(){
    	if(isUsed && user_id!=parent_id){
    		DBConn.execute("UPDATE users SET parent_id = "+parent_id + " WHERE id = " + user_id);
    	}
    }
    
    /**
     * Converts the id with Str.getNum and shows the mapped name. The change stays in memory until
     * setParentId runs.
     */
    public void setCustomer(String id){
        parent_id = Str.getNum(id);
        txtCustomer.setText("" + ArrayHolder.getInst().getHashCustomerName().get(parent_id));
    }    
    
    private void initComponents() {
    	
        lblDeposit = new JLabel();
        cmdShowParent = new JButton();
        cmdShowChildren = new JButton();
        txtCustomer = new JTextField();

        setBackground(new Color(214, 223, 247));

        ResourceBundle resLang = ResourceBundle.getBundle("main/resources/bundle");
        lblDeposit.setText(resLang.getString("Parent"));

        cmdShowParent.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/vcard_arrow.png")));
        cmdShowParent.setText(resLang.getString("View_parent"));
        cmdShowParent.setMaximumSize(new Dimension(150, 25));
        cmdShowParent.setMinimumSize(new Dimension(150, 25));
        cmdShowParent.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdShowParentActionPerformed(evt);
            }
        });

        cmdShowChildren.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/vcard_arrow.png")));
        cmdShowChildren.setText(resLang.getString("View_children"));
        cmdShowChildren.setMaximumSize(new Dimension(150, 25));
        cmdShowChildren.setMinimumSize(new Dimension(150, 25));
        cmdShowChildren.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdShowChildrenActionPerformed(evt);
            }
        });

        // Not editable, so a parent can only be picked through the click handler and the customer
        // list.
        txtCustomer.setEditable(false);
        txtCustomer.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtCustomerMouseClicked(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(lblDeposit)
                                                .addGap(18, 18, 18)
                                                .addComponent(txtCustomer, GroupLayout.PREFERRED_SIZE, 322, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(cmdShowParent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(cmdShowChildren, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap(58, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblDeposit)
                                        .addComponent(txtCustomer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(cmdShowParent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(cmdShowChildren, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(53, Short.MAX_VALUE))
        );
    }

    /**
     * With parent 12, closes the current dialog and opens a new customer dialog for id "12". With
     * no parent, nothing happens.
     */
    private void cmdShowParentActionPerformed(ActionEvent evt) {
        if(parent_id != 0){
            dlgAddEditPerson1.dispose();
            new dlgAddEditPerson(null, parent_id+"", dlgAddEditPerson.dlgPersonType.CUSTOMER);
        }    
    }

    private void cmdShowChildrenActionPerformed(ActionEvent evt) {
        // The wait cursor covers the time spent creating and filling the children popup.
        CursorToolkitOne.startWaitCursor(getRootPane());
        if (dlgGridPopup_2 == null) {
            dlgGridPopup_2 = new dlgGridPopup();
            dlgGridPopup_2.popUserChildren(user_id);
            dlgGridPopup_2=null;
        }
        CursorToolkitOne.stopWaitCursor(getRootPane());      
    }

    /**
     * Opens the customer list, then reads the "id" entry from dlgGridPopup's static selected list
     * and passes it to setCustomer.
     */
    private void txtCustomerMouseClicked(MouseEvent evt) {
        dlgGridPopup dlg = new dlgGridPopup();
        dlg.popCustumersList();
        setCustomer(dlgGridPopup.getSelectedList().get("id")+"");
    }
    
    private JButton cmdShowChildren;
    private JButton cmdShowParent;
    private JLabel lblDeposit;
    private JTextField txtCustomer;
}
