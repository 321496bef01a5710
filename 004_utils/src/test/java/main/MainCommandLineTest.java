package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import fendeTia.Utils.DBModel.pack.DBObjectAbstract;
import utils.db.data.RoutineGetter;

/** main.Main from the command line with an argument creates or updates the database (DataBase.createDB + utils/db/data) and exits. */
class MainCommandLineTest {

    static final String DB = "t004_schema";

    @AfterAll
    static void dropDb() throws Exception {
        TestDatabase.drop(DB);
    }

    @Test
    void createsWholeSchemaAndSeedOnFreshServer() throws Exception {
        TestDatabase.drop(DB);
        TestDatabase.createDb(DB);
        List<String> expected = new ArrayList<>();
        int routines = 0;
        for (DBObjectAbstract o : new RoutineGetter().getRoutines()) {
            if (o.type.equals("Table"))
                expected.add(o.name);
            else
                routines++;
        }
        try (Connection c = TestDatabase.jdbc(DB)) {
            for (String table : expected)
                assertEquals(1, TestDatabase.count(c, "SELECT COUNT(*) FROM information_schema.tables WHERE table_schema='" + DB + "' AND table_name='" + table + "'"), table);
            assertEquals(routines, TestDatabase.count(c, "SELECT COUNT(*) FROM information_schema.routines WHERE routine_schema='" + DB + "'")
                    + TestDatabase.count(c, "SELECT COUNT(*) FROM information_schema.triggers WHERE trigger_schema='" + DB + "'"));
            // clearDB_byAdmin ran to its end: logins, the three default groups with their entry hours
            assertEquals(4, TestDatabase.count(c, "SELECT COUNT(*) FROM users_authorized"));
            assertEquals(3, TestDatabase.count(c, "SELECT COUNT(*) FROM restrict_groups WHERE id IN (1,2,3) AND is_active = 1 AND short_stay_refund = 0"));
            assertEquals(3, TestDatabase.count(c, "SELECT COUNT(*) FROM restrict_groups_entry_hours"));
            assertEquals(1, TestDatabase.count(c, "SELECT COUNT(*) FROM settings WHERE id = 1"));
            assertEquals(25, TestDatabase.count(c, "SELECT COUNT(*) FROM tree"));
        }
    }

    @Test
    void updateRestoresMissingColumnsAndKeepsRowsResetStartsAgain() throws Exception {
        TestDatabase.drop(DB);
        TestDatabase.createDb(DB);
        try (Connection c = TestDatabase.jdbc(DB)) {
            TestDatabase.exec(c, "INSERT INTO users SET fname = 'Kept'",
                    "ALTER TABLE users DROP COLUMN next_payment",
                    "ALTER TABLE firmware_data MODIFY packet_str varchar(200)",
                    "DROP TABLE queue_finger");
        }
        TestDatabase.createDb(DB);
        try (Connection c = TestDatabase.jdbc(DB)) {
            assertEquals(1, TestDatabase.count(c, "SELECT COUNT(*) FROM users WHERE fname = 'Kept' AND next_payment IS NULL"));
            assertEquals(1, TestDatabase.count(c, "SELECT COUNT(*) FROM information_schema.columns WHERE table_schema='" + DB
                    + "' AND table_name='firmware_data' AND column_name='packet_str' AND data_type='text'"));
            assertEquals(0, TestDatabase.count(c, "SELECT COUNT(*) FROM queue_finger"));
            assertEquals(4, TestDatabase.count(c, "SELECT COUNT(*) FROM users_authorized"));
        }
        TestDatabase.createDb(DB, "reset");
        try (Connection c = TestDatabase.jdbc(DB)) {
            assertEquals(0, TestDatabase.count(c, "SELECT COUNT(*) FROM users"));
            assertTrue(TestDatabase.count(c, "SELECT COUNT(*) FROM tree") > 0);
        }
    }

    @Test
    void sendAllUpdatesQueuesEveryCardAndUserToEveryTerminal() throws Exception {
        TestDatabase.drop(DB);
        TestDatabase.createDb(DB);
        try (Connection c = TestDatabase.jdbc(DB)) {
            TestDatabase.exec(c, "INSERT INTO terminals SET system_id = 1, terminal_id = 1",
                    "INSERT INTO terminals SET system_id = 1, terminal_id = 2",
                    "INSERT INTO users SET fname = 'EM', card_number = 4123456789, card_media = 7, restrict_id = 1", // 10-digit EM card
                    "INSERT INTO users SET fname = 'Mifare', card_number = 1001, card_media = 2, restrict_id = 2",
                    "CALL sendAllUpdates()"); // Tech > Sync all data
            assertEquals(4, TestDatabase.count(c, "SELECT COUNT(*) FROM queue_map WHERE card_number IN (4123456789, 1001) AND user_id > 0"));
            assertEquals(4, TestDatabase.count(c, "SELECT COUNT(*) FROM queue_users"));
            assertEquals(2, TestDatabase.count(c, "SELECT COUNT(*) FROM terminals WHERE updates_send_all = 1"));
        }
    }
}
