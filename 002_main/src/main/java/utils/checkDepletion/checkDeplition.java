/*
 * Audits one terminal's depletion by replaying its log_incoming rows in transaction order and
 * comparing running sums of regular and self-charging cash with the cumulative counters stored on
 * each row. Every row is printed. On a mismatch an error line is printed and the running sums are
 * reset to the counters, while separate unreset totals give the final figure.
 */
package utils.checkDepletion;

import java.util.ArrayList;
import java.util.List;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.zProperties;

public class checkDeplition
{

    public checkDeplition(int terminal, int dep)
    {
	DBConn.getInstance().setConnectionInfo(new zProperties());

	// Each row feeds at most one sum: in_money is 0 for self-charging rows, and in_sf is 0 for
	// regular rows and for the listed statuses.
	String sql = " SELECT  id,"
		+ " IF (is_selfcharging = 0, cash_delta - change_delta , 0) as in_money, "
		+ " cash_erasable_cnt, "
		+ " IF (is_selfcharging = 1  AND status NOT IN (5,10,257) , cash_delta - change_delta , 0) as in_sf,"
		+ " sc_cash_erasable_cnt , transaction_number, date_time, server_datetime , status" +
		" FROM log_incoming WHERE terminal_id =" + terminal
		+ " AND depletion_number = " + dep + " AND transaction_number <> 0 ORDER BY transaction_number";
	ArrayList<List> rows = DBConn.queryAsArray(sql, false);
	Long transaction_id = 0L, c_dep = 0L, c_dep_sf = 0L;
	Long count = 0L, count_sf = 0L, correct_count = 0L, correct_sf_count = 0L;
	for (int i = 0; i < rows.size(); i++)
	{
	    List<Object> row = rows.get(i);
	    count += (Long) row.get(1);
	    c_dep = (Long) Long.valueOf((Integer) row.get(2));
	    count_sf += (Long) row.get(3);
	    c_dep_sf = (Long) Long.valueOf((Integer) row.get(4));
	    transaction_id = (Long) Long.valueOf((Integer) row.get(5));

	    correct_count += (Long) row.get(1);
	    correct_sf_count += (Long) row.get(3);
	    System.out.println(" id =" + row.get(0) + " transaction_id = " + transaction_id
		    + "  "
		    + " entry: " + row.get(1) + " - entry VS dep = " + count + "/" + (c_dep)

		    + " self charge: " + row.get(3) + " - sf VS dep= " + count_sf + "/" + c_dep_sf
		    + " validator_time = " + row.get(6) + " server time = " + row.get(7)
		    + " error = " + row.get(8) + "(" + (correct_count + correct_sf_count) + "-" + (c_dep_sf + c_dep) + " = " + ((correct_count + correct_sf_count) - (c_dep_sf + c_dep)) + ")");

	    if (count.longValue() != c_dep.longValue() || count_sf.longValue() != c_dep_sf.longValue())
	    {
		System.out.println("ERROR ON " + row.get(0));
		// Example: entries 10 and 20 against counters 10 and 25 give 30 vs 25, so count becomes 25
		// and the next row is checked from there; correct_count stays 30.
		count = c_dep;
		count_sf = c_dep_sf;
	    }
	}
	System.out.println("Final correct count: " + (correct_count + correct_sf_count));
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args)
    {
	// Both arguments must be given; with fewer than two, terminal 2 and depletion 215 are used.
	new checkDeplition(args.length > 1 ? Integer.parseInt(args[0]) : 2, args.length > 1 ? Integer.parseInt(args[1]) : 215);
    }
}
