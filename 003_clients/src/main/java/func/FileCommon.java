package func;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * File helpers (base of fendeTia.Utils.zFile).
 */
public class FileCommon {

	/** Lines of a UTF-8 text file; empty when it cannot be read. */
	public static ArrayList<String> readFromFile(String path) {
		try {
			return new ArrayList<>(Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8));
		} catch (IOException e) {
			System.out.println("readFromFile: " + e.getMessage());
			return new ArrayList<>();
		}
	}
}
