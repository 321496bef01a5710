package demo;

import java.awt.Desktop;
import java.net.URI;

public class OpenURLs {

    private static String generateLink(String start, String end, String dest) {
        System.out.println(dest + " " + start + ">" + end);
        return "https://www.travelist.co.il/flightsResultsV2?directFlightsOnly=false&fromDate=" + start + "&"
               + "toDate=" + end + "&"
               + "from=TLV&"
               + "to=" + dest + "&"
               + "adults=2&"
               + "infants=0&"
               + "children=1&"
               + "seniors=0&"
               + "sortBy=best";
    }

    public static void main(String[] args) {
        String dest = "MIL";
        String[] urls = {
                generateLink("2025-08-11", "2025-08-15", dest),
                generateLink("2025-08-12", "2025-08-16", dest),
                generateLink("2025-08-13", "2025-08-17", dest),
                generateLink("2025-08-14", "2025-08-18", dest),
                generateLink("2025-08-15", "2025-08-19", dest),
                generateLink("2025-08-16", "2025-08-20", dest),
                generateLink("2025-08-17", "2025-08-21", dest),
                generateLink("2025-08-18", "2025-08-22", dest),
                generateLink("2025-08-19", "2025-08-23", dest),
                generateLink("2025-08-20", "2025-08-24", dest)
        };

        openURLs(urls);
    }

    public static void openURLs(String[] urls) {
        if (!Desktop.isDesktopSupported()) {
            System.out.println("Desktop is not supported");
            return;
        }

        Desktop desktop = Desktop.getDesktop();
        for (String url : urls) {
            try {
                desktop.browse(new URI(url));
            } catch (Exception e) {
                System.out.println("Failed to open: " + url);
                e.printStackTrace();
            }
        }
    }
}
