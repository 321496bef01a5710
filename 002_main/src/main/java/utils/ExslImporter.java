/*
 * Reads the first sheet of an Excel workbook and, for each data row, writes the text of column 0
 * into users.note2 for the user whose passport equals column 4. The workbook path comes from the
 * "xls" system property, with a fixed default path. main only builds an instance and calls doRun.
 * doRun sets up the database connection and logging before it reads any cells.
 */
package utils;

import java.io.File;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;

import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zProperties;

public class ExslImporter {

	public static void main(String[] args) {
		new ExslImporter().doRun();

	}

	void doRun() {
		String path = System.getProperty("xls", "C:\\Users\\user1\\Documents\\tree.xls");

		zProperties properties = new zProperties();
		DBConn.getInstance().setConnectionInfo(properties);
		ToLog.getInstance().setLoger(true);

		boolean rowOK = true;
		// Starts at 1 so the header row 0 is never written to the database.
		int row = 1;

		try {
			File inputWorkbook = new File(path);
			Workbook w = Workbook.getWorkbook(inputWorkbook);
			Sheet sheet = w.getSheet(0);

			for (; row < sheet.getRows() && rowOK; row++) {
				String oved = returnValue(sheet.getCell(0, row));
				returnValue(sheet.getCell(1, row));
				returnValue(sheet.getCell(2, row));
				returnValue(sheet.getCell(3, row));
				String tz = returnValue(sheet.getCell(4, row));
				returnValue(sheet.getCell(5, row));

				// Rows whose column 4 is not numeric produce no UPDATE.
				if (!Str.isNumeric(tz)) {
					continue;
				}

				String sql = "UPDATE users SET note2 = '" + escapeSqlString(oved) + "' WHERE passport = '" + tz + "'";
				System.out.println(sql);
				DBConn.execute(sql);
			}
		} catch (NumberFormatException ex) {
			ToLog.printStack(ex);
		} catch (Exception ex) {
			ToLog.printStack(ex);
		}

	}

	/**
	 * Empty cells give "" instead of their contents; other cells are trimmed.
	 */
	private static String returnValue(Cell cell) {
		if (cell.getType() != CellType.EMPTY) {
			return cell.getContents().trim();
		}
		return "";
	}

	/**
	 * Backslashes are doubled first and single quotes second, so O'Brien becomes O''Brien and a\b
	 * becomes a\\b inside the quoted SQL literal.
	 */
	private static String escapeSqlString(String value) {
		return value.replace("\\", "\\\\").replace("'", "''");
	}

}
