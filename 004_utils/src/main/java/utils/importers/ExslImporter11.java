/*
 * Empties the users table and inserts one user per spreadsheet row, reading fixed columns of the
 * first sheet from row 1 onward. The connection info must be set before the TRUNCATE. Each row
 * becomes a parameterised INSERT with an optional date_end clause built from a month/day/year
 * expiry cell. Any exception ends the loop and is only logged, so later rows are not imported.
 */
package utils.importers;

import java.io.File;
import java.util.Arrays;
import java.util.GregorianCalendar;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;

import fendeTia.Func.Dt;
import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zProperties;

public class ExslImporter11 {

    public static void main(String[] args) {
        new ExslImporter11().doRun();
    }

    void doRun() {
        String path = "C:\\Users\\jdoe\\Documents\\tree.xls";
        zProperties properties = new zProperties();
        DBConn.getInstance().setConnectionInfo(properties);

        ToLog.getInstance().setLoger(true);

        DBConn.execute("TRUNCATE users");

        boolean rowOK = true;

        int row = 1;

        try {

            File inputWorkbook = new File(path);
            Workbook w = Workbook.getWorkbook(inputWorkbook);
            Sheet sheet = w.getSheet(0);
            while (row < sheet.getRows() && rowOK) {

                String firsth = returnValue(sheet.getCell(5, row));
                String lasth = returnValue(sheet.getCell(6, row));
                String card = returnValue(sheet.getCell(7, row));
                String hphone = returnValue(sheet.getCell(12, row));
                String value = returnValue(sheet.getCell(8, row));
                String email = returnValue(sheet.getCell(13, row));
                String restrict = returnValue(sheet.getCell(2, row));
                // Keeps the text after the first "#". With no "#", indexOf gives -1, so the whole
                // value is kept.
                restrict = restrict.substring(restrict.indexOf("#") + 1);

                String exp = returnValue(sheet.getCell(9, row));

                String end = "";
                if (!exp.isEmpty()) {
                    // expiry is given as month/day/year
                    String[] expB = exp.split("/");
                    int month = Str.getNum(expB[0]);
                    int day = Str.getNum(expB[1]);
                    int year = Str.getNum(expB[2]);

                    // The month is decremented because GregorianCalendar months are zero-based:
                    // month 3 becomes 2, which is March.
                    end = exp.isEmpty() ? "" : " , date_end = " + Dt.convertCalToDB(new GregorianCalendar(year, --month, day));

                }

                // card_media and is_active are fixed literals, and only the date clause is spliced
                // in as text.
                String sql = " INSERT INTO users SET " +
                        "   fname = ?" + " , lname = ?" +
                        " , card_number = ?" + "," +
                        " pel  = ? " + "," +
                        " card_value  = ?" + "," +
                        " card_media = " + 2 + "," +
                        " restrict_id =  ?" + "," +
                        " email  = ? "  + "," +
                        " is_active = " + (1) + end;
                System.out.println((row) + " " + sql);

                // The list order must match the placeholders: fname, lname, card_number, pel,
                // card_value, restrict_id, email.
                DBConn.executeStatement(sql, Arrays.asList(firsth, lasth, card, hphone, value, restrict, email));

                row++;
            }

        } catch (NumberFormatException ex) {
            ToLog.printStack(ex);
        } catch (Exception ex) {
            ToLog.printStack(ex);
        }
    }

    /**
     * Empty cells give "" so callers can test isEmpty, and all other cells are trimmed.
     */
    private static String returnValue(Cell cell) {
        if (cell.getType() != CellType.EMPTY) {
            return cell.getContents().trim();
        } else {
            return "";
        }
    }

}
