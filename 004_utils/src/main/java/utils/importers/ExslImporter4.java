/*
 * Empties the users table and inserts one user per row of the first sheet, skipping rows whose
 * card cell yields 0 from Str.getNum. The restriction code depends only on the group column, and
 * the active flag depends on how the status cell ends. Optional start and end dates are appended
 * after card_value, and exceptions stop the loop and are only logged.
 */
package utils.importers;

import java.io.File;
import java.util.Arrays;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;

import fendeTia.Func.Dt;
import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zProperties;

public class ExslImporter4 {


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

        DBConn.execute("TRUNCATE users");
        ToLog.getInstance().setLoger(true);

        boolean rowOK = true;

        int row = 1;

        try {
            File inputWorkbook = new File(path);
            Workbook w = Workbook.getWorkbook(inputWorkbook);
            Sheet sheet = w.getSheet(0);

            while (row < sheet.getRows() && rowOK) {

                String card = returnValue(sheet.getCell(0, row));

                // Skipped rows still advance row, so the loop moves past them rather than
                // stopping.
                if (Str.getNum(card) == 0) {
                    row++;
                    continue;
                }
                String family = returnValue(sheet.getCell(1, row));
                String name = returnValue(sheet.getCell(2, row));
                String passport = returnValue(sheet.getCell(3, row));
                String tel = returnValue(sheet.getCell(4, row));
                String mobile = returnValue(sheet.getCell(5, row));
                String group = returnValue(sheet.getCell(6, row));
                //סטאטוס
                boolean cardValid = returnValue(sheet.getCell(8, row)).endsWith("כן");
                String cash = returnValue(sheet.getCell(9, row));
                String exp_start = returnValue(sheet.getCell(10, row));
                String exp_end = returnValue(sheet.getCell(11, row));
                String cardType = returnValue(sheet.getCell(7, row));

                // The card type is passed in, but the result is decided by the group alone.
                int restr = calcRes(cardType, group);

                // exp_start carries a trailing comma only when an end date follows, so the pair
                // joins cleanly. Both dates give "date_start = A, date_end = B", one date gives
                // just that clause, and no dates give "".
                exp_start = exp_start.isEmpty() ? "" : " date_start = " + Dt.convertCalToDB(Dt.DateRestore(exp_start, "dd/MM/yyyy")) + (exp_end.isEmpty() ? "" : ",");
                exp_end = exp_end.isEmpty() ? "" : " date_end = " + Dt.convertCalToDB(Dt.DateRestore(exp_end, "dd/MM/yyyy"));

                // A leading " , " is added only when a date clause exists, since card_value has no
                // trailing comma. With no dates the statement ends at card_value.
                String exp = (exp_start + exp_end).isEmpty() ? "" : " , " + exp_start + exp_end;

                String sql = " INSERT INTO users SET " +
                        "   card_number  = ?" + " ," +
                        " fname = ?" + " ," +
                        " lname = ?" + " ," + " card_media = " + 2 + "," +
                        " passport = ?" + "," +
                        " tel = ?" + "," +
                        " pel = ?" + "," +
                        " restrict_id = " + restr + "," +
                        " is_active = " + (cardValid ? 1 : 0) + "," +
                        " card_value = " + Str.getSum(cash) + exp;
                System.out.println(sql);

                DBConn.executeStatement(sql, Arrays.asList(card, family, name, passport, tel, mobile));


                row++;
            }

        } catch (NumberFormatException ex) {
            ToLog.printStack(ex);
        } catch (Exception ex) {
            ToLog.printStack(ex);
        }
    }

    /**
     * Six group labels map to codes 1 to 6, and any other group, a blank one included, gives 0.
     */
    static int calcRes(String cardType, String group) {
        switch (group) {
            case "כללי":
                return 1;
            case "ישב\"ק":
                return 2;
            case "ישב\"ג":
                return 3;
            case "אנ\"ש":
                return 4;
            case "קיבוץ":
                return 5;
            case "יד אהרון":
                return 6;
        }

        return 0;
    }

}
