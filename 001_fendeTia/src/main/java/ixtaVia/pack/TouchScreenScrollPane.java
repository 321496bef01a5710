/*
 * Adds drag-to-scroll with momentum to Swing scroll panes on touch screens. install registers one
 * listener with the Toolkit and maps the pane to its own MouseEventListener. Mouse events from
 * every component in the application pass through eventDispatched, which walks up the parent chain
 * to a registered pane, and doDispatchEvent then routes each event by its ID. A press records an
 * anchor, drags move the view relative to that anchor and keep a short event history, and a
 * release turns that history into a speed that MoveThread decays step by step until it nears zero
 * or a new press interrupts it.
 */
package ixtaVia.pack;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;

/*
 * Class for kinetic scrolling of tables on touch screens.
 */

public class TouchScreenScrollPane {
	/**
	 * Only panes put here by install get drag scrolling; reads happen under this map's lock from
	 * the event path.
	 */
	private static final HashMap<JScrollPane, MouseEventListener> listeners = new HashMap<JScrollPane, MouseEventListener>();

	public static void install(JScrollPane scrollPane) {
		/*
		 * Register event listeners
		 */
		AWTEventListener awtevtlis = createAWTWindowListener();
		// Registered separately for button and motion masks so that presses, releases and drags
		// all reach the listener.
		Toolkit.getDefaultToolkit().addAWTEventListener(awtevtlis, AWTEvent.MOUSE_EVENT_MASK);
		Toolkit.getDefaultToolkit().addAWTEventListener(awtevtlis, AWTEvent.MOUSE_MOTION_EVENT_MASK);
		listeners.put(scrollPane, new MouseEventListener(scrollPane));

		/*
		 * Scale up rows and font for touch use
		 */

		Component c = scrollPane.getViewport().getView();
		if (c instanceof JTable) {
			JTable itm = (JTable) c;
			// Taller rows give a larger touch target; JTable and JList use different setters for
			// this.
			itm.setRowHeight(36);
		}

		if (c instanceof JList) {
			JList itm = (JList) c;
			itm.setFixedCellHeight(36);
		}

		if (c instanceof JComponent) {
			JComponent itm = (JComponent) c;
			// With autoscrolls off, the view does not scroll itself during a drag while moveBy is
			// moving the viewport.
			itm.setAutoscrolls(false);
			Font f = itm.getFont();
			// Keeps the font's face and style and changes only the size, to 16.
			Font nf = new Font(f.getFontName(), f.getStyle(), 16);
			itm.setFont(nf);
		}
	}

	/**
	 * Distributes the {@link MouseEvent} to the proper {@link MouseEventListener}
	 */
	private static void doDispatchEvent(MouseEvent awte, JScrollPane comp) {
		MouseEventListener listener;
		synchronized (listeners) {
			if (!listeners.containsKey(comp))
				return;
			listener = listeners.get(comp);
		}

		if (MouseEvent.MOUSE_CLICKED == awte.getID()) {
			listener.mouseClicked(awte);
		} else if (MouseEvent.MOUSE_PRESSED == awte.getID()) {
			listener.mousePressed(awte);
		} else if (MouseEvent.MOUSE_RELEASED == awte.getID()) {
			listener.mouseReleased(awte);
		} else if (MouseEvent.MOUSE_ENTERED == awte.getID()) {
			listener.mouseEntered(awte);
		} else if (MouseEvent.MOUSE_EXITED == awte.getID()) {
			listener.mouseExited(awte);
		} else if (MouseEvent.MOUSE_DRAGGED == awte.getID()) {
			listener.mouseDragged(awte);
		} else if (MouseEvent.MOUSE_MOVED == awte.getID()) {
			listener.mouseMoved(awte);
		}

	}

	/**
	 * Creates a AWTListener that listens to {@link MouseEvent}s
	 * 
	 * @return the {@link AWTEventListener}
	 */
	private static AWTEventListener createAWTWindowListener() {
		return new AWTEventListener() {

			@Override
			public void eventDispatched(AWTEvent awte) {
				// This cast holds because the listener is only registered for the mouse and
				// mouse-motion masks.
				MouseEvent event = (MouseEvent) awte;
				JScrollPane comp = checkForScrollPanel(event.getComponent());
				if (comp != null)
					doDispatchEvent(event, comp);
			}

		};
	}

	/**
	 * Walks up from the {@link Component} through its parents looking for a registered
	 * {@link JScrollPane}.
	 * 
	 * @param comp the {@link Component} to check
	 * @return {@code null} if no registered {@link JScrollPane} is found
	 */
	private static JScrollPane checkForScrollPanel(Component comp) {
		if (comp instanceof JScrollPane) {
			JScrollPane pane;
			synchronized (listeners) {
				pane = listeners.containsKey((JScrollPane) comp) ? (JScrollPane) comp : null;
			}
			return pane;
		}
		// Recurses through parents, so a click on a table cell still finds the enclosing
		// registered pane.
		comp = comp.getParent();
		return comp != null ? checkForScrollPanel(comp) : null;

	}

	/**
	 * The mouse listener that does the scrolling logic.
	 * 
	 */
	private static class MouseEventListener implements MouseListener, MouseMotionListener {

		private Point					lastPos		= null;
		/**
		 * View position at the press; moveBy always offsets from this anchor, not from the current
		 * position.
		 */
		private Point 					relPos		= null;
		private ArrayList<MouseEvent>	lastEvents	= new ArrayList<MouseEvent>();
		/**
		 * Starts as an unstarted thread, so the first interrupt in mousePressed has a target.
		 */
		private Thread					kinetic		= new Thread();

		private final JScrollPane		pane;

		public MouseEventListener(JScrollPane pane) {
			this.pane = pane;
		}

		@Override
		public void mouseDragged(MouseEvent me) {
			JViewport vp = (JViewport) pane.getViewport();
			// If no press was seen, the first drag becomes the anchor and moves by zero.
			if (lastPos == null) {
				lastPos = me.getLocationOnScreen();
			}
			// Dragging a finger down by 40 pixels gives y = -40, so the view moves up 40 and the
			// content follows the finger.
			moveBy(lastPos.x - me.getXOnScreen(), lastPos.y - me.getYOnScreen(), vp);

			synchronized (lastEvents) {
				// Removing before the add keeps at most six recent drags for the speed estimate.
				if (lastEvents.size() > 5)
					lastEvents.remove(0);
				lastEvents.add(me);
			}

		}

		@Override
		public synchronized void mouseMoved(MouseEvent me) {

		}

		@Override
		public synchronized void mouseClicked(MouseEvent me) {

		}

		@Override
		public synchronized void mousePressed(MouseEvent me) {
			JViewport vp = (JViewport) pane.getViewport();
			lastPos = me.getLocationOnScreen();
			relPos = vp.getViewPosition();

			synchronized (lastEvents) {
				lastEvents.clear();
			}
			// Touching the screen stops any running momentum.
			kinetic.interrupt();
		}

		@Override
		public synchronized void mouseReleased(MouseEvent me) {
			JViewport vp = (JViewport) pane.getViewport();

			if (lastEvents.size() < 2)
				return;
			MouseEvent last, first;
			synchronized (lastEvents) {
				last = lastEvents.get(lastEvents.size() - 1);
				first = lastEvents.get(0);
				lastEvents.clear();
			}
			// Subtracts in the same order as mouseDragged so the sign matches moveBy: first y 500
			// at t=1000 and last y 380 at t=1100 give height 120 over 100 ms, a speed of 1.2
			// pixels per ms.
			Dimension vector = new Dimension(first.getXOnScreen() - last.getXOnScreen(), first.getYOnScreen() - last.getYOnScreen());
			long time = last.getWhen() - first.getWhen();

			Point2D p = new Point2D.Float((float) vector.width / time, (float) vector.height / time);

			kinetic.interrupt();
			kinetic = new MoveThread(p, vp);
			kinetic.start();
		}

		@Override
		public synchronized void mouseEntered(MouseEvent me) {

		}

		@Override
		public synchronized void mouseExited(MouseEvent me) {

		}

		/**
		 * Moves the {@code JViewPort} by the given offset from {@code relPos}, kept inside the view
		 * bounds
		 * 
		 * @param x amount of x
		 * @param y amount of y
		 * @param vp the {@link JViewport} to move
		 */
		public void moveBy(int x, int y, JViewport vp) {
			Point vis = relPos.getLocation();
			vis.translate(x, y);
			if (vis.x < 0)
				vis.x = 0;
			if (vis.y < 0)
				vis.y = 0;

			// Clamps to the far edge; max with 0 pins a view smaller than the viewport at the
			// origin.
			if (vis.x + vp.getWidth() > vp.getViewSize().width)
				vis.x = Math.max(0, vp.getViewSize().width - vp.getWidth());
			if (vis.y + vp.getHeight() > vp.getViewSize().height)
				vis.y = Math.max(0, vp.getViewSize().height - vp.getHeight());
			vp.setViewPosition(vis);
		}

		private class MoveThread extends Thread {

			/**
			 * Move per MS
			 */
			private Point2D					speed;
			private final JViewport		vp;

			public MoveThread(Point2D initialspeed, JViewport vp) {
				speed = initialspeed;
				this.vp = vp;
			}

			/**
			 * Length of one animation step in ms.
			 */
			private int		ms			= 20;
			/**
			 * Fractional pixels left over by the int cast, carried into the next step so slow
			 * motion still adds up.
			 */
			private double	modx		= 0, mody = 0;

			@Override
			public void run() {
				try {
					for (;;) {
						double mx = speed.getX() * ms + modx, my = speed.getY() * ms + mody;

						// Stops once both step amounts are at most 0.005 and neither speed is
						// below -0.005.
						if (mx <= 0.005 && my <= 0.005 && speed.getX() >= -0.005 && speed.getY() >= -0.005)
							break;

						// Re-anchors moveBy at the current position, so each step moves relative
						// to where the view is now.
						relPos = vp.getViewPosition();
						modx = mx % 1;
						mody = my % 1;
						MouseEventListener.this.moveBy((int) mx, (int) my, vp);
						// Divides by exp(20/150), about 1.14, each step, so 1.2 pixels per ms
						// drops to about 1.05 after 20 ms.
						speed.setLocation(speed.getX() / Math.exp(ms / 150.0), speed.getY() / Math.exp(ms / 150.0));

						Thread.sleep(ms);
					}
				} catch (Exception e) {
					return;
				}
			}
		}

	}
}
