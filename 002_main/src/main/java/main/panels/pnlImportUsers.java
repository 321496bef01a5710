package main.panels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import utils.Locals;

import fendeTia.Utils.CursorToolkitOne;
import fendeTia.Utils.xls.ExportTableToExcel;

/**
 * Import of customers with their cards, groups and bank (Masav) details from an
 * .xls sheet (File -> Import users). The sheet's first row is a header, then
 * one customer a row in the columns of the example file.
 */
public class pnlImportUsers extends JPanel {

    private ResourceBundle bundle = Locals.Bundle;
    /** the 23 columns of the sheet and 2 kept for each row by GuiWorkerCredit */
    private final int COLUMNS_NUMBER = 25;
    private JCheckBox cbxIsConvertCardNumber;

    private JButton btnExport;
    private JButton btnImport;
    private JScrollPane jScrollPane1;
    private JLabel lblHeader;
    private JLabel lblInfo;
    private JLabel lblRemark;
    private JPanel pnlHeader;

    /**
     * Creates new form pnlImportUsers
     */
    public pnlImportUsers() {
        initComponents();
        this.applyComponentOrientation(ComponentOrientation.getOrientation(java.util.Locale.getDefault()));
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlHeader = new JPanel();
        lblHeader = new JLabel();
        lblRemark = new JLabel();
        btnImport = new JButton();
        btnExport = new JButton();
        cbxIsConvertCardNumber = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        lblInfo = new JLabel();

        setLayout(new BorderLayout());

        pnlHeader.setPreferredSize(new Dimension(1039, 150));

        lblHeader.setBackground(new Color(200, 200, 200));
        lblHeader.setFont(new Font("Tahoma", 0, 24));
        lblHeader.setHorizontalAlignment(SwingConstants.CENTER);

        ResourceBundle bundle = ResourceBundle.getBundle("main/resources/bundle");
        lblHeader.setText(bundle.getString("Import_users"));

        lblHeader.setOpaque(true);
        lblHeader.setPreferredSize(new Dimension(195, 35));

        lblRemark.setBackground(new Color(255, 255, 255));
        lblRemark.setFont(new Font("Tahoma", 1, 14));
        lblRemark.setForeground(new Color(0, 102, 0));
        lblRemark.setHorizontalAlignment(SwingConstants.CENTER);
        lblRemark.setText(bundle.getString("Remark_update_users"));

        lblRemark.setOpaque(true);

        btnImport.setFont(new Font("Tahoma", 0, 16));
        btnImport.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/book_done.png")));
        btnImport.setText(bundle.getString("Import"));

        btnImport.setPreferredSize(new Dimension(95, 45));
        btnImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportActionPerformed(evt);
            }
        });

        btnExport.setFont(new Font("Tahoma", 0, 16));
        btnExport.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/page_white_excel.png")));
        btnExport.setText(bundle.getString("Export_example_file"));

        btnExport.setPreferredSize(new Dimension(169, 45));
        btnExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExportActionPerformed(evt);
            }
        });

        cbxIsConvertCardNumber.setFont(new Font("Tahoma", 0, 14));
        cbxIsConvertCardNumber.setText(bundle.getString("Move_assigned_cards"));

        GroupLayout pnlHeaderLayout = new GroupLayout(pnlHeader);
        pnlHeader.setLayout(pnlHeaderLayout);
        pnlHeaderLayout.setHorizontalGroup(
                pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlHeaderLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lblRemark, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                                        .addGroup(pnlHeaderLayout.createSequentialGroup()
                                                .addGroup(pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(lblHeader, -2, 1039, -2)
                                                        .addGroup(pnlHeaderLayout.createSequentialGroup()
                                                                .addComponent(btnExport, -2, 252, -2)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(btnImport, -2, 408, -2)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(cbxIsConvertCardNumber)))
                                                .addGap(0, 0, 32767)))
                                .addContainerGap())
        );
        pnlHeaderLayout.setVerticalGroup(
                pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlHeaderLayout.createSequentialGroup()
                                .addComponent(lblHeader, -2, -1, -2)
                                .addGap(18, 18, 18)
                                .addGroup(pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(btnExport, -2, -1, -2)
                                        .addComponent(btnImport, -2, -1, -2)
                                        .addComponent(cbxIsConvertCardNumber))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblRemark, -2, 40, -2)
                                .addContainerGap())
        );

        add(pnlHeader, "First");

        lblInfo.setFont(new Font("Tahoma", 0, 15));
        lblInfo.setText(bundle.getString("Info_import_users"));

        lblInfo.setVerticalAlignment(SwingConstants.TOP);
        lblInfo.setBorder(BorderFactory.createLineBorder(new Color(240, 240, 240), 18));
        jScrollPane1.setViewportView(lblInfo);

        add(jScrollPane1, "Center");
    }

    private void btnImportActionPerformed(ActionEvent evt) {

        CursorToolkitOne.startWaitCursor(this);

        GuiWorkerCredit ati = new GuiWorkerCredit(lblRemark, bundle, COLUMNS_NUMBER, cbxIsConvertCardNumber);
        ati.execute();

        CursorToolkitOne.stopWaitCursor(this);
    }

    private void btnExportActionPerformed(ActionEvent evt) {

        String[] keys = {"Fname", "Lname", "Card_number", "Passport", "Group", "Group", "Group", "Tel", "Pel", "Email",
            "City", "Address", "Zip", "Country", "Note1", "Note2", "Note3", "Bank_report", "Bank_code", "Bank_branch_number",
            "Bank_account", "Reference", "Set_charged_sum"};
        String[] headers = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            headers[i] = bundle.getString(keys[i]) + (i >= 4 && i <= 6 ? " " + (i - 3) : "");
        }
        String[][] data = new String[1][keys.length];
        new ExportTableToExcel().export(new JTable(data, headers), "Excel");
    }
}
