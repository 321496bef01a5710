/*
 * Demo wiring a comunication to a listener that prints to standard output, driven by two buttons:
 * A sends hello through setData, B calls the listener directly with goodbye.
 */
package demo.test;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class comunication1 {

    public static void main(String[] args) {
        
        final IO_Handler c = new comunication();
        // setListener is package-private, callable here because this class shares its package.
        c.setListener (
            new IO_Listener() {
                public void msgReceived (String msgStr) {
                    System.out.println(msgStr);
                }
            }
        );

        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().setLayout(new BorderLayout());
        JPanel p = new JPanel();
        p.setLayout(new GridLayout(1,2));
        JButton b = new JButton("A");
        JButton bb = new JButton("B");

        b.addActionListener(new ActionListener(){
            // The cast is needed because setData is declared only on comunication, not on
            // IO_Handler.
            public void actionPerformed ( ActionEvent e) {
                ((comunication) c).setData("hello");
            }
        });

        bb.addActionListener(new ActionListener(){
            public void actionPerformed ( ActionEvent e) {
                c.listener.msgReceived("goodbye");
            }
        });


        p.add(b);
        p.add(bb);
        frame.getContentPane().add(p);

        frame.pack();
        // Set after pack, so the window ends at 600x300.
        frame.setSize(600, 300);
        frame.setVisible(true);

        }

}
