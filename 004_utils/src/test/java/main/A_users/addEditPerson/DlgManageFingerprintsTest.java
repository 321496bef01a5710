package main.A_users.addEditPerson;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import func.FuncCommon;

import fendeTia.Utils.DBConn;

import utils.Locals;
import utils.TestSupport;

/**
 * A customer's finger is enrolled and then found again through
 * DlgManageFingerprints, with each reader (property FingerRecognition); the
 * stand-in readers take their scans from the file named by fingerprint.scan.
 */
class DlgManageFingerprintsTest {

    static final String DB = "t004x_finger";
    static Path scan;

    @BeforeAll
    static void createDb() throws Exception {
        TestSupport.createDb(DB);
        TestSupport.setUp(DB);
        TestSupport.exec(DB, "INSERT INTO users (id, card_number, fname) VALUES (31, 9001, 'Finger'), (32, 9002, 'Other')");
        scan = Files.createTempDirectory("t004x_scan").resolve("scan.bin");
        System.setProperty("fingerprint.scan", scan.toString());
    }

    @AfterAll
    static void dropDb() throws Exception {
        System.clearProperty("fingerprint.scan");
        TestSupport.drop(DB);
    }

    static byte[] finger(int seed) {
        byte[] b = new byte[300];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (i * seed + seed);
        }
        return b;
    }

    /** puts the finger on the reader the given times, each time waiting until the reader took it */
    static void touch(byte[] finger, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            Files.write(scan, finger);
            for (int w = 0; w < 200 && Files.exists(scan); w++) {
                Thread.sleep(50);
            }
        }
    }

    static int missedSoFar() throws Exception {
        java.lang.reflect.Field f = DlgManageFingerprints.class.getDeclaredField("got_missed");
        f.setAccessible(true);
        return f.getInt(null);
    }

    static void enrollAndFind(String reader, int user) throws Exception {
        Locals.getInstance().setFingerRecognition(reader);
        DlgManageFingerprints enroll = TestSupport.open(DlgManageFingerprints.class,
                () -> new DlgManageFingerprints(DlgManageFingerprints.FingerMode.ENROLL, 0));
        touch(finger(user), 3);
        for (int w = 0; w < 100 && enroll.isVisible(); w++) {
            Thread.sleep(50);
        }
        byte[] template = enroll.getPrint();
        assertArrayEquals(finger(user), template);
        // stored the way the customer card saves it
        DBConn.executeStatement("INSERT INTO user_to_fingerprint SET user_id = ?, finger_num = 1, fingerprint_template = ?",
                Arrays.asList(user, FuncCommon.BytesCompress(template)));

        DlgManageFingerprints.IS_NORMAL = false;
        DlgManageFingerprints.resetFingers();
        int missed = missedSoFar();
        DlgManageFingerprints find = TestSupport.open(DlgManageFingerprints.class,
                () -> new DlgManageFingerprints(DlgManageFingerprints.FingerMode.FIND));
        touch(finger(99), 1);
        touch(finger(user), 1);
        for (int w = 0; w < 100 && find.isVisible(); w++) {
            Thread.sleep(50);
        }
        assertEquals(user, find.getGot_user_id());
        assertEquals(missed + 1, find.getMissed()); // the count is kept for the whole run
    }

    @Test
    void futronicEnrollsAndFindsTheCustomer() throws Exception {
        enrollAndFind("Futronic", 31);
    }

    @Test
    void digitalPersonaEnrollsAndFindsTheCustomer() throws Exception {
        enrollAndFind("HID", 32);
    }
}
