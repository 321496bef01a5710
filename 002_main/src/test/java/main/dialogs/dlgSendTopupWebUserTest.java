package main.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import main.TestSupport;

/**
 * Topup -> Create topup user.
 */
public class dlgSendTopupWebUserTest {

    static final String DB = "t002x_topup";

    @BeforeAll
    static void db() throws Exception {
        TestSupport.setUp(DB, 0, "SHOMER");
        TestSupport.sql("UPDATE settings SET web_identifier = 'site7'",
                "INSERT INTO users (id, fname, lname, email) VALUES (5, 'Dan', 'Levi', 'dan@localhost')",
                "INSERT INTO cards (id, card_number) VALUES (9, 1001)",
                "INSERT INTO users2cards (user_id, card_id) VALUES (5, 9)");
    }

    @AfterAll
    static void drop() {
        TestSupport.drop(DB);
    }

    @Test
    void customerOfTheCardGetsAWebLogin() {
        String[] code = new String[1];
        boolean[] found = new boolean[2];
        TestSupport.on(dlgSendTopupWebUser.class, d -> {
            found[0] = ((dlgSendTopupWebUser) d).doFind("2002");
            found[1] = ((dlgSendTopupWebUser) d).doFind("1001");
            code[0] = ((dlgSendTopupWebUser) d).doIssue();
            d.setVisible(false);
        });
        new dlgSendTopupWebUser();
        assertFalse(found[0]);
        assertTrue(found[1]);
        String[] parts = code[0].split(" / ");
        assertEquals("site7", parts[0]);
        assertEquals("1001", parts[1]);
        assertEquals("1", TestSupport.value("SELECT COUNT(*) FROM users WHERE id = 5 AND login_ = '1001' AND `password` = PASSWORD('" + parts[2] + "')"));
    }
}
