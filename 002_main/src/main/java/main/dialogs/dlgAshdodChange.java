package main.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;

import utils.ArrayHolder;
import utils.AshdodPriceChanger;
import utils.Locals;

import ixtaVia.tableDisplay;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Win;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zGlobals;

/**
 * Extra -> "מצב עודף בבקרים" (surplus mode on the controllers, Ashdod, system
 * 3378 only): shows the surplus of each terminal and switches the items of
 * all terminals between the night price and the day price (AshdodPriceChanger).
 */
public class dlgAshdodChange extends javax.swing.JDialog {

    private ResourceBundle bundle = Locals.Bundle;

    public dlgAshdodChange() {
        super(zGlobals.frmMain, true);
        initComponents();
        table.setDataSource(DBConn.ObtainConnection(), "SELECT terminal_id, surplus_entry FROM terminals WHERE system_id = " + zGlobals.SystemID + " ORDER BY terminal_id");
        table.setTableColumn("terminal_id", bundle.getString("Terminal"), tableDisplay.RendererType.Hashmap, ArrayHolder.getInst().getHashTerminals());
        table.setTableColumn("surplus_entry", "מצב עודף", tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.Bold);
        table.setTableAttribute(tableDisplay.TableAttribute.SetTitle, "מצב עודף בבקרים");
        table.setTableAttribute(tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_only);
        table.createTable();
        Win.popDlg(this, "מצב עודף בבקרים", true);
    }

    private void setPrice(boolean isNightPrice) {
        new AshdodPriceChanger(isNightPrice);
        dlgRemark.pop(bundle.getString("Added_to_queue"), dlgRemark.RemarkType.SUCCESS);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        table = new tableDisplay();
        JButton btnNight = new JButton();
        JButton btnDay = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().add(table, BorderLayout.CENTER);

        JPanel pnlButtons = new JPanel();
        pnlButtons.setBackground(new Color(200, 220, 220));
        btnNight.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        btnNight.setText("מחיר לילה");
        btnNight.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setPrice(true);
            }
        });
        pnlButtons.add(btnNight);
        btnDay.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        btnDay.setText("מחיר יום");
        btnDay.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setPrice(false);
            }
        });
        pnlButtons.add(btnDay);
        getContentPane().add(pnlButtons, BorderLayout.PAGE_END);
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    tableDisplay table;
    // End of variables declaration//GEN-END:variables
}
