/*
 * Runs a fixed series of database changes through allow(), logging each SQL statement before
 * executing it. It activates the Items tree node and sets p100 on the reports and items nodes. If
 * the items table holds fewer than 40 rows, it empties the table and inserts 30 generated items in
 * one statement. Whatever the row count, it then creates the z_pos_cashsource table, adds two
 * columns and zeroes pos_mask on all terminals.
 */
package utils;

import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;

public class AllowWomenMikve {

  public AllowWomenMikve() {    
  }
  
  public void allow(){

   String sql = "UPDATE tree SET is_active = 1 WHERE tag='Items'";
    ToLog.note(sql);
    DBConn.execute(sql);
    
    sql = "UPDATE tree SET p100=1 WHERE tag IN('reports','items' )";
    ToLog.note(sql);
    DBConn.execute(sql);
    
    sql = "SELECT COUNT(*) FROM items";
    ToLog.note(sql);
    int cnt = Str.getNum(DBConn.querySingleValue(sql));
    
    // With 40 or more items, seeding is skipped and only " error " is logged; the statements after
    // this branch still run.
    if (cnt < 40){
     sql = "TRUNCATE items";
    ToLog.note(sql);
    DBConn.execute(sql);
    

  // Under MIKVE_JACOB the prefix is "Product "; every other setting gets the other literal.
  String item =  ((Locals.getInstance().getCustomProduct()==Locals.OTOT_CUSTOM_PRODUCTS.MIKVE_JACOB )?  "Product " : "מוצר ");
  int max_allowed = 0;
   String[] product_list = {"בדק הבית", "חברה קנין ספרים", "הוצאת קאווע-וטיי", "הוצאת בהמ\"ד", "נר למאור", "נדבות"};

  sql = "INSERT INTO `items` VALUES ";
    // Builds a single multi-row INSERT of 30 rows with ids 1 to 30.
    for (int i =1 ; i<=30 ;i++){
      
      String itemName = "";
       // Under MIKVE_JACOB, rows 1 to 6 take the six fixed names; for example, i=3 gives
       // product_list[2]. Other rows take the prefix plus the number, for example "Product 7".
       if (Locals.getInstance().getCustomProduct()==Locals.OTOT_CUSTOM_PRODUCTS.MIKVE_JACOB && product_list.length >= i  )
       itemName = product_list[i-1];
       else
         itemName = item + i;
     sql += "("+i+","
                  + "-1,"
                  + i+","
                  + "'"+itemName+"',"
                  + "0,"
                  + max_allowed+","
                  + ((product_list.length >= i) ? 0 :    1  )+","
                  + "0,"
                  + "'',"
                  + "null"
                  + "),";
    }
    // Each row ends with a comma, so the finished text ends with one that must be dropped before
    // execution.
    sql = Str.snipEnd(sql, 1);
    ToLog.note(sql);
    DBConn.execute(sql);
    }
    else
      ToLog.note(" error ");
    
    sql = "CREATE TABLE z_pos_cashsource" +
" (" +
"  id INT(11) NOT NULL AUTO_INCREMENT," +
"  number INT(11) NOT NULL DEFAULT 1," +
"  company INT(11) NOT NULL DEFAULT 0," +
"  cashsource VARCHAR(255) NOT NULL DEFAULT ''," +
"  PRIMARY KEY (id)" +
" )";
    ToLog.note(sql);
    DBConn.execute(sql);

     sql = "ALTER TABLE terminals ADD COLUMN pos_remark VARCHAR(255) NOT NULL DEFAULT '' ";
    ToLog.note(sql);
    DBConn.execute(sql);
  
    sql = "ALTER TABLE items ADD COLUMN image LONGBLOB DEFAULT NULL ";
    ToLog.note(sql);
    DBConn.execute(sql);

    
    // Clears pos_mask on every terminal row, since the statement has no WHERE clause.
    sql = "UPDATE terminals SET pos_mask  = 0";
    ToLog.note(sql);
    DBConn.execute(sql);

  }

}
