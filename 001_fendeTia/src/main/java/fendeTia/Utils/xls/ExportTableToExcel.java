/*
 * Writes tabular data to an Excel .xls workbook through Apache POI, or to comma-separated text
 * files. Every input form (a list of rows, a zArray or a JTable) ends up as a JTable, whose column
 * model gives the header row and whose table model gives the cell values. Columns listed in
 * hiddenColumns are skipped and the remaining ones are packed to the left. The target file is kept
 * in a field: it is set through the setters or by a save dialog in the xls export, and later calls
 * reuse it.
 */
package fendeTia.Utils.xls;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Doc.FileFilter;
import fendeTia.Func.Dt;
import fendeTia.Func.Str;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * Used to convert a JTable, a zArray or a list of rows to an Excel (or csv) file 
 * 
 */
public class ExportTableToExcel {

    /**
     * Column indexes left out of both the header and the data, compared against the column-model
     * index. The constructor stores the caller's list itself, so later changes to that list affect
     * later exports.
     */
    private  ArrayList<Integer> hiddenColumns = new ArrayList();
    /**
     * Null until a setter runs or the xls save dialog is approved. exportCsv opens it directly, so
     * it must be set before that call.
     */
    private File file = null;

    public ExportTableToExcel() {
    
    }
    
    /**
     * 
     * @param hidden_columns - Specifies which columns are hidden in the GUI, 
     * and therefore shouldn't be Exported to Excel File, as a list of column indexes
     */
    public ExportTableToExcel(ArrayList<Integer> hidden_columns) {
        // A null argument gives an empty list, so contains() in the export loops never meets a
        // null list.
        hiddenColumns =  hidden_columns != null ? hidden_columns : new ArrayList();
    }
    /**
     * Sets the xls file where report will be generated.
     * If file path does not end in '.xls', '.xls' is appended to the end of the path.
     * @param filePath
     * @return Returns itself for chaining
     */
    public ExportTableToExcel setFile(String filePath) {
        file = new File(filePath.endsWith(".xls") ? filePath : filePath + ".xls");
        return this;
    }
                
    /**
     * Sets the csv file where report will be generated.
     * If file path does not end in '.csv', '.csv' is appended to the end of the path.
     * @param filePath
     * @return Returns itself for chaining
     */
    public ExportTableToExcel setFileCsv(String filePath) {
        file = new File(filePath.endsWith(".csv") ? filePath : filePath + ".csv");
        return this;
    }
    
    /**
     * Sets the xls file where report will be generated.
     * If file path does not end in '.xls', '.xls' is appended to the end of the path.
     * @param file
     * @return Returns itself for chaining
     */
    public ExportTableToExcel setFile(File file) {
        // Goes through the String overload, so any name not ending in .xls gets .xls added, e.g.
        // a.csv becomes a.csv.xls.
        return setFile(file.getAbsolutePath());
    }
    
    public void export(ArrayList Rows, Object[] columns, String fileTitle) {
        // Each row array is sized by columns.length. A shorter row leaves null cells, which
        // setCell writes as empty, and a longer row throws ArrayIndexOutOfBoundsException.
        Object[][] a = new Object[Rows.size()][columns.length];
        for (int i = 0; i < Rows.size(); i++) {
            List Col = (List) Rows.get(i);
            for (int j = 0; j < Col.size(); j++) {
                a[i][j] = Col.get(j);
            }
        }

        export(new JTable(a, columns), fileTitle);
    }
    
    /**
     * Exports the rows to an xls file. If no file was set, asks the user for the name and location.
     * @param Rows
     */
    public void exportToFile(zArray Rows)   {
        export(convertArr(Rows), "Excel");
    }
    
    /**
     * The zArray is read column-first: the first index picks the output column, and second index 0
     * is its header, with 1 onward the data rows. Example: size() 3 and ColumnsCount() 5 give 3
     * columns and 4 data rows.
     */
    private JTable convertArr(zArray Rows){
        Object[] columns = new Object[Rows.size()];
        for (int i = 0; i < Rows.size(); i++) {
            columns[i] = Rows.get(i , 0);
        }
        // Math.max keeps the row count at zero rather than negative when ColumnsCount() is 0.
        Object[][] a = new Object[Math.max(0, Rows.ColumnsCount() - 1)][Rows.size()];
        for (int i = 1; i < Rows.ColumnsCount(); i++) {
            for (int j = 0; j < (Rows.size()); j++) {
                a[i-1][j] = Rows.get(j , i);
            }
        }
        return new JTable(a, columns);
    }
   
    /**
     * Generates xls report
     * @param table
     * @param fileTitle If no file was set with setFile, then the user will be asked for file path with this as default name
     */
    public void export(JTable table, String fileTitle){
        // Only the first export without a file asks for a location. The approved choice is stored
        // in the field and reused by later calls without asking again.
        if (file == null) {
            String filename = File.separator + "tmp";
            JFileChooser fc = new JFileChooser(new File(filename));
            fc.setFileFilter(new FileFilter("xls"));
            // Default name is the title plus today's date, e.g. Excel-2024-01-31.xls for the
            // zArray export.
            fc.setSelectedFile(new File(fileTitle + "-" + new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()) + ".xls"));
            // Cancelling the dialog returns before anything is created or written.
            if (fc.showSaveDialog(new JPanel()) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            file = fc.getSelectedFile();
            // Appends .xls unless Str.getStrLmt on the path, compared ignoring case, yields xls.
            if (!Str.getStrLmt(file.getAbsolutePath(), 3, false).equalsIgnoreCase("xls")) {
                file = new File(file.getAbsolutePath() + ".xls");
            }
        }
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("new sheet");
        // Row 0 holds the headers, so data row n of the table goes to sheet row n+1.
        HSSFRow row = sheet.createRow(0); 
        TableColumnModel cm = table.getColumnModel();
        // Counts only the visible columns. Example: 4 columns with hidden [1] map table columns 0,
        // 2 and 3 to sheet columns 0, 1 and 2.
        int excelColumnIndex = 0;
        for (int i = 0; i < cm.getColumnCount(); i++) {
            if(!hiddenColumns.contains(i)){
                if(i==2){
                    System.out.println(i);
                }
                row.createCell(excelColumnIndex++).setCellValue(stringClear("" + cm.getColumn(i).getHeaderValue())); 
            }
        }
        try {
            TableModel m = table.getModel();
            for (int tableRowIndex = 0; tableRowIndex < m.getRowCount(); tableRowIndex++) {
                row = sheet.createRow(tableRowIndex+1); 
                excelColumnIndex = 0;
                for (int tableColumnIndex = 0; tableColumnIndex < cm.getColumnCount(); tableColumnIndex++) {                   
                    if(!hiddenColumns.contains(tableColumnIndex)){
                        setCell(row, m, tableRowIndex, tableColumnIndex, excelColumnIndex++);
                    }
                }
            }
        }
        catch (java.lang.IllegalArgumentException ex) {
            fendeTia.Dlg.dlgRemark.pop(zGlobals.BundleLocal.getString("Too_many_lines"), dlgRemark.RemarkType.ERROR);
        }
        
        try {
            // Opening the stream creates or empties the file even when the write-protect branch
            // then skips writing.
            FileOutputStream fileOut = new FileOutputStream(file);
            if(!wb.isWriteProtected())
                wb.write(fileOut);
            else
                fendeTia.Dlg.dlgRemark.pop(zGlobals.BundleLocal.getString("File_is_write_protected"), dlgRemark.RemarkType.ERROR);
            fileOut.close();
        } catch (IOException ex) {
            fendeTia.Utils.ToLog.printStack(ex);
            fendeTia.Dlg.dlgRemark.pop(zGlobals.BundleLocal.getString("File_in_use"), dlgRemark.RemarkType.ERROR);
        }               
        
    }
    
    /**
     * Picks the cell type from the value's runtime class. Order matters: Timestamp and Time extend
     * java.util.Date, so they are tested before it, and the Number branch catches remaining
     * numeric types such as Float or Short as doubles. Null leaves no cell, and other types are
     * reported on stderr and left empty.
     */
    private void setCell(HSSFRow row, TableModel m, int tableRowIndex, int tableColumnIndex, int excelColumnIndex){                
        Object obj = m.getValueAt(tableRowIndex, tableColumnIndex);
        if (obj instanceof java.sql.Timestamp) {
            DateFormat formatter;
            // Timestamps use a fixed pattern and US locale, while other dates use the configured
            // day-month-year format.
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en", "US"));
            row.createCell(excelColumnIndex).setCellValue(new HSSFRichTextString(formatter.format(((java.sql.Timestamp) obj))));
        } else if (obj instanceof java.sql.Time) {
            row.createCell(excelColumnIndex).setCellValue(new HSSFRichTextString("" + obj));
        } else if (obj instanceof java.util.Date) {
            row.createCell(excelColumnIndex).setCellValue(new HSSFRichTextString(Dt.DateFormat((java.util.Date) obj, zGlobals.getJavaDMY_DateFormat())));
        } else if (obj instanceof java.sql.Date) {
            row.createCell(excelColumnIndex).setCellValue(new HSSFRichTextString(Dt.DateFormat((java.sql.Date) obj, zGlobals.getJavaDMY_DateFormat())));
        } else if (obj instanceof Calendar) {
            row.createCell(excelColumnIndex).setCellValue(new HSSFRichTextString(Dt.DateFormat((Calendar) obj, zGlobals.getJavaDMY_DateFormat())));
        } else if (obj instanceof String) {
            row.createCell(excelColumnIndex).setCellValue(new HSSFRichTextString("" + obj));
        } else if (obj instanceof Boolean) {
            row.createCell(excelColumnIndex).setCellValue(((Boolean) obj));
        } else if (obj instanceof Integer) {
            row.createCell(excelColumnIndex).setCellValue(((Integer) obj));
        } else if (obj instanceof Long) {
            row.createCell(excelColumnIndex).setCellValue(((Long) obj));
        } else if (obj instanceof Double) {
            row.createCell(excelColumnIndex).setCellValue(((Double) obj));
        } else if (obj instanceof BigDecimal) {
            BigDecimal bigDec = ((BigDecimal) obj);
            row.createCell(excelColumnIndex).setCellValue(bigDec.doubleValue());
        } else if (obj instanceof Number) {
            row.createCell(excelColumnIndex).setCellValue(((Number) obj).doubleValue());
        } else if (obj instanceof byte[]) {
            // Bytes are decoded with the platform default charset.
            row.createCell(excelColumnIndex).setCellValue(new HSSFRichTextString(new String((byte[]) obj)));
        } else if (obj != null) {
            System.err.println(obj.getClass() + " NOT supported .. ");
        }        
    }
    
      /**
       * Strips the HTML markup Swing headers may carry so the sheet shows plain text. Example:
       * "<html><b>Total" becomes "  Total", then "Total" after trim().
       */
      public HSSFRichTextString stringClear(String str) {
        str = str.replaceAll("<html>", " ");
        str = str.replaceAll("<b>", " ");
        str = str.replaceAll("<br>", " ");
        str = str.replaceAll("<br/>", " ");
        str = str.replaceAll("<p align=\'right\' >", "");
        str = str.replaceAll("<p align=\'right\'>", "");
        str = str.replaceAll("<p align=\'left\'>", "");
        str = str.replaceAll("<p align=\'left\' >", "");
        str = str.replaceAll("<p align=\'center\'>", "");
        str = str.replaceAll("<p align=center>", "");
        str = str.trim();
        return new HSSFRichTextString(str);
    }

      
      
      /**
       * Writes only the data rows as CSV. The header row that convertArr builds is not written,
       * and there is no save dialog, so the file field must already be set.
       */
      public void exportCsv(zArray Rows){
        JTable XLStable = convertArr(Rows);
          try {
              StringBuffer s = new StringBuffer();
              // Opened before the loop, so the main file is created or emptied even when every row
              // goes to the numbered files.
              FileOutputStream fos = new FileOutputStream(file);
              TableColumnModel cm = XLStable.getColumnModel();
              TableModel m = XLStable.getModel();
              
              for (int tableRowIndex = 0; tableRowIndex < m.getRowCount(); tableRowIndex++) {
                  String row = "";
                  for (int tableColumnIndex = 0; tableColumnIndex < cm.getColumnCount(); tableColumnIndex++) {
                      if (!hiddenColumns.contains(tableColumnIndex)) {
                          Object obj = m.getValueAt(tableRowIndex, tableColumnIndex);
                          if (obj instanceof java.sql.Timestamp) {
                              DateFormat formatter;
                              formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en", "US"));
                              row += formatter.format(((java.sql.Timestamp) obj)) + ",";
                          } else if (obj instanceof java.util.Date) {
                              row += Dt.DateFormat((java.util.Date) obj, zGlobals.getJavaDMY_DateFormat()) + ",";
                          } else if (obj instanceof java.sql.Date) {
                              row += Dt.DateFormat((java.sql.Date) obj, zGlobals.getJavaDMY_DateFormat()) + ",";
                          } else if (obj instanceof Calendar) {
                              row += Dt.DateFormat((Calendar) obj, zGlobals.getJavaDMY_DateFormat()) + ",";
                          } else if (obj instanceof BigDecimal) {
                              BigDecimal bigDec = ((BigDecimal) obj);
                              row += bigDec.toPlainString() + ",";
                          } else if (obj instanceof byte[]) {
                              row += new String((byte[]) obj) + ",";
                          } else {
                              // Values of the remaining types pass through String concatenation,
                              // so null becomes the text null.
                              String text = obj + "";
                              // a text holding a comma, a quote or a line break is quoted, its quotes doubled
                              row += (text.matches("(?s).*[,\"\r\n].*") ? "\"" + text.replace("\"", "\"\"") + "\"" : text) + ",";
                          }
                      }
                  }
                  // Each value above is followed by a comma. The Str.snipEnd result is what is
                  // appended as the row, followed by a newline.
                  s.append(Str.snipEnd(row,1) + "\n");
                  // every 20000 rows the buffered rows are written to a separate numbered file
                  if (tableRowIndex != 0 && tableRowIndex % 20000 == 0) {
                      // The number is tableRowIndex / 20000, 1 at row 20000 and 2 at row 40000.
                      // Because the check runs after appending, the first file holds rows 0 to
                      // 20000. Example: 45000 rows put rows 0–20000 in file 1, 20001–40000 in file
                      // 2, and 40001–44999 in the main file.
                      String name = Str.snipEnd(file.getAbsolutePath() , 4) + tableRowIndex /20000 + ".csv";
                      System.out.println(name);
                      File f = new File(name);                      
                      FileOutputStream fos1 = new FileOutputStream(f);
                      fos1.write(s.toString().getBytes());
                      fos1.close();
                      // A fresh buffer starts the next chunk so rows are never written twice.
                      s = new StringBuffer();
                  } 
              }
              // Whatever is left after the last split, or every row when there are 20000 or fewer,
              // goes to the main file, encoded with the platform default charset.
              fos.write(s.toString().getBytes());
              fos.close();
          } catch (FileNotFoundException ex) {
              fendeTia.Utils.ToLog.printStack(ex);
              fendeTia.Dlg.dlgRemark.pop(zGlobals.BundleLocal.getString("File_in_use"), dlgRemark.RemarkType.ERROR);
          } catch (IOException ex) {
              fendeTia.Utils.ToLog.printStack(ex);
              fendeTia.Dlg.dlgRemark.pop(zGlobals.BundleLocal.getString("File_in_use"), dlgRemark.RemarkType.ERROR);
          }
    }
}
