/*
 * Holds the card number, expiry month and year, and CVV the user typed, and reports whether all
 * four are non-empty.
 */
package main.dialogs.chargeCredit;

public class CreditData {

    public String creditNum;
    public String month, year, cvv;

    public CreditData(String creditNum, String month, String year, String cvv) {
        this.creditNum = creditNum;
        this.month = month;
        this.year = year;
        this.cvv = cvv;
    }

    public boolean isCorrect() {
        return !(creditNum.isEmpty() || month.isEmpty() || year.isEmpty() || cvv.isEmpty());

    }
}
