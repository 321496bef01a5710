package utils.importers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import utils.TestSupport;

/** MergeDoubleUsers, run as the README says, on a card held by a finger user and a Mifare user. */
class MergeDoubleUsersTest {

    static final String DB = "t004x_merge";

    @AfterAll
    static void dropDb() throws Exception {
        TestSupport.drop(DB);
    }

    @Test
    void keepsFingerUserWithNewerValueAndMovesTheMifareUsersLogs() throws Exception {
        Path dir = TestSupport.createDb(DB);
        TestSupport.exec(DB,
                "INSERT INTO users (id, card_number, card_media, card_value) VALUES (11, 7001, 9, 100), (12, 7001, 2, 700), (13, 7002, 9, 50)",
                "INSERT INTO log_incoming (id, card_number, card_media, status, date_time, user_id) VALUES "
                + "(20001, 7001, 9, 0, NOW() - INTERVAL 2 DAY, 11), (20002, 7001, 2, 0, NOW() - INTERVAL 1 DAY, 12)",
                "INSERT INTO log_users (user_id) VALUES (12)");
        String out = TestSupport.run(dir, "utils.importers.MergeDoubleUsers");
        assertTrue(out.endsWith("exit=0"), out);
        assertEquals(0L, ((Number) TestSupport.value(DB, "SELECT COUNT(*) FROM users WHERE id = 12")).longValue());
        assertEquals("2 700", TestSupport.value(DB, "SELECT CONCAT(card_media,' ',card_value) FROM users WHERE id = 11"));
        assertEquals(2L, ((Number) TestSupport.value(DB, "SELECT COUNT(*) FROM log_incoming WHERE user_id = 11")).longValue());
        assertEquals(11L, ((Number) TestSupport.value(DB, "SELECT user_id FROM log_users")).longValue());
        // a finger user alone on his card only changes media
        assertEquals("2 50", TestSupport.value(DB, "SELECT CONCAT(card_media,' ',card_value) FROM users WHERE id = 13"));
    }
}
