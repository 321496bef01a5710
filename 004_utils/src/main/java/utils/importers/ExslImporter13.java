/*
 * Writes first and last names from the first sheet onto users whose card numbers run consecutively
 * from 4451, one number per row starting at row 1. The loop stops at the first row with no first
 * name, and exceptions are only logged.
 */
package utils.importers;

import java.io.File;
import java.util.Arrays;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zProperties;

public class ExslImporter13 {

    public static void main(String[] args) {
        new ExslImporter13().doRun();
    }

    void doRun() {
        String path = "C:\\Users\\jdoe\\Documents\\tree.xls";
        zProperties properties = new zProperties();
        DBConn.getInstance().setConnectionInfo(properties);

        ToLog.getInstance().setLoger(true);

        boolean rowOK = true;

        int row = 1;

        try {

            File inputWorkbook = new File(path);
            Workbook w = Workbook.getWorkbook(inputWorkbook);
            Sheet sheet = w.getSheet(0);

            // rows are assigned consecutive card numbers starting here
            int card = 4451;

            while (row < sheet.getRows() && rowOK) {

                String lasth = returnValue(sheet.getCell(0, row));
                String firsth = returnValue(sheet.getCell(1, row));
                // A blank first name ends the import rather than skipping the row, so no card
                // number after it is updated.
                if (firsth.isEmpty()) {
                    break;
                }

                // Post-increment puts 4451 into row 1's statement and 4452 into row 2's. The
                // number is spliced in as text, while the names are bound.
                String sql = " UPDATE users SET " +
                                  "   fname = ?" + " , lname = ? " +
                                  " WHERE card_number = " + card++;


                System.out.println((row) + " " + sql + " " + firsth);

                DBConn.executeStatement(sql, Arrays.asList(firsth, lasth));
                row++;
            }

        } catch (NumberFormatException ex) {
            ToLog.printStack(ex);
        } catch (Exception ex) {
            ToLog.printStack(ex);
        }
    }

    private static String returnValue(Cell cell) {
        if (cell.getType() != CellType.EMPTY) {
            return cell.getContents().trim();
        } else {
            return "";
        }
    }

}
