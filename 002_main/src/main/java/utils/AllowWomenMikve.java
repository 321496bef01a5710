package utils;

import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;

/**
 * replaces the items table with 30 generic items
 */
public class AllowWomenMikve
{
	/**
	 * Constructor 
	 */
	public AllowWomenMikve()
	{
	}
	
   	/**
   	 * activates the items tree node and refills the items table, only when it holds fewer than 30 rows
   	 */
	public void allow()
	{
		String sql = "";
		sql = "SELECT count(*) FROM items";
		ToLog.note(sql);
		int cnt = Str.getNum(DBConn.querySingleValue(sql));
		
		// Only a table with fewer than 30 rows is replaced; otherwise nothing changes and only "
		// error " is logged.
		if (cnt < 30)
		{
			DBConn.transactionStart();
			
			sql = "UPDATE tree SET is_active = 1 WHERE tag='Items'";
			ToLog.note(sql);
			DBConn.execute(sql);
		
			sql = "TRUNCATE items";
			ToLog.note(sql);
			DBConn.execute(sql);
			
			
			sql="INSERT INTO `items`  (id,terminal_id ,item_number ,item_name   ,price ,max_to_buy ,product_type ,item_group ) VALUES ";
			// Ids and item numbers both run 1 to 30, all on terminal -1 with price 0 and a buy
			// limit of 250, in one insert.
			for(int i=1; i<=30; i++)
				sql+="("+i+",-1,"+i+",'מוצר "+i+"',0     ,250        ,1           ,0),";
			
			// drop the trailing comma
			sql = Str.snipEnd(sql, 1);
			ToLog.note(sql);
			DBConn.execute(sql);
			
			DBConn.transactionEnd();
		}
		else
			ToLog.note(" error ");
	}
	
}
