/*
 * A single status strip for one connection. It shows an address, a description, a connected or
 * disconnected label and a last-connected text, on a green background when connected and a dark
 * red one when not. initComponents must run before any setter, because the setters write both a
 * field and its label. The constructor applies the address, last-checked text, connection state
 * and description in that order. setConnected also stamps lastCheckedAt every time, and
 * lastConnectedAt only when connected. The three lastAUTO… dates are plain holders that change
 * nothing on screen.
 */
package main.F_hardware.Communication;

import java.awt.Color;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import utils.Locals;

public class pnlCommunicationStatus extends JPanel {
    /**
     * Starts as the same dark red that initComponents paints and that setConnected(false) uses.
     */
    private Color BG = new Color(153, 0, 0);
    private String Address = "127.0.0.1";
    private boolean Connected = false;
    /**
     * Both dates start at construction time. The constructor's setConnected call replaces
     * lastCheckedAt right away, but lastConnectedAt keeps the construction time unless the state
     * passed in is connected.
     */
    private Date lastCheckedAt = new Date();
    private Date lastConnectedAt = new Date();
    
    private Date lastAUTOAddedToQueueAt = new Date();
    private Date lastAUTOAddedRardReadCommandAt = new Date();
    private Date lastAUTOAddedCountersReadCommandsAt = new Date();

    private String description = "";
    
    /**
     * last_checked is shown as given in lblLastConnected; it is not parsed or stored in either
     * Date field.
     */
    public pnlCommunicationStatus(String Address, String description, boolean Connected, String last_checked) {
        initComponents();
        setAddress(Address);
        lblLastConnected.setText(last_checked);
        setConnected(Connected);
        setDescription(description);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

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
        // Placeholder, overwritten by setAddress in the constructor.
        lblAddress.setText("1");

        lblStatus.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblStatus.setForeground(new java.awt.Color(255, 255, 255));
        lblStatus.setText(bundle.getString("Disconnected")); // NOI18N

        lblDescription.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblDescription.setForeground(new java.awt.Color(255, 255, 255));
        lblDescription.setText(" "); // NOI18N

        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText(bundle.getString("Last_successfuly_connection")); // NOI18N

        lblLastConnected.setForeground(new java.awt.Color(255, 255, 255));
        // Placeholder, overwritten with last_checked in the constructor.
        lblLastConnected.setText("jLabel2");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblAddress)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblDescription)
                .addGap(11, 11, 11)
                .addComponent(lblStatus)
                .addGap(18, 18, 18)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblLastConnected)
                .addContainerGap(419, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lblAddress, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblStatus, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lblDescription)
                .addComponent(jLabel1)
                .addComponent(lblLastConnected))
        );
    }// </editor-fold>//GEN-END:initComponents

    public Color getBG() {
        return BG;
    }

    /**
     * Keeps the BG field and the panel's real background in step; setConnected uses it to switch
     * colours.
     */
    public void setBG(Color BG) {
        this.BG = BG;
        this.setBackground(BG);
        this.repaint();
    }
    
    public String getAddress() {
        return Address;
    }

    /**
     * Address must not be null, since toString is called on it before it reaches the label.
     */
    public void setAddress(String Address) {
        this.Address = Address;
        lblAddress.setText(Address.toString());
        this.repaint();
    }

    public boolean isConnected() {
        return Connected;
    }

    public void setConnected(boolean Connected) {
        // Uses Locals.Bundle, not the main/resources/bundle loaded in initComponents, for the
        // status text.
        ResourceBundle bundle = Locals.Bundle;
        this.Connected = Connected;
        // Every call, connected or not, updates lastCheckedAt. For example, after
        // setConnected(true) and then setConnected(false), lastConnectedAt still holds the time of
        // the first call.
        setLastCheckedAt(new Date());
        if (Connected) {
            lblStatus.setText(bundle.getString("Connected"));
            setBG(new Color(0, 102, 0));
            setLastConnectedAt(new Date());
        } else {
            setBG(new Color(153, 0, 0));
            lblStatus.setText(bundle.getString("Disconnected"));
        }
        
        this.repaint();        
    }

    public Date getLastCheckedAt() {
        return lastCheckedAt;
    }
    
    public void setLastCheckedAt(Date lastCheckedAt) {
        this.lastCheckedAt = lastCheckedAt;
    }

    public Date getLastConnectedAt() {
        return lastConnectedAt;
    }
    
    public void setLastConnectedAt(Date lastConnectedAt) {
        this.lastConnectedAt = lastConnectedAt;
    }

    /**
     * These automatic-queue timestamps are only stored and returned; setting them updates no
     * label.
     */
    public Date getLastAUTOAddedToQueueAt() {
        return lastAUTOAddedToQueueAt;
    }

    public void setLastAUTOAddedToQueueAt(Date lastAUTOAddedToQueueAt) {
        this.lastAUTOAddedToQueueAt = lastAUTOAddedToQueueAt;
    }

    public Date getLastAUTOAddedRardReadCommandAt() {
        return lastAUTOAddedRardReadCommandAt;
    }

    public void setLastAUTOAddedRardReadCommandAt(Date lastAUTOAddedRardReadCommandAt) {
        this.lastAUTOAddedRardReadCommandAt = lastAUTOAddedRardReadCommandAt;
    }

    public Date getLastAUTOAddedCountersReadCommandsAt() {
        return lastAUTOAddedCountersReadCommandsAt;
    }

    public void setLastAUTOAddedCountersReadCommandsAt(Date lastAUTOAddedCountersReadCommandsAt) {
        this.lastAUTOAddedCountersReadCommandsAt = lastAUTOAddedCountersReadCommandsAt;
    }
    
    @Override
    public String toString() {
        // Gives the panel the address as its text form, so string conversion shows the address
        // rather than the component description.
        return this.getAddress().toString();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        // Unlike setAddress, this writes the label without calling toString, so a null description
        // does not fail here.
        this.description = description;
        lblDescription.setText(description);
    }
    
    // Variables declaration - do not modify                     
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel lblAddress;
    private javax.swing.JLabel lblDescription;
    private javax.swing.JLabel lblLabel;
    private javax.swing.JLabel lblLastConnected;
    private javax.swing.JLabel lblStatus;
    // End of variables declaration                   
    
}
