package main;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import fendeTia.Utils.zProperties;
import utils.TestSupport;

/** Test databases t004_*: created by the program itself (main.Main with an argument) from the shipped main.default.properties. */
class TestDatabase {

    static final String PORT = TestSupport.PORT;

    /** creates (or updates) the schema of the test database through the program's own start, run in its own JVM */
    static void createDb(String dbName, String... args) throws Exception {
        String out = TestSupport.run(TestSupport.workDir(dbName), "main.Main", args.length == 0 ? new String[] { "update" } : args);
        if (!out.endsWith("exit=0"))
            throw new IllegalStateException("main.Main update failed: " + out);
    }

    static Connection jdbc(String dbName) throws Exception {
        return TestSupport.jdbc(dbName);
    }

    static long count(Connection c, String sql) throws Exception {
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            rs.next();
            return rs.getLong(1);
        }
    }

    static void exec(Connection c, String... sqls) throws Exception {
        try (Statement st = c.createStatement()) {
            for (String sql : sqls)
                st.execute(sql);
        }
    }

    static void drop(String dbName) throws Exception {
        TestSupport.drop(dbName);
    }

    /** the shipped settings with the test database in place of DBName/DBPort */
    static zProperties properties(String dbName) {
        return new zProperties() {
            @Override
            public String getAPropByKey(String key) {
                switch (key) {
                    case "DBName": return dbName;
                    case "DBPort": return PORT;
                    default: return super.getAPropByKey(key);
                }
            }
        };
    }
}
