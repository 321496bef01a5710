/*
 * Produces a batch of numbered QR barcodes in one PDF from a modal form that asks for an amount, a
 * terminal and a quantity. The save button runs generateBarcodes. It validates the fields, asks
 * for a target folder through getDir, builds one OtotBarcode per running id and passes each to
 * saveToPDF, then shows a print preview. The running id persists between runs in a one-line text
 * file. It is read before generation and overwritten with the last id used only after the preview,
 * so a rejected or cancelled run leaves it unchanged. Results and errors go to the status label
 * through setRemark.
 */
package main.dialogs;

import func.DtCommon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lanlaFen.OtotBarcode;

import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Func.zBarcode;
import fendeTia.Utils.Print.zPrint;
import fendeTia.Utils.zFile;
import fendeTia.Utils.zGlobals;

public class dlgGenerateBarcodes extends JDialog {

    /**
     * Holds the last barcode id handed out, as the file's first line. The relative name resolves
     * against the process working directory, so runs started from different directories keep
     * separate counters.
     */
    File lastBarcodeIdFile = new File("last barcode");

    /**
     * The dialog is modal and owned by the main frame, so that frame takes no input while it is
     * open. initComponents runs before Win.popDlg so the window already has all its content when
     * it is passed on with its title.
     */
    public dlgGenerateBarcodes() {
        super(zGlobals.frmMain, true);
        initComponents();
        Win.popDlg(this, "מחולל ברקודים", true, false, 0);
    }

    /**
     * Generates quantity consecutive ids, starting one past the stored counter, writes them all
     * into a single PDF and stores the last id. Example: the file holds 41 and quantity is 10, so
     * ids 42 to 51 are printed, the file name ends in "(42-51).pdf" and 51 is written back.
     */
    private void generateBarcodes() {
        String sumToAdd = txtSumAdd.getText();
        String terminal = txtTerminal.getText();
        int quantity = Str.getNum(txtQuantity.getText());

        // Wraps the counter at 100000, so a stored 99999 yields 0 as the next starting id. The
        // wrap applies only to this starting value; ids inside the loop count on from it without
        // wrapping.
        int curId = (Str.getNum(zFile.getFirstLine(lastBarcodeIdFile))+1)%100000;

        // The amount must parse to a positive number, and the terminal and quantity must be
        // non-empty. The check runs before the folder chooser appears, and returning here skips
        // the counter update. A quantity of 0 passes: the loop runs zero times and the counter is
        // rewritten as curId - 1.
        if (Str.getNum(txtSumAdd.getText()) <= 0 ||
                txtTerminal.getText().isEmpty() ||
                txtQuantity.getText().isEmpty()) {
            setRemark("מלא את כל השדות", false);
            return;
        }
        // The date values in the barcodes and in the file name come from the time in the
        // Asia/Jerusalem zone, whatever the machine's default zone is.
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("Asia/Jerusalem"));

        // An empty path means the chooser was cancelled or closed, so nothing is generated and the
        // counter stays as it was.
        String dir = getDir();
        if(dir.isEmpty()) {
            setRemark("לא נבחרה תיקייה", false );
            return;
        }
        // Slashes become dashes so the date text can sit in a file name. Only the part from index
        // 9 onward goes into the name, while the full text goes into every page header.
        String dateTime = DtCommon.viewDate(calendar, true).replace("/", "-");
        zPrint pdf = new zPrint(zPrint.PageSize.A4_Invoice_18,
                new File(dir+"/barcode"+dateTime.substring(9)+"("+curId+"-"+(quantity+curId-1)+")"+".pdf"));

        // Each id i is split into its low three digits and the rest: i = 12345 gives event-day-end
        // 345 and gate 12. The dechipher field gets the last digit of the year and event-day-start
        // gets the day of the year, so every barcode in one run shares those two values.
        for (int i = curId; i < quantity+curId; i++) {
            // the running barcode id is split over the event-day-end and gate fields
            OtotBarcode barcode = new OtotBarcode()
                    .setSite(zGlobals.SystemID)
                    .setCustomerType(terminal)
                    .setCard(sumToAdd)
                                .setDechipher(calendar.get(Calendar.YEAR) % 10)
                                .setEventDayStart(calendar.get(Calendar.DAY_OF_YEAR))
                    .setEventDayEnd(i % 1000)
                    .setGate(i / 1000);
            // The header carries the date text, amount, system id and terminal, so each printed
            // code can be identified by eye.
            saveToPDF(pdf, barcode, dateTime+"("+sumToAdd+" "+zGlobals.SystemID+" "+terminal+")");
        }
        // The counter is saved only after the preview call returns, so an exception anywhere in
        // generation leaves the stored id as it was.
        pdf.printPreview();
        // Stores the raw last id without the 100000 wrap; the wrap is applied the next time it is
        // read.
        zFile.saveToFile(lastBarcodeIdFile, "" + (quantity + curId - 1));

        setRemark("הקבצים נשמרו בהצלחה", true );
    }

    /**
     * Appends one barcode block per call, in this order: the centred header text, a small spacer,
     * the QR image in the Expo_colombia type at size 60.0F, and a larger spacer that separates it
     * from the next block.
     */
    private void saveToPDF(zPrint p, OtotBarcode bar, String header) {
        p.addCenter(header, 6);
        p.addCenter("",6);
        p.addImage(new zBarcode(bar).createQR(OtotBarcode.BarcodeType.Expo_colombia), 60.0F);
        p.addCenter("",12);
    }

    /**
     * Shows msg in the status label, in dark green for success and in red for errors.
     */
    private void setRemark(String msg, boolean isOK) {
        jLabel2.setText(msg);
        jLabel2.setForeground(isOK?new Color(0,100,0):Color.RED);
    }

    /**
     * Opens a folder-only chooser and returns the absolute path of the chosen folder. On cancel or
     * close it returns an empty string, which generateBarcodes treats as a signal to stop.
     */
    private String getDir() {
        JFileChooser fileChooser = new JFileChooser();

        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int result = fileChooser.showSaveDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) return fileChooser.getSelectedFile().getAbsolutePath();

        return "";
    }

    /**
     * Builds three stacked panels: the header at the top, the form in the centre and the buttons
     * at the bottom. The text fields use formatters from Regex.getFormatter. The amount starts at
     * "0", so it fails validation until the user changes it.
     */
    private void initComponents() {

        pnlHeader = new JPanel();
        lblHeader = new JLabel();
        pnlCenter = new JPanel();
        jLabel1 = new JLabel();
        txtSumAdd = new JFormattedTextField(Regex.getFormatter(3, 2));
        lblCardNumber1 = new JLabel();
        lblCardNumber3 = new JLabel();
        txtTerminal = new JFormattedTextField(Regex.getFormatter(5));
        lblCardNumber4 = new JLabel();
        txtQuantity = new JFormattedTextField(Regex.getFormatter(5));
        jLabel2 = new JLabel();
        pnlButtons = new JPanel();
        btnSave = new OtotButton(OtotButton.COLOR_SUCCESS);
        btnCancel = new OtotButton(OtotButton.COLOR_ERROR);

        // Closing through the window frame disposes the dialog, whereas the exit button only hides
        // it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setIconImage(null);
        setPreferredSize(new Dimension(500, 280));

        pnlHeader.setBackground(new Color(200, 220, 220));
        pnlHeader.setPreferredSize(new Dimension(829, 41));

        lblHeader.setBackground(new Color(102, 198, 214));
        lblHeader.setFont(new Font("Arial", 1, 24));
        lblHeader.setHorizontalAlignment(SwingConstants.CENTER);
        lblHeader.setText("מחולל ברקודים");
        lblHeader.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        lblHeader.setOpaque(true);

        GroupLayout pnlHeaderLayout = new GroupLayout(pnlHeader);
        pnlHeader.setLayout(pnlHeaderLayout);
        pnlHeaderLayout.setHorizontalGroup(
                pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblHeader, GroupLayout.DEFAULT_SIZE, 668, Short.MAX_VALUE)
        );
        pnlHeaderLayout.setVerticalGroup(
                pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pnlHeaderLayout.createSequentialGroup().addComponent(lblHeader).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(pnlHeader, BorderLayout.PAGE_START);

        pnlCenter.setBackground(new Color(200, 220, 220));
        pnlCenter.setFont(new Font("Tahoma", 0, 14));
        pnlCenter.setPreferredSize(new Dimension(668, 250));

        jLabel1.setFont(new Font("Tahoma", 0, 18));
        jLabel1.setText(zGlobals.CurrencySign);

        txtSumAdd.setHorizontalAlignment(JTextField.RIGHT);
        txtSumAdd.setText("0");
        txtSumAdd.setFont(new Font("Tahoma", Font.BOLD, 18));

        lblCardNumber1.setFont(new Font("Tahoma", 0, 18));
        lblCardNumber1.setHorizontalAlignment(SwingConstants.RIGHT);
        lblCardNumber1.setText("סכום להוספה");
        lblCardNumber1.setPreferredSize(new Dimension(120, 40));

        lblCardNumber3.setFont(new Font("Tahoma", 0, 18));
        lblCardNumber3.setHorizontalAlignment(SwingConstants.RIGHT);
        lblCardNumber3.setText("טרמינל");
        lblCardNumber3.setPreferredSize(new Dimension(120, 40));

        txtTerminal.setHorizontalAlignment(JTextField.RIGHT);
        txtTerminal.setFont(new Font("Tahoma", Font.PLAIN, 18));

        lblCardNumber4.setFont(new Font("Tahoma", 0, 18));
        lblCardNumber4.setHorizontalAlignment(SwingConstants.RIGHT);
        lblCardNumber4.setText("כמות להפקה");
        lblCardNumber4.setPreferredSize(new Dimension(120, 40));

        txtQuantity.setHorizontalAlignment(JTextField.RIGHT);
        txtQuantity.setFont(new Font("Tahoma", Font.PLAIN, 18));

        jLabel2.setFont(new Font("Tahoma", 1, 18));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout pnlCenterLayout = new GroupLayout(pnlCenter);
        pnlCenter.setLayout(pnlCenterLayout);
        pnlCenterLayout.setHorizontalGroup(
                pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pnlCenterLayout.createSequentialGroup().addContainerGap().addGroup(pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, pnlCenterLayout.createSequentialGroup().addGap(0, 291, Short.MAX_VALUE).addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(txtSumAdd, GroupLayout.PREFERRED_SIZE, 171, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblCardNumber1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(pnlCenterLayout.createSequentialGroup().addComponent(txtTerminal).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblCardNumber3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(pnlCenterLayout.createSequentialGroup().addComponent(txtQuantity).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblCardNumber4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addContainerGap())
        );
        pnlCenterLayout.setVerticalGroup(
                pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pnlCenterLayout.createSequentialGroup().addContainerGap().addGroup(pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblCardNumber1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(txtSumAdd).addComponent(jLabel1)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblCardNumber3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(txtTerminal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(pnlCenterLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblCardNumber4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(txtQuantity, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(105, 105, 105).addComponent(jLabel2).addContainerGap())
        );

        getContentPane().add(pnlCenter, BorderLayout.CENTER);

        pnlButtons.setBackground(new Color(200, 220, 220));

        btnSave.setFont(new Font("Arial", 1, 16));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/ok.png")));
        btnSave.setText("צור ברקודים");
        btnSave.setPreferredSize(new Dimension(160, 45));
        // The save action runs the whole generation on the event thread, so the dialog does not
        // respond until the PDF is built and the preview call returns.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        pnlButtons.add(btnSave);

        btnCancel.setFont(new Font("Arial", 1, 16));
        btnCancel.setIcon(new ImageIcon(getClass().getResource("/main/resources/img/cancel.png")));
        btnCancel.setText("יציאה");
        btnCancel.setPreferredSize(new Dimension(160, 45));
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        pnlButtons.add(btnCancel);

        getContentPane().add(pnlButtons, BorderLayout.PAGE_END);

        pack();
    }

    private void btnSaveActionPerformed(ActionEvent evt) {
        generateBarcodes();
    }

    /**
     * Hides without disposing, so the same instance keeps its field values if it is shown again.
     */
    private void btnCancelActionPerformed(ActionEvent evt) {
        setVisible(false);
    }
    private JButton btnCancel;
    private JButton btnSave;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel lblCardNumber1;
    private JLabel lblCardNumber3;
    private JLabel lblCardNumber4;
    private JLabel lblHeader;
    private JPanel pnlButtons;
    private JPanel pnlCenter;
    private JPanel pnlHeader;
    private JFormattedTextField txtQuantity;
    private JFormattedTextField txtSumAdd;
    private JFormattedTextField txtTerminal;
}
