package fendeTia.Utils.Print.pack;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;
import fendeTia.Func.Win;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.event.EventListenerList;

/**
 * Shows the pages about to be printed; Print prints them (onPrintRequested),
 * closing asks closeWindow. Listeners hear whether it was printed.
 * Action view: the user has to print or cancel; Display view: view only.
 */
public class zDlgPrintPreview extends javax.swing.JDialog {

    private static final int PAGE_WIDTH = 420;

    private PrinterJob printJob;
    private boolean printed = false;
    private String email = "";
    private final EventListenerList listeners = new EventListenerList();

    public zDlgPrintPreview() {
        super(zGlobals.frmMain, true);
        initComponents();
    }

    /**
     * Prints the job and closes the preview.
     */
    public void onPrintRequested() {
        try {
            printJob.print();
        } catch (PrinterException ex) {
            printed = false;
            ToLog.printStack(ex);
        }
        setVisible(false);
    }

    public void closeWindow() {
        setVisible(false);
    }

    public void switchViewToAction() {
        btnPrint.setVisible(true);
        btnClose.setText(zGlobals.BundleLocal.getString("Cancel"));
    }

    public void switchViewToDisplay() {
        btnPrint.setVisible(false);
    }

    public void addStateChangedListener(PrintPreviewEventIF listener) {
        listeners.add(PrintPreviewEventIF.class, listener);
    }

    /**
     * The address the document is meant for, shown in the preview.
     */
    public void setEmail(String email) {
        this.email = email == null ? "" : email;
        lblEmail.setText(this.email);
        lblEmail.setVisible(!this.email.isEmpty());
    }

    private void fireResult() {
        for (PrintPreviewEventIF l : listeners.getListeners(PrintPreviewEventIF.class)) {
            l.getResult(printed);
        }
    }

    /**
     * Renders the pages and shows the preview (on the event thread); the
     * listeners are told the result when it closes.
     */
    public void doCommon(PrinterJob job, PDFTranslatorPrintable pages) {
        this.printJob = job;
        PDFFile pdf = pages.getPdfFile();
        for (int i = 1; i <= pdf.getNumPages(); i++) {
            PDFPage page = pdf.getPage(i, true);
            int height = (int) (PAGE_WIDTH * page.getHeight() / page.getWidth());
            Image img = page.getImage(PAGE_WIDTH, height, null, null, true, true);
            JLabel lbl = new JLabel(new ImageIcon(img));
            lbl.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
            lbl.setAlignmentX(java.awt.Component.CENTER_ALIGNMENT);
            pnlPages.add(lbl);
        }
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                Win.popDlg(zDlgPrintPreview.this, zGlobals.BundleLocal.getString("Print"), true, zGlobals.isSmallScreen ? 90 : 70);
                fireResult();
            }
        });
    }

    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        pnlPages = new javax.swing.JPanel();
        pnlButtons = new javax.swing.JPanel();
        btnPrint = new javax.swing.JButton();
        btnClose = new javax.swing.JButton();
        lblEmail = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeWindow();
            }
        });

        pnlPages.setLayout(new BoxLayout(pnlPages, BoxLayout.Y_AXIS));
        javax.swing.JPanel pnlCenter = new CenteredView();
        pnlCenter.add(pnlPages);
        jScrollPane1.setViewportView(pnlCenter);
        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        btnPrint.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        btnPrint.setText(zGlobals.BundleLocal.getString("Print"));
        btnPrint.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printed = true;
                onPrintRequested();
            }
        });
        pnlButtons.add(btnPrint);

        btnClose.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btnClose.setText(zGlobals.BundleLocal.getString("Close"));
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeWindow();
            }
        });
        pnlButtons.add(btnClose);

        lblEmail.setVisible(false);
        pnlButtons.add(lblEmail);

        getContentPane().add(pnlButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }

    /**
     * Keeps the pages in the middle of a wider viewport, in both orientations.
     */
    private static class CenteredView extends javax.swing.JPanel implements javax.swing.Scrollable {

        CenteredView() {
            super(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER));
        }

        @Override
        public java.awt.Dimension getPreferredScrollableViewportSize() {
            return getPreferredSize();
        }

        @Override
        public int getScrollableUnitIncrement(java.awt.Rectangle visible, int orientation, int direction) {
            return 16;
        }

        @Override
        public int getScrollableBlockIncrement(java.awt.Rectangle visible, int orientation, int direction) {
            return visible.height;
        }

        @Override
        public boolean getScrollableTracksViewportWidth() {
            return getParent() != null && getParent().getWidth() > getPreferredSize().width;
        }

        @Override
        public boolean getScrollableTracksViewportHeight() {
            return false;
        }
    }

    private javax.swing.JButton btnClose;
    private javax.swing.JButton btnPrint;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblEmail;
    private javax.swing.JPanel pnlButtons;
    private javax.swing.JPanel pnlPages;
}
