/*
 * Shows a list of strings in a modal dialog owned by the main frame, under an HTML-formatted
 * title, with one button that closes it and one that copies every row to the clipboard. The
 * constructor first runs init, which builds the widgets through initComponents and then applies
 * the global orientation. Only after that does it fill the title and the list and hand the dialog
 * to Win.popDlg. The copy handler reads the rows back from the list model, so it copies whatever
 * the list currently holds.
 */
package fendeTia.Dlg;

import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;

import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.zGlobals;

public class dlgList extends javax.swing.JDialog {
    
    private javax.swing.JButton btnCopy;
    private javax.swing.JButton btnYes;
    private javax.swing.JList jList;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblTitle;
    private javax.swing.JPanel pnlMain;
    
    /**
     * The rows are converted with toArray before setListData, so later changes to arrStrRows do
     * not reach the list. A null list throws NullPointerException, and an empty list leaves the
     * pane blank.
     */
    public dlgList(String title, ArrayList<String> arrStrRows) {
        super(zGlobals.frmMain, true);
        init();
        // The leading <html> makes the JLabel render the title as HTML, centred at font size 5.
        // This replaces the "jLabel1" placeholder set in initComponents.
        lblTitle.setText("<html><p align='center'><font size = 5>" + title);
        jList.setListData(arrStrRows.toArray());
        // The Win.popDlg call comes last so the dialog already carries its final title and rows
        // when it is passed on.
        Win.popDlg(this, zGlobals.BundleLocal.getString("Info_dialog"), false);
        
    }
    
    private void init() {
        initComponents();
        // The global orientation is applied only to the panel, the OK button and the list; the
        // Copy button and the title label keep their defaults.
        pnlMain.setComponentOrientation(zGlobals.getInstance().getOrientation());
        btnYes.setComponentOrientation(zGlobals.getInstance().getOrientation());
        jList.setComponentOrientation(zGlobals.getInstance().getOrientation());
        
        //JList is special: lay out the scroll pane left-to-right, then restore right-to-left
        if (zGlobals.getInstance().getOrientation() == ComponentOrientation.RIGHT_TO_LEFT) {
            // This custom layout is installed only for right-to-left; otherwise the scroll pane
            // keeps its default ScrollPaneLayout. The cast is valid because the layout is set on
            // jScrollPane1 alone.
            jScrollPane1.setLayout(new javax.swing.ScrollPaneLayout() {
                @Override
                public void layoutContainer(Container parent) {
                    JScrollPane scrollPane = (JScrollPane) parent;
                    scrollPane.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                    super.layoutContainer(parent);
                    scrollPane.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                }
            });
        }
    }
    
    /**
     * Must run before any field is touched, because it creates every widget that init and the
     * constructor configure afterwards.
     */
    private void initComponents() {
        
        pnlMain = new javax.swing.JPanel();
        btnYes = new javax.swing.JButton();
        lblTitle = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jList = new javax.swing.JList<>();
        btnCopy = new javax.swing.JButton();
        
        // Closing the window disposes the dialog, while the OK button only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        setIconImage(zGlobals.getInstance().getLogoIcon());
        
        pnlMain.setBackground(new java.awt.Color(255, 255, 255));
        // The pack() call at the end sizes the dialog from this preferred panel size.
        pnlMain.setPreferredSize(new Dimension(550, 250));
        
        btnYes.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnYes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/ok.png")));
        // Button labels come from this bundle, while the dialog title comes from
        // zGlobals.BundleLocal.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        btnYes.setText(bundle.getString("OK"));
        btnYes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnYesActionPerformed(evt);
            }
        });
        
        lblTitle.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        lblTitle.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/info.png")));
        lblTitle.setText("jLabel1");
        lblTitle.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        
        jScrollPane1.setViewportView(jList);
        
        btnCopy.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btnCopy.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/brush-xxl.png")));
        btnCopy.setText(bundle.getString("Copy"));
        btnCopy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCopyActionPerformed(evt);
            }
        });
        
        javax.swing.GroupLayout pnlMainLayout = new javax.swing.GroupLayout(pnlMain);
        pnlMain.setLayout(pnlMainLayout);
        // Horizontally, the list and the title stretch without limit, Copy stays fixed at 112
        // pixels, and OK takes the remaining width beside it.
        pnlMainLayout.setHorizontalGroup(
            pnlMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlMainLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(pnlMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlMainLayout.createSequentialGroup()
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 442, Short.MAX_VALUE)
                            .addContainerGap())
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlMainLayout.createSequentialGroup()
                            .addComponent(lblTitle, javax.swing.GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)
                            .addGap(11, 11, 11))
                        .addGroup(pnlMainLayout.createSequentialGroup()
                            .addComponent(btnCopy, javax.swing.GroupLayout.PREFERRED_SIZE, 112, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnYes, javax.swing.GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                            .addContainerGap())))
        );
        // Vertically, only the scroll pane can grow, so extra height goes to the list while the
        // title and the button row keep their preferred heights.
        pnlMainLayout.setVerticalGroup(
            pnlMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlMainLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lblTitle)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 291, Short.MAX_VALUE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(pnlMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(btnYes)
                        .addComponent(btnCopy))
                    .addContainerGap())
        );
        
        getContentPane().add(pnlMain, java.awt.BorderLayout.CENTER);
        pack();
    }
    
    /**
     * Hides the dialog without disposing it.
     */
    private void btnYesActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
    }
    
    /**
     * Appends each element's string form plus CRLF. For example, rows "a" and "b" give
     * "a\r\nb\r\n", and an empty model gives "". The replaceAll calls then strip three HTML
     * fragments; each pattern is treated as a regex, but none of them contains a special
     * character, so each matches literally.
     */
    private void btnCopyActionPerformed(java.awt.event.ActionEvent evt) {
        String s = "";
        for (int i = 0; i < jList.getModel().getSize(); i++) {
            s += jList.getModel().getElementAt(i) + "\r\n";
        }
        s = s.replaceAll("<br>", "");
        s = s.replaceAll("<html><p align='right'><font size = 5>", "");
        s = s.replaceAll("</font>", "");
        Str.copyToClipboard(s);
    }
}
