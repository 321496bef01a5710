package stubs.terminal;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * STAND-IN for the payment/entry terminals and for the "async netty" relay server (TCP 4455);
 * neither is part of this project and both cannot be had here. It is not a terminal: it listens on
 * loopback, checks and records the frames the desktop programs send, and answers with a drawn screen.
 * <ul>
 * <li>UDP 60500 and 60501: frames {@code type cmd values|checksum} (XOR checksum, two hex digits), recorded.</li>
 * <li>TCP 60502: {@code D07|cs} is answered with a PNG of the stand-in's screen, then the connection closes;
 * clicks {@code D08x#y}, text {@code D09}, keys {@code D10}, swipes {@code D11} are recorded (and drawn).</li>
 * <li>TCP 4455 relay: {@code <function>ChannelName:name-A</function>} registers a side of a channel;
 * {@code <function>Forword:packet</function>} is passed to the other side. Without a terminal on side B
 * the stand-in answers as the terminal: it sends {@code <function>}Base64 PNG{@code </function>} when
 * side A registers and after each forwarded packet. {@code <bye>} closes the connection.</li>
 * </ul>
 * Start: {@code java -cp stubs.jar stubs.terminal.TerminalStandIn [bindAddress]} (default 127.0.0.1).
 */
public class TerminalStandIn implements AutoCloseable {

    public static final int PORT_UDP = 60500, PORT_UDP_SERVICE = 60501, PORT_TCP_SERVICE = 60502, PORT_RELAY = 4455;
    private static final String SOF = "<function>", EOF = "</function>", BYE = "<bye>";
    private static final Pattern FRAME_END = Pattern.compile("(?s).*\\|[0-9a-fA-F]{2}\\s*$");

    /** One frame received: the port, its text and whether its checksum is right. */
    public static class Frame {
        public final int port;
        public final String text;
        public final boolean checksumOk;

        Frame(int port, String text) {
            this.port = port;
            this.text = text;
            this.checksumOk = isCheckSumCorrect(text);
        }

        /** type + cmd, e.g. "D07" */
        public String command() {
            return text.length() >= 3 ? text.substring(0, 3) : text;
        }

        @Override
        public String toString() {
            return port + " " + text + (checksumOk ? " [checksum ok]" : " [CHECKSUM WRONG]");
        }
    }

    private final InetAddress bind;
    private final List<Frame> frames = new CopyOnWriteArrayList<>();
    private final List<AutoCloseable> sockets = new CopyOnWriteArrayList<>();
    private final Map<String, Socket> channels = new ConcurrentHashMap<>();
    private volatile boolean running = true;

    public TerminalStandIn(String bindAddress) throws IOException {
        bind = InetAddress.getByName(bindAddress);
        udp(PORT_UDP);
        udp(PORT_UDP_SERVICE);
        tcp(PORT_TCP_SERVICE, this::serviceConnection);
        tcp(PORT_RELAY, this::relayConnection);
    }

    /** Starts on loopback. */
    public static TerminalStandIn start() throws IOException {
        return new TerminalStandIn("127.0.0.1");
    }

    public static void main(String[] args) throws Exception {
        new TerminalStandIn(args.length > 0 ? args[0] : "127.0.0.1");
        System.out.println("Terminal stand-in listening on UDP " + PORT_UDP + ", " + PORT_UDP_SERVICE + ", TCP " + PORT_TCP_SERVICE + " and relay TCP " + PORT_RELAY);
        Thread.currentThread().join();
    }

    /** Same rule as lanlaFen.OtotRemote.calcCheckSum: XOR of the bytes, two lower-case hex digits. */
    public static String calcCheckSum(String str) {
        int result = 0;
        for (byte c : str.getBytes()) {
            result ^= c;
        }
        return String.format("%02x", result & 0xFF);
    }

    public static boolean isCheckSumCorrect(String frame) {
        int bar = frame.lastIndexOf('|');
        return bar >= 0 && frame.substring(bar + 1).trim().equalsIgnoreCase(calcCheckSum(frame.substring(0, bar)));
    }

    /** All frames received so far. */
    public List<Frame> frames() {
        return new ArrayList<>(frames);
    }

    /** Waits for the first frame on the port whose text starts with prefix; null after timeoutMs. */
    public Frame await(int port, String prefix, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            for (Frame f : frames) {
                if (f.port == port && f.text.startsWith(prefix)) {
                    return f;
                }
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    @Override
    public void close() {
        running = false;
        for (AutoCloseable s : sockets) {
            try {
                s.close();
            } catch (Exception e) {
            }
        }
    }

    private void record(int port, String text) {
        Frame f = new Frame(port, text.trim());
        frames.add(f);
        System.out.println("terminal stand-in got " + f);
    }

    private void udp(int port) throws IOException {
        DatagramSocket socket = new DatagramSocket(new InetSocketAddress(bind, port));
        sockets.add(socket);
        thread("udp" + port, () -> {
            byte[] buf = new byte[4096];
            while (running) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                record(port, new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8));
            }
        });
    }

    interface Handler {
        void handle(Socket s) throws Exception;
    }

    interface Job {
        void run() throws Exception;
    }

    private void thread(String name, Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (Exception e) {
                if (running) {
                    System.out.println("terminal stand-in " + name + ": " + e);
                }
            }
        }, "TerminalStandIn-" + name);
        t.setDaemon(true);
        t.start();
    }

    private void tcp(int port, Handler handler) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(bind, port));
        sockets.add(server);
        thread("tcp" + port, () -> {
            while (running) {
                Socket s = server.accept();
                sockets.add(s);
                thread("tcp" + port + "-conn", () -> {
                    try (Socket c = s) {
                        handler.handle(c);
                    }
                });
            }
        });
    }

    /** TCP 60502: one frame a connection (the client does not close its side before it reads). */
    private void serviceConnection(Socket s) throws Exception {
        s.setSoTimeout(3000);
        InputStream in = s.getInputStream();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try {
            int n;
            while (!FRAME_END.matcher(got.toString(StandardCharsets.UTF_8)).matches() && (n = in.read(buf)) > 0) {
                got.write(buf, 0, n);
            }
        } catch (SocketTimeoutException e) {
        }
        String text = got.toString(StandardCharsets.UTF_8);
        if (text.isEmpty()) {
            return;
        }
        record(PORT_TCP_SERVICE, text);
        if (text.startsWith("D07")) {
            OutputStream out = s.getOutputStream();
            out.write(screen());
            out.flush();
        }
    }

    /** TCP 4455: the relay. */
    private void relayConnection(Socket s) throws Exception {
        InputStream in = s.getInputStream();
        StringBuilder sb = new StringBuilder();
        byte[] buf = new byte[4096];
        String channel = null;
        try {
            int n;
            while (running && (n = in.read(buf)) > 0) {
                sb.append(new String(buf, 0, n, StandardCharsets.UTF_8));
                if (sb.indexOf(BYE) >= 0) {
                    return;
                }
                int end;
                while ((end = sb.indexOf(EOF)) >= 0) {
                    String msg = sb.substring(0, end);
                    sb.delete(0, end + EOF.length());
                    int sof = msg.indexOf(SOF);
                    msg = sof >= 0 ? msg.substring(sof + SOF.length()) : msg;
                    if (msg.startsWith("ChannelName:")) {
                        channel = msg.substring("ChannelName:".length());
                        channels.put(channel, s);
                        System.out.println("relay stand-in: registered " + channel);
                        if (peer(channel) == null && channel.endsWith("-A")) {
                            send(s, SOF + Base64.getEncoder().encodeToString(screen()) + EOF);
                        }
                    } else if (channel != null) {
                        String packet = msg.startsWith("Forword:") ? msg.substring("Forword:".length()) : msg;
                        Socket peer = peer(channel);
                        if (peer != null) {
                            send(peer, SOF + packet + EOF);
                        } else {
                            record(PORT_RELAY, packet);
                            send(s, SOF + Base64.getEncoder().encodeToString(screen()) + EOF);
                        }
                    }
                }
            }
        } finally {
            if (channel != null) {
                channels.remove(channel, s);
            }
        }
    }

    private Socket peer(String channel) {
        int dash = channel.lastIndexOf('-');
        if (dash < 0) {
            return null;
        }
        String side = channel.substring(dash + 1);
        return channels.get(channel.substring(0, dash + 1) + (side.equals("A") ? "B" : "A"));
    }

    private static void send(Socket s, String text) throws IOException {
        synchronized (s) {
            OutputStream out = s.getOutputStream();
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    /** The stand-in's screen: its name, the number of frames received, the last input and the last click. */
    private byte[] screen() throws IOException {
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(30, 60, 110));
        g.fillRect(0, 0, 320, 240);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
        g.drawString("Terminal stand-in", 20, 40);
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 14));
        g.drawString("frames received: " + frames.size(), 20, 80);
        Frame last = null;
        for (Frame f : frames) { // the last input, not the screen grabs
            last = f.command().equals("D07") ? last : f;
        }
        if (last != null) {
            g.drawString("last: " + last.text, 20, 110);
            String[] v = last.text.length() > 3 ? last.text.substring(3, last.text.lastIndexOf('|') > 3 ? last.text.lastIndexOf('|') : last.text.length()).split("#") : new String[0];
            if (last.command().equals("D08") && v.length == 2 && v[0].matches("\\d+") && v[1].matches("\\d+")) {
                g.setColor(Color.YELLOW);
                g.fillOval(Integer.parseInt(v[0]) - 5, Integer.parseInt(v[1]) - 5, 10, 10);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
