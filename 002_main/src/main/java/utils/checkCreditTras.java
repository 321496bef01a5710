/*
 * Finds the references in column 0 of an Excel sheet that are not present in the database. It
 * reads the sheet from row 1, loads every non-empty credit_ref from log_incoming, and prints each
 * Excel value (after Str.pad with "0" and width 6) that is not found among the database values.
 * The two list sizes are printed first so they can be compared.
 */
package utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zProperties;

public class checkCreditTras {
    public static void main(String[] args) {
    	zProperties properties = new zProperties();
    	DBConn.getInstance().setConnectionInfo(properties);
    	
        try {
        	boolean rowOK = true;
        	
        	String path = System.getProperty("xls", "C:\\Users\\user1\\Documents\\tree.xls");
			File inputWorkbook = new File(path);
			Workbook w = Workbook.getWorkbook(inputWorkbook);
			Sheet sheet = w.getSheet(0);
            
            ArrayList<String> ref_in_excel = new ArrayList<>();
            // Row 0 is skipped as a header. Empty cells are still added, as "".
            for (int row = 1; row < sheet.getRows() && rowOK; row++) {
            	ref_in_excel.add(returnValue(sheet.getCell(0, row)));
            }
            
            ArrayList<String> ref_in_db = new ArrayList<>();
            String sql = "SELECT credit_ref FROM log_incoming WHERE credit_ref != ''";
            // Each result row is a list, and its first column is turned into a string. A null
            // value would become "null".
            for(Object o: DBConn.queryAsArray(sql, false)) {
            	ref_in_db.add("" + ((List<?>)o).get(0));
            }

            System.out.println("ref_in_db size: " + ref_in_db.size() + " ref_in_excel size: " + ref_in_excel.size());
            for(String s: ref_in_excel) {
            	// The pad step runs only on the Excel value, so database values must already be
            	// stored in the padded form to match. contains scans the whole list for each Excel
            	// value.
            	if(!ref_in_db.contains(Str.pad(s,"0",6))) {
            		System.out.println(Str.pad(s,"0",6));
            	}
            }
        } catch (BiffException ex) {
			ToLog.printStack(ex);
        } catch (IOException ex) {
			ToLog.printStack(ex);
        }
    }
    
    private static String returnValue(Cell cell) {
    	if (cell.getType() != CellType.EMPTY) {
    		return cell.getContents().trim();
    	}
    	return "";
    }
}
