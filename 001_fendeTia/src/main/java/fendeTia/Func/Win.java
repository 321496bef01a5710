package fendeTia.Func;

import fendeTia.Comp.Tree.compSplitPnl;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Swing helpers: showing dialogs and frames the program's way (title,
 * orientation, icon, size, centre), putting a panel into a container, padding
 * grids.
 */
public class Win {

    private static final int SPLASH_MS = 2000;
    private static final int TREE_PERCENT = 20;

    /**
     * Sets title, orientation and icon, centres the dialog and shows it
     * (modality comes from the dialog's constructor).
     */
    public static void popDlg(Window d, String title, boolean resizable) {
        popDlg(d, title, resizable, false, 0);
    }

    /**
     * As popDlg, sized to screenPercentSize percent of the screen (0: its own
     * size).
     */
    public static void popDlg(Window d, String title, boolean resizable, int screenPercentSize) {
        popDlg(d, title, resizable, false, screenPercentSize);
    }

    public static void popDlg(Window d, String title, boolean resizable, boolean maximized, int screenPercentSize) {
        prepare(d, title);
        if (d instanceof Dialog) {
            ((Dialog) d).setResizable(resizable || screenPercentSize > 0 || maximized);
        }
        if (maximized) {
            d.setBounds(screenBounds());
        } else {
            setToCenter(d, screenPercentSize);
        }
        d.setVisible(true);
    }

    public static void popFrame(JFrame f) {
        popFrame(f, f.getTitle());
    }

    /**
     * Shows the frame maximized with the title.
     */
    public static void popFrame(JFrame f, String title) {
        prepare(f, title);
        f.setBounds(screenBounds());
        f.setExtendedState(f.getExtendedState() | Frame.MAXIMIZED_BOTH);
        f.setVisible(true);
    }

    /**
     * Shows the frame maximized and gives the tree of the split panel its
     * share of the width.
     */
    public static void popFrame(JFrame f, compSplitPnl split, String title) {
        popFrame(f, title);
        split.setProportionalDividerLocationByPercent((double) f.getWidth(), TREE_PERCENT);
    }

    private static void prepare(Window w, String title) {
        if (w instanceof Dialog) {
            ((Dialog) w).setTitle(title);
        } else if (w instanceof Frame) {
            ((Frame) w).setTitle(title);
        }
        w.applyComponentOrientation(zGlobals.getInstance().getOrientation());
        if (zGlobals.getInstance().getLogoIcon() != null) {
            w.setIconImage(zGlobals.getInstance().getLogoIcon());
        }
        if (w.getWidth() == 0 || w.getHeight() == 0) {
            w.pack();
        }
    }

    private static Rectangle screenBounds() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    }

    /**
     * Puts child alone in the centre of parent.
     */
    public static void Contain(Container parent, Component child) {
        parent.removeAll();
        parent.setLayout(new BorderLayout());
        if (child != null) {
            parent.add(child, BorderLayout.CENTER);
        }
        parent.revalidate();
        parent.repaint();
    }

    /**
     * Pads the panel with blank labels up to cells components, so a grid
     * keeps its shape.
     */
    public static void fill(JPanel pnl, int cells) {
        for (int i = pnl.getComponentCount(); i < cells; i++) {
            pnl.add(new JLabel());
        }
        pnl.revalidate();
    }

    public static void setToCenter(Window w) {
        setToCenter(w, 0);
    }

    /**
     * Centres the window on the screen, sized to screenPercentSize percent of
     * it when that is above 0.
     */
    public static void setToCenter(Window w, int screenPercentSize) {
        Rectangle screen = screenBounds();
        Dimension size = w.getSize();
        if (screenPercentSize > 0) {
            size = new Dimension(screen.width * screenPercentSize / 100, screen.height * screenPercentSize / 100);
            w.setSize(size);
        }
        w.setLocation(screen.x + Math.max(0, (screen.width - size.width) / 2),
                screen.y + Math.max(0, (screen.height - size.height) / 2));
    }

    /**
     * Shows the logo in a borderless window for a moment while the program
     * starts.
     */
    public static void runSplash() {
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    final JWindow splash = new JWindow();
                    splash.getContentPane().add(new JLabel(new ImageIcon(zGlobals.getInstance().getLogoIcon())));
                    splash.pack();
                    setToCenter(splash);
                    splash.setVisible(true);
                    Timer t = new Timer(SPLASH_MS, e -> splash.dispose());
                    t.setRepeats(false);
                    t.start();
                } catch (RuntimeException ex) {
                    ToLog.printStack(ex);
                }
            }
        });
    }
}
