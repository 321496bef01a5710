package main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;

import utils.Locals;

import fendeTia.Func.Cipher;
import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zProperties;

/**
 * Start of the management program: reads main.application.properties / main.default.properties
 * from the working folder, connects, logs in (main.dialogs.dlgAuth) and opens frmMain.
 * "Main createdb" creates the database named in the properties from /db/schema.sql and exits.
 */
public class Main {
    private static String VERSION = "v2.0";
    private static String LOGO_ICON = "/main/resources/img/logo-icon.png";
    private static final String SCHEMA = "/db/schema.sql";

    public static void main(String[] args) {
        // load properties
        zProperties properties = new zProperties();

        if (args.length > 0 && args[0].equalsIgnoreCase("createdb")) {
            System.exit(createDatabase(properties, args.length > 1 && args[1].equalsIgnoreCase("reset")) ? 0 : 1);
        }

        setUp(properties);

        // password auth
        if (new main.dialogs.dlgAuth(properties.getAPropByKey("Input").equals("1")).isQuth())
            // Start System
            zGlobals.frmMain = new frmMain();
        else
            System.exit(0);
    }

    /**
     * Everything the windows need before the login: connection, product, system id, language, bundle and commons.
     */
    public static void setUp(zProperties properties) {
        // Building the DB connection string
        DBConn.getInstance().setConnectionInfo(properties);
        Locals locals = Locals.getInstance();
        locals.setCustomProduct(getProduct(properties.getAPropByKey("Product")));
        locals.setBlockUpdates(properties.getAPropByKey("BlockUpdates").equals("1"));
        locals.setPrintInvoice(properties.getAPropByKey("PrintInvoice").equals("1"));
        locals.setQuickCardInfo(properties.getAPropByKey("QuickCardInfo").equals("1"));
        locals.setIsDebtEnabled(properties.getAPropByKey("DebtEnabled").equals("1"));
        Locals.terminalID = Str.getNum(properties.getAPropByKey("TerminalID"));
        Locals.rowsOnCommonReport = Str.getNum(properties.getAPropByKey("RowsOnCommonReport"));
        zGlobals.getInstance().setSystemID(properties.getAPropByKey("SystemID"));

        // set language pack
        zGlobals.setLang(properties.getAPropByKey("Language"));
        zGlobals.getInstance().setLocale(locals.getCustomProduct() == Locals.OTOT_CUSTOM_PRODUCTS.ISRAEL
                ? zGlobals.e_Language.Hebrew : zGlobals.e_Language.English);
        Locals.Bundle = ResourceBundle.getBundle("main/resources/bundle");

        //set globals
        zGlobals.getInstance().setCommons(VERSION, Locals.Bundle, LOGO_ICON, properties.getAPropByKey("Log").equals("1"));
    }

    /**
     * The Product property (ISRAEL, SHOMER, ENGLAND, LAUNDRY, POS; any case), ISRAEL when empty or unknown.
     */
    static Locals.OTOT_CUSTOM_PRODUCTS getProduct(String product) {
        for (Locals.OTOT_CUSTOM_PRODUCTS p : Locals.OTOT_CUSTOM_PRODUCTS.values()) {
            if (p.name().equalsIgnoreCase(product.trim())) {
                return p;
            }
        }
        return Locals.OTOT_CUSTOM_PRODUCTS.ISRAEL;
    }

    /**
     * Creates the database DBName (dropped first when reset) and runs /db/schema.sql in it.
     */
    public static boolean createDatabase(zProperties properties, boolean reset) {
        String name = properties.getAPropByKey("DBName");
        String pw = properties.getAPropByKey("DBPassword");
        String url = "jdbc:mysql://" + properties.getAPropByKey("DBHost") + ":" + properties.getAPropByKey("DBPort")
                + "/?useUnicode=true&characterEncoding=UTF-8";
        try (Connection conn = DriverManager.getConnection(url, properties.getAPropByKey("DBUser"),
                pw.isEmpty() ? "" : Cipher.doRC4Decryption(pw, "1234"));
             Statement st = conn.createStatement()) {
            if (reset) {
                st.execute("DROP DATABASE IF EXISTS `" + name + "`");
            }
            st.execute("CREATE DATABASE `" + name + "` DEFAULT CHARACTER SET utf8mb4");
            st.execute("USE `" + name + "`");
            runScript(st);
            System.out.println("Database " + name + " created");
            return true;
        } catch (SQLException | IOException ex) {
            ToLog.printStack(ex);
            System.err.println("Database " + name + " was not created: " + ex.getMessage());
            return false;
        }
    }

    /**
     * Runs the schema script statement by statement; "DELIMITER x" lines change the statement end, as in the mariadb client.
     */
    private static void runScript(Statement st) throws IOException, SQLException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(Main.class.getResourceAsStream(SCHEMA), StandardCharsets.UTF_8))) {
            String delimiter = ";";
            StringBuilder sql = new StringBuilder();
            for (String line; (line = in.readLine()) != null;) {
                if (line.trim().startsWith("--") || (sql.length() == 0 && line.trim().isEmpty())) {
                    continue;
                }
                if (line.trim().toUpperCase().startsWith("DELIMITER ")) {
                    delimiter = line.trim().substring(10).trim();
                    continue;
                }
                sql.append(line).append('\n');
                if (line.trim().endsWith(delimiter)) {
                    String s = sql.toString().trim();
                    st.execute(s.substring(0, s.length() - delimiter.length()));
                    sql.setLength(0);
                }
            }
        }
    }
}
