package fendeTia.Utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/** Messages to customers go out through the SMTP account of settings.email_settings (a loopback SMTP listener here). */
class MailTest {

    static final String DB = "t001_mail";

    /** Takes one SMTP session and returns the lines the client sent. */
    private static List<String> serveOnce(ServerSocket server) throws Exception {
        List<String> got = new ArrayList<>();
        try (Socket s = server.accept();
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(s.getOutputStream(), true)) {
            out.print("220 test\r\n");
            out.flush();
            boolean data = false;
            String line;
            while ((line = in.readLine()) != null) {
                got.add(line);
                if (data) {
                    if (line.equals(".")) {
                        data = false;
                        out.print("250 queued\r\n");
                    }
                } else if (line.startsWith("DATA")) {
                    data = true;
                    out.print("354 go\r\n");
                } else if (line.startsWith("QUIT")) {
                    out.print("221 bye\r\n");
                    out.flush();
                    break;
                } else {
                    out.print("250 ok\r\n");
                }
                out.flush();
            }
        }
        return got;
    }

    @Test
    void batchMessageGoesThroughTheSettingsAccount() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            DBConnTest.connect("");
            assertTrue(DBConn.execute("DROP DATABASE IF EXISTS " + DB));
            assertTrue(DBConn.execute("CREATE DATABASE " + DB));
            DBConnTest.connect(DB);
            assertTrue(DBConn.execute("CREATE TABLE settings (id INT PRIMARY KEY, email_settings VARCHAR(1024))"));
            assertTrue(DBConn.execute("INSERT INTO settings VALUES (1, 'Club@@@club@shop.test@@@@@@@@@127.0.0.1@@@"
                    + server.getLocalPort() + "@@@0@@@0')"));

            CompletableFuture<List<String>> session = CompletableFuture.supplyAsync(() -> {
                try {
                    return serveOnce(server);
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            });
            assertTrue(UtilDB.connectToSender("Opening hours", "We open at 7", "a@x.test,b@x.test", true));
            String all = String.join("\n", session.get(20, TimeUnit.SECONDS));
            assertTrue(all.contains("MAIL FROM:<club@shop.test>"), all);
            assertTrue(all.contains("RCPT TO:<a@x.test>") && all.contains("RCPT TO:<b@x.test>"), all);
            assertTrue(all.contains("Subject: Opening hours"), all);
            assertFalse(all.contains("To: a@x.test"), all);      // customers only as blind copies
            assertTrue(all.contains("We open at 7"), all);
        }
    }
}
