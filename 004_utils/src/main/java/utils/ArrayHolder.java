/*
 * Supplies the lookup lists (id and label rows, some with a third column holding an SQL condition
 * or a color constant) that combo boxes and filters use. The rows come from three places: fixed
 * tables labelled from the resource bundle, tables chosen by runtime settings in Locals, and
 * DBConn queries. Each getHash... method builds its list on the first call, keeps it in a field
 * and returns that same object afterwards, so database and bundle data stay as first loaded for
 * the life of the instance from getInst. The plain get... builders make a new list on every call.
 * setCmbPick separately wires a picker combo to a grid popup.
 */
package utils;

import java.util.ArrayList;
import java.util.ResourceBundle;

import main.common.DlgGridPopup;

import fendeTia.Comp.Combo.cmbPick;
import fendeTia.Comp.Combo.pack.cmbPickEventIF;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

@SuppressWarnings({"unchecked"})
public class ArrayHolder {

    // The single instance, created lazily by getInst; nothing in this class sets it back to null.
    private static ArrayHolder _instance;

    // Field initializers run in textual order, so this must stay above arrAdmin and arrTerminal,
    // whose initializers call bundle.getString; moved below them, bundle would still be null
    // there. The reference is copied once at construction, so a later change to Locals.Bundle does
    // not reach this instance.
    private ResourceBundle bundle = Locals.Bundle;

    // Cache fields for the getHash... methods: null means not loaded yet, and each is filled by
    // its getter on first use. No method here clears them.
    private zArray    hashCardTypes;
    private zArray    hashRestrictGroups;
    private zArray    hashCustomerName;
    private zArray    hashCustomerWithTel;
    private zArray    hashTerminals;
    private zArray    hashTerminalsFull;
    private zArray    hashItems;
    private zArray    hashAdmins;
    private zArray    hashItemTypes;
    // Cache for getHashQueue; same role as the hash... fields despite the different prefix.
    private zArray    arrQueue;
    private zArray    hashModes;
    private zArray    hashIsSelfCharge;
    private zArray    hashDirection;
    private zArray    hashItemPrice;
    private zArray    hashCardMedia;
    private zArray    hashIsValid;
    private zArray    hashActionType;
    private zArray    hashDebtStatus;
    private zArray    hashDebtAction;
    private zArray    hashTransType;
    private zArray    hashCities;
    private zArray    hashEarlyPost;
    private zArray    hashUserCard;

    // Fixed rows with negative ids; -3 is not among them. Labels are resolved once, when the
    // instance is built.
    public Object[][] arrAdmin = {
            { -1, bundle.getString("User") }
            , { -2, bundle.getString("Terminal") }
            , { -4, bundle.getString("Web_user") }
            , { -5, bundle.getString("Self_charge") }
            , { -6, bundle.getString("Entry") }
            , { -7, bundle.getString("Web_topup") }
    };

    // Extra rows that getHashTerminalsFull adds to the database terminal list: 0 for All and -1
    // for the placeholder label.
    public Object[][] arrTerminal = {
            { 0, bundle.getString("All") }
            , { -1, bundle.getString("Terminal") }
    };

    // Cache for getHashUserLabel, declared apart from the other cache fields but used the same
    // way.
    private zArray    hashUserLabel;

    // The method is synchronized on the class, so two threads making the first call cannot both
    // see null and build two instances.
    public static synchronized ArrayHolder getInst() {
        if (_instance == null) {
            _instance = new ArrayHolder();
        }
        return _instance;
    }

    // Registers a listener on the combo; only a DoubleClick pick opens the popup, and the other
    // Pick values fall through the switch with no effect.
    public void setCmbPick(final cmbPick cmp, final DlgGridPopup.popView popView) {
        cmp.addStateChangedListener(new cmbPickEventIF() {
            // val is not used; the chosen value comes from the popup instead.
            public void go(final cmbPickEventIF.Pick pick, String val) {
                switch (pick) {
                    case DoubleClick:
                        DlgGridPopup.pop(popView, null);
                        // Reads the selection through DlgGridPopup's static accessor right after
                        // pop returns, so it depends on pop finishing before this line runs. The
                        // "" + turns the selected value into a String, and a null selection
                        // becomes the text "null".
                        cmp.setChoice("" + DlgGridPopup.getSelected());
                        break;
                }

            }
        });
    }

    // Card types come from a fixed bundle-labelled table, so caching only freezes the labels in
    // force at the first call. If a builder ever returned null, the next call would simply build
    // again.
    public zArray getHashCardTypes() {
        hashCardTypes = hashCardTypes == null ?
                getCardTypes() :
                hashCardTypes;
        return hashCardTypes;
    }

    public zArray getHashRestrictGroups() {
        hashRestrictGroups = hashRestrictGroups == null ?
                getRestrictGroups() :
                hashRestrictGroups;
        return hashRestrictGroups;
    }

    public zArray getHashCustomerName() {
        hashCustomerName = hashCustomerName == null ?
                getCustomersName() :
                hashCustomerName;
        return hashCustomerName;
    }

    public zArray getHashCustomerTel() {
        hashCustomerWithTel = hashCustomerWithTel == null ?
                getCustomersWithTel() :
                hashCustomerWithTel;
        return hashCustomerWithTel;
    }

    public zArray getHashTerminals() {
        hashTerminals = hashTerminals == null ?
                getTerminals() :
                hashTerminals;
        return hashTerminals;
    }


    // Built from the cached terminal list (filling that cache first if needed) plus the
    // arrTerminal rows, so one call can fill both caches. It reads arrTerminal through getInst(),
    // not through this.
    public zArray getHashTerminalsFull() {
        hashTerminalsFull = hashTerminalsFull == null ?
                getHashTerminals().getClonedAddRows(getInst().arrTerminal) :
                hashTerminalsFull;
        return hashTerminalsFull;
    }

    // The fallback check below runs on every call, not only on the first load. Example: an empty
    // items table leaves getItems with its single -1 row, size is 1, and the seven-row default
    // list replaces it.
    public zArray getHashItems() {
        hashItems = hashItems == null ?
                getItems() :
                hashItems;

        // only the placeholder row came back: use the default item list
        if (hashItems.size() == 1) {
            // The default list keeps the same leading -1 row as getItems. With seven rows the size
            // check fails on later calls, so this replacement stays cached. Its item labels are
            // literal text, not bundle keys.
            hashItems = new zArray(new Object[][]{
                    { -1, bundle.getString("Item") }

                    , { 1, "בדק הבית" }
                    , { 2, "חברה קנין ספרים" }
                    , { 3, "הוצאת קאווע-וטיי" }
                    , { 4, "נדבות" }
                    , { 5, "נר למאור" }
                    , { 6, "הוצאת בהמ\"ד" }
            });

        }
        return hashItems;
    }



    // Caches the authorized-user list from getAdmins on first use.
    public zArray getHashAdmins() {
        hashAdmins = hashAdmins == null ?
                getAdmins() :
                hashAdmins;
        return hashAdmins;
    }



    public zArray getHashItemTypes() {
        hashItemTypes = hashItemTypes == null ?
                getItemTypes() :
                hashItemTypes;
        return hashItemTypes;
    }

    public zArray getHashItemPrice() {
        hashItemPrice = hashItemPrice == null ?
                getItemPrice() :
                hashItemPrice;
        return hashItemPrice;
    }

    public zArray getHashIsValid() {
        hashIsValid = hashIsValid == null ?
                getIsValid() :
                hashIsValid;
        return hashIsValid;
    }

    public zArray getHashDirection() {
        hashDirection = hashDirection == null ?
                getDirection() :
                hashDirection;
        return hashDirection;
    }

    public zArray getHashCardMedia() {
        hashCardMedia = hashCardMedia == null ?
                getCardMedia() :
                hashCardMedia;
        return hashCardMedia;
    }

    // Caches the fixed command list from getQueue.
    public zArray getHashQueue(){
        arrQueue = arrQueue == null ?
                getQueue() :
                arrQueue;
        return arrQueue;
    }

    public zArray getHashEntryModes() {
        hashModes = hashModes == null ?
                getEntryModes() :
                hashModes;
        return hashModes;
    }

    // Caches the two-row entry/self-charge list, whose keys are Strings.
    public zArray getHashIsSelfCharge() {
        hashIsSelfCharge = hashIsSelfCharge == null ?
                getIsSelfCharge() :
                hashIsSelfCharge;
        return hashIsSelfCharge;
    }


    // Caches getActionType, whose third column is an SQL condition per action.
    public zArray getHashActionType() {
        hashActionType = hashActionType == null ?
                getActionType() :
                hashActionType;
        return hashActionType;
    }

    public zArray getHashDebtStatus() {
        hashDebtStatus = hashDebtStatus == null ?
                getDebtStatus() :
                hashDebtStatus;
        return hashDebtStatus;
    }

    public zArray getHashDebtAction() {
        hashDebtAction = hashDebtAction == null ?
                getDebtActions() :
                hashDebtAction;
        return hashDebtAction;
    }

    public zArray getHashTransType() {
        hashTransType = hashTransType == null ?
                getTransType() :
                hashTransType;
        return hashTransType;
    }



    public zArray getHashCities() {
        hashCities = hashCities == null ?
                getCities() :
                hashCities;
        return hashCities;
    }

    public zArray getHashEarlyPost() {
        hashEarlyPost = hashEarlyPost == null ?
                getEarlyPost() :
                hashEarlyPost;
        return hashEarlyPost;
    }

    public zArray getHashUserOrCard() {
        hashUserCard = hashUserCard == null ?
                getUserOrCard() :
                hashUserCard;
        return hashUserCard;
    }

    // Whether the Fillup row (id 3) appears depends on showItemFillup at the time of the call.
    // getHashItemTypes caches the first result, so a later change to that flag is not seen through
    // the cached getter. Rows are listed in this order, not by id, and the labels are literal text
    // rather than bundle lookups.
    public zArray getItemTypes() {
        if (Locals.getInstance().showItemFillup) {
            return new zArray(new Object[][]{
                      { 0, "Remark Not required" }
                    , { 2, "Remark Required" }
                    , { 3, "Fillup" }
                    , { 4, "Relay" }
                    , { 1, "Not_active" }
            });
        } else {
            return new zArray(new Object[][]{
                      { 0, "Remark Not required" }
                    , { 2, "Remark Required" }
                    , { 4, "Relay" }
                    , { 1, "Not_active" }
            });
        }
    }

    // Label format is title, then " #" and the id; for example, id 3 titled Staff becomes "Staff
    // #3". All groups are included, active or not.
    public zArray getRestrictGroups() {
        zArray arr = new zArray();
        return arr.addHashRows(DBConn.queryAsArray(
                " SELECT id, CONCAT(title,' #',id) "
                + " FROM restrict_groups "
                + " ORDER BY id"
                , false
        ));
    }

    // Same as getRestrictGroups but only rows with is_active = 1. It is not cached, so every call
    // queries again.
    public zArray getRestrictGroupsFilter() {
        zArray arr = new zArray();
        return arr.addHashRows(DBConn.queryAsArray(
                " SELECT id, CONCAT(title,' #',id) "
                        + " FROM restrict_groups "
                        + " WHERE is_active = 1 "
                        + " ORDER BY id"
                , false
        ));
    }

    // Label is last name, a space, then first name, and rows are sorted by last name and then
    // first name.
    public zArray getCustomersName() {
        zArray arr = new zArray();
        return arr.addHashRows(DBConn.queryAsArray(
                " SELECT id, CONCAT( lname ,' ',fname ) "
                + " FROM users "
                + " ORDER BY lname, fname "
                , false
        ));
    }

    // Label combines name, tel and " #id", for example "<lname> <fname> <tel> #12". The query has
    // no ORDER BY, so row order is whatever the database returns.
    public zArray getCustomersWithTel() {
        zArray arr = new zArray();
        return arr.addHashRows(DBConn.queryAsArray(
                " SELECT id, CONCAT( lname ,' ',fname,' ', tel,' #', id) "
                + " FROM users "
                , false
        ));
    }

    // Limited to terminals of the current zGlobals.SystemID, which is read at the first call and
    // then fixed by the getHashTerminals cache.
    private zArray getTerminals() {
        zArray arr = new zArray();
        return arr.addHashRows(DBConn.queryAsArray(
                " SELECT terminal_id, CONCAT(description,' #',terminal_id) "
                + " FROM terminals "
                + " WHERE system_id = " + zGlobals.SystemID
                + " ORDER BY terminal_id "
                , false
        ));
    }

    // Seeded with the -1 placeholder row before the query rows are added. getHashItems relies on
    // this row to detect an empty items table.
    private zArray getItems() {
        zArray arr = new zArray(new Object[][]{
                { -1, bundle.getString("Item") }
                
        });
        return arr.addHashRows(DBConn.queryAsArray(
                " SELECT id, item_name "
                + " FROM items "
                , false
        ));
    }

    // No ORDER BY, and the label ends with " #id" like the other user lists.
    public zArray getAdmins() {
        zArray arr = new zArray();
        return arr.addHashRows(DBConn.queryAsArray(
                        " SELECT id, CONCAT(`lname`,' ',`fname`,' #',id) "
                        + " FROM users_authorized"
                , false
        ));
    }

    // Second column is the item price rather than a label, so this maps item id to price.
    public zArray getItemPrice() {
        zArray arr = new zArray();
        return arr.addHashRows(DBConn.queryAsArray(
                " SELECT id, price "
                + " FROM items "
                , false
        ));
    }

    // Two fixed rows (-1 and 0) are seeded before the track rows from the query, and the list is
    // rebuilt on every call.
    public zArray getTracksFull() {
        zArray arr = new zArray(new Object[][]{
                { -1, bundle.getString("Error") }
                , { 0, bundle.getString("None") }
        });
        return arr.addHashRows(DBConn.queryAsArray(
                " SELECT id, CONCAT(template_name,' #',id) "
                + " FROM z_club_tracks "
                , false
        ));
    }

    // Label is title plus " #id", and the list is not cached.
    public zArray getBenefits() {
        zArray arr = new zArray();
        return arr.addHashRows(DBConn.queryAsArray(
                  " SELECT id, CONCAT(title,' #',id) "
                + " FROM z_club_benefits "
                , false
        ));
    }

    // The ids are not consecutive and not in order: 3, 6, 4, 5.
    private zArray getCardTypes() {
        return new zArray(new Object[][]{
                { 3, bundle.getString("Member") }
                , { 6, bundle.getString("Special") }
                , { 4, bundle.getString("VIP") }
                , { 5, bundle.getString("Value_card") }
        });
    }

    // Keys are Strings here, while many other lists use Integer keys.
    public zArray getUpdateBy() {
        return new zArray(new String[][]{
                { "0", bundle.getString("All_cards") }
                , { "1", bundle.getString("Update_users_in_groups") }
                , { "2", bundle.getString("Update_cards_range") }
                , { "3", bundle.getString("Update_card_list") }
        });
    }

    // Plain String-keyed filter choices with no SQL column; compare getDebtStatus, which carries
    // conditions.
    public zArray getDebtStatuses() {
        return new zArray(new String[][]{
                  { "2", bundle.getString("All") }
                , { "1", bundle.getString("Open_debts") }
                , { "0", bundle.getString("Closed_debts") }
        });
    }

    public zArray getAddSetAmount() {
        return new zArray(new Object[][]{
                { 1, bundle.getString("Add_amount") }
                , { 2, bundle.getString("Set_amount") }
        });
    }

    // Like getAddSetAmount plus a Dec row; the ids jump from 2 to 4.
    public zArray getAddSetDecAmount() {
        return new zArray(new Object[][]{
                  { 1, bundle.getString("Add_amount") }
                , { 2, bundle.getString("Set_amount") }
                , { 4, bundle.getString("Dec_amount") }
        });
    }

    // The third column is an SQL condition for each media type. Row 9 tests is_finger instead of
    // card_media, unlike every other row.
    public zArray getCardMedia() {
        return new zArray(new Object[][]{
                  { 2, bundle.getString("Mifare") , " card_media = 2" }
                , { 6, bundle.getString("Barcode") , " card_media = 6" }
                , { 7, bundle.getString("EM_card") , " card_media = 7" }
                , { 8, bundle.getString("Magnetic_card") , " card_media = 8" }
                , { 9, bundle.getString("Finger"), " is_finger = 1 "  }
                , { 14, bundle.getString("Credit_card") , " card_media = 14" }
                , { 18, bundle.getString("Code") , " card_media = 18" }
                , { 17, bundle.getString("Face") , " card_media = 17" }
        });
    }

    // Each row pairs a command code with its label. 115 and 151 share the Set_entry_hours label,
    // and 152 and 153 share Set_general_information. Row 154 takes its label from
    // zGlobals.BundleLocal instead of bundle, and the rows from 129 on use literal English text.
    public zArray getQueue() {
        return new zArray(new Object[][]{
                   { -1 , bundle.getString("Update") }
                , { 28 , bundle.getString("Set_terminal_name") }
                , { 104 , bundle.getString("Set_gate_mode") }
                , { 115 , bundle.getString("Set_entry_hours") }
                , { 150 , bundle.getString("Set_restrict_groups") }
                , { 151 , bundle.getString("Set_entry_hours") }
                , { 80 , bundle.getString("Add_month_by") }
                , { 82 , bundle.getString("Friday_noon_time") }
                , { 84 , bundle.getString("Basic_price") }
                , { 96 , bundle.getString("Member_price") }
                , { 92 , bundle.getString("Credit_commission_selfcharge") }
                , { 86 , bundle.getString("Friday_afternoon_price") }
                , { 94 , bundle.getString("Minimum_load_cash") }
                , { 90 , bundle.getString("Credit_commission_entry") }
                , { 88 , bundle.getString("Holiday_evening_price") }
                , { 120 , bundle.getString("Max_change") }
                , { 168 , bundle.getString("Finger_precision") }
                , { 103 , bundle.getString("Items") }
                , { 200 , bundle.getString("Get_terminal_info") }
                , { 107 , bundle.getString("Remote_empty_register") }
                , { 152 , bundle.getString("Set_general_information") }
                , { 153 , bundle.getString("Set_general_information") }
                , { 154 , zGlobals.BundleLocal.getString("Logo") }
                , { 155 , bundle.getString("Shabbat_settings") }
                , { 156 , bundle.getString("Pel") }
                , { 108 , bundle.getString("Receipt") }
                , { 114 , bundle.getString("Validity_extra_days") }
                , { 157 , bundle.getString("Button_more_option") }
                , { 160 , bundle.getString("Restart_terminal") }
                , { 161 , bundle.getString("Clear_users") }
                , { 162 , bundle.getString("Restore_default") }
                , { 164 , bundle.getString("Start_connection") }
                , { 165 , bundle.getString("Request_user_info") }
                , { 117 , bundle.getString("Towel_price")  }
                , { 118 , bundle.getString("12_month_discount") }
                , { 166 , bundle.getString("Get_last_logs") }
                , { 167 , bundle.getString("Charge_options") }
                , { 122 , bundle.getString("Set_mode_zone") }
                , { 123 , bundle.getString("Set_price_zone") }
                , { 174 , bundle.getString("Terminal_mask") }
                , { 175 , bundle.getString("Language") }
                , { 172 , bundle.getString("Note") }
                , { 125 , bundle.getString("Orientation") }
                , { 126 , bundle.getString("System_mode") }
                , { 127 , bundle.getString("Towel_month") }
                , { 128 , bundle.getString("Member_added_entry") }
                , { 129 , "Set relay" }
                , { 130 , "Set MDB" }
                , { 131 , "Set NFC" }
                , { 132 , "Set Finger reader" }
                , { 180 , "Menu opening mode" }
                , { 133 , "Set Gate feedback" }
                , { 134 , "Set SelfCharge donate" }
                , { 178 , "Year fee" }
                , { 179 , "Charges left" }
        });


    }

    public zArray getIsSelfCharge() {
        return new zArray(new String[][]{
                { "0", bundle.getString("Entry") }
                , { "1", bundle.getString("Self_charge") }
        });
    }

    // The third column holds the SQL condition for each action type. Keys are Strings.
    public zArray getActionType() {
        return new zArray(new String[][]{
                 { "1", bundle.getString("Cash") , " cash_delta > 0"}
                , { "2", bundle.getString("Credit") , " cashless_delta > 0"}
                , { "3", bundle.getString("Card") , " card_delta > 0"}
                , { "5", bundle.getString("Month_added") , " month_delta > 0"}
                , { "6", bundle.getString("No_VIP") , " card_type != 4"}
                , { "7", bundle.getString("Towel") , " customer_type = 1 "}
        });
    }

    // Two rows split on status, 0 for approved and any other value for error; each carries an SQL
    // condition.
    public zArray getStatus() {
        return new zArray(new String[][]{
                 { "0", bundle.getString("Approved") , " status = 0"}
                , { "1", bundle.getString("Error") , " status != 0"}
        });
    }

    // Conditions split on debt above zero versus exactly zero; this is the list that
    // getHashDebtStatus caches.
    public zArray getDebtStatus() {
        return new zArray(new String[][]{
                 { "1", bundle.getString("Has_debt") , " debt > 0"}
                , { "2", bundle.getString("No_debt") , " debt = 0"}
        });
    }

    // Rows are listed 2, 1, 3, so display order differs from id order.
    public zArray getDebtActions() {
        return new zArray(new Object[][]{
                { 2, bundle.getString("Set_debt")}
                , { 1, bundle.getString("Add_debt") }
                , { 3, bundle.getString("Settle_debt") }
        });
    }

    // Private because it is reached only through getHashTransType. The ids run 0 to 8 without
    // gaps.
    private zArray getTransType() {
        return new zArray(new Object[][]{
                { 0, bundle.getString("Entry") }
                , { 1, bundle.getString("Self_charge") }
                , { 2, bundle.getString("Fill_child") }
                , { 3, bundle.getString("Donate") }
                , { 4, bundle.getString("Debt") }
                , { 5, bundle.getString("Buy_card") }
                , { 6, bundle.getString("Refund") }
                , { 7, bundle.getString("Refill") }
                , { 8, bundle.getString("Annual_fee") }
        });
    }

    // String keys "1" to "6", built fresh on each call.
    public zArray getEntrySource() {
        return new zArray(new String[][]{
                 { "1", bundle.getString("All") }
                , { "2", bundle.getString("All_except_VIP") }
                , { "3", bundle.getString("Members_only") }
                , { "4", bundle.getString("Cash_card_only") }
                , { "5", bundle.getString("Cash_only") }
                , { "6", bundle.getString("Credit_card_only") }
        });
    }

    // Integer ids 0 to 5, cached through getHashEntryModes.
    public zArray getEntryModes() {
        return new zArray(new Object[][]{
                 { 0, bundle.getString("Normal_mode") }
                , { 1, bundle.getString("Open_mode") }
                , { 2, bundle.getString("Closed_mode") }
                , { 3, bundle.getString("VIP_Only_mode") }
                , { 4, bundle.getString("Homeless_mode") }
                , { 5, bundle.getString("Custom_mode") }
        });
    }

    // The third column is a color constant from the Cmb class, green for "1" and red for "0".
    public zArray getIsValid () {
        return new zArray(new String[][]{
                  { "1", bundle.getString("Enabled"), fendeTia.Func.Cmb.colorGreen }
                , { "0", bundle.getString("Disabled"), fendeTia.Func.Cmb.colorRed }
        });
    }

    public zArray getLimited() {
        return new zArray(new String[][]{
                 { "0", bundle.getString("No_limit") }
                , { "1", bundle.getString("Set_limit") }
        });
    }

    // Like getLimited with an extra Expired row, keyed "2".
    public zArray getDateLimited() {
        return new zArray(new String[][]{
                 { "0", bundle.getString("No_limit") }
                , { "1", bundle.getString("Set_period") }
                , { "2", bundle.getString("Expired") }
        });
    }

    // Integer keys with a color constant for each choice.
    public zArray getDiscountSurcharge() {
        return new zArray(new Object[][]{
                 { 0, bundle.getString("Basic_price"), fendeTia.Func.Cmb.colorBlue}
                , { 1, bundle.getString("Set_discount_rate") , fendeTia.Func.Cmb.colorGreen }
                , { 2, bundle.getString("Set_surcharge_rate") , fendeTia.Func.Cmb.colorRed }
        });
    }

    // Two rows: 0 is entry and 1 is exit.
    public zArray getDirection() {
        return new zArray(new Object[][]{
                 { 0, bundle.getString("Entry") }
                , { 1, bundle.getString("Exit") }
        });
    }


    // The list depends on the custom product set in Locals, and any value other than the two named
    // cases falls to default. The ids differ between branches, and some labels are literal text,
    // not bundle keys. getHashCities caches the first result.
    public zArray getCities() {
        switch (Locals.getInstance().getCustomProduct()) {
            case MIKVE_EURO:
                return new zArray(new Object[][]{
                          { 9, "בריסל" }
                        , { 10, "לונדון" }
                });

            case MIKVE_JACOB:
                return new zArray(new Object[][]{
                          { 5, bundle.getString("New_york") }
                        , { 6, bundle.getString("Florida") }
                        , { 7, bundle.getString("Chicago") }
                        , { 12, "Warsaw" }
                });

            default:
                return new zArray(new Object[][]{
                          { 2, bundle.getString("Jerusalem") }
                        , { 1, bundle.getString("Tel_aviv") }
                        , { 3, bundle.getString("Haifa") }
                        , { 4, bundle.getString("Beer_sheva") }

                });
        }
    }

    // Private; the keys are 2 for card and 1 for customer id.
    private zArray getUserOrCard() {
        return new zArray(new Object[][]{
                  { 2, bundle.getString("Card") }
                , { 1, bundle.getString("Customer_id") }
        });
    }

    // Keys are 1 and -1, each with a color constant (green and red).
    private zArray getEarlyPost() {
        return new zArray(new Object[][]{
                  { 1, bundle.getString("Early_by"), fendeTia.Func.Cmb.colorGreen }
                , { -1, bundle.getString("Post_by"), fendeTia.Func.Cmb.colorRed }
        });
    }

    // Caches the fix_user_lbl rows on first use.
    public zArray getHashUserLabel() {
        hashUserLabel = hashUserLabel == null ?
                getUserLabel() :
                hashUserLabel;
        return hashUserLabel;
    }


    // The query has no ORDER BY and no seed rows.
    private zArray getUserLabel() {
        zArray arr = new zArray();
        return arr.addHashRows(DBConn.queryAsArray(

                " SELECT id, title FROM fix_user_lbl "


                , false
        ));
    }


    // Cache for getPosList; package-private and null until the first call.
    ArrayList<Integer> posLst = null;

    // Selects terminals whose firmware_current_info contains the marker text, then turns the
    // one-column result into a list through zArray.convertOneItemListsToOneList. It is cached
    // after the first call, so terminals added later are not picked up.
    public ArrayList<Integer> getPosList() {
        if (posLst == null) {
            posLst = zArray.convertOneItemListsToOneList(DBConn.queryAsArray(
                    "SELECT terminal_id FROM terminals WHERE firmware_current_info LIKE '%@@@4@@@%'"
                    ,false
            ));
        }
        return posLst;
    }

    // Cache for getHashRestrictToType, null until the first call.
    private zArray hashRestrictToType;

    // Assigns and returns in one expression, using the same lazy pattern as the other getters.
    public zArray getHashRestrictToType() {
        return hashRestrictToType = hashRestrictToType == null ? getRestrictToType() : hashRestrictToType;
    }

    // Maps each restrict group id to its card_type value rather than to a display label.
    private zArray getRestrictToType(){
        zArray arr = new zArray();
        return arr.addHashRows(DBConn.queryAsArray(" SELECT id, card_type FROM restrict_groups", false));
    }


}
