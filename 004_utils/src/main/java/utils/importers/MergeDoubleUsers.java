/*
 * Command-line job that merges users rows sharing a card number. main loads connection settings,
 * turns logging on and calls doMerge. doMerge reads the card numbers of card_media 9 users, then
 * loads every users row for each number. For each number it either switches card_media to 2 or
 * keeps one row, copies into it the card_value of whichever row has the later log_incoming entry,
 * deletes the other row and repoints user_id in five log tables. Every statement doMerge executes
 * is passed to ToLog.note first.
 */
package utils.importers;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import fendeTia.Func.Dt;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zProperties;

public class MergeDoubleUsers {

    public static void main(String[] args) {
        zProperties properties = new zProperties();
        // Connection info must be set before doMerge issues its first query.
        DBConn.getInstance().setConnectionInfo(properties);
        ToLog.getInstance().setLoger(true);
        new MergeDoubleUsers().doMerge();
    }
    
    
    private void doMerge(){
        String sql = " SELECT card_number FROM `users` WHERE card_media = 9 ";
        zArray arr = DBConn.queryAs_zArray(sql, false);
        // The index starts at 1 and stops before arr.ColumnsCount(); both bounds follow zArray's
        // own indexing.
        for(int i = 1 ; i < arr.ColumnsCount(); i++){
            sql = " SELECT id , `fname` , `lname`,  card_number, restrict_id, date_end, is_finger, is_active, card_value, card_media, created_on, created_by FROM `users` " 
                + "  WHERE card_number = " + arr.getValue("card_number", i);
            zArray arr2 = DBConn.queryAs_zArray(sql, false);
            // When arr2.ColumnsCount() is 2, this card_number only gets card_media set to 2, and
            // the merge steps below are skipped.
            if(arr2.ColumnsCount() == 2){
                    sql = " UPDATE users SET card_media = 2 WHERE card_number = " + arr.getValue("card_number", i);
                    ToLog.note(sql);
                    DBConn.execute(sql);
                continue;
            }
            // Rows 1 and 2 of arr2 form the pair; uMifare is row 1 only if it has card_media 2,
            // uFinger is row 1 only if it has 9, and otherwise each is row 2.
            User user1 = new User(arr2 , 1);
            User user2 = new User(arr2 , 2);
            User uMifare = user1.card_media.equals("2") ? user1  : user2;
            User uFinger = user1.card_media.equals("9") ? user1  : user2;
            // Only a return of exactly 1 keeps uMifare's card_value; if uMifare has no status 0
            // entry, compareLastEntry returns -1 and uFinger's value is kept.
            boolean isUserMifareLast = uMifare.compareLastEntry(uFinger) == 1 ;
            // Replace in user finger card mifare and card value and change card media2
                sql = " UPDATE users SET card_media = 2 , card_value = "  + ( isUserMifareLast ?  uMifare.card_value : uFinger.card_value) 
                + " WHERE id = " + uFinger.id ;
                ToLog.note(sql);
                DBConn.execute(sql);
                // delete the mifare user
                sql = " DELETE FROM users  WHERE id = " + uMifare.id ;
                ToLog.note(sql);
                DBConn.execute(sql);
                // Change in all table user_id 
                List<String> lst = Arrays.asList("log_token", "log_debt_paid", "log_incoming", "log_incoming_mem", "log_users");
                for (String table :  lst) {
                    sql = " UPDATE " + table + "  SET user_id  = " + uFinger.id + " WHERE user_id = " + uMifare.id;
                    ToLog.note(sql);
                    DBConn.execute(sql);
                }
        }
    }
    
    /**
     * Each field holds one arr2 row as text; concatenating with "" turns a null value into the
     * string "null".
     */
    class User {
        String id, fname, lname, card_number, restrict_id, date_end, is_finger, is_active, card_value, card_media;

        User(zArray arr , int i) {
            id = "" + arr.getValue("id", i);
            fname = "" + arr.getValue("fname", i);
            lname = "" + arr.getValue("lname", i);
            card_number = "" + arr.getValue("card_number", i);
            restrict_id = "" + arr.getValue("restrict_id", i);
            date_end = "" + arr.getValue("date_end", i);
            is_finger = "" + arr.getValue("is_finger", i);
            is_active = "" + arr.getValue("is_active", i);
            card_value = "" + arr.getValue("card_value", i);
            card_media = "" + arr.getValue("card_media", i);
        }

        boolean isFingerMedia() {
            return card_media.equals("9");
        }

        /**
         * Fetches the newest status 0 log_incoming date for each card and media pair. It returns
         * -1 when this user has none, even if u also has none, and 1 when only u has none.
         * Otherwise it returns GregorianCalendar.compareTo of the two dates.
         */
        int compareLastEntry(User u) {
            GregorianCalendar cur = Dt.convertToGC(DBConn.querySingleValue("SELECT date_time from log_incoming WHERE card_number = " + card_number + " AND status =0 AND card_media = "+card_media+" ORDER BY id DESC LIMIT 1"));
            GregorianCalendar cUser = Dt.convertToGC(DBConn.querySingleValue("SELECT date_time from log_incoming WHERE card_number = " + u.card_number + " AND status =0 AND card_media = "+u.card_media+" ORDER BY id DESC LIMIT 1"));
            if (cur == null){
                   return -1;   
            }
            if (cUser == null){
                   return 1;
            }
            ToLog.note("User :" + Dt.viewDate(cur) + " other " + "User :" + Dt.viewDate(cUser) + " rs = " + (cur.compareTo(cUser)));
            return cur.compareTo(cUser);
        }

        String getFirstName(User u) {
            return fname.isEmpty() ? u.fname : fname;
        }

        String getLastName(User u) {
            return lname.isEmpty() ? u.lname : lname;
        }
    }
}
