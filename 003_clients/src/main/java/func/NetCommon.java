/*
 * Static helpers that send text over UDP or TCP and read the replies. Every UDP overload ends in
 * sendToUDPReturnSocket. It gets a socket from getNeededSocket, which is bound to the local
 * interface whose address prefix equals netMask when one is given. It then appends a '|' checksum
 * from OtotRemote.calcCheckSum if asked, and sends the datagram. The receive path keeps reading on
 * that same socket until the target host answers or the timeout expires. TCP calls open a socket
 * through sentTCP, write the text, and read the answer in the way TCP_TYPE selects.
 */
package func;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import lanlaFen.OtotRemote;

public class NetCommon {

    public final static String BROADCAST_ADDRESS = "255.255.255.255";

    public final static String LOCAL_ADDRESS = "127.0.0.1";

    public static final String TCP_SOF = "<function>";

    public static final String TCP_EOF = "</function>";

    /**
     * Chooses how a TCP reply is read: STRING does one read, XML reads until the text ends with
     * TCP_EOF, and BYTE reads until the stream ends.
     */
    public enum TCP_TYPE {
        XML, STRING, BYTE
    };

    public static boolean isSameNetwork(String ip1, String ip2) {
        String[] actat1 = ip1.split("\\.");
        String[] actat2 = ip2.split("\\.");
        return (actat1.length == 4 && actat2.length == 4 && actat1[0].equals(actat2[0]) && actat1[1].equals(actat2[1]) && actat1[2].equals(actat2[2]));
    }

    public static boolean sendToUDP(String host, int port, String sentence) {
        return sendToUDP(host, port, sentence, true);
    }

    public static boolean sendToUDP(String host, int port, String sentence, boolean addCS) {
        return sendToUDP("", host, port, sentence, addCS);
    }

    public static boolean sendToUDP(String netMask, String host, int port, String sentence, boolean addCS) {
        // The socket is needed only to learn that the send succeeded, so it is closed at once.
        // False means sendToUDPReturnSocket failed.
        DatagramSocket clientSocket = sendToUDPReturnSocket(netMask, host, port, sentence, addCS);
        if (clientSocket != null) {
            clientSocket.close();
            return true;
        }
        return false;
    }

    public static String sendToUDPAndReceiveSingle(String host, int port, String sentence, int timeout, boolean addCS) {
        return sendToUDPAndReceiveSingle(host, port, sentence, timeout, addCS, false);
    }

    public static String sendToUDPAndReceiveSingle(String netMask, String host, int port, String sentence, int timeout, boolean addCS) {
        return sendToUDPAndReceiveSingle(netMask, host, port, sentence, timeout, addCS, false);
    }

    public static String sendToUDPAndReceiveSingle(String host, int port, String sentence, int timeout, boolean addCS, boolean stripRs) {
        return sendToUDPAndReceiveSingle(null, host, port, sentence, timeout, addCS, stripRs);
    }

    public static String sendToUDPAndReceiveSingle(String netMask, String host, int port, String sentence, int timeout, boolean addCS, boolean stripRs) {
        ArrayList<List<String>> rs = sendToUDPAndReceive(netMask, host, port, sentence, timeout, addCS);
        if (!rs.isEmpty()) {
            // Uses the message of the first reply received, which need not be the one from host.
            // With stripRs the text between index 1 and the first '|' is returned, so a reply
            // '#OK|5A' becomes 'OK'.
            String strRs = rs.get(0).get(1);
            return stripRs ? strRs.substring(1, strRs.indexOf("|")) : strRs;
        }
        return "";
    }

    // First String is IP, 2nd is message
    public static ArrayList<List<String>> sendToUDPAndReceive(String host, int port, String sentence, int timeout, boolean addCS) {
        return sendToUDPAndReceive(null, host, port, sentence, timeout, addCS);
    }

    public static ArrayList<List<String>> sendToUDPAndReceive(String netMask, String host, int port, String sentence, int timeout, boolean addCS) {
        // clientSocket is null when the send failed. The resulting exception at setSoTimeout is
        // caught, and an empty list is returned.
        DatagramSocket clientSocket = sendToUDPReturnSocket(netMask, host, port, sentence, addCS);
        // Every reply is read into this one 1024-byte buffer, so longer datagrams are cut to that
        // size.
        DatagramPacket receivePacket = new DatagramPacket(new byte[1024], 1024);
        ArrayList<List<String>> rsArr = new ArrayList<List<String>>();
        try {
            String ip = "";
            clientSocket.setSoTimeout(timeout);
            // Each reply is recorded together with its sender, and the loop ends when the sender
            // equals host, ignoring case. When host is the broadcast address no sender matches, so
            // replies are gathered until the timeout throws and the catch returns what was
            // collected. A timeout of 0 waits without limit.
            do {
                clientSocket.receive(receivePacket);
                ip = receivePacket.getAddress().getHostAddress();
                rsArr.add(Arrays.asList(ip, new String(receivePacket.getData(), 0, receivePacket.getLength(), Charset.forName("UTF-8"))));
            } while (!ip.equalsIgnoreCase(host));

        } catch (Exception e) {
            return rsArr;
        } finally {
            if (clientSocket != null) {
                clientSocket.disconnect();
                clientSocket.close();
            }
        }
        return rsArr;
    }

    private static DatagramSocket sendToUDPReturnSocket(String netMask, String host, int port, String sentence, boolean addCS) {
        try {
            DatagramSocket clientSocket = getNeededSocket(netMask);
            clientSocket.setBroadcast(true);
            InetAddress IPAddress = InetAddress.getByName(host);
            // The checksum is computed over the sentence before the '|' suffix is appended.
            // getBytes then encodes with the platform default charset, while replies are decoded
            // as UTF-8.
            sentence += (addCS ? "|" + OtotRemote.calcCheckSum(sentence) : "");
            byte[] sendData = sentence.getBytes();
            DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, IPAddress, port);
            clientSocket.send(sendPacket);
            // The open socket is returned so replies can be read on the same local port, and the
            // caller must close it. Any failure prints the trace and yields null.
            return clientSocket;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static void doSentTCP(String txData, String ip_address, int port) {
        // Try-with-resources closes the socket right after writing, and no reply is read.
        try (Socket s = sentTCP(txData, ip_address, port)) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static StringBuilder sentRecieveTCP(String txData, String ip_address, int port, int timeout, TCP_TYPE t_type) {
        return (StringBuilder) sentRecieveTCPCommon(txData, ip_address, port, timeout, t_type);
    }

    public static byte[] sentRecieveTCPBytes(String txData, String ip_address, int port, int timeout) {
        return (byte[]) sentRecieveTCPCommon(txData, ip_address, port, timeout, TCP_TYPE.BYTE);
    }

    public static void sendFile(File file, Socket socket) throws Exception {
        // The whole file goes into one array sized by its length cast to int. The socket stays
        // open for the caller.
        byte[] mybytearray = new byte[(int) file.length()];
        FileInputStream fis = new FileInputStream(file);
        BufferedInputStream bis = new BufferedInputStream(fis);
        bis.read(mybytearray, 0, mybytearray.length);
        OutputStream os = socket.getOutputStream();
        os.write(mybytearray, 0, mybytearray.length);
        os.flush();
    }

    private static Object sentRecieveTCPCommon(String txData, String ip_address, int port, int timeout, TCP_TYPE t_type) {
        Object sBuilder = null;
        try (Socket socket = sentTCP(txData, ip_address, port)) {
            // The read timeout is set after the request has been written, so it limits only the
            // wait for the reply. On a timeout or any other failure the catch runs and null is
            // returned.
            socket.setSoTimeout(timeout);
            switch (t_type) {
                case STRING:
                case XML: {
                    // STRING falls through to this branch. InputStreamReader without a charset
                    // decodes with the platform default.
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    sBuilder = NetCommon.BufferToStrBuilder(in, t_type);
                    break;
                }
                case BYTE:
                    sBuilder = InputStreamToByte(socket.getInputStream());
            }
            socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sBuilder;
    }

    public static StringBuilder BufferToStrBuilder(BufferedReader inFromClient, TCP_TYPE t_type) throws Exception {
        int res = 1;
        char[] buf = new char[1024];
        StringBuilder bldr = new StringBuilder();

        switch (t_type) {
            case XML:
                // Each pass rebuilds the text, removes newlines and trims it before checking for
                // TCP_EOF. A marker split across reads or followed by whitespace therefore still
                // ends the loop once it is complete. The loop also stops when read returns -1 at
                // end of stream, keeping whatever arrived.
                while (res > 0 && !bldr.toString().replace("\n", "").trim().endsWith(TCP_EOF)) {
                    if ((res = inFromClient.read(buf)) > 0) {
                        bldr.append(buf, 0, res);
                    }
                }
                break;
            case STRING:
                // Only one read of up to 1024 chars is done, so the result is whatever the peer
                // had delivered by then.
                res = inFromClient.read(buf);
                bldr.append(buf, 0, res);
                break;
        }
        return bldr;
    }

    public static Socket sentTCP(String txData, String ip_address, int port) throws Exception {
        InetAddress serverAddr = InetAddress.getByName(ip_address);
        Socket socket = new Socket(serverAddr, port);
        // Passing 0 leaves the socket's timeout unchanged. The returned socket is still open, and
        // the caller must close it.
        sentTCP(txData, socket, 0);
        return socket;
    }

    public static void sentTCP(String txData, Socket socket, int timeout) throws Exception {
        if (timeout != 0) {
            socket.setSoTimeout(timeout);
        }
        // The writer is flushed but not closed, because closing it would close the socket before a
        // reply can be read.
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
        out.write(txData);
        out.flush();
    }

    public static byte[] sentTCP_Bytes(byte[] dataBytes, String host, int port) {
        try (Socket socket = new Socket(host, port)) {
            try (OutputStream outputStream = socket.getOutputStream()) {
                try (InputStream inputStream = socket.getInputStream()) {
                    outputStream.write(dataBytes);
                    outputStream.flush();
                    System.out.println("Request sent!");

                    // Reads once into a 12-byte buffer and returns the whole buffer if any byte
                    // arrived, so unfilled positions stay 0. No reply, or an error, gives an empty
                    // array.
                    byte[] response = new byte[12];
                    int bytesRead = inputStream.read(response);

                    if (bytesRead > 0) {
                        return response;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    public static String dropDelemiter(String msg) {
        // Strips by length without checking the markers. TCP_SOF is 10 chars and TCP_EOF is 11, so
        // '<function>abc</function>' (24 chars) becomes 'abc', while messages of 21 chars or fewer
        // come back unchanged.
        if (msg.length() > TCP_SOF.length() + TCP_EOF.length()) {
            return msg.substring(TCP_SOF.length(), msg.length() - TCP_EOF.length());
        }
        return msg;
    }

    private static byte[] InputStreamToByte(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bytesRead;
        // Reads until end of stream, so it returns only after the peer closes its output. A read
        // timeout throws instead.
        while ((bytesRead = in.read(buffer)) != -1) {
            bos.write(buffer, 0, bytesRead);
        }
        byte[] b = bos.toByteArray();
        bos.close();
        return b;

    }

    private static DatagramSocket getNeededSocket(String NetMask) throws SocketException {
        // NetMask is an address's text up to and including the last dot, for example 192.168.1.
        // for 192.168.1.20. A null or empty value skips the search.
        if (NetMask != null && !NetMask.isEmpty()) {
            ArrayList<NetworkInterface> arr = getNetworkInterfaces();
            Iterator<NetworkInterface> i = arr.iterator();
            while (i.hasNext()) {
                NetworkInterface ni = i.next();
                Enumeration inetAddresses = ni.getInetAddresses();
                ArrayList<Inet4Address> deviceAddresses = new ArrayList<>();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress nextElement = (InetAddress) inetAddresses.nextElement();
                    Inet4Address deviceAddr;

                    if (nextElement instanceof Inet4Address) {
                        deviceAddr = (Inet4Address) nextElement;
                        deviceAddresses.add(deviceAddr);
                        if (!deviceAddr.isLoopbackAddress()) {
                            String hostAddress = deviceAddr.getHostAddress();
                            String netMask = hostAddress.substring(0, hostAddress.lastIndexOf(".") + 1);
                            // On a match the socket is bound to an ephemeral port on the first
                            // IPv4 address collected for this interface. That is the matching
                            // address unless an earlier IPv4 address of the same interface was
                            // seen.
                            if (NetMask.equals(netMask)) {
                                /*binds the socket to the devices i/f that is needed*/
                                return new DatagramSocket(0, deviceAddresses.get(0));
                            }
                        }
                    }
                }
            }
        }
        // Without a match the socket is left unbound, so the system chooses the outgoing
        // interface.
        return new DatagramSocket();
    }

    private static ArrayList<NetworkInterface> getNetworkInterfaces() throws SocketException {
        ArrayList<NetworkInterface> nicArray = new ArrayList<>();
        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();

        // Keeps only interfaces that are up and not loopback. An interface whose isUp check throws
        // is logged and skipped.
        while (true) {
            try {
                NetworkInterface nif = networkInterfaces.nextElement();
                if (nif.isUp() && !nif.isLoopback()) {
                    nicArray.add(nif);
                }
            } catch (SocketException ex) {
                System.err.println(ex.getMessage());
            }
            if (!networkInterfaces.hasMoreElements()) {
                break;
            }
        }
        return nicArray;
    }

    /**
     * Returns one prefix for each non-loopback IPv4 address of every up interface, in the same
     * form getNeededSocket matches. The same prefix can therefore appear more than once. On
     * failure the list gathered so far is returned.
     */
    public static ArrayList<String> getAllNetworkSubnets() {
        ArrayList<String> subnets = new ArrayList<>();
        try {
            ArrayList<NetworkInterface> arr = getNetworkInterfaces();
            Iterator<NetworkInterface> i = arr.iterator();
            while (i.hasNext()) {
                NetworkInterface ni = i.next();
                Enumeration inetAddresses = ni.getInetAddresses();
                ArrayList<Inet4Address> deviceAddresses = new ArrayList<>();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress nextElement = (InetAddress) inetAddresses.nextElement();
                    Inet4Address deviceAddr;

                    if (nextElement instanceof Inet4Address) {
                        deviceAddr = (Inet4Address) nextElement;
                        deviceAddresses.add(deviceAddr);
                        if (!deviceAddr.isLoopbackAddress()) {
                            String hostAddress = deviceAddr.getHostAddress();
                            String netMask = hostAddress.substring(0, hostAddress.lastIndexOf(".") + 1);
                            subnets.add(netMask);
                        }
                    }
                }
            }
        } catch (SocketException e) {
            System.err.println(e.getMessage());
        }
        return subnets;
    }

    public static void main(String[] args) throws SocketException {
    }
}
