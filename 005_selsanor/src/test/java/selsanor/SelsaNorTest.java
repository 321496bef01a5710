package selsanor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** An installed copy in the working directory, as on this machine: the Windows path is a file name here. */
public class SelsaNorTest {

    @Test
    void doReadRewritesListedServersAndCopiesJars() throws Exception {
        Path props = Paths.get("C:\\Program Files\\ShomerSafety\\main.application.properties");
        List<Path> made = new ArrayList<>(List.of(props, Paths.get("sources"), Paths.get("null")));
        try {
            Path list = Files.createTempFile("servers", ".txt");
            made.add(list);
            Files.writeString(list, "# test list\n10.0.0.5 db.test.example\n");
            System.setProperty("serverhandler.list", list.toString());
            Files.writeString(props, "DBHost=10.0.0.5\nDBPort=3306\nAddedSubnet=10.0.0.6\n");
            Files.createDirectories(Paths.get("null/lib"));   // parent of a bare file name is null
            Files.createDirectories(Paths.get("sources"));
            for (String jar : new String[]{"fendeTia", "zLanlaFen", "ShomerSafety"}) {
                Files.write(Paths.get("sources/" + jar + ".jar"), jar.getBytes());
            }

            assertTrue(new SelsaNor().doRead(null));

            String content = Files.readString(props);
            assertTrue(content.contains("DBHost=db.test.example"), content);
            assertTrue(content.contains("AddedSubnet=10.0.0.6"), content);
            assertEquals(2, Stream.of("null/lib/fendeTia.jar", "null/lib/zLanlaFen.jar")
                    .filter(p -> Files.exists(Paths.get(p))).count());
            assertArrayEquals("ShomerSafety".getBytes(), Files.readAllBytes(Paths.get("null/ShomerSafety.jar")));
        } finally {
            System.clearProperty("serverhandler.list");
            for (Path p : made) {
                if (Files.exists(p)) {
                    try (Stream<Path> walk = Files.walk(p)) {
                        walk.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
                    }
                }
            }
        }
    }
}
