package utils.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;

import utils.TestSupport;

/**
 * The schema export: a database made by main.Main is written back out as the
 * Table/Procedure/Trigger/Function classes plus RoutineGetter and
 * TableDefaultFiller; those classes, compiled and run through main.Main
 * update, make a second database with the same schema.
 */
public class DBModuleHandlerTest {

    private static final String A = "t004m_a", B = "t004m_b";

    @Test
    public void exportedClassesCreateTheSameSchema() throws Exception {
        Path dirA = TestSupport.createDb(A);
        // DBModuleHandler writes relative to its working folder (the module root when run for real)
        Path data = Files.createDirectories(dirA.resolve("src/main/java/utils/db/data"));
        String out = TestSupport.run(dirA, "utils.db.DBModuleHandler");
        assertTrue(out.endsWith("exit=0") && !out.contains("Exception"), out);
        assertTrue(Files.exists(data.resolve("RoutineGetter.java")) && Files.exists(data.resolve("TableDefaultFiller.java")));

        List<String> sources;
        try (Stream<Path> files = Files.walk(data)) {
            sources = files.filter(p -> p.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList());
        }
        Path gen = Files.createDirectories(dirA.resolve("gen"));
        List<String> args = new ArrayList<>(List.of("-proc:none", "-nowarn", "-encoding", "UTF-8", "-d", gen.toString(), "-cp", TestSupport.classPath()));
        args.addAll(sources);
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));

        // the generated classes ahead of the shipped ones: main.Main update creates database B from them
        TestSupport.drop(B);
        Path dirB = TestSupport.workDir(B);
        File log = dirB.resolve("out.log").toFile();
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Djava.awt.headless=true",
                "-cp", gen + File.pathSeparator + TestSupport.classPath(), "main.Main", "update")
                .directory(dirB.toFile()).redirectErrorStream(true).redirectOutput(log).start();
        assertTrue(p.waitFor(180, TimeUnit.SECONDS) && p.exitValue() == 0, Files.readString(log.toPath()));

        String[] queries = {
            "SELECT table_name, engine, table_collation, table_comment FROM information_schema.tables WHERE table_schema = '%s' ORDER BY 1",
            "SELECT table_name, column_name, ordinal_position, column_default, is_nullable, column_type, column_key, extra, column_comment, collation_name"
                    + " FROM information_schema.columns WHERE table_schema = '%s' ORDER BY 1, 3",
            "SELECT table_name, index_name, seq_in_index, column_name, non_unique FROM information_schema.statistics WHERE table_schema = '%s' ORDER BY 1, 2, 3",
            "SELECT routine_name, routine_type, dtd_identifier, routine_definition, is_deterministic, sql_data_access"
                    + " FROM information_schema.routines WHERE routine_schema = '%s' ORDER BY 1",
            "SELECT trigger_name, event_manipulation, event_object_table, action_timing, action_statement FROM information_schema.triggers WHERE trigger_schema = '%s' ORDER BY 1",
            "SELECT * FROM %s.tree ORDER BY id" };
        for (String q : queries) {
            List<String> a = rows(String.format(q, A));
            assertTrue(!a.isEmpty(), q);
            assertEquals(a, rows(String.format(q, B)), q);
        }
        TestSupport.drop(A);
        TestSupport.drop(B);
    }

    private static List<String> rows(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection c = TestSupport.jdbc(""); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.append(rs.getString(i)).append('|');
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

}
