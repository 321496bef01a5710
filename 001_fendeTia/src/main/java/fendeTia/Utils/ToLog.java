package fendeTia.Utils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * The program's logger: info lines (note) only when logging is enabled,
 * errors always. Writes to the console and to Logs/logger.log.%g
 * (the menus open Logs/logger.log.0).
 */
public class ToLog {

    private static ToLog instance;
    private static final Logger logger = Logger.getLogger("fendeTia");
    private static final String FILE_PATTERN = "Logs/logger.log.%g";
    private static boolean enabled = false;
    private static boolean fileReady = false;

    private ToLog() {
        logger.setUseParentHandlers(false);
        logger.setLevel(Level.ALL);
        Handler console = new ConsoleHandler();
        console.setLevel(Level.ALL);
        console.setFormatter(new SimpleFormatter());
        logger.addHandler(console);
    }

    public static synchronized ToLog getInstance() {
        if (instance == null) {
            instance = new ToLog();
        }
        return instance;
    }

    public void setLoger(boolean enabled) {
        ToLog.enabled = enabled;
        if (enabled) {
            openFile();
        }
    }

    private static synchronized void openFile() {
        if (fileReady) {
            return;
        }
        try {
            new File("Logs").mkdirs();
            FileHandler file = new FileHandler(FILE_PATTERN, 5 * 1024 * 1024, 5, true);
            file.setFormatter(new SimpleFormatter());
            file.setEncoding("UTF-8");
            logger.addHandler(file);
            fileReady = true;
        } catch (IOException | SecurityException ex) {
            logger.log(Level.WARNING, "Log file unavailable: " + ex);
        }
    }

    public static void note(Object msg) {
        if (enabled) {
            getInstance();
            logger.info(String.valueOf(msg));
        }
    }

    public static void err(String msg) {
        getInstance();
        logger.severe(msg);
    }

    public static void printStack(Throwable ex) {
        getInstance();
        StringWriter sw = new StringWriter();
        if (ex != null) {
            ex.printStackTrace(new PrintWriter(sw));
        }
        logger.severe(sw.toString());
    }
}
