/*
 * Paints a Swing button itself instead of using the look-and-feel fill: a translucent shadow, a
 * vertical gradient body and a black rounded outline are drawn before the superclass paints the
 * label. Mouse enter, press, release and exit shift the background darker or brighter, and exit
 * restores the remembered selected background. Enabling is gated by comparing zGlobals.usg with
 * the minimum permission level, and disabled buttons turn grey. Colour changes from the
 * constructor, setButtonStyle and setEnabled are queued with SwingUtilities.invokeLater, so they
 * apply after the current event. The first foreground set after the capture flag is armed is
 * remembered for re-enabling.
 */
package fendeTia.Func.graphics;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import fendeTia.Utils.zGlobals;

/**
* An attractive custom button with rounded corners, a gradient background,
* an optional shadow and permission-based enabling.
*/
public class OtotButton extends JButton implements MouseListener {

  /**
   * Arc width and height, in pixels, used by every rounded fill, outline and shadow.
   */
  private final Dimension CORNER_ARC_DIMENSION = new Dimension(8, 8);
  /**
   * Cursor type id passed to new Cursor on hover; 12 is the AWT value of Cursor.HAND_CURSOR.
   */
  private final int OPEN_HAND_CURSOR = 12;
  /**
   * The body shrinks by this many pixels on the right and bottom when the shadow is on, and by
   * half of it (2) when it is off.
   */
  private final int SHADOW_GAP = 4;
  /**
   * The shadow starts at (10,10) and spans width-10 by height-10, so it reaches the bottom-right
   * corner; on a 100x30 button it covers 10..100 by 10..30 while the body covers 0..96 by 0..26.
   */
  private final int SHADOW_POSITION_OFFSET = 10;
  private final int SHADOW_COLOR_ALPHA = 30;
  private final Color SHADOW_COLOR = Color.black;
  private final int STROKE_SIZE = 1;

  /**
   * Cached at the start of paintComponent so the drawing helpers share one size per paint.
   */
  private int buttonWidth;
  private int buttonHeight;
  /**
   * Background restored on mouse exit and on re-enable.
   */
  private Color selectedBackgroundColor;
  private Color selectedForegroundColor;
  /**
   * Checked only inside setEnabled; the constructors never call it, so a new button stays enabled
   * until setEnabled or setMinimumPermission runs.
   */
  private zGlobals.PermissionLevel minimumPermission;

  private boolean shadowEffectEnabled = true;

  /**
   * Palette that setForegroundColor maps to matching text colours.
   */
  public static final Color COLOR_SUCCESS = new Color(0, 162, 0), // #00A200
      COLOR_PRIMARY = new Color(51, 122, 183), COLOR_INFO = new Color(98, 158, 199),
      COLOR_WARNING = new Color(183, 131, 57), COLOR_ERROR = new Color(185, 53, 49),
      COLOR_DEFAULT = Color.WHITE.darker(), COLOR_DEFAULT_ERROR = new Color(253, 255, 255).darker(),
      COLOR_DEFAULT_SUCCESS = new Color(250, 255, 255).darker();
  /**
   * While true, the next setForeground call records its colour as selectedForegroundColor and
   * clears the flag.
   */
  boolean isFirstForegroundSet;

  /**
   * Null until setButtonStyle is called.
   */
  private ButtonStyle buttonStyle;

  public OtotButton(Color selectedColor) {
    super("");
    minimumPermission = zGlobals.PermissionLevel.CLERK;
    this.selectedBackgroundColor = selectedColor;
    // The foreground choice is queued before the background task and the flag is armed first, so
    // the queued setForeground records the chosen text colour.
    setForegroundColor();
    isFirstForegroundSet = true;
    initComponent();
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        setBackground(selectedBackgroundColor);
      }
    });
  }

  /**
   * Leaves both selected colours null and the capture flag false; setButtonStyle or
   * setSelectedBackground supplies them.
   */
  public OtotButton() {
    super("");
    initComponent();
    minimumPermission = zGlobals.PermissionLevel.CLERK;
  }

  public ButtonStyle getButtonStyle() {
    return buttonStyle;
  }

  /**
   * The style must be non-null because its getters are called directly; re-arming the flag makes
   * the queued setForeground record the style's text colour.
   */
  public void setButtonStyle(ButtonStyle buttonStyle) {
    this.buttonStyle = buttonStyle;
    this.selectedBackgroundColor = buttonStyle.getBackgroundColor();
    this.selectedForegroundColor = buttonStyle.getForegroundColor();
    isFirstForegroundSet = true;
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        setBackground(selectedBackgroundColor);
        setForeground(selectedForegroundColor);
      }
    });
  }

  /**
   * Chooses a readable text colour for palette backgrounds, for example COLOR_PRIMARY gives white
   * and COLOR_DEFAULT_ERROR gives COLOR_ERROR text. Color.equals compares RGB and alpha, so an
   * equal new Color also matches; a colour outside the palette leaves the foreground unchanged.
   * The background is read when the task runs, not when it is queued.
   */
  private void setForegroundColor() {
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        if (selectedBackgroundColor.equals(COLOR_SUCCESS)) {
          setForeground(Color.BLACK);
        } else if (selectedBackgroundColor.equals(COLOR_PRIMARY)) {
          setForeground(Color.WHITE);
        } else if (selectedBackgroundColor.equals(COLOR_INFO)) {
          setForeground(Color.BLACK);
        } else if (selectedBackgroundColor.equals(COLOR_WARNING)) {
          setForeground(Color.BLACK);
        } else if (selectedBackgroundColor.equals(COLOR_ERROR)) {
          setForeground(Color.WHITE);
        } else if (selectedBackgroundColor.equals(COLOR_DEFAULT)) {
          setForeground(Color.BLACK);
        } else if (selectedBackgroundColor.equals(COLOR_DEFAULT_ERROR)) {
          setForeground(OtotButton.COLOR_ERROR);
        } else if (selectedBackgroundColor.equals(COLOR_DEFAULT_SUCCESS)) {
          setForeground(OtotButton.COLOR_SUCCESS);
        }
      }
    });
  }

  /**
   * Turning off content filling and opacity leaves only this class's painting under the label.
   */
  private void initComponent() {
    setContentAreaFilled(false);
    addMouseListener(this);
    setOpaque(false);
  }

  /**
   * Works on a copy of g so stroke, paint and hint changes don't reach the superclass, which then
   * draws the text on the original. The shadow goes first so the body covers all but its
   * bottom-right strip.
   */
  protected void paintComponent(Graphics g) {
    buttonWidth = getWidth();
    buttonHeight = getHeight();
    Graphics2D graphics2d = (Graphics2D) g.create();
    if (shadowEffectEnabled)
      addShadowEffect(graphics2d);
    addGradientBackground(graphics2d);
    if (shadowEffectEnabled) {
      addRoundedCornersIncludeShadow(graphics2d);
      addRoundedBorderIncludeShadow(graphics2d);
    }
    else {
      addRoundedCorners(graphics2d);
      addRoundedBorder(graphics2d);
    }

    graphics2d.dispose();
    super.paintComponent(g);
  }

  public void paint(Graphics g) {
    paintComponent(g);
    super.paint(g);
  }

  /**
   * Black at alpha 30 out of 255 gives a faint translucent shadow.
   */
  private void addShadowEffect(Graphics2D graphics2d) {
    Color RGBShadowColor = new Color(SHADOW_COLOR.getRed(), SHADOW_COLOR.getGreen(),
        SHADOW_COLOR.getBlue(), SHADOW_COLOR_ALPHA);
    graphics2d.setColor(RGBShadowColor);
    graphics2d.fillRoundRect(SHADOW_POSITION_OFFSET, SHADOW_POSITION_OFFSET,
        buttonWidth - SHADOW_POSITION_OFFSET, buttonHeight - SHADOW_POSITION_OFFSET,
        CORNER_ARC_DIMENSION.width, CORNER_ARC_DIMENSION.height);
  }

  /**
   * Sets only the paint: lighter at the top, the plain background at the bottom; the next helper
   * fills with it.
   */
  private void addGradientBackground(Graphics2D graphics2d) {
    final GradientPaint gradient = new GradientPaint(new Point(0, 0),
        getBackground().brighter(), new Point(0, getHeight()),
        getBackground());
    graphics2d.setPaint(gradient);
  }

  /**
   * The outline uses the same gradient paint; antialiasing is switched on afterwards, so it
   * affects only the black border drawn next on this copy.
   */
  private void addRoundedCornersIncludeShadow(Graphics2D graphics2d) {
    graphics2d.fillRoundRect(0, 0, buttonWidth - SHADOW_GAP, buttonHeight
        - SHADOW_GAP, CORNER_ARC_DIMENSION.width,
        CORNER_ARC_DIMENSION.height);
    graphics2d.setStroke(new BasicStroke(STROKE_SIZE));
    graphics2d.drawRoundRect(0, 0, buttonWidth - SHADOW_GAP, buttonHeight
        - SHADOW_GAP, CORNER_ARC_DIMENSION.width,
        CORNER_ARC_DIMENSION.height);
    graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
  }

  /**
   * SHADOW_GAP / 2 is integer division, so the body is 2 pixels narrower and shorter than the
   * button.
   */
  private void addRoundedCorners(Graphics2D graphics2d) {
    graphics2d.fillRoundRect(0, 0, buttonWidth - SHADOW_GAP / 2, buttonHeight
        - SHADOW_GAP / 2, CORNER_ARC_DIMENSION.width,
        CORNER_ARC_DIMENSION.height);
    graphics2d.setStroke(new BasicStroke(STROKE_SIZE));
    graphics2d.drawRoundRect(0, 0, buttonWidth - SHADOW_GAP / 2, buttonHeight
        - SHADOW_GAP / 2, CORNER_ARC_DIMENSION.width,
        CORNER_ARC_DIMENSION.height);
    graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
  }

  private void addRoundedBorderIncludeShadow(Graphics2D graphics2d) {
    graphics2d.setColor(new Color(0, 0, 0));
    graphics2d.setStroke(new BasicStroke(1.2f));
    graphics2d.draw(new RoundRectangle2D.Double(0, 0, buttonWidth
        - SHADOW_GAP, buttonHeight - SHADOW_GAP, CORNER_ARC_DIMENSION.width,
        CORNER_ARC_DIMENSION.height));
  }

  private void addRoundedBorder(Graphics2D graphics2d) {
    graphics2d.setColor(new Color(0, 0, 0));
    graphics2d.setStroke(new BasicStroke(1.2f));
    graphics2d.draw(new RoundRectangle2D.Double(0, 0, buttonWidth - SHADOW_GAP / 2,
        buttonHeight - SHADOW_GAP / 2, CORNER_ARC_DIMENSION.width,
        CORNER_ARC_DIMENSION.height));
  }

  /**
   * Entering has already darkened once, so a press over a hovered button is two steps darker;
   * Color.darker multiplies each channel by 0.7.
   */
  public void mousePressed(MouseEvent e) {
    if (isEnabled()) {
      setBackground(getBackground().darker());
    }
  }

  /**
   * Color.brighter divides by 0.7 and truncates, so it does not exactly undo a press:
   * COLOR_PRIMARY hovered is (35,85,128), pressed (24,59,89), and after release (34,84,127).
   * mouseExited then resets to the exact selected colour.
   */
  public void mouseReleased(MouseEvent e) {
    if (isEnabled()) {
      setBackground(getBackground().brighter());
    }
  }

  public void mouseEntered(MouseEvent e) {
    if (isEnabled()) {
      setBackground(getBackground().darker());
      setCursor(new Cursor(OPEN_HAND_CURSOR));
    }
  }

  /**
   * Disabled buttons skip every mouse handler, so their grey stays.
   */
  public void mouseExited(MouseEvent e) {
    if (isEnabled()) {
      setBackground(this.selectedBackgroundColor);
    }
  }

  public void mouseClicked(MouseEvent e) {}

  public void setEnabled(boolean isEnabled) {
    // The requested state counts only if the permission check also passes.
    boolean permissionGranted = isEnabled && isPermissionLevelValid();
    super.setEnabled(permissionGranted);
    SwingUtilities.invokeLater(new Runnable() {
      boolean enabled = permissionGranted;
      @Override
      public void run() {
        if (enabled) {
          setBackground(selectedBackgroundColor);
          setForeground(selectedForegroundColor);
        }
        else {
          // The grey colours are set without changing the selected colours, so re-enabling
          // restores them.
          setBackground(Color.LIGHT_GRAY);
          setForeground(Color.WHITE.darker());
        }
      }
    });
  }

  /**
   * minimumPermission must be non-null here, because its level is read directly.
   */
  private boolean isPermissionLevelValid() {
    return zGlobals.usg >= minimumPermission.getPermissionLevel();
  }

  /**
   * Only stores the colour; the visible background changes on the next mouse exit or enable.
   */
  public void setSelectedBackground(Color selectedBackgroundColor) {
    this.selectedBackgroundColor = selectedBackgroundColor;
  }

  @Override
  public void setForeground(Color fg) {
    super.setForeground(fg);
    if (isFirstForegroundSet) {
      this.selectedForegroundColor = fg;
      isFirstForegroundSet = false;
    }
  }

  public zGlobals.PermissionLevel getMinimumPermission() {
    return minimumPermission;
  }

  /**
   * Passes the current isEnabled(), so it can keep or remove enablement but never turns a disabled
   * button back on.
   */
  public void setMinimumPermission(zGlobals.PermissionLevel permissionLevel) {
    this.minimumPermission = permissionLevel;
    setEnabled(isEnabled());
  }

  /**
   * getFont() can be null before a font is installed, so bolding is skipped then; deriving bold
   * from an already bold font keeps it bold.
   */
  @Override
  public void setText(String text) {
    if (getFont() != null)
      setFont(getFont().deriveFont(Font.BOLD));
    super.setText(text);
  }

  public boolean isShadowEffectEnabled() {
    return shadowEffectEnabled;
  }

  /**
   * Takes effect on the next repaint; nothing here triggers one.
   */
  public void setShadowEffectEnabled(boolean shadowEffectEnabled) {
    this.shadowEffectEnabled = shadowEffectEnabled;
  }

  /**
   * Demo grid of ten buttons. GREEN needs ADMIN and is disabled unless zGlobals.usg reaches that
   * level. PINK and the last button switch between two styles on each click.
   */
  public static void main(String[] args) {
    JFrame frame = new JFrame();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.getContentPane().setLayout(new BorderLayout());
    JPanel p = new JPanel();
    p.setLayout(new GridLayout(5, 2));
    addButton(p, Color.GREEN, "GREEN", zGlobals.PermissionLevel.ADMIN);
    addButton(p, Color.BLUE, "BLUE", null);
    final OtotButton b = addButton(p, Color.PINK, "PINK", null);
    addButton(p, OtotButton.COLOR_SUCCESS, "COLOR_SUCCESS", null);
    addButton(p, OtotButton.COLOR_PRIMARY, "COLOR_PRIMARY", null);
    addButton(p, OtotButton.COLOR_INFO, "COLOR_INFO", null);
    addButton(p, OtotButton.COLOR_WARNING, "COLOR_WARNING", null);
    addButton(p, COLOR_DEFAULT, "COLOR_DEFAULT", null);
    addButton(p, COLOR_DEFAULT_ERROR, "COLOR_DEFAULT_ERROR", null);
    final OtotButton d = addButton(p, COLOR_DEFAULT_SUCCESS, "COLOR_DEFAULT_SUCCESS", null);
    b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (b.getButtonStyle() != ButtonStyle.INFO)
          b.setButtonStyle(ButtonStyle.INFO);
        else
          b.setButtonStyle(ButtonStyle.PRIMARY);
        b.setText("click to change");
      }
    });
    d.addActionListener(new ActionListener() {
      
      @Override
      public void actionPerformed(ActionEvent e) {
        if (d.getButtonStyle() != ButtonStyle.DEFAULT_SUCCESS)
          d.setButtonStyle(ButtonStyle.DEFAULT_SUCCESS);
        else
          d.setButtonStyle(ButtonStyle.DEFAULT_ERROR);
        d.setText("click to change");
      }
    });
    frame.getContentPane().add(p);
    frame.pack();
    frame.setSize(600, 300);
    frame.setVisible(true);
    
  }

  private static OtotButton addButton(JPanel p, Color c, String title,
      zGlobals.PermissionLevel pl) {
    OtotButton b = new OtotButton(c);
    // A null level keeps the CLERK default, and the permission is set before the text.
    if (pl != null)
      b.setMinimumPermission(pl);
    b.setText(title);
    p.add(b);
    return b;
  }
}
