/*
 * Holds one terminal's report row, made of its name and three string lists for items, totals
 * bought and totals paid. The getters expose these as List for bean-based report data.
 */
package main.reports.jasperReports;

import java.util.ArrayList;
import java.util.List;


public class jasperItemsByTerminalReport {
    private String terminal;
    private ArrayList<String> items;
    private ArrayList<String> items_total_bought;
    private ArrayList<String> items_total_paid;

    
    /**
     * Stores the given lists themselves, without copying, so any later change the caller makes to
     * them shows up in this bean.
     */
    public jasperItemsByTerminalReport(String terminal, 
                                       ArrayList<String> items,
                                       ArrayList<String> items_total_bought,
                                       ArrayList<String> items_total_paid){
        
        this.terminal = terminal;
        this.items = items;
        this.items_total_bought = items_total_bought;
        this.items_total_paid = items_total_paid;
    }
    

    public String getTerminal() { return terminal; }
    public List<String> getItems() { return items; }
    public List<String> getItems_total_bought() { return items_total_bought; }
    public List<String> getItems_total_paid() { return items_total_paid; }
}
