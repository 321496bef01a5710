/*
 * Parses discount or surcharge text such as "Discount:50%, 5.00$" into a mode, a percentage and an
 * amount, and maps card type and group labels to restriction codes; main prints one parsed sample.
 */
package utils.importers;

import fendeTia.Func.Str;

public class ExslImporter {

    static class PriceChange {
        int cent, percent, mode;

        PriceChange(String s) {
            // Mode stays 0 when neither prefix matches, which leaves all three fields at 0.
            if (s.startsWith("Discount")) {
                mode = 1;
            }
            if (s.startsWith("Surcharge")) {
                mode = 2;
            }
            if (mode != 0) {
                // Index 9 skips "Discount:" and index 10 skips "Surcharge:". For the sample this
                // gives percent text "50" and, taken between the comma and "$", amount text
                // "5.00".
                percent = Str.getNum(s.substring(mode == 1 ? 9 : 10, s.indexOf("%")));
                cent = Str.getSum(s.substring(s.indexOf(",") + 1, s.indexOf("$")).trim());
            }
        }

        @Override
        public String toString() {
            return "PriceChange{" + "cent=" + cent + ", percent=" + percent + ", mode=" + mode + '}';
        }
    }


    /**
     * Subscription groups that are not listed fall back to 1, and card types that match no case
     * return 0.
     */
    static int calcRes(String cardType, String group) {
        switch (cardType) {
            case "אח\"מ":
                return 3;
            case "כרטיס מנוי":
                switch (group) {
                    case "בחורים כללי":
                        return 9;
                    case "בחורים אנ\"ש":
                    case "בחורים אנש":
                        return 8;
                    case "חודשי רגיל":
                        return 1;
                    case "פעימות":
                        return 2;
                    case "חודשי פד\"נ":
                        return 7;
                    case "שישי מוגבל":
                        return 6;
                    default:
                        return 1;
                }

            case "כרטיס ערך":
                return 2;
        }
        return 0;
    }

    public static void main(String[] args) {

        String s = "Discount:50%, 5.00$";

        System.out.println(new PriceChange(s));
    }
}
