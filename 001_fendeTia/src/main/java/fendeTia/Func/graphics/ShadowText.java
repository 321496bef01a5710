/*
 * Draws its text as one TextLayout, without calling JLabel's painting: a grey copy 4 pixels right
 * and down, then the text in the colour from setForeground. setAlignmentX and setAlignmentY are
 * reused as pixel offsets for the start point and baseline.
 */
package fendeTia.Func.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class ShadowText extends JLabel {

  int size = 100;
  int myY = 0;
  int myX = 0;
  Color color = Color.BLACK;
  
  @Override 
  public void paint(Graphics g) {

      // For example, a width of 450 starts at 45, 550 at 91 and 700 at 233, each plus myX.
      int x = (getWidth() < 500 ? getWidth() / 10 : (getWidth() < 600) ? getWidth() / 6 : getWidth() / 3) + myX;
      // The baseline sits one font size down; in the demo that is 65 + 30 = 95.
      int y = size + myY;
      Graphics2D g1 = (Graphics2D) g;

      // TextLayout rejects null or empty text
      if (getText() == null || getText().isEmpty())
        return;
      
      // Create the text layout
      TextLayout textLayout = new TextLayout(getText(), getFont(), g1.getFontRenderContext());
      
      // Paint shadow
      g1.setPaint(new Color(150, 150, 150));
      textLayout.draw(g1, x + 4, y + 4);    

      // Paint text
      g1.setPaint(this.color);
      textLayout.draw(g1, x, y);
  }

  @Override
  public void setAlignmentX(float f) {
    super.setAlignmentX(f);
    // Truncates the float to an int pixel offset, separate from the superclass's own alignment
    // value.
    myX = (int)f;
  }

  @Override
  public void setAlignmentY(float f) {
    super.setAlignmentY(f);
    myY = (int)f;
  }

  @Override
  public void setFont(Font font) {
    super.setFont(font);
    // The font must be non-null; its point size becomes the baseline distance used in paint.
    this.size = font.getSize();
  }

  @Override
  public void setForeground(Color c) {
    super.setForeground(c);
    this.color = c;
  }

  public static void main(String[] args) throws IOException {

      JFrame f = new JFrame();
  
      ShadowText s = new ShadowText();
      s.setText("Georgia \n\r ttt");
      s.setFont(new Font("Tahoma", Font.PLAIN, 65));
      s.setForeground(Color.red);
      s.setAlignmentY(30);
      f.add(s);
      
      f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      f.setSize(450,150);
      f.setVisible(true);
  }
}
