package fendeTia.Utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The licence checks refuse: the expiry check stops a start whose
 * settings.exp is past or missing; the MAC lock refuses unknown or empty
 * addresses.
 */
class LicenceCheckTest {

    static final String DB = "t001_licence";

    /** A start up to and past the expiry check, run in its own JVM (the check ends the program). */
    public static void main(String[] args) {
        DBConnTest.connect(args[0]);
        new ExpirationChecker(ExpirationChecker.CheckIn.LOCALE, true);
        System.out.println("STARTED");
    }

    @BeforeAll
    static void createDb() {
        DBConnTest.connect("");
        assertTrue(DBConn.execute("DROP DATABASE IF EXISTS " + DB));
        assertTrue(DBConn.execute("CREATE DATABASE " + DB));
        assertTrue(DBConn.execute("CREATE TABLE " + DB + ".settings (id INT PRIMARY KEY, exp DATE NULL)"));
    }

    private static String location(Class<?> c) throws Exception {
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    private Process start() throws Exception {
        String cp = String.join(File.pathSeparator, location(ExpirationChecker.class), location(LicenceCheckTest.class),
                location(com.mysql.cj.jdbc.Driver.class), location(func.CipherCommon.class));
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.awt.headless=true", "-Dtest.db.port=" + DBConnTest.PORT, "-cp", cp, LicenceCheckTest.class.getName(), DB);
        pb.redirectErrorStream(true);
        return pb.start();
    }

    private void assertRefused() throws Exception {
        Process p = start();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(ExpirationChecker.EXIT_EXPIRED, p.exitValue(), out);
        assertFalse(out.contains("STARTED"), out);
        assertTrue(out.contains("expired"), out);
    }

    @Test
    void expiredLicenceStopsTheStart() throws Exception {
        assertTrue(DBConn.execute("REPLACE INTO " + DB + ".settings VALUES (1, CURDATE() - INTERVAL 1 DAY)"));
        assertRefused();
    }

    @Test
    void missingExpiryStopsTheStart() throws Exception {
        assertTrue(DBConn.execute("REPLACE INTO " + DB + ".settings VALUES (1, NULL)"));
        assertRefused();
        assertTrue(DBConn.execute("DELETE FROM " + DB + ".settings"));
        assertRefused();
    }

    @Test
    void macLockRefusesOtherMachines() {
        assertFalse(zSystem.checkMac(""));
        assertFalse(zSystem.checkMac("00-00-00-00-00-00"));
        assertFalse(zSystem.checkMac("not a mac"));
    }
}
