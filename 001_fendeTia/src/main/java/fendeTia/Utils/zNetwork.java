package fendeTia.Utils;

import func.NetCommon;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;

/**
 * This PC's address.
 */
public class zNetwork extends NetCommon {

    /**
     * Host name and address ("host/1.2.3.4"), as written to
     * log_logins.ip_address.
     */
    public static String getIP() {
        try {
            InetAddress local = InetAddress.getLocalHost();
            return local.getHostName() + "/" + getJustIP();
        } catch (UnknownHostException ex) {
            ToLog.printStack(ex);
            return getJustIP();
        }
    }

    /**
     * The dotted IPv4 address of this PC on the local network (not the
     * loopback when another is up).
     */
    public static String getJustIP() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback() || ni.isVirtual()) {
                    continue;
                }
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address && !a.isLoopbackAddress() && !a.isLinkLocalAddress()) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ToLog.printStack(ex);
        }
        return LOCAL_ADDRESS;
    }
}
