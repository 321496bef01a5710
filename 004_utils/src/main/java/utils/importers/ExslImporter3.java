/*
 * Empties the users table and imports each row of the first sheet as a user. Only cards whose
 * expiry is blank, unparseable or in 2024 or later are kept. The restriction code comes from
 * calcRes using the card type and discount text, and the active flag comes from a status cell
 * ending in "Yes". Optional start and end dates become SET clauses placed before card_value, and
 * any exception stops the loop and is only logged.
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
import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zProperties;

public class ExslImporter3 {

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

        // The table is cleared before the workbook is opened, so this runs even if the file later
        // fails to load.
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
                String family = returnValue(sheet.getCell(1, row));
                String name = returnValue(sheet.getCell(2, row));
                String passport = returnValue(sheet.getCell(3, row));
                String tel = returnValue(sheet.getCell(4, row));
                String mobile = returnValue(sheet.getCell(5, row));
                //סטאטוס
                boolean cardValid = returnValue(sheet.getCell(8, row)).endsWith("Yes");
                String cash = returnValue(sheet.getCell(9, row));
                String exp_start = returnValue(sheet.getCell(10, row));
                String exp_end = returnValue(sheet.getCell(11, row));
                String cardType = returnValue(sheet.getCell(7, row));
                String disSur = returnValue(sheet.getCell(13, row));

                int entry_day = Str.getNum(returnValue(sheet.getCell(14, row)));
                int entry_friday = Str.getNum(returnValue(sheet.getCell(15, row)));
                int entry_month = Str.getNum(returnValue(sheet.getCell(16, row)));

                int restr = calcRes(cardType, disSur, entry_day, entry_friday, entry_month, Str.getNum(card));

                // skip cards that expired before 2024
                Calendar c;
                // The assignment inside the condition runs only when exp_end is non-empty. A null
                // parse result keeps the row; an end year of 2023 skips it, while 2024 keeps it.
                if (exp_end.isEmpty() || (c = Dt.DateRestore(exp_end, "dd/MM/yyyy")) == null || c.get(Calendar.YEAR) >= 2024 ) {

                    // Each fragment ends in a comma because card_value always follows, so either
                    // fragment may be empty without breaking the SET list.
                    exp_start = exp_start.isEmpty() ? "" : " date_start = " + Dt.convertCalToDB(Dt.DateRestore(exp_start, "dd/MM/yyyy")) + ",";
                    exp_end = exp_end.isEmpty() ? "" : " date_end = " + Dt.convertCalToDB(Dt.DateRestore(exp_end, "dd/MM/yyyy")) + ",";

                    String sql = " INSERT INTO users SET " +
                            "   card_number  = ?" + " ," +
                            " fname = ?" + " ," +
                            " lname = ?" + " ," + " card_media = " + 2 + "," +
                            " passport = ?" + "," +
                            " tel = ?" + "," +
                            " pel = ?" + "," +
                            " restrict_id = " + restr + "," +
                            " is_active = " + (cardValid ? 1 : 0) + "," +
                            exp_start +
                            exp_end +
                            " card_value = " + Str.getSum(cash);
                    System.out.println(sql);

                    // Bound values follow placeholder order: card, family as fname, name as lname,
                    // passport, tel, then mobile as pel. Restriction, activity, dates and
                    // card_value are spliced in as text.
                    DBConn.executeStatement(sql, Arrays.asList(card, family, name, passport, tel, mobile));
                }


                row++;
            }

        } catch (NumberFormatException ex) {
            ToLog.printStack(ex);
        } catch (Exception ex) {
            ToLog.printStack(ex);
        }
    }

    /**
     * Matches card types under either of two labels. The discount text must equal a listed string
     * exactly, spacing included.
     */
    static int calcRes(String cardType, String disSur, int entry_day, int entry_friday, int entry_month, int card) {
        switch (cardType) {
            case "כרטיס מנוי":
            case "Member card":

                // Flat amounts from 8 to 20 give 5, while amounts from 3 to 6 and the 50% line
                // give 6; any other text gives 1.
                switch (disSur) {
                    case "Discount:0%, 8.00$":
                    case "Discount:0%, 10.00$":
                    case "Discount:0%, 12.00$":
                    case "Discount:0%, 15.00$":
                    case "Discount:0%, 20.00$":
                        return 5;
                    case "Discount:0%, 3.00$":
                    case "Discount:0%, 5.00$":
                    case "Discount:0%, 6.00$":
                    case "Discount:50%, 0.00$":
                        return 6;

                }
                return 1;
            case "אח\"מ":
            case "VIP":
                return 3;
            case "כרטיס ערך":
            case "Cash card":
                switch (disSur) {
                }
                return 2;
        }
        // Card types outside the three label pairs get 7.
        return 7;
    }
}
