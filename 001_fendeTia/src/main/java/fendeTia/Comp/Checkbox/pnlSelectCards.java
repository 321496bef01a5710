/*
 * A Swing panel that collects a list of card numbers and turns it into an SQL filter fragment.
 * Numbers come in one at a time from the text field (Enter key or Add button) or in bulk from the
 * first column of an .xls sheet, and all of them go into the shared cardList. Each change to the
 * list is followed by displayArray, which rebuilds the wrapped JList view and the count in its
 * border title. The same list feeds the Excel export, the double-click info dialog and getDBTerm,
 * which builds the IN-clause text for callers.
 */
package fendeTia.Comp.Checkbox;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import fendeTia.Dlg.dlgInfo;
import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.xls.ExportTableToExcel;
import fendeTia.Utils.zGlobals;

public class pnlSelectCards extends JPanel {
 
    /**
     * Cards in the order they were added; every display, export and query method reads this list,
     * and clear, import and the NumberFormatException path replace it with a new list rather than
     * emptying it.
     */
    private ArrayList<Integer> cardList = new ArrayList();
    /**
     * Used by displayArray and the import error message; initComponents declares its own local
     * bundle loaded from "resources/Bundle" for tooltips and the initial border title.
     */
    private ResourceBundle bundle = zGlobals.BundleLocal;
    /**
     * Maximum digit count of a card number: it sets the text field formatter width and the import
     * upper bound of 10^card_length, so with the default 9 an imported value must be below
     * 1000000000.
     */
    private int card_length = 9;
     
    public pnlSelectCards() {
        initComponents();
    }
   
    /**
     * card_length is assigned before initComponents because the text field's formatter is built
     * from it there.
     */
    public pnlSelectCards(int card_length){     
        this.card_length = card_length;
        initComponents();
    }
    
    /**
     * Only reached from addCard after the duplicate check; it refreshes the view, then empties the
     * field and returns focus so the next number can be typed at once.
     */
    private void addCard2List(Integer cardNum) {
        cardList.add(cardNum);
        displayArray();            
        txtNum.setText("");
        txtNum.requestFocus();
    }

    //fits a list of cardnums to string array fills lines with the amount of columns deturmined by the width
    private ArrayList fitList2Array(int width) {
        ArrayList s = new ArrayList();
        int columnWidth = 48;
        String saparator = ",   ";
        int numOfColumns = width / columnWidth;
        String line = "";
        for (int i = 0; i < cardList.size(); i++) {
            String formmated_card_num = String.format("%4d", cardList.get(i));//pads the card number with leading spaces to a width of 4
            // Index 0 is excluded explicitly because 0 % n is 0, which would otherwise flush an
            // empty line before the first card.
            if (i == 0 || i % numOfColumns != 0) {
                line += formmated_card_num + saparator;
            } else {
                s.add(line);
                line = formmated_card_num + saparator;
            }
        }
        // Flushes the last, possibly partial, row that the loop never adds.
        s.add(line);
        return s;
    }
    
    /**
     * Uses the panel's current width, so the number of cards per row follows how wide the panel is
     * laid out when this runs.
     */
    private void displayArray() {
        this.jList.setListData(fitList2Array(this.getWidth()).toArray());
        // Replaces the initial border title with the localized label plus the current card count.
        jList.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("Number_of_cards_selected") + " : " + cardList.size(), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 12)));
    }
    
    /**
     * A one-column table headed "Cards" with one text row per card, in list order, handed to the
     * Excel exporter.
     */
    private JTable getTableForExport() {
        String[][] a = new String[cardList.size()][1];
        for (int i = 0; i < cardList.size(); i++) {         
                a[i][0] = "" + cardList.get(i);
        }
        String[] b = {"Cards"};
        JTable table = new JTable(a, b);
        return table;
    }
    
    /**
     * Replaces the whole list with the contents of the chosen sheet, but only if the selected path
     * exists; cancelling the chooser leaves path empty and the list untouched. The caller redraws
     * afterwards.
     */
    private void importFromFile() {
	String path = "";
	JFileChooser fc = new JFileChooser();
	FileFilter imageFilter = new FileNameExtensionFilter("Excel document (*.xls)", "xls");
	fc.addChoosableFileFilter(imageFilter);
	int choice = fc.showOpenDialog(this);
	if (choice == JFileChooser.APPROVE_OPTION) {
	    path = fc.getSelectedFile().getPath();
	}
        if (checkFileExists(path)) {
            // The old selection is discarded before reading, so a failed read leaves the list
            // partly filled or empty rather than unchanged.
            cardList = new ArrayList<Integer>();
            String cardStr = "";
            try {
		File inputWorkbook = new File(path);
                Workbook w = Workbook.getWorkbook(inputWorkbook);
                Sheet sheet = w.getSheet(0);
                // Row 0 is skipped, and only column 0 of each later row is read.
                for (int j = 1; j < sheet.getRows(); j++) {
                    cardStr = returnValue(sheet.getCell(0, j));
                    Integer card = Str.getNum(cardStr);
                    // Values of 0 or below, and values with more than card_length digits, are
                    // dropped silently rather than reported.
                    if(0 < card && card < Math.pow(10,card_length))
                        cardList.add(Integer.parseInt(returnValue(sheet.getCell(0, j))));
                }
            }  catch(NumberFormatException ex) {
                // Any row that Integer.parseInt rejects aborts the whole import and leaves an
                // empty list.
                dlgRemark.pop(bundle.getString("Wrong_card_number"), dlgRemark.RemarkType.ERROR);
                cardList = new ArrayList();
            } catch (BiffException ex) {
                ToLog.printStack(ex);
            } catch (IOException ex) {
                ToLog.printStack(ex);
            }
        }
    }

    private static boolean checkFileExists(String fileName) {
        boolean wasFileExists = true;
        File f = new File(fileName);
        if (!f.exists()) {
            wasFileExists = false;
        }
        return wasFileExists;
    }
    
    /**
     * Empty cells map to "" and others to their trimmed display text, so stray spaces around a
     * number do not reach the parser.
     */
    private String returnValue(Cell cell) {
        if (cell.getType() == CellType.EMPTY) {
            return "";
        } else {
            return cell.getContents().trim();
        }
    }
 
    /**
     * Shared by the Add button and the Enter key; an empty field does nothing, and a number
     * already in the list raises an error dialog instead of being added twice.
     */
    private void addCard(){
        if (!txtNum.getText().isEmpty()) {
            Integer cardNum = Str.getNum(txtNum.getText());
            if(cardList.indexOf(cardNum)==-1)
                addCard2List(cardNum);
            else dlgRemark.pop(bundle.getString("Card_already_exist_on_list"), dlgRemark.RemarkType.ERROR);
        }    
    }
    
    /**
     * A fresh list is assigned and displayed, so the count in the border title drops back to 0.
     */
    public void clear(){
        cardList = new ArrayList();
        displayArray();
    }
    
    /**
     * Returns "" when no cards are selected, so callers can append the result unconditionally. One
     * column gives " AND c IN (1,2 ) ". Two columns give " AND ( c IN (1,2 )  OR u IN (1,2 )  ...
     * ) ", with Str.snipEnd applied to the string ending in the last " OR " before the closing
     * bracket.
     */
    public String getDBTerm(String... col_name){
        String rs="";
        if(!cardList.isEmpty()){
            String data = Str.convertLstToString(cardList, ",");
            ArrayList<String> arr = new ArrayList();

            for (String col : col_name) 
                arr.add( col + " IN (" + data + " ) ");
                
            if(arr.size()>1){
                 rs = " AND ( ";              
                for (String colLine : arr) 
                    rs += colLine + " OR "; 
                rs = Str.snipEnd(rs, 3) + " ) ";
            }else 
                rs = " AND " + arr.get(0);
        }
        return rs;        
    }
    
    public boolean isEmpty(){
        return cardList.isEmpty();
    }

    /**
     * Disabling also clears the selection, so a disabled panel always contributes an empty filter
     * through getDBTerm.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled); 
        txtNum.setEnabled(enabled);
        btnAdd.setEnabled(enabled);
        btnImport.setEnabled(enabled);
        btnExport.setEnabled(enabled);
        jList.setEnabled(enabled);
        if(!enabled)
            clear();
    }
    
    
    private void initComponents() {

        // The formatter is built from card_length, so the field's input rules follow the
        // constructor argument.
        txtNum = new javax.swing.JFormattedTextField(Regex.getFormatter(card_length));
        btnImport = new OtotButton(OtotButton.COLOR_INFO);
        btnExport = new OtotButton(OtotButton.COLOR_SUCCESS);
        jScrollPane1 = new javax.swing.JScrollPane();
        jList = new javax.swing.JList<>();
        btnAdd = new OtotButton(OtotButton.COLOR_PRIMARY);
        btnCancel = new OtotButton(OtotButton.COLOR_ERROR);

        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        setOpaque(false);

        txtNum.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtNum.setPreferredSize(new java.awt.Dimension(100, 30));
        txtNum.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumKeyPressed(evt);
            }
        });

        btnImport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/book_done.png"))); // NOI18N
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        btnImport.setToolTipText(bundle.getString("Import"));
        btnImport.setPreferredSize(new java.awt.Dimension(35, 30));
        btnImport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImportActionPerformed(evt);
            }
        });

        btnExport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/book_go.png"))); // NOI18N
        btnExport.setToolTipText(bundle.getString("Export"));
        btnExport.setPreferredSize(new java.awt.Dimension(35, 30));
        btnExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportActionPerformed(evt);
            }
        });

        jList.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("Selected_card_numbers"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 12))); // NOI18N
        jList.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Three visible rows; longer selections scroll inside jScrollPane1.
        jList.setVisibleRowCount(3);
        jList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jListMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jList);

        btnAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/Add_icon.png"))); // NOI18N
        btnAdd.setToolTipText(bundle.getString("Add"));
        btnAdd.setPreferredSize(new java.awt.Dimension(35, 30));
        btnAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/deleteWhite.png"))); // NOI18N
        btnCancel.setToolTipText(bundle.getString("Cancel"));
        btnCancel.setPreferredSize(new java.awt.Dimension(35, 30));
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(txtNum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnAdd, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnImport, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnExport, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(jScrollPane1)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(txtNum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnAdd, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnImport, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnExport, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExportActionPerformed
        ExportTableToExcel ex = new ExportTableToExcel();
        ex.export(getTableForExport(), "Excel");
    }//GEN-LAST:event_btnExportActionPerformed

    private void btnImportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnImportActionPerformed
        importFromFile();
        displayArray();
    }//GEN-LAST:event_btnImportActionPerformed

    private void btnAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddActionPerformed
        addCard();
    }//GEN-LAST:event_btnAddActionPerformed

    private void jListMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jListMouseClicked
        // A double-click opens dlgInfo with every card as one comma-separated string, in list
        // order.
        if (evt.getClickCount() == 2) {
            new dlgInfo(Str.convertLstToString(cardList, ","));
        }
    }//GEN-LAST:event_jListMouseClicked

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        clear();
    }//GEN-LAST:event_btnCancelActionPerformed

    /**
     * Enter in the number field acts the same as pressing the Add button.
     */
    private void txtNumKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNumKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER)
            addCard();        
    }//GEN-LAST:event_txtNumKeyPressed


    /**
     * Stand-alone demo: a 6-digit panel next to a button that prints the filter built for a column
     * named "helo".
     */
    public static void main(String agrs[]){
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().setLayout(new java.awt.BorderLayout());
        JPanel pnl = new JPanel(new GridLayout());
        pnlSelectCards p = new pnlSelectCards(6);
        pnl.add(p);
        JButton b = new JButton("button");
        b.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                System.out.println(p.getDBTerm("helo"));
            }
        });
        pnl.add(b);
        frame.add(pnl);              
        frame.pack();
        frame.setSize(500, 200);
        frame.setVisible(true);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAdd;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnExport;
    private javax.swing.JButton btnImport;
    private javax.swing.JList jList;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JFormattedTextField txtNum;
    // End of variables declaration//GEN-END:variables
}
