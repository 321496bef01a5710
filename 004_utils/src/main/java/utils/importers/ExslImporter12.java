/*
 * Fills in names and a message for existing users matched by card number, one spreadsheet row at a
 * time. Rows run from 1 on the first sheet and nothing is deleted. An exception stops the loop and
 * is only logged.
 */
package utils.importers;

import java.io.File;
import java.util.Arrays;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;

import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zProperties;

public class ExslImporter12 {

    public static void main(String[] args) {
        new ExslImporter12().doRun();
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
            while (row < sheet.getRows() && rowOK) {

                String card = returnValue(sheet.getCell(5, row));

                // Rows whose column-5 card value is blank or not numeric are skipped without
                // touching the database.
                if (card.isEmpty() || !Str.isNumeric(card)) {
                    row++;
                    continue;
                }
                String lasth = returnValue(sheet.getCell(2, row));
                String firsth = returnValue(sheet.getCell(1, row));
                String message = returnValue(sheet.getCell(4, row));

                // only fill in fields that are still empty
                String sql = " UPDATE users SET   " +
                        "   fname = if(fname ='' , ?,fname)" + " , lname = if(lname ='' , ?,lname)" +
                        " , msg = if(msg ='' , ?,msg) " +
                        " WHERE card_number = ?";


                System.out.println((row) + " " + sql);

                // Arguments follow placeholder order: first name, last name and message, then the
                // card number for WHERE. A card with no matching user changes nothing.
                DBConn.executeStatement(sql, Arrays.asList(firsth, lasth, message, card));
                row++;
            }

        } catch (NumberFormatException ex) {
            ToLog.printStack(ex);
        } catch (Exception ex) {
            ToLog.printStack(ex);
        }
    }

    /**
     * Empty cells map to "" so the isEmpty checks work, and all other cells are trimmed.
     */
    private static String returnValue(Cell cell) {
        if (cell.getType() != CellType.EMPTY) {
            return cell.getContents().trim();
        } else {
            return "";
        }
    }

}
