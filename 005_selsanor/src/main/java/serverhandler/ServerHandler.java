package serverhandler;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The list of servers whose address the updater replaces by their DNS record.
 * Read from the file named by the system property "serverhandler.list", else from
 * the list shipped with the module (/serverhandler/servers.txt).
 * Format: one server a line, "address dnsRecord"; '#' starts a comment.
 */
public class ServerHandler {

    public static final String LIST_PROPERTY = "serverhandler.list";

    public static List<ServerInfo> getServerList() {
        List<ServerInfo> list = new ArrayList<>();
        String file = System.getProperty(LIST_PROPERTY);
        try (InputStream in = file != null ? new FileInputStream(file)
                : ServerHandler.class.getResourceAsStream("/serverhandler/servers.txt")) {
            if (in == null) {
                return list;
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line = br.readLine(); line != null; line = br.readLine()) {
                String[] parts = line.split("#", 2)[0].trim().split("\\s+");
                if (parts.length == 2) {
                    list.add(new ServerInfo(parts[0], parts[1]));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
}
