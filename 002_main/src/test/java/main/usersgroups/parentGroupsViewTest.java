package main.usersgroups;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import main.TestSupport;

/**
 * Customer groups (tree node "groups").
 */
public class parentGroupsViewTest {

    static final String DB = "t002x_groups";

    @BeforeAll
    static void db() throws Exception {
        TestSupport.setUp(DB, 0, "ISRAEL");
    }

    @AfterAll
    static void drop() {
        TestSupport.drop(DB);
    }

    @Test
    void groupIsAddedRenamedAndDeletedWithItsMembershipsOnly() {
        parentGroupsView view = new parentGroupsView();
        int id = parentGroupsView.addGroup("Men");
        TestSupport.sql("INSERT INTO users (id, fname, lname) VALUES (5, 'Dan', 'Levi')", "INSERT INTO users2groups (user_id, group_id) VALUES (5, " + id + ")");
        parentGroupsView.renameGroup(id, "Men only");
        view.showMembers(id, "Men only");
        view.ixtaViaGroups.createTable();
        assertEquals("Men only 1", TestSupport.value("SELECT CONCAT(title, ' ', members) FROM (" + parentGroupsView.getSql() + ") g WHERE id = " + id));
        parentGroupsView.deleteGroup(id);
        assertEquals("0", TestSupport.value("SELECT COUNT(*) FROM users2groups WHERE group_id = " + id));
        assertEquals("Dan", TestSupport.value("SELECT fname FROM users WHERE id = 5"));
    }
}
