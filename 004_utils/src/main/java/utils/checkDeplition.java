/*
 * Reconciles cash records for payment terminals using the log_emptying and log_incoming tables.
 * checkDeltaToTubes compares, for each emptying, the money not picked up with the change in
 * coin-tube totals. doCheckDeplitionRows does a similar per-emptying pass, but calls checkRow to
 * replay that emptying's incoming transactions, and prints running totals at the end.
 * doCheckDeplitionRowInfo prints a transaction-by-transaction trace for one emptying. Every query
 * goes through the static DBConn, so the constructor must run first to set the connection.
 */
package utils;

import func.UtilCommon;

import java.util.Arrays;
import java.util.List;

import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;

public class checkDeplition {
    /**
     * Passed as the second argument of each queryAs_zArray call; it is an instance constant, so
     * main cannot see it.
     */
    private final boolean DETAILED = false;

    /**
     * Only prints calcCoins results for two sample strings, one split on ";" and one on ",". It
     * never builds an instance, so it opens no database connection.
     */
    public static void main(String[] args) {
        System.out.println(UtilCommon.calcCoins("50.00 * 1; 100.00 * 1;", 0, ";"));
        System.out.println(UtilCommon.calcCoins("20.00 * 2 , 50.00 * 1 ,", 0, ","));
    }

    /**
     * Configures the shared DBConn singleton. The instance methods below depend on this having run
     * before their first query.
     */
    public checkDeplition() {
        DBConn.getInstance().setConnectionInfo("com.mysql.jdbc.Driver", "jdbc:mysql://localhost:3306/jpayment3?useUnicode=true&autoReconnect=true&characterEncoding=UTF-8", "root", "<DB_PASSWORD>");
    }

    public void checkDeltaToTubes() {
        // The ORDER BY keeps each terminal's emptyings together and in id order. The loop relies
        // on that to carry the previous row's tube sum forward.
        String sql = " select terminal_id , register_empty_id , sum_cash + sum_cash_sc AS cash_total, sum_bills + sum_coins_in_box  - sum_refilled   AS cash_picked , sum_coins_in_tubes , tubes_delta  FROM log_emptying  ORDER BY terminal_id , register_empty_id ";
        zArray arr = DBConn.queryAs_zArray(sql, DETAILED);

        int sum_coins_in_tubes_last = 0;
        int terminal_last = -1;

        for (int i = 1; i < arr.ColumnsCount(); i++) {
            int register_empty_id = Str.getNum(arr.getValue("register_empty_id", i));
            int cash_total = Str.getNum(arr.getValue("cash_total", i));
            int cash_picked = Str.getNum(arr.getValue("cash_picked", i));
            int sum_coins_in_tubes = Str.getNum(arr.getValue("sum_coins_in_tubes", i));
            int tubes_delta = Str.getNum(arr.getValue("tubes_delta", i));
            int terminal_id = Str.getNum(arr.getValue("terminal_id", i));
            // When a new terminal starts, the previous tube sum is reset to 0. This stops one
            // terminal's tubes from leaking into the next terminal's delta.
            if (terminal_id != terminal_last) {
                sum_coins_in_tubes_last = 0;
            }
            int calc1 = cash_total - cash_picked;
            // Example: cash_total 1000 and cash_picked 700 give calc1 = 300. Tubes 500, previous
            // 300 and tubes_delta -100 give calc2 = 500 - 300 + 100 = 300, so the row prints
            // "match".
            int calc2 = sum_coins_in_tubes - sum_coins_in_tubes_last - tubes_delta;

            if (calc1 == calc2) {
                System.out.println("register_empty_id = " + Str.pad(register_empty_id, " ", 3) + ", \t" +
                        "match on " + (calc2));
            } else {
                System.out.println("register_empty_id = " + Str.pad(register_empty_id, " ", 3) + ", \t" +
                        "cash_total - cash_picked = " + Str.getCash(calc1) + ", \t" +
                        " tubes_current - tubes_before + tubes delta = " + Str.getCash(calc2) + ", \t"
                );
            }
            System.out.println(register_empty_id + " " + sum_coins_in_tubes_last + " " + sum_coins_in_tubes + " " + tubes_delta);
            // Stored after printing so that the next row of the same terminal measures its tube
            // change against this emptying.
            sum_coins_in_tubes_last = sum_coins_in_tubes;
            terminal_last = terminal_id;
        }
    }

    public void doCheckDeplitionRows() {
        String sql = " select terminal_id , register_empty_id , sum_cash + sum_cash_sc AS cash_total, sum_bills + sum_coins_in_box  - sum_refilled   AS cash_picked , sum_coins_in_tubes , sum_refilled , register_empty_uuid  FROM log_emptying  ORDER BY terminal_id , register_empty_id ";

        zArray arr = DBConn.queryAs_zArray(sql, DETAILED);

        int sum_coins_in_tubes_last = 0;
        // x collects checkRow's coin_in, y collects its fix, and z collects cash_total -
        // cash_picked. All three span every terminal.
        int x = 0, y = 0, z = 0;
        int terminal_last = -1;

        for (int i = 1; i < arr.ColumnsCount(); i++) {
            int register_empty_id = Str.getNum(arr.getValue("register_empty_id", i));
            int cash_total = Str.getNum(arr.getValue("cash_total", i));
            int cash_picked = Str.getNum(arr.getValue("cash_picked", i));
            int sum_coins_in_tubes = Str.getNum(arr.getValue("sum_coins_in_tubes", i));
            int uuid = Str.getNum(arr.getValue("register_empty_uuid", i));
            int sum_refile = Str.getNum(arr.getValue("sum_refilled", i));
            int terminal_id = Str.getNum(arr.getValue("terminal_id", i));
            if (terminal_id != terminal_last) {
                sum_coins_in_tubes_last = 0;
            }
            int delta_coins = sum_coins_in_tubes - sum_coins_in_tubes_last;

            // Replays this emptying's transactions, starting from the previous emptying's tube
            // sum. The result is a two-element list: [coin_in, fix].
            List result = checkRow(uuid, sum_coins_in_tubes_last);
            x += Str.getNum(result.get(0));
            y += Str.getNum(result.get(1));
            z += cash_total - cash_picked ;

            System.out.println("register_empty_id = " + Str.pad(register_empty_id, " ", 3) + ", \t" +
                    "cash_total = " + Str.getCash(cash_total) + ", \t" +
                    "cash_picked = " + Str.getCash(cash_picked) + ", \t" +
                    "delta = " + Str.getCash(cash_total - cash_picked) + ", \t\t" +
                    "money going in the tubes = " + Str.getCash(result.get(0)) + ", \t" +
                    "delta_coin_in_tubes_fix = " + Str.getCash(result.get(1)) + ", \t"
            );

            sum_coins_in_tubes_last = sum_coins_in_tubes;
            terminal_last = terminal_id;
        }
        System.out.println("money going in the tubes = " + Str.getCash(x) + ", \t" +
                "delta_coin_in_tubes_fix = " + Str.getCash(y) + ", \t" +
                        "overall delta = " + Str.getCash(z) + ", \t"
        );
    }

    /**
     * The starting tube sum comes from emptying dep - 1 of the same terminal. Since dep is
     * inserted straight into the SQL, it must be an int id that exists for that terminal.
     */
    public void doCheckDeplitionRowInfo(int terminal, int dep) {
        int uuid = Str.getNum(DBConn.querySingleValue("SELECT register_empty_uuid FROM log_emptying WHERE terminal_id = " + terminal + " AND register_empty_id = " + (dep)));
        int sum_in_tubes_start = Str.getNum(DBConn.querySingleValue("SELECT sum_coins_in_tubes FROM log_emptying  WHERE terminal_id = " + terminal + " AND register_empty_id = " + (dep - 1)));

        // The query has no ORDER BY. The missing-transaction check and the running "old" values
        // assume the rows come back in transaction_number order.
        String sql = " select transaction_number , cash_delta , change_delta, cash_delta - change_delta as cash_in, cash_erasable_cnt + sc_cash_erasable_cnt  AS cash_total, sum_in_tubes , sum_in_box , used_coins" +
                " from log_incoming" +
                " where register_empty_uuid = " + uuid +
                " and transaction_number > 0 ";
        zArray arr = DBConn.queryAs_zArray(sql, DETAILED);

        // This starts at 0 rather than sum_in_tubes_start, so the tube check below is always
        // skipped for the first transaction.
        int sum_in_tubes_old = 0;
        int transaction_number_old = 0;
        int sum_in_box_old = 0;
        int calcPicked = 0;
        int fix = 0;

        for (int i = 1; i < arr.ColumnsCount(); i++) {
            int transaction_number = Str.getNum(arr.getValue("transaction_number", i));
            int cash_delta = Str.getNum(arr.getValue("cash_delta", i));
            int change_delta = Str.getNum(arr.getValue("change_delta", i));
            int cash_in = Str.getNum(arr.getValue("cash_in", i));
            int cash_total = Str.getNum(arr.getValue("cash_total", i));

            int sum_in_tubes = Str.getNum(arr.getValue("sum_in_tubes", i));
            int sum_in_box = Str.getNum(arr.getValue("sum_in_box", i));
            String used_coins = "" + arr.getValue("used_coins", i);

            // Reports a gap when a transaction number does not follow the previous one. The first
            // row is exempt because transaction_number_old is still 0.
            if (transaction_number_old != 0 && transaction_number_old + 1 != transaction_number) {
                System.out.println("Err missing transaction :" + (transaction_number_old + 1));
            }
            // calcCoins parses the used_coins text split on ",". Here it is called with mode 1 and
            // then mode 0, and both results are multiplied by 100.
            int calc_coins = UtilCommon.calcCoins(used_coins, 1, ",") * 100;
            int calc_bills = UtilCommon.calcCoins(used_coins, 0, ",") * 100;
            int delta_box = sum_in_box - sum_in_box_old;
            // Positive when the tubes now hold less than they did at the end of the previous
            // emptying.
            int tubes_delta = sum_in_tubes_start - sum_in_tubes;

            // Expected tubes are the old value plus the coins counted, minus box growth, minus
            // change paid out. Example: old 500, coins 200, delta_box 50, change 100 give 550. If
            // the tubes show 600, fix grows by 500 + 200 - 600 - 50 = 50.
            if (sum_in_tubes_old + calc_coins - delta_box - change_delta != sum_in_tubes && sum_in_tubes_old != 0 && sum_in_tubes != 0) {
                System.out.println("Err sum_in_tubes wrong :" + (sum_in_tubes_old - change_delta + calc_coins) + " !=" + sum_in_tubes +
                        "\r\n  sum_in_tubes_old =" + sum_in_tubes_old + " should change by = " + (calc_coins - delta_box - change_delta) + " but changed by : " + (sum_in_tubes - sum_in_tubes_old));
                fix += (sum_in_tubes_old + calc_coins) - sum_in_tubes - delta_box;
            }

            // Money collected is the growth of the box plus bills, summed over all transactions so
            // far.
            calcPicked += delta_box + calc_bills;

            System.out.println(Str.getStrLmt(Str.pad("used_coins = " + used_coins, " ", 90), 90) + ", \t\t" +
                    "paid = " + (cash_in) + ", \t --" +
                    "to pocket = " + (cash_total) + ", \t " +
                    "to bank = " + (calcPicked) + ", \t " +
                    "diff = " + (tubes_delta + cash_total - calcPicked) + ", \t" +
                    "fix = " + fix + ", \t"
            );

            transaction_number_old = transaction_number;
            sum_in_tubes_old = sum_in_tubes;
            sum_in_box_old = sum_in_box;
        }
    }

    /**
     * Same tube-balance rule as doCheckDeplitionRowInfo. Here sum_in_tubes_old starts from the
     * caller's value, so the first transaction is checked unless that value is 0, as on a
     * terminal's first emptying.
     */
    private List checkRow(int uuid, int sum_in_tubes_old) {
        String sql = " select transaction_number , change_delta, sum_in_tubes , sum_in_box , used_coins" +
                " from log_incoming" +
                " where register_empty_uuid = " + uuid +
                " and transaction_number > 0 ";
        zArray arr = DBConn.queryAs_zArray(sql, DETAILED);
        int transaction_number_old = 0;
        int sum_in_box_old = 0;
        int fix = 0;
        int coin_in = 0;
        for (int i = 1; i < arr.ColumnsCount(); i++) {
            int transaction_number = Str.getNum(arr.getValue("transaction_number", i));
            int change_delta = Str.getNum(arr.getValue("change_delta", i));
            int sum_in_tubes = Str.getNum(arr.getValue("sum_in_tubes", i));
            int sum_in_box = Str.getNum(arr.getValue("sum_in_box", i));
            String used_coins = "" + arr.getValue("used_coins", i);

            if (transaction_number_old != 0 && transaction_number_old + 1 != transaction_number) {
                System.out.println("Err missing transaction :" + (transaction_number_old + 1));
            }
            int calc_coins = UtilCommon.calcCoins(used_coins, 1, ",") * 100;
            int delta_box = sum_in_box - sum_in_box_old;

            // Net coin money that stayed in the tubes for this transaction: coins counted, minus
            // change given, minus what moved to the box.
            coin_in += calc_coins - change_delta - delta_box;

            // Rows that balance, or where either tube sum is 0, add nothing. Any other row adds
            // its raw tube change to fix.
            if (sum_in_tubes_old + calc_coins - delta_box - change_delta == sum_in_tubes || sum_in_tubes_old == 0 || sum_in_tubes == 0) {
            } else {
                fix += sum_in_tubes - sum_in_tubes_old;
            }

            transaction_number_old = transaction_number;
            sum_in_tubes_old = sum_in_tubes;
            sum_in_box_old = sum_in_box;
        }

        return Arrays.asList(coin_in, fix);
    }
}
