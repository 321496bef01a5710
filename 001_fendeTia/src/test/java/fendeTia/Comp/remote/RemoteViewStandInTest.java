package fendeTia.Comp.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.terminal.TerminalStandIn;

/** The remote screen view of a terminal against the terminal and relay stand-in (stubs.terminal). */
public class RemoteViewStandInTest {

    /** the picture shown while no screen came: not what is tested here, any resource will do */
    static final String PIC = "/fendeTia/Comp/remote/RemoteView.class";
    TerminalStandIn terminal;

    @BeforeEach
    void start() throws Exception {
        terminal = TerminalStandIn.start();
    }

    @AfterEach
    void stop() {
        terminal.close();
    }

    private static TerminalStandIn.Frame checked(TerminalStandIn.Frame f) {
        assertNotNull(f);
        assertTrue(f.checksumOk, f.toString());
        return f;
    }

    @Test
    void localViewShowsTheTerminalScreenAndSendsClicks() throws Exception {
        RemoteView view = new RemoteView(1, "127.0.0.1", true, "127.0.0.", PIC, 1);
        view.setSize(320, 240);
        assertEquals("", view.doStart());
        checked(terminal.await(TerminalStandIn.PORT_UDP_SERVICE, "D04", 3000));
        checked(terminal.await(TerminalStandIn.PORT_TCP_SERVICE, "D07", 3000));

        BufferedImage shot = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        long end = System.currentTimeMillis() + 5000;
        do { // the stand-in's screen is dark blue, the empty view light grey
            Thread.sleep(100);
            view.paint(shot.getGraphics());
        } while ((shot.getRGB(5, 5) & 0xFFFFFF) != 0x1E3C6E && System.currentTimeMillis() < end);
        assertEquals(0x1E3C6E, shot.getRGB(5, 5) & 0xFFFFFF);

        view.mouseClicked(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, 50, 60, 1, false));
        checked(terminal.await(TerminalStandIn.PORT_TCP_SERVICE, "D0850#60|", 3000));
        view.doStop();
    }

    @Test
    void serverViewRegistersAtTheRelayAndForwardsKeys() throws Exception {
        // a terminal outside this PC's network (no packet goes to it): the view goes through the relay
        String far = fendeTia.Utils.zNetwork.getJustIP().startsWith("203.0.113.") ? "198.51.100.77" : "203.0.113.77";
        RemoteView view = new RemoteView(1, far, "127.0.0.1", true, PIC, 1);
        String channel = view.doStart();
        assertTrue(!channel.isEmpty());
        view.keyPressed(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        checked(terminal.await(TerminalStandIn.PORT_RELAY, "D1066|", 3000));
        view.doStop();
    }
}
