/*
 * Holds one terminal's row for the total report: the terminal name, three Float deltas and an
 * Integer month_delta. jasperUtils builds these rows from grouped sums or from parsed rows.
 */
package main.reports.jasperReports;

import fendeTia.Func.Str;

public class jasperTotalReport {
    private String terminal;
    private Float cash_delta;
    private Float card_delta;
    private Float cashless_delta;
    private Integer month_delta;    
    
    /**
     * terminal must be a String and the deltas Float or null, or the casts throw. month_delta goes
     * through Str.getNum, so it may arrive as a Float, which is what getDataSourceByArray passes.
     */
    public jasperTotalReport(Object terminal, Object cash_delta, Object card_delta, Object cashless_delta, Object month_delta){
        this.terminal = (String)terminal;
        this.cash_delta = (Float)cash_delta;
        this.card_delta = (Float)card_delta;
        this.cashless_delta = (Float)cashless_delta;
        this.month_delta = Str.getNum(month_delta);
    }
    
    

    public String getTerminal() { return terminal; }
    public Float getCash_delta() { return cash_delta; }
    public Float getCard_delta() { return card_delta; }
    public Float getCashless_delta() { return cashless_delta; }
    public Integer getMonth_delta() { return month_delta; }
    
}
