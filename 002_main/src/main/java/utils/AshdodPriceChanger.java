/*
 * Builds one text block of item data from the generic items (terminal_id -1, product_type 0) and
 * queues it for every terminal of system 3378 as an update_terminal_data record with parameter
 * 102. main reads an optional boolean argument; when it is true, items numbered 1 and 2 get price
 * 3300 instead of their stored price. The constructor first connects through the shared DBConn
 * instance, then builds the block, then inserts one queue row per terminal that getTerminals
 * returns.
 */
package utils;

import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zProperties;

/**
 * queues an items data update (optionally with the night price) to all terminals of the Ashdod system
 */
public class AshdodPriceChanger
{
	/**
	 * main function
	 */
	public static void main(String[] args)
	{
		boolean isNightPrice;

		// With no arguments the night price is off; otherwise args[0] is parsed by Str.getBool.
		isNightPrice = args.length == 0 ? false:Str.getBool(args[0]);
		new AshdodPriceChanger(isNightPrice);
	}
	
	/**
	 * Constructor
	 */
	public AshdodPriceChanger(boolean isNightPrice)
	{
		//load properties from file:
		zProperties props = new zProperties();
		//and save as single instance for later use:
		DBConn dbcon = DBConn.getInstance();
		dbcon.setConnectionInfo(props);
		ToLog.getInstance().setLoger(true);

		String propSystemID	      = "3378";
		String sql				  = "";

		sql =	  " SELECT item_number , item_name, price, max_to_buy, product_type " +
				  " FROM items " +
				  " WHERE terminal_id = -1 AND product_type = 0";

		zArray arr = DBConn.queryAs_zArray(sql, false);
		
		String strUpdate = "";

		// Each item becomes comma separated fields ending in a fixed suffix, and the lines are
		// joined with no separator between them.
		for(int i=1; i<arr.ColumnsCount(); i++)
		{
			int item_number = Str.getNum(arr.getValue("item_number",i));

			// items 1 and 2 get the fixed night price
			String strLine = 
				item_number 								+ "," +
				arr.getValue("item_name",i)              	+ "," +
				((isNightPrice && (item_number == 1 || item_number == 2))  ? 3300: arr.getValue("price",i))						+ "," +
				arr.getValue("max_to_buy",i)                + "," +
				arr.getValue("product_type",i)				+ "," +
				"7f0000173b:";

			System.out.println(strLine);

			strUpdate += strLine;
		}
		
		System.out.println(strUpdate);

		// Only column 0 of each terminal row, the terminal id, is used.
		for (Object terminal_id : getTerminals(propSystemID).getSingleColumnList(0))
		{
			// Single quotes in the block are doubled so that an item name containing a quote does
			// not end the SQL string literal.
			sql =
				"INSERT INTO queue SET " +
				"  record_type='update_terminal_data' ," +
				"  system_id=" + propSystemID + " , " +
				" terminal_id=" + terminal_id + " , " +
				" user_id=" + -1 + " , " +
				" parameter_id=102 , " +
				" value_string='" + strUpdate.replace("'", "''") + "'" ;

			System.out.println("terminal_id " + terminal_id + " : " + sql);

			DBConn.execute(sql);
		}
	}

	/**
	 * Returns the terminals of the given system ordered by id, with the id in column 0 and a label
	 * of the form description #id in column 1.
	 */
	private zArray getTerminals(String propSystemID)
	{
		zArray arr = new zArray();

		String sql = " SELECT terminal_id, CONCAT(description,' #',terminal_id) FROM terminals WHERE system_id = " + propSystemID + " ORDER BY terminal_id ";
		System.out.println(sql);

		return arr.addHashRows(DBConn.queryAsArray(sql, false));
	}
}
