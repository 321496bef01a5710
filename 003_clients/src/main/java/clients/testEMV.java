/*
 * Command-line check of CardKnoxEMV: reads name, key and a yes/no EBT flag, then runs one sale of
 * total 1.
 */
package clients;

import clients.creditImp.CardKnoxEMV;

public class testEMV {
    public static void main(String[] args) {
        String userName = args[0];
        String pass = args[1];
        boolean isEBT = args[2].equalsIgnoreCase("yes");
        System.out.println(userName + " " + pass + " " + isEBT);
        CardKnoxEMV c = new CardKnoxEMV(userName, pass,"1") ;
 		System.out.println(c.do_EMV(1, isEBT));
    }
}
