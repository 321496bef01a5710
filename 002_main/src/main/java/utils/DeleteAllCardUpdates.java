/*
 * Queues one update_card_data record for each card in the cards table, each with parameter_id 98
 * and value_int 1, for system 3041, terminal 1 and user 0. All work runs in the constructor, which
 * first loads connection settings into the shared DBConn instance and enables logging. Each insert
 * is built and executed on its own, one statement per card.
 */
package utils;

import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zProperties;

/**
 * queues a delete card updates command (parameter 98) for every card
 */
public class DeleteAllCardUpdates
{
	/**
	 * Main Function
	 */
	public static void main(String[] args)
	{
		new DeleteAllCardUpdates();
	}
	
	/**
	 *  Constructor
	 */
	public DeleteAllCardUpdates()
	{
		//load properties from file:
		zProperties props = new zProperties();
		//and save as single instance for later use:
		DBConn dbcon = DBConn.getInstance();
		dbcon.setConnectionInfo(props);
		ToLog.getInstance().setLoger(true);
		
		int system_id = 3041;
		
		zArray arr = DBConn.queryAs_zArray(" SELECT card_number from cards", false);

		for(int i=1; i<arr.ColumnsCount(); i++)
		{	
			// The card number is parsed with Str.getNum and placed unquoted into the SQL.
			int card					  = Str.getNum(arr.getValue("card_number",i));
			System.out.println(arr.getValue("card_number",i));
			String sql = "INSERT INTO queue SET " 													  +
						  "  record_type=    'update_card_data' ," 										+
						  "  system_id=" + system_id + " , " 	 										+
						  " terminal_id = 1 , "												  		  	+
						  " cards_number=" + card + " , " 										  		 +
						  " user_id=" + 0 + ", " 			 								 		+
						  " parameter_id=" + 98 + " , "												+
						  " value_int=" + 1;

			System.out.println(sql);
			DBConn.execute(sql);
		}
	}
}
