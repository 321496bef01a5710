/*
 * Tallies "value * count" pairs from comma-separated strings, adding the counts for each value
 * into both coinHash and the zArray across calls to process. display then prints the sorted values
 * of 20 or more with their totals from the zArray.
 */
package utils.importers;

import java.util.Arrays;
import java.util.HashMap;

import fendeTia.Func.Str;
import fendeTia.Utils.zArray;

public class ExslImporter1 {

    HashMap<Integer, Integer> coinHash = new HashMap<>();
    zArray arr = new zArray();

    public static void main(String[] args) {


        String s1 = "50.00 * 2 , 10.00 * 1 , 5.00 * 1 , 2.00 * 2 ,";

        ExslImporter1 e1 = new ExslImporter1();

        e1.process("5.00 * 1 , 2.00 * 2 ,");
        e1.process("50.00 * 2 , 10.00 * 1 , 5.00 * 1 , 2.00 * 2 ,");
        e1.process("50.00 * 2 , 10.00 * 1 , 5.00 * 1 , 2.00 * 2 ,");
        e1.process("50.00 * 2 , 10.00 * 1 , 10.00 * 1 , 2.00 * 2 ,");
        e1.process("100.00 * 2 ,50.00 * 2 , 20.00 * 1 , 5.00 * 1 , 2.00 * 2 ,");

        e1.display();
    }

    void process(String s) {
        // split drops the empty piece after the final comma, so the sample strings yield only
        // pairs.
        String[] s_type = s.split(",");

        for (String s_val : s_type) {

            String[] s_split = s_val.split("\\*");
            int key = Str.getNum(s_split[0].trim());
            int value = Str.getNum(s_split[1].trim());

            // The stored count starts from whatever Str.getNum makes of the current entry, which
            // is null the first time a value appears.
            coinHash.put(key, Str.getNum(coinHash.get(key)) + value);

            arr.put(key, Str.getNum(arr.get(Integer.valueOf(key))) + value);
        }
    }


    void display() {
        String rs = "";
        Object[] arr1 = arr.getSingleColumnList(0).toArray();
        Arrays.sort(arr1);

        for (Object o : arr1) {
            int bill = Str.getNum(o);
            // Values below 20 are still counted but are left out of the printed line.
            if (bill >= 20) {
                rs += bill + " * " + arr.get(Integer.valueOf(bill)) + ", ";
            }
        }
        System.out.println(rs);
    }
}
