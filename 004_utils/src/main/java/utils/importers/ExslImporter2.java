/*
 * Rewrites date_end for users whose two expiry cells in the first sheet disagree. The new value is
 * taken from column 5 in dd/MM/yy form, and users are matched by the card number in column 1. Rows
 * are read from 1 onward and nothing is deleted.
 */
package utils.importers;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;

import fendeTia.Func.Dt;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zProperties;

public class ExslImporter2 {

    private static String returnValue(Cell cell) {
        if (cell.getType() != CellType.EMPTY) {
            return cell.getContents().trim();
        } else {
            return "";
        }
    }

    public static void main(String[] args) {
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
            while (row < sheet.getRows() && rowOK) {

                String card = returnValue(sheet.getCell(1, row));
                String exp_end_now = returnValue(sheet.getCell(2, row));
                String exp_end_was = returnValue(sheet.getCell(5, row));

                // Rows whose two cells match as text, including rows where both are blank, are
                // left alone, so only differing dates are updated.
                if (!exp_end_now.equals(exp_end_was)) {

                    // This parsed calendar is only printed, and the UPDATE below parses the same
                    // text again.
                    Calendar c = Dt.DateRestore(exp_end_was, "dd/MM/yy");
                    System.out.println(Dt.viewDate(c));

                    String sql = " update users set date_end = " + Dt.convertCalToDB(Dt.DateRestore(exp_end_was, "dd/MM/yy")) + " where card_number = ?";
                    System.out.println(sql);
                    // The card number is bound as a parameter, while the date is spliced into the
                    // SQL.
                    DBConn.executeStatement(sql, Arrays.asList(card));
                }

                row++;
            }
        } catch (NumberFormatException ex) {
            ToLog.printStack(ex);
        } catch (Exception ex) {
            ToLog.printStack(ex);
        }
    }
}
