package main.common.jasperReports;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/** The shipped report sources compile and print the rows the views hand them (reports/*.jrxml). */
class ReportsTest {

    static String print(String report, HashMap<String, Object> params, JRDataSource data) throws Exception {
        Path dir = Files.createTempDirectory("t004x_reports");
        String jasper = dir.resolve(report + ".jasper").toString();
        JasperCompileManager.compileReportToFile("reports/" + report + ".jrxml", jasper);
        JasperPrint jp = JasperFillManager.fillReport(jasper, params, data);
        StringBuilder sb = new StringBuilder();
        for (JRPrintPage page : jp.getPages()) {
            for (JRPrintElement e : page.getElements()) {
                if (e instanceof JRPrintText) {
                    sb.append(((JRPrintText) e).getFullText()).append('|');
                }
            }
        }
        return sb.toString();
    }

    static HashMap<String, Object> params() {
        HashMap<String, Object> p = new HashMap<>();
        p.put("From_dateTime", "01/01/2025 00:00");
        p.put("To_dateTime", "31/01/2025 23:59");
        p.put("sign", "$");
        p.put("title", "Total");
        p.put("title2", "Company");
        return p;
    }

    @Test
    void totalReportListsTerminalsAndSums() throws Exception {
        ArrayList rows = new ArrayList(Arrays.asList(new ArrayList<>(Arrays.asList("Gate #1", "10.5", "2", "0")), new ArrayList<>(Arrays.asList("Kiosk #2", "4", "0", "1.25"))));
        String text = print("Total_report", params(), jasperUtils.getDataSourceByArray(jasperUtils.Report.Total_report, rows));
        assertTrue(text.contains("Gate #1|$10.50|$2.00|$0.00|") && text.contains("Kiosk #2|$4.00|$0.00|$1.25|"), text);
        assertTrue(text.contains("Total|$14.50|$2.00|$1.25|") && text.contains("01/01/2025 00:00 - 31/01/2025 23:59"), text);
    }

    @Test
    void depletionAndItemsReportsPrintTheirBeans() throws Exception {
        String text = print("Depletion_report", params(), new JRBeanCollectionDataSource(List.of(
                new jasperDepletionReport("Gate #1", 30f, 20f, 10f, 5f, 7f))));
        assertTrue(text.contains("Gate #1|$30.00|$20.00|$10.00|$5.00|$7.00|"), text);
        text = print("Items_by_terminal_report", params(), new JRBeanCollectionDataSource(List.of(
                new jasperItemsByTerminalReport("Kiosk #2", new ArrayList<>(List.of("Towel", "Immersion", "Total immersions")),
                        new ArrayList<>(List.of(3, 5, 5)), new ArrayList<>(List.of("$15.00", "$50.00", ""))))));
        assertTrue(text.contains("Kiosk #2|Towel\nImmersion\nTotal immersions|3\n5\n5|$15.00\n$50.00\n|"), text);
    }
}
