/*
 * Fills shared static caption strings from the bundle in Locals.Bundle. Each constructor call
 * loads only the captions that are still empty, so the first instance sets them and later
 * instances leave them unchanged.
 */
package braleNia;

import java.util.ResourceBundle;

import utils.Locals;

/**
 * Loads the custom field captions from the resource bundle.
 */
public class aCustom_Strings{

        /**
         * This is read from Locals.Bundle each time an instance is created, so any captions still
         * empty are loaded from the bundle current at that moment.
         */
        private ResourceBundle bundle = Locals.Bundle;
        
        /**
         * The empty string marks a caption that still needs loading; a caption set to any
         * non-empty text beforehand is never overwritten by the constructor.
         */
        public static String PASSPORT = "";
        public static String MAIL = "";
        public static String CITY = "";
        public static String ADRRESS = "";
        public static String ZIP = "";
        public static String COUNTRY = "";
        public static String NOTE1 = "";
        public static String NOTE2 = "";
        public static String NOTE3 = "";
        public static String CUSTOMER = "";

        public aCustom_Strings() {
            
            // ResourceBundle.getString throws MissingResourceException for an absent key, which
            // stops the captions after it from loading.
            if (PASSPORT.equals("")) PASSPORT = bundle.getString("Passport");
            if (MAIL.equals("")) MAIL = bundle.getString("Email");
            if (CITY.equals("")) CITY = bundle.getString("City");
            if (ADRRESS.equals("")) ADRRESS = bundle.getString("Address");
            if (ZIP.equals("")) ZIP = bundle.getString("Zip");
            if (COUNTRY.equals("")) COUNTRY = bundle.getString("Country");
            if (NOTE1.equals("")) NOTE1 = bundle.getString("Note1");
            if (NOTE2.equals("")) NOTE2 = bundle.getString("Note1");
            if (NOTE3.equals("")) NOTE3 = bundle.getString("Note3");
            if (CUSTOMER.equals("")) CUSTOMER = bundle.getString("Customer");
        }
}
