/*
 * Holds one terminal's row of an immersion report: a terminal label plus five Float totals for
 * cash and credit, exposed through getters for bean-based report data.
 */
package main.reports.jasperReports;

public class jasperImmersionReport {
    private String terminal;
    private Float cash_total;
    private Float cash_entry;
    private Float cash_sf;
    private Float cash_pick;
    private Float credit_total;    
    
    /**
     * Any amount that is not a Float or null throws ClassCastException here. The terminal is taken
     * through string concatenation, so any object, including null, is accepted as text.
     */
    public jasperImmersionReport(Object terminal, Object cash_total, Object cash_entry, Object cash_sf, Object cash_pick, Object credit_total){
        this.terminal = terminal+"";
        this.cash_total = (Float)cash_total;
        this.cash_entry = (Float)cash_entry;
        this.cash_sf = (Float)cash_sf;
        this.cash_pick = (Float)cash_pick;
        this.credit_total = (Float)credit_total;
    }
    
    

    public String getTerminal() { return terminal; }
    public Float getCash_total() { return cash_total; }
    public Float getCash_entry() { return cash_entry; }
    public Float getCash_sf() { return cash_sf; }
    public Float getCash_pick() { return cash_pick; }
    public Float getCredit_total() { return credit_total; }
}
