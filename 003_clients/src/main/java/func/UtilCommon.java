/*
 * Computes a monthly price after one discount or surcharge, builds an INSERT ... SELECT statement
 * that copies a users row into log_users along with changed columns, and sums coin counts from
 * delimited "key*count" text. The price methods clamp the result at zero, and V3 rounds through
 * StrCommon.getNum. The log builder works out the columns to copy from the users row as the fixed
 * optional fields minus the ones being updated.
 */
package func;

import java.util.Arrays;
import java.util.List;

public class UtilCommon {
    public static void main(String[] args) {
        // Prints 0: a 110% discount on 200 gives 200 - 220 = -20, which is clamped to zero.
        System.out.println(calcMontlyPriceV1(200, 1, 110, 0, 0, 110, 0));
    }

    public static int calcMontlyPriceV1(Integer monthlyPrice,
                                        Integer isDiscount, Integer discountPercent,
                                        Integer discountAmount, Integer isSurcharge,
                                        Integer surchargePercent, Integer surchargeAmount) {
        // A discount takes precedence over a surcharge, and within each, a percent takes
        // precedence over a fixed amount. Only one adjustment is applied.
        if (isDiscount == 1) {
            // Integer division truncates, so 10% of 195 is 19.
            if (discountPercent > 0)
                monthlyPrice = monthlyPrice - ((monthlyPrice * discountPercent) / 100);
            else if (discountAmount > 0)
                monthlyPrice -= discountAmount;
        } else if (isSurcharge == 1) {
            if (surchargePercent > 0)
                monthlyPrice = monthlyPrice + ((monthlyPrice * surchargePercent) / 100);
            else if (surchargeAmount > 0) {
                monthlyPrice = monthlyPrice + surchargeAmount;
            }
        }
        return monthlyPrice > 0 ? (monthlyPrice) : 0;
    }

    public static int calcMontlyPriceV3(Integer price,
                                        Integer percent, Integer cents) {
        double doublePrice = price;
        // A nonzero cents value wins and percent is ignored. For example, (200, 10, 0) gives
        // 220.0, which getNum truncates to 220.
        if (cents != 0) {
            doublePrice += (double) cents;
        } else if (percent != 0)
            doublePrice += ((double) doublePrice * ((double) percent / 100));
        return doublePrice > 0 ? StrCommon.getNum(doublePrice) : 0;
    }

    /**
     * The credit-paid column is not added.
     */
    public static String addToUserLogV3(int user_id, Object[][] updates,
                                        long admin) {
        return addToUserLogV3(user_id, updates, admin, 0);
    }

    public static String addToUserLogV3(int user_id, Object[][] updates,
                                        long admin, int creditPaid) {
        String to_update = "", sqlUpdates = "";
        // Each entry is a [column, value] pair, and a value of "-100" leaves the column out.
        // Values go into the SELECT text as they are, so strings must already be quoted literals.
        for (Object[] singleUpdate : updates) {
            if (!(singleUpdate[1] + "").equals("-100")) {
                sqlUpdates += singleUpdate[0] + ",";
                to_update += (singleUpdate[1] + ",");
            }
        }
        // Built before "paid" is appended, so only the caller's columns are removed from the
        // copied fields.
        String sqlCommon = getSqlCommon(Arrays.asList(sqlUpdates.split(",")));
        if (creditPaid > 0) {
            sqlUpdates += " paid,";
            to_update += creditPaid + " ,";
        }
        // Each optional field not being updated is copied from the users row under the same name.
        // user_id and admin are literals, and uuid and card_number are copied. For example,
        // updates {{"city", "'X'"}} copy every optional field except city.
        sqlCommon = "INSERT INTO log_users ( " + sqlCommon + " user_id," +
                " card_number," + sqlUpdates + " uuid," + " date_time," +
                " created_on," + " created_by ) " +
                " SELECT " + sqlCommon + user_id + " ," + " card_number," +
                to_update + " uuid," + " NOW() , " + " NOW() , " + admin + "  " +
                "FROM users " + "WHERE id  = " + user_id;
        return sqlCommon;
    }

    private static String getSqlCommon(List<String> toUpdateLst) {
        String[] optionalFields = new String[]{"fname", "lname", "passport", "tel",
                "pel", "email", "city", "address", "zip", "note1", "note2", "note3", "customer_type",
                "card_media", "is_active", "is_finger", "restrict_id", "date_start", "date_end",
                "card_value", "debt", "parent_id"};
        String sqlCommon = "";
        // Each name is followed by " , ", so the list fits directly in front of user_id.
        for (String oFiled : optionalFields) {
            if (!toUpdateLst.contains(oFiled)) {
                sqlCommon += oFiled + " , ";
            }
        }
        return sqlCommon;
    }

    public static int calcCoins(String s, int type, String delemiter) {
        int total = 0;
        if (!s.trim().isEmpty()) {
            // delemiter is a regex. Each entry must contain "*" or s_split[1] throws.
            String[] s_type = s.split(delemiter);
            for (String s_val : s_type) {
                String[] s_split = s_val.split("\\*");
                int key = StrCommon.getNum(s_split[0].trim());
                int value = StrCommon.getNum(s_split[1].trim());
                // Type 1 adds the key times the count for keys up to 10, and type 0 does the same
                // for keys above 10. With "5*2;20*3" and ";", type 1 gives 10 and type 0 gives 60.
                // Any other type gives 0.
                if (type == 1 && key <= 10) {
                    total += (key * value);
                }
                if (type == 0 && key > 10) {
                    total += (key * value);
                }
            }
        }

        return total;
    }
}
