/*
 * Writes payments or charges to a fixed width text file with 88 character lines. doProcess asks
 * for a save path, defaulting to MOVEIN.DAT, and createDATFile then queries rows by the
 * constructor's type and SQL term. It writes a header with the record count, one line per row and
 * a closing line of nines. The value passed to doProcess goes into the second field of every data
 * line.
 */
package utils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import main.reports.pnlDepletionReport;

import fendeTia.Func.Dt;
import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

/**
 * creates a fixed width ERP DAT file with 88 character lines
 */
public class ERPExporter
{
	public enum ERP_TYPE { PAYMENTS , CHARGES }

	/**
	 * SQL condition appended after an AND in the query, so it must be a valid WHERE fragment.
	 */
	private String   term      = "";
	private ERP_TYPE erp_type;
	HashMap<String, Integer> columns = new HashMap<String, Integer>();

	/**
	 * Constructor
	 */
	public ERPExporter(String term, ERP_TYPE erp_type)
	{
		this.term = term;
		this.erp_type = erp_type;
	}

	public void doProcess(String hesbon)
	{
		JFileChooser jfc = new JFileChooser();
		jfc.addChoosableFileFilter( new FileNameExtensionFilter("DAT","dat") );
		jfc.setSelectedFile(new File("MOVEIN.DAT"));

		// Cancelling the save dialog writes nothing.
		if(jfc.showSaveDialog(zGlobals.frmMain) != JFileChooser.APPROVE_OPTION) {return;}

		String fileName = jfc.getSelectedFile().getAbsolutePath();

		try
		{
			createDATFile(fileName, hesbon);
		}
		catch (IOException ex)
		{
			Logger.getLogger(pnlDepletionReport.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	private void createDATFile(String path, String field12) throws IOException
	{
		File f = new File(path);
		f.createNewFile();

		PrintWriter writer = new PrintWriter(path, "UTF-8");
		String sql = "";

		// PAYMENTS reads non-zero cashless_delta rows from log_incoming; CHARGES reads parameter 4
		// rows from log_updates and uses execution_date as the date.
		switch(erp_type)
		{
			case PAYMENTS:
				sql =
						" SELECT " +
						"  date_time ,  cashless_delta  AS amount_paid  "	 + // "Date" ,"Amount paid"
						" FROM log_incoming "		  							+
						" WHERE (cashless_delta)!=0 " +
						" AND " + term;
				break;
			case CHARGES:
				sql =
						" SELECT " +
						" execution_date AS date_time, value_int  AS amount_paid  "	 + // "Date" ,"Amount paid"
						" FROM log_updates "		  											  +
						" WHERE parameter_id = 4 " +
						" AND " + term;
				break;
			default:	
		}

		ToLog.note(sql);

		String endLine      = "";
		String pratim       = "";

		zArray array = DBConn.queryAs_zArray(sql, false);

		int cnt = array.ColumnsCount();

		// header line: number of records
		String cntStr = "" + (cnt-1);

		// The count is padded with spaces to 88 characters, so 12 records give "12" and 86 spaces;
		// cnt-1 matches the rows the loop writes, indexes 1 to cnt-1.
		writer.println(cntStr + Str.pad("", " ", 88-cntStr.length()) + endLine);

		for (int i = 1; i < cnt; i++)
		{
			String date = Dt.DateFormat((Object) array.getValue("date_time",i), "ddMMyy");

			// Widths 8, 8, 5, 6, 5, 6, 12, 3, 22, 12 and 1 add up to 88, as the running totals
			// show. The date appears twice in ddMMyy form, and the amount is formatted by
			// Str.getCash.
			String row =
					Str.pad ("102001"												, " ", 8	) + // 8
					Str.pad(field12													, " ", 8	) + // 16        
					Str.pad(""														, " ", 5	) + // 21
					Str.pad(date                									, " ", 6	) + // 27
					Str.pad("" 														, " ", 5	) + // 32
					Str.pad(date                									, " ", 6	) + // 38
					Str.pad(Str.getCash(array.getValue("amount_paid",i))			, " ", 12	) + // 50
					Str.pad(""                                                      , " ", 3	) + // 53
					Str.pad(pratim													, " ", 22	) + // 75
					Str.pad ("" 													, " ", 12	) + // 87
					Str.pad ("" 													, " ", 1	) + // 88
					endLine ;

			writer.println(row);
		}

		// closing line of nines
		writer.println( Str.pad("", "9", 88) + endLine );

		// This PrintWriter buffers its output, so closing it is what flushes the lines to the
		// file.
		writer.close();
	}
}
