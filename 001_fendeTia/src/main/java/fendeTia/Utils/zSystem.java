package fendeTia.Utils;

import java.awt.KeyboardFocusManager;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;

/**
 * Helpers on this PC: its identity (MAC, CPU, disk), the installation lock,
 * running programs and finding printers.
 */
public class zSystem {

    private static boolean isWindows() {
        return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("win");
    }

    /**
     * The installation lock: true only when one of this PC's network
     * interfaces has one of the MAC addresses allowed (separated by , or ;).
     */
    public static boolean checkMac(String allowed) {
        List<String> own = getAllMacs();
        for (String mac : String.valueOf(allowed).split("[,;]")) {
            String m = normalizeMac(mac);
            if (m.length() == 12 && own.contains(m)) {
                return true;
            }
        }
        ToLog.err("MAC check failed");
        return false;
    }

    private static String normalizeMac(String mac) {
        return mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.ROOT);
    }

    private static String formatMac(byte[] hw) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hw.length; i++) {
            sb.append(String.format("%02X%s", hw[i], i < hw.length - 1 ? "-" : ""));
        }
        return sb.toString();
    }

    private static List<String> getAllMacs() {
        List<String> macs = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] hw = ni.getHardwareAddress();
                if (hw != null && hw.length == 6) {
                    macs.add(normalizeMac(formatMac(hw)));
                }
            }
        } catch (SocketException ex) {
            ToLog.printStack(ex);
        }
        return macs;
    }

    /**
     * MAC of the interface of this PC's address (XX-XX-XX-XX-XX-XX), "" when
     * unknown.
     */
    public static String getMac() {
        try {
            NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getByName(zNetwork.getJustIP()));
            if (ni != null && ni.getHardwareAddress() != null) {
                return formatMac(ni.getHardwareAddress());
            }
            for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (n.isUp() && !n.isLoopback() && n.getHardwareAddress() != null) {
                    return formatMac(n.getHardwareAddress());
                }
            }
        } catch (IOException ex) {
            ToLog.printStack(ex);
        }
        return "";
    }

    /**
     * The processor id (Windows), or the Serial of /proc/cpuinfo; "" when
     * unknown.
     */
    public static String getCPUSerial() {
        if (isWindows()) {
            return lastLine(readCmd("wmic", "cpu", "get", "ProcessorId"));
        }
        try {
            for (String line : Files.readAllLines(new File("/proc/cpuinfo").toPath())) {
                if (line.startsWith("Serial")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException ex) {
            ToLog.printStack(ex);
        }
        return "";
    }

    /**
     * The volume serial number of a Windows drive ("c"), "" elsewhere.
     */
    public static String getHDSerial(String drive) {
        if (!isWindows()) {
            return "";
        }
        for (String line : readCmd("cmd", "/c", "vol", drive + ":")) {
            if (line.matches(".*[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}\\s*$")) {
                return line.trim().substring(line.trim().length() - 9);
            }
        }
        return "";
    }

    private static String lastLine(List<String> lines) {
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (!lines.get(i).trim().isEmpty()) {
                return lines.get(i).trim();
            }
        }
        return "";
    }

    private static List<String> readCmd(String... cmd) {
        List<String> lines = new ArrayList<>();
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) {
                    lines.add(line);
                }
            }
            p.waitFor();
        } catch (IOException ex) {
            ToLog.printStack(ex);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        return lines;
    }

    public static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Starts a program (command line split on spaces) without waiting.
     */
    public static void runProgram(String cmdLine) {
        try {
            new ProcessBuilder(cmdLine.trim().split("\\s+")).start();
        } catch (IOException ex) {
            ToLog.printStack(ex);
        }
    }

    /**
     * Runs a shell command line (cmd /c on Windows, sh -c elsewhere) and waits
     * for it.
     */
    public static void doCmd(String line) {
        ToLog.note(line);
        for (String out : isWindows() ? readCmd("cmd", "/c", line) : readCmd("sh", "-c", line)) {
            ToLog.note(out);
        }
    }

    /**
     * True when a window of the program is active.
     */
    public static boolean isAppActive() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow() != null;
    }

    /**
     * The printer of that name, or the default printer.
     */
    public static PrintService getPrintService(String name) {
        for (PrintService ps : PrintServiceLookup.lookupPrintServices(null, null)) {
            if (ps.getName().equalsIgnoreCase(String.valueOf(name).trim())) {
                return ps;
            }
        }
        return PrintServiceLookup.lookupDefaultPrintService();
    }
}
