/*
 * Builds JasperReports bean data sources and mirrors filled pages for right-to-left layouts.
 * getDataSource asks the table display for per-terminal column sums and wraps each result row in
 * the bean that matches the chosen report. getDataSourceByArray does the same from rows already
 * held in memory. fixOrientation reads a global orientation flag and, when the layout is not
 * left-to-right, flips every element's x position across the page, recursing into frames.
 */
package main.common.jasperReports;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import utils.ArrayHolder;

import ixtaVia.tableDisplay;

import fendeTia.Utils.zGlobals;

public class jasperUtils {
   /**
    * Selects both the bean type and the set of summed columns used to build the rows.
    */
   public enum Report{Total_report,Depletion_report};
    
   public static JRDataSource getDataSource(Report report,tableDisplay ixtaVia1,ArrayList<Integer> terminal_arr){
    Collection col = new ArrayList();
    switch(report){
      case Total_report:
        // Each returned row is read as the grouped terminal value followed by one sum per listed
        // column, in list order, so three columns give four cells per row.
        Object arr [][] = ixtaVia1.getSumGroupBy("terminal_id", ArrayHolder.getInst().getHashTerminals(),Arrays.asList(new String[] { "cash_delta" ,"card_delta" ,"cashless_delta" }),terminal_arr );
      for (int i =0; i< arr.length; i++){
         jasperTotalReport bean = new jasperTotalReport(arr[i][0],arr[i][1],arr[i][2],arr[i][3]);  
        col.add(bean);
      }
      break; 
      case Depletion_report:
        // Five sums plus the key give six cells. They map by position: sum_cash goes to
        // cash_entry, sum_cash_sc to cash_sf, cash_picked to cash_pick and sum_credit to
        // credit_total.
        arr = ixtaVia1.getSumGroupBy("terminal_id",ArrayHolder.getInst().getHashTerminals(), Arrays.asList(new String[]{ "cash_total", "sum_cash" ,"sum_cash_sc" ,"cash_picked" ,"sum_credit"}),terminal_arr);
      for (int i =0; i< arr.length; i++){
        jasperDepletionReport beanDep = new jasperDepletionReport(arr[i][0],arr[i][1],arr[i][2],arr[i][3],arr[i][4],arr[i][5]);  
        col.add(beanDep);
      }    
      break;
    }
    return new JRBeanCollectionDataSource(col);    
   }
   
  /**
   * Only Total_report is handled here; any other report falls through the switch and yields an
   * empty data source.
   */
  public static JRDataSource getDataSourceByArray(Report report,ArrayList arr){
   Collection col = new ArrayList();
   switch (report){
     case Total_report:
     for (int i =0; i< arr.size(); i++){
      ArrayList in_Row =(ArrayList)arr.get(i);
      // Each numeric cell is turned into text and parsed, so a String "12.5" and a Double 12.5
      // both become 12.5f. A non-numeric cell throws NumberFormatException.
      jasperTotalReport bean = new jasperTotalReport(in_Row.get(0),Float.parseFloat(in_Row.get(1)+""),Float.parseFloat(in_Row.get(2)+""),Float.parseFloat(in_Row.get(3)+""));  
      col.add(bean);
     }
     break;
   }
   return new JRBeanCollectionDataSource(col);
  }
   
    
      /**
       * Changes the given print in place and returns the same object, so callers can chain the
       * call.
       */
      public static JasperPrint fixOrientation(JasperPrint jp) {
        if (!zGlobals.getInstance().isOrientationLeftToRight()) {          
            int pageWidth = jp.getPageWidth();          
            
            Iterator it = jp.getPages().iterator();
            
            while (it.hasNext()) {                
                JRPrintPage page = (JRPrintPage) it.next();
                mirrorLayout(page.getElements(), pageWidth);
            }
        }
        return jp;
    }

    /**
     * For each element, x is replaced by pageWidth - x - width. With pageWidth 595, x 20 and width
     * 100, the new x is 475, so the element's right edge now sits 20 from the right edge.
     */
    static void mirrorLayout(List elements, int pageWidth) {      
        Iterator elementIt = elements.iterator();
        while (elementIt.hasNext()) {
            JRPrintElement element = (JRPrintElement) elementIt.next();
            int mirrorX = pageWidth - element.getX() - element.getWidth();
            element.setX(mirrorX);
            if (element instanceof JRPrintFrame) {
                JRPrintFrame frame = (JRPrintFrame) element;
                // A frame's children are measured within the frame, so they are mirrored against
                // the frame's width, not the page's.
                mirrorLayout(frame.getElements(), frame.getWidth());
            }
        }
    }
 


}
