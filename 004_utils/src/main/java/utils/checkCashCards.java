/*
 * Audits cash-card balances in the incoming log and prints corrective SQL instead of running it.
 * The constructor points DBConn at the database in zProperties, so it must run before checkCards,
 * and main does both. For each distinct cash card (type 5) used on terminal 2, checkCards replays
 * the card's rows and reports any mismatch.
 */
package utils;

import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zProperties;

public class checkCashCards {

	public static void main(String[] args) {
		new checkCashCards().checkCards();
	}
	
	public checkCashCards() {
		zProperties properties = new zProperties();
		
		// Set the connection info for the default DB
		DBConn.getInstance().setConnectionInfo(properties);
	}
	
	public void checkCards() {
		
		String sql = " select distinct card_number from log_incoming  where date_time > '2025-02-20'  and terminal_id= 2 and card_number != 0 and card_type= 5 order by card_number";

		int card_number;
		int sum_real, sum_last;
		boolean isFirst;

		zArray cards = DBConn.queryAs_zArray(sql, false);

		for(int i=1; i<cards.ColumnsCount(); i++) {
			card_number = Str.getNum(cards.getValue("card_number", i));

			sql = " select date_time , terminal_id , cash_left , card_delta, cash_delta + cashless_delta - change_delta as added from log_incoming where date_time > '2025-02-20' and card_number = " + card_number;

			zArray rows = DBConn.queryAs_zArray(sql, false);

			sum_real = 0;
			sum_last = 0;
			isFirst = true;

			for(int j=1; j<rows.ColumnsCount(); j++) {

				// Rows before the first terminal-1 row are skipped, and that row's cash_left seeds
				// the balance. Each later row adds added minus card_delta. For example, a seed of
				// 100 followed by a row with added 50, card_delta 30 and cash_left 110 gives 120
				// against 110, so an update is printed.
				if (isFirst && Str.getNum(rows.getValue("terminal_id",j)) == 1) {
					sum_real = Str.getNum(rows.getValue("cash_left",j));
					isFirst=false;

				} else  if(!isFirst) {
					sum_real = sum_real + Str.getNum(rows.getValue("added",j)) - Str.getNum(rows.getValue("card_delta",j));
					sum_last = Str.getNum(rows.getValue("cash_left",j));
				}
			}

			if (sum_real != sum_last) {
				// A negative replayed balance is printed as 0.
				System.out.println("UPDATE users SET card_value = " + (sum_real >= 0 ? sum_real : 0) + " WHERE card_number = " + card_number + ";");

			}
		}
	}
}
