/*
 * Switches menu rows in the tree table on or off from a fixed set of per-feature flags. setTree
 * first lets setCustomProduct adjust the flags, then runs two UPDATE statements through DBConn.
 * The first sets is_active=1 for every tag whose flag is 1, and the second sets is_active=0 for
 * every tag whose flag is 0. The flags are private and have no setters, so only setCustomProduct
 * can change them before the SQL is built.
 */
package braleNia;

import utils.Locals;

import fendeTia.Utils.DBConn;

/**
 * Activates or deactivates the custom menu entries in the tree table.
 */
public class aCustom_tree {

    /**
     * Each flag maps to one tag in the tree table: 1 puts the tag in the activate list, 0 puts it
     * in the deactivate list, and any other value puts it in neither.
     */
    private int users = 1;
    private int personal = 1;
    /**
     * Starting at 0, this places 'account_data' in the deactivate statement by default.
     */
    private int accounts = 0;
    
    private int cards_mifare = 1;
    /**
     * This flag and group_update_mifare both map to the 'group_update' tag, so that tag can appear
     * in both statements.
     */
    private int cards_mifare_group_update = 1;

    private int cards_static = 1;
    private int add_static_card = 1;
    /**
     * This flag and group_update_static both map to 'group_update_static'; if the two disagree,
     * the later deactivation leaves the tag inactive.
     */
    private int cards_static_group_update = 1;
    private int cards_static_customer_type = 1;

    private int reports_depletion = 1;
    private int reports_charges = 1;
    private int reports_debt = 1;
    private int reports_items = 1;
    /**
     * With reports_invoice and payments_club_statistics at 0, 'invoices' and 'club_statistics' go
     * into the deactivate list by default.
     */
    private int reports_invoice = 0;
    
    private int group_update_mifare =1;
    private int group_update_static =1;
    
    private int payments_statistics=1;
    private int payments_club_statistics=0;
    
    private int report_statistics = 1;
    
    /**
     * This maps to the 'hardware' tag, the last entry in both lists, which is why its branches
     * carry no trailing comma.
     */
    private int hardware_locale = 1 ;
    private int hardware_monitoring = 1 ;
    private int terminal_update = 1 ;

   
    /**
     * Runs activation and then deactivation; with the defaults, 19 of the 22 entries in the first
     * IN list are tags and 3 are the empty placeholder.
     */
    public void setTree(){
        // This must run before the strings are concatenated, because the flags are read only while
        // building the SQL.
        setCustomProduct();
        
        // A flag that is not 1 contributes '' in place of its tag, so every entry keeps its comma
        // and the IN list stays well formed whichever flags are off.
        String sql = " UPDATE tree SET is_active=1 WHERE tag IN ("
                + ( (users ==1 ) ?  "'users'," : "'',")
                + ( (personal ==1 ) ?   "'personal',"  :  "'',")
                + ( (accounts ==1 ) ?   "'account_data'," : "'',")
                + ( (cards_mifare ==1 ) ?   "'cards',"  : "'',")
                + ( (cards_mifare_group_update ==1 ) ?   "'group_update',"  : "'',")
                + ( (cards_static ==1 ) ?   "'static_cards_management',"  :  "'',")
                + ( (add_static_card ==1 ) ?   "'add_static_card',"  :  "'',")
                + ( (cards_static_group_update ==1 ) ?   "'group_update_static',"  :  "'',")
                + ( (cards_static_customer_type ==1 ) ?   "'types',"  :  "'',")
                + ( (reports_depletion ==1 ) ?   "'emptying_report'," :  "'',")
                + ( (reports_charges ==1 ) ?   "'charges_report'," :  "'',")
                + ( (reports_debt ==1 ) ?   "'debt_manage'," :  "'',")
                + ( (reports_items ==1 ) ?   "'items'," : "'',")
                + ( (reports_invoice ==1 ) ?   "'invoices'," : "'',")
                + ( (group_update_mifare ==1 ) ?   "'group_update'," : "'',")
                + ( (group_update_static ==1 ) ?   "'group_update_static'," : "'',")
                + ( (report_statistics ==1 ) ?   "'statistics'," : "'',") 
                + ( (payments_statistics ==1 ) ?   "'payments_statistics'," : "'',") 
                + ( (payments_club_statistics ==1 ) ?   "'club_statistics'," : "'',") 
                + ( (hardware_monitoring ==1 ) ?   "'hardware_monitoring',"  : "'',")
                + ( (terminal_update ==1 ) ?   "'terminal_queue_log',"  : "'',")
                + ( (hardware_locale ==1 ) ?   "'hardware'"  :  "''")
            + ")" ;
        // Activation runs first, so a tag listed by two disagreeing flags is first set active and
        // then reset to inactive by the second statement.
        DBConn.execute(sql);

        // This mirrors the first statement with ==0 tests, so a flag holding any value other than
        // 0 or 1 leaves its tag's is_active unchanged.
        sql = " UPDATE tree SET is_active=0 WHERE tag IN ("
                + ( (users ==0 ) ?  "'users'," : "'',")
                + ( (personal ==0 ) ?   "'personal',"  :  "'',")
                + ( (accounts ==0 ) ?   "'account_data'," : "'',")
                + ( (cards_mifare ==0 ) ?   "'cards',"  : "'',")
                + ( (cards_mifare_group_update ==0 ) ?   "'group_update',"  : "'',")
                + ( (cards_static ==0 ) ?   "'static_cards_management',"  :  "'',")
                + ( (add_static_card ==0 ) ?   "'add_static_card',"  :  "'',")
                + ( (cards_static_group_update ==0 ) ?   "'group_update_static',"  :  "'',")
                + ( (cards_static_customer_type ==0 ) ?   "'types',"  :  "'',")
                + ( (reports_depletion ==0 ) ?   "'emptying_report'," :  "'',")
                + ( (reports_charges ==0 ) ?   "'charges_report'," :  "'',")
                + ( (reports_debt ==0 ) ?   "'debt_manage'," :  "'',")
                + ( (reports_items ==0 ) ?   "'items'," : "'',")
                + ( (reports_invoice ==0 ) ?   "'invoices'," : "'',")
                + ( (group_update_mifare ==0 ) ?   "'group_update'," : "'',")
                + ( (group_update_static ==0 ) ?   "'group_update_static'," : "'',")
                + ( (report_statistics ==0 ) ?   "'statistics'," : "'',") 
                + ( (payments_statistics ==0 ) ?   "'payments_statistics'," : "'',") 
                + ( (payments_club_statistics ==0 ) ?   "'club_statistics'," : "'',") 
                + ( (hardware_monitoring ==0 ) ?   "'hardware_monitoring'," : "'',")
                + ( (terminal_update ==0 ) ?   "'terminal_queue_log',"  : "'',")
                + ( (hardware_locale ==0 ) ?   "'hardware'"  :  "''")
            + ")" ;
        DBConn.execute(sql);
    }
    
    /**
     * Chooses flag overrides by Locals' custom product value; with only a default branch, every
     * flag keeps its declared value.
     */
    private void setCustomProduct() {

        // no product currently changes the default menu settings
        switch (Locals.getInstance().getCustomProduct()) {
            default:
                break ;
        }
    }
}
