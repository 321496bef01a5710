/*
 * Shows one colored status row for a terminal, holding its address, description, connection state
 * and last-checked text. setConnected drives the row. It switches the background between green and
 * dark red and the status text between Connected and Disconnected. It also stamps lastCheckedAt on
 * every call and lastConnectedAt only when connected. The other Date fields are held for callers
 * through plain accessors. The constructor must build the labels before any setter runs, because
 * the setters write into them.
 */
package main.terminal.Communication;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import fendeTia.Utils.zGlobals;

public class pnlCommunicationStatus extends javax.swing.JPanel {

    /**
     * The starting dark red matches the background set in initComponents and the disconnected
     * look.
     */
    private Color BG = new Color(153, 0, 0);
    private String Address = "127.0.0.1";
    private boolean Connected = false;
    /**
     * These Date fields start at construction time, so before any setter they read as the moment
     * the row was created.
     */
    private java.util.Date lastCheckedAt = new java.util.Date();

    private java.util.Date lastConnectedAt = new java.util.Date();
    private java.util.Date lastAUTOAddedToQueueAt = new java.util.Date();
    private java.util.Date lastAUTOAddedRardReadCommandAt = new java.util.Date();
    private java.util.Date lastAUTOAddedCountersReadCommandsAt = new java.util.Date();
    private String description = "";

    /** Creates new form pnlCommunicationStatus
     */
    public pnlCommunicationStatus(String Address,
            String description,
            boolean Connected,
            String last_checked) {
        // setAddress, setConnected and setDescription all write to labels created here; calling
        // them earlier would hit null fields.
        initComponents();


        setAddress(Address);

        // The last_checked text is shown exactly as given and never parsed. lastConnectedAt is
        // instead set to the current time by setConnected when Connected is true.
        lblLastConnected.setText(last_checked);

        setConnected(Connected);

        setDescription(description);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        lblLabel = new javax.swing.JLabel();
        lblAddress = new javax.swing.JLabel();
        lblStatus = new javax.swing.JLabel();
        lblDescription = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        lblLastConnected = new javax.swing.JLabel();

        setBackground(new java.awt.Color(153, 0, 0));
        lblLabel.setForeground(new java.awt.Color(255, 255, 255));
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
        lblLabel.setText(bundle.getString("Address")); // NOI18N

        lblAddress.setForeground(new java.awt.Color(255, 255, 255));
        // This placeholder is always overwritten by setAddress in the constructor.
        lblAddress.setText("1");

        lblStatus.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblStatus.setForeground(new java.awt.Color(255, 255, 255));
        lblStatus.setText(bundle.getString("Disconnected")); // NOI18N

        lblDescription.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblDescription.setForeground(new java.awt.Color(255, 255, 255));
        lblDescription.setText(" ");

        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText(bundle.getString("Last_successfuly_connection")); // NOI18N

        lblLastConnected.setForeground(new java.awt.Color(255, 255, 255));
        // This placeholder is always overwritten by the constructor with the last_checked text.
        lblLastConnected.setText("jLabel2");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblAddress)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblDescription)
                .addGap(11, 11, 11)
                .addComponent(lblStatus)
                .addGap(18, 18, 18)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblLastConnected)
                .addContainerGap(419, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lblAddress, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblStatus, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblDescription)
                .addComponent(jLabel1)
                .addComponent(lblLastConnected))
        );
    }

    public Color getBG() {
        return this.BG;
    }

    public void setBG(Color BG) {
        this.BG = BG;
        this.setBackground(BG);
        repaint();
    }

    public String getAddress() {
        return this.Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
        // A null Address throws a NullPointerException here, after the field has already been
        // assigned.
        lblAddress.setText(Address.toString());
        repaint();
    }

    public boolean isConnected() {
        return this.Connected;
    }

    public void setConnected(boolean Connected) {
        // Status texts come from the zGlobals bundle, not from the bundle that initComponents
        // loads by name.
        java.util.ResourceBundle bundle = zGlobals.getInstance().getBundle();
        this.Connected = Connected;

        // lastCheckedAt is refreshed on every call, whether the terminal is connected or not.
        setLastCheckedAt(new java.util.Date());

        if (this.Connected) {

            lblStatus.setText(bundle.getString("Connected"));
            // setBG stores the colour, applies it as the background, and repaints.
            this.setBG(new Color(0, 102, 0));

            // Only connected calls advance lastConnectedAt. After a disconnect it keeps the time
            // of the last connected call, or the creation time if there never was one.
            setLastConnectedAt(new java.util.Date());

        } else {
            this.setBG(new Color(153, 0, 0));
            lblStatus.setText(bundle.getString("Disconnected"));
        }

        repaint();
    }

    public java.util.Date getLastCheckedAt() {
        return this.lastCheckedAt;
    }

    public void setLastCheckedAt(java.util.Date lastCheckedAt) {
        this.lastCheckedAt = lastCheckedAt;
    }

    public java.util.Date getLastConnectedAt() {
        return this.lastConnectedAt;
    }

    public void setLastConnectedAt(java.util.Date lastConnectedAt) {
        this.lastConnectedAt = lastConnectedAt;
    }

    public java.util.Date getLastAUTOAddedToQueueAt() {
        return this.lastAUTOAddedToQueueAt;
    }

    public void setLastAUTOAddedToQueueAt(java.util.Date lastAUTOAddedToQueueAt) {
        this.lastAUTOAddedToQueueAt = lastAUTOAddedToQueueAt;
    }

    public java.util.Date getLastAUTOAddedRardReadCommandAt() {
        return this.lastAUTOAddedRardReadCommandAt;
    }

    public void setLastAUTOAddedRardReadCommandAt(java.util.Date lastAUTOAddedRardReadCommandAt) {
        this.lastAUTOAddedRardReadCommandAt = lastAUTOAddedRardReadCommandAt;
    }

    public java.util.Date getLastAUTOAddedCountersReadCommandsAt() {
        return this.lastAUTOAddedCountersReadCommandsAt;
    }

    public void setLastAUTOAddedCountersReadCommandsAt(java.util.Date lastAUTOAddedCountersReadCommandsAt) {
        this.lastAUTOAddedCountersReadCommandsAt = lastAUTOAddedCountersReadCommandsAt;
    }

    /**
     * The row prints as its address, so anything that renders it as text shows the address. A null
     * address throws a NullPointerException.
     */
    public String toString() {
        return this.getAddress().toString();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        this.lblDescription.setText(description);
    }
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel lblAddress;
    private javax.swing.JLabel lblDescription;
    private javax.swing.JLabel lblLabel;
    private javax.swing.JLabel lblLastConnected;
    private javax.swing.JLabel lblStatus;
}
