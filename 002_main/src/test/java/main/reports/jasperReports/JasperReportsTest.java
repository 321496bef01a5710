package main.reports.jasperReports;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.junit.jupiter.api.Test;

/**
 * The three printed reports of 002 (reports/*.jrxml, compiled by the build to
 * reports/*.jasper) filled with the program's beans.
 */
public class JasperReportsTest {

    static String print(String report, JRDataSource data) throws Exception {
        File jasper = File.createTempFile(report, ".jasper");
        JasperCompileManager.compileReportToFile("reports/" + report + ".jrxml", jasper.getPath());
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("From_dateTime", "01/01/2024");
        p.put("To_dateTime", "31/01/2024");
        p.put("sign", "$");
        p.put("title", "Report title");
        p.put("title2", "Site name");
        JasperPrint jp = JasperFillManager.fillReport(jasper.getPath(), p, data);
        StringBuilder text = new StringBuilder();
        for (JRPrintPage page : jp.getPages()) {
            for (JRPrintElement e : page.getElements()) {
                if (e instanceof JRPrintText) {
                    text.append(((JRPrintText) e).getFullText()).append('|');
                }
            }
        }
        return text.toString();
    }

    @Test
    void totalReportShowsEachTerminalAndTheTotals() throws Exception {
        ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
        rows.add(new ArrayList<Object>(Arrays.asList("Gate #1", "10.5", "2", "0", "3")));
        rows.add(new ArrayList<Object>(Arrays.asList("Gate #2", "4.5", "0", "1", "1")));
        String text = print("Total_report", jasperUtils.getDataSourceByArray(jasperUtils.Report.Total_report, rows));
        assertTrue(text.contains("Gate #1|10.50|2.00|0.00|3|"), text);
        assertTrue(text.contains("|15.00|2.00|1.00|4|"), text); // totals, months included
        assertTrue(text.contains("Report title|Site name|"), text);
    }

    @Test
    void depletionReportShowsTheMoneyOfEachTerminal() throws Exception {
        String text = print("Depletion_report", new JRBeanCollectionDataSource(Arrays.asList(
                new jasperDepletionReport("Gate #1", 30f, 20f, 10f, 25f, 5f))));
        assertTrue(text.contains("Gate #1|30.00|20.00|10.00|25.00|5.00|"), text);
    }

    @Test
    void itemsReportListsTheItemsOfEachTerminal() throws Exception {
        // pnlItems puts counts (Integer) beside the texts
        String text = print("Items_by_terminal_report", new JRBeanCollectionDataSource(Arrays.asList(
                new jasperItemsByTerminalReport("Gate #1", new ArrayList(Arrays.asList("Soap", "Towel")),
                        new ArrayList(Arrays.asList(3, 4)), new ArrayList(Arrays.asList("$1.00", "$2.00"))))));
        assertTrue(text.contains("Gate #1|Soap\nTowel|3\n4|$1.00\n$2.00|"), text);
    }
}
