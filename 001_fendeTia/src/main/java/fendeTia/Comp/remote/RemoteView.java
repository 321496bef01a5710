/*
 * A Swing panel that shows a device's screen and sends mouse and key input back to it. The
 * constructor picks local mode or server mode. In local mode, doStart sends a UDP start command,
 * and a background thread then asks the device for a screenshot over TCP about every 100 ms; each
 * image goes through setImage to paintComponent. In server mode, doStart registers a named channel
 * on the server and returns its name; startRemote must then be called to wait on the database
 * queue and read images from that socket. paintComponent records the scale ratio, which the mouse
 * handlers divide by to turn panel points into device points, and doSend delivers each input
 * packet by the path that mode uses.
 */
package fendeTia.Comp.remote;

import func.FuncCommon;
import func.NetCommon;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.Socket;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import lanlaFen.OtotRemote;

import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zNetwork;
import fendeTia.Utils.zPic;
import fendeTia.Utils.zSystem;

@SuppressWarnings("serial")
public final class RemoteView extends JPanel implements MouseListener, KeyListener {
	
    /**
     * Pause in milliseconds between screenshot requests in the local update loop.
     */
    final int ScreenshotDelay = 100;
    private BufferedImage image;
    private ImageIcon imageDef;
    /**
     * Scale of the last drawn image, from 0 to 1; it stays 0 until an image has been painted, and
     * mouseClicked ignores clicks while it is 0.
     */
    private double ratio = 0;
    /**
     * Local-mode screenshot loop; it is null when stopped, so startUpdateThread never starts a
     * second one.
     */
    protected Thread updateThread;
    /**
     * Press position, already divided by ratio, kept for mouseReleased to tell a swipe from a tap.
     */
    private int downX;
    private int downY;
    
    private int terminal_id;
    private String terminal_ip = "";
    private String added_subnet = "";
    private String server_ip = "";
    
    /**
     * Run flag read by both the UI thread and the background threads; any failed read, send or
     * screenshot sets it false, which ends the loops.
     */
    boolean isRunning = false;
    private Color bgColor = new Color(220, 220, 220);
    /**
     * Set once in common; true sends commands straight to the terminal, false relays them through
     * the server socket.
     */
    private boolean isLocale = true;
    private boolean isLandscape = true;
    /**
     * Multiplier on image size in paintComponent; it stays 1 in local mode because common only
     * assigns it when not local.
     */
    private int factor = 1;
    
    /**
     * Chooses which queue table doWaitForUpdate polls; only the constructor that takes an explicit
     * server IP sets it false.
     */
    private boolean serverV3 = true;
    /**
     * Socket returned by registerRemote; startListenRemote reads images from it and doSend writes
     * forwarded packets to it.
     */
    private Socket TcpSocket;
    
    public RemoteView(boolean isLandscape, String pic_loc, int factor) {
    	common(0, "", "", "", isLandscape, pic_loc, factor);
    }
    
     /**
      * Uses DBConn.getDBhost() as the server address and keeps serverV3 true.
      */
     public RemoteView(int terminal_id, String terminal_ip, boolean isLandscape, String AddedSub, String pic_loc, int factor) {
    	 common(terminal_id, terminal_ip, AddedSub, DBConn.getDBhost(), isLandscape, pic_loc, factor);
     }
     
     /**
      * serverV3 is cleared before common runs, so doWaitForUpdate polls the older queue table.
      */
     public RemoteView(int terminal_id, String terminal_ip, String server_ip, boolean isLandscape, String pic_loc, int factor) {
    	 serverV3 = false;
    	 common(terminal_id, terminal_ip, "", server_ip, isLandscape, pic_loc, factor);
     }
    
    private void common(int terminal_id, String terminal_ip, String AddedSub, String server_ip, boolean isLandscape, String pic_loc, int factor){
        this.terminal_id = terminal_id;
        this.terminal_ip = terminal_ip;
        this.added_subnet = AddedSub;
        this.server_ip = server_ip;
        this.isLandscape = isLandscape;
        // A non-empty added subnet forces local mode even when the terminal IP is not on this
        // machine's network.
        this.isLocale = !AddedSub.isEmpty() || NetCommon.isSameNetwork(terminal_ip, zNetwork.getJustIP());
        
        ToLog.note("terminal_ip = " + terminal_ip + " zNetwork.getJustIP() = " + zNetwork.getJustIP() + " AddedSub = "+ AddedSub + " isLocale="+isLocale);
    	
        // Placeholder picture loaded from the classpath, drawn centred whenever no screen image is
        // held.
        imageDef = new ImageIcon(getClass().getResource(pic_loc));
        if(!isLocale)
        	this.factor = factor;
        addListenters();
    }

    public void addListenters(){
        // Hiding the panel stops the session; resizing calls doRun, which restarts the local loop
        // only while isRunning is still true.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent e) {
                doStop();
            }

            @Override
            public void componentResized(ComponentEvent e) {
                doRun();
            }
        });
        addMouseListener(this);
        addKeyListener(this);
    }

    /**
     * Starts the remote.
     * 
     * <p>When the device is not on the local network, a <b>Server Remote</b>
     * is started: a channel is registered at the server, which is then used
     * to receive the screen images.</p>
     * 
     * <P>Otherwise a <b>Local Remote</b> is started, which sends a UDP
     * command to the device and then connects to it directly.</p>
     * 
     * @return Internal ID for the session, for Server remote,
     *      or Empty-String if Local-remote is selected or the remote is already running.
     */
    public String doStart() {
        // Only the first call acts; later calls return "" until doStop clears isRunning.
        if (!isRunning) {
            isRunning = true;
            if(isLocale==false) {
            	gotCommand("Send Remote request");	
            	// The server branch returns the channel name without calling doRun; receiving
            	// images needs a later startRemote call.
            	return registerRemote();                
            } else {
            	gotCommand("Start Locale");
            	// Tells the device over UDP port 60501 to start, passing the added subnet through
            	// to NetCommon.
            	NetCommon.sendToUDP(added_subnet, terminal_ip, 60501, OtotRemote.getCommand("04"), false);
            }
            // In local mode this starts the screenshot thread.
            doRun();
        }
        
        return "";
    }
    
    public String registerRemote(){
    	// A random number names the channel, sent to port 4455 as ChannelName:<name>-A inside
    	// function tags. If sentTCP throws, the exception is ignored and the name is still
    	// returned.
    	String uniqueName = "" + FuncCommon.GetRandom();
        try {
			TcpSocket = NetCommon.sentTCP("<function>"+"ChannelName"+":"+uniqueName+"-"+"A"+"</function>", server_ip, 4455);
		} catch (Exception e) {
		}
        return uniqueName;
    }
    
    // Waits until the terminal's queued remote request has been taken
    private void doWaitForUpdate(){
    	System.out.println("GOT IN");
    	String id = "";
    	// Polls once a second until the query returns an empty value, meaning the terminal's
    	// queued request row is gone, then waits 4 more seconds before returning.
    	do{
    		
    		zSystem.sleep(1000);
    		String sql;
    		// The table and parameter id differ between the two server kinds; the numbers are used
    		// as given.
    		if(serverV3){
				sql = "SELECT id FROM queue_terminal WHERE " +
						"terminal_id  = " + terminal_id + " AND " +
						"parameter_id = " + 164;
    		} else {
    			sql = "SELECT id FROM queue WHERE " +
						"terminal_id  = " + terminal_id + " AND " +
						"parameter_id = " + 125;		
    		}
    		id = "" + DBConn.querySingleValue(sql);
    	} while(!id.isEmpty());
    	System.out.println("GOT OUT");
    	zSystem.sleep(4000);
    }
    
    /**
     * Runs on its own thread so the polling sleeps don't block the UI. The order matters: wait for
     * the queue, notify listeners, take focus (doRun starts no thread in server mode), then block
     * reading images.
     */
    public void startRemote(){
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
		    	doWaitForUpdate();
				gotCommand("Remote view");
				doRun();
				startListenRemote();
			}
		}).start();
    }
    
    private void startListenRemote(){
    	// The reader is created on the first pass and reused for every later message on the same
    	// socket.
    	BufferedReader inFromClient = null;
    	while(isRunning){
    	    try {
    	    	if(inFromClient == null)
    	    		inFromClient = new BufferedReader(new InputStreamReader(TcpSocket.getInputStream()));
    	    	StringBuilder bldr = NetCommon.BufferToStrBuilder(inFromClient, NetCommon.TCP_TYPE.XML);    	    	
    	    	//Got the packet
    	    	String msg = bldr.toString();
    	    	// Only a message that ends with the closing function tag is decoded; anything else
    	    	// is dropped and the loop reads again.
    	    	if(msg.endsWith("</function>")) {
        	    	msg = NetCommon.dropDelemiter(msg);
        	    	byte[] b = FuncCommon.StreamToBytes(msg);
        	    	setImage(b);
    	    	}
    	    } catch (ConnectException e) { 
    	    	isRunning = false;
    	    	System.out.println(e.getMessage());
    	    } catch (Exception e) {
    	    	isRunning = false;
    	    	System.out.println(e.getMessage());
    	    }
    	}
    }
    
    /**
     * Clears the flag and interrupts the thread; the loop checks both, and on exit it clears the
     * image so the placeholder shows.
     */
    public void doStop() {
        isRunning = false;
        if (updateThread != null) {
            updateThread.interrupt();
            updateThread = null;
        }
    }

    /**
     * Focus is requested so key events reach keyPressed; only local mode needs the polling thread.
     */
    private void doRun() {
        if (isRunning) {
            requestFocus();
            requestFocusInWindow();
            if (isLocale) {
                startUpdateThread();
            }
        }
    }

    private void startUpdateThread(){
        if (updateThread == null) {
            updateThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop ends on interrupt or when isRunning is false; setImage(null) then
                    // brings back the placeholder.
                    while (!Thread.interrupted() && isRunning) {
                        makeScreenshot();
                        zSystem.sleep(ScreenshotDelay);
                    }
                    setImage(null);
                }
            });
            updateThread.start();
        }
    }

    private void makeScreenshot(){
    	System.out.println("terminal_ip = " + terminal_ip + " isLocale =" + isLocale);
    	// Requests a screenshot with command 07 over TCP port 60502, with a timeout argument of
    	// 8000. A null reply stops the session and notifies listeners, and setImage(null) still
    	// runs.
    	byte[] b = NetCommon.sentRecieveTCPBytes(OtotRemote.getCommand("07"), terminal_ip, 60502, 8000);
    	if(b == null) {
    		isRunning = false;
    		disconnected();
    	}
    	setImage(b);
    }

    private void setImage(byte[] b){
    		// Null bytes clear the image; in portrait mode the decoded image is turned 90 degrees
    		// clockwise before it is painted.
    		image = (b != null) ? zPic.convToBuffImage(b): null;
        
        if(!isLandscape)
        	image = zPic.rotateClockwise90(image);
        
        repaint();
        revalidate();
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        g.setColor(bgColor);
        
        // Example: a 1080x1920 image with factor 1 in a 540x800 panel gives ratioX 0.5 and ratioY
        // about 0.4167. The smaller one wins, so the image is drawn at 450x800. Because the ratio
        // is capped at 1, the image is never drawn larger than image size times factor.
        if (image != null) {
        	int ImgWidth = image.getWidth() * factor;
            int ImgHeight = image.getHeight() * factor;
            
            int pnlWidth = getWidth();
            int pnlHeight = getHeight();
            
            double ratioX = (double)pnlWidth / (double)ImgWidth;
            double ratioY = (double)pnlHeight / (double)ImgHeight;
                        
            ratio = Math.min(1., Math.min(ratioX, ratioY));
            System.out.println("ImgWidth = " + ImgWidth + " ImgHeight = " + ImgHeight + " width = " + pnlWidth + " height = " + pnlHeight + " ratioX = " + ratioX + " ratioY = " + ratioY + " ratio = " + ratio  + " factor = " + factor);
            
            double scaledWidth = ((double)ImgWidth) * ratio;
            double scaledHeight = ((double)ImgHeight) * ratio;
            
            // The image is drawn at the top-left corner, so panel coordinates divided by ratio
            // give image-times-factor coordinates.
            g.drawImage(image, 0, 0, (int)scaledWidth,(int)scaledHeight,null);
        } else {
        	int width = getWidth();
            int height = getHeight();
        	
        	// The background is filled with bgColor and the placeholder icon is centred.
        	g.fillRect( 0, 0, width, height );
            g.drawImage(imageDef.getImage(), (width - imageDef.getIconWidth()) / 2, (height - imageDef.getIconHeight()) / 2, this);

        }
    }

    @Override public void mouseEntered(MouseEvent e) {}
    @Override public void mouseExited(MouseEvent e) {}
    @Override public void keyReleased(KeyEvent e) {}
    @Override public void keyTyped(KeyEvent e) {}

    @Override
    public void mouseClicked(MouseEvent e) { 
    	// Example: with ratio 0.5, a click at panel point (100,200) is sent to the device as
    	// (200,400).
    	if(ratio>0) {
            int x = (int)((double)e.getX()/ratio);
            int y = (int)((double)e.getY()/ratio);
            sendClick(x, y);
    	}	
    }

    @Override 
    public void mousePressed(MouseEvent e) {
        // Stored in device coordinates, for comparison on release.
        downX = (int) ((double)e.getX() / ratio);
        downY = (int) ((double)e.getY() / ratio);
        
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    	int upX = (int) ((double)e.getX() / ratio);
        int upY = (int) ((double)e.getY() / ratio);
        int dx = Math.abs(downX - upX);
        int dy = Math.abs(downY - upY);
        
        // A move under 5 device pixels on both axes counts as a tap and is left to mouseClicked,
        // not sent as a swipe.
        if (dx < 5 && dy < 5) {
            return;
        }
        
        // downX/downY and upX/upY are already in device screen coordinates
        int screenDownX = downX;
        int screenDownY = downY;
        int screenUpX = upX;
        int screenUpY = upY;
        sendSwipe(screenDownX, screenDownY, screenUpX, screenUpY);        

        // Resets the press markers once the swipe has been sent.
        downX = -1; downY = -1;
    }

    // Maps PC keys to the device key codes
    @Override
    public void keyPressed(KeyEvent e) {
        // Mapped PC keys send device key codes. For other keys, a char above 15 is sent as a key
        // code if it is a Hebrew letter and as text otherwise, so 'a' becomes sendText("a"); chars
        // of 15 or below are dropped.
        switch (e.getKeyCode()) {
        
            case KeyEvent.VK_BACK_SPACE:
                sendKey(KEYCODE_DEL);
                break;
	        case KeyEvent.VK_ENTER:
	            sendKey(KEYCODE_ENTER);
	            break;
	        case KeyEvent.VK_DOWN:
	            sendKey(KEYCODE_DPAD_DOWN);
	            break;
	        case KeyEvent.VK_UP:
	            sendKey(KEYCODE_DPAD_UP);
	            break;
	        case KeyEvent.VK_RIGHT:
	            sendKey(KEYCODE_DPAD_RIGHT);
	            break;
	        case KeyEvent.VK_LEFT:
	            sendKey(KEYCODE_DPAD_LEFT);
	            break; 
	        case KeyEvent.VK_HOME:
	            sendKey(KEYCODE_HOME);
	            break;
	        case KeyEvent.VK_ESCAPE:
	            sendKey(KEYCODE_BACK);
	            break;
	        case KeyEvent.VK_CONTROL:
	            sendKey(KEYCODE_COPY);
	            break;
            default:
                char c = e.getKeyChar();
                
                if(c > 15) {
	                if(Str.isHeb(c)) {
	                	sendKey(c);
	                } else {
	                	sendText(new String(new char[]{ c }));
	                }
                }
        }
    }
    
    /**
     * Holds class and listener pairs; the fire loops below step by 2 over this alternating array.
     */
    protected EventListenerList CustomEventsListenerList = new EventListenerList();
    public void addStateChangedListener(RemoteEventIF listener) {
    	CustomEventsListenerList.add(RemoteEventIF.class, listener);
	}
    
    private void gotCommand(String cmd) {
        Object[] listeners = CustomEventsListenerList.getListenerList();
        
        // Entries alternate between a class and its listener, so each listener is at i + 1.
        for (int i = 0; i < listeners.length; i = i + 2) {
            if (listeners[i] == RemoteEventIF.class) {
            	((RemoteEventIF) listeners[i + 1]).gotCommand(cmd);
            }
        }
    }
    
    private void disconnected() {
        Object[] listeners = CustomEventsListenerList.getListenerList();
        
        for (int i = 0; i < listeners.length; i = i + 2) {
            if (listeners[i] == RemoteEventIF.class) {
            	((RemoteEventIF) listeners[i + 1]).disconneced();
            }
        }
    }
    
    /**
     * Local mode writes the packet text straight to terminal port 60502. Server mode wraps it as a
     * Forword function on TcpSocket, and a failed send stops the session.
     */
    private void doSend(OtotRemote.Packet packet){
    	if(isLocale)
    		NetCommon.doSentTCP("" + packet, terminal_ip, 60502);
    	else	
    	    try {
    	    	NetCommon.sentTCP("<function>" + "Forword" + ":" + packet + "</function>", TcpSocket, 0);
			} catch (Exception e) {
		    	isRunning = false;
		    	System.out.println(e.getMessage());
			}
    }
    
    private void sendClick(int x, int y) {
    	gotCommand("Click at: " + x + "/" + y);
    	// Coordinates travel as decimal strings in packet command 08.
    	OtotRemote.Packet packet = OtotRemote.getPacket("08", "" + x, "" + y);
    	doSend(packet);
    }
    
    private void sendText(String text) {
    	gotCommand("sendText: " + text);
    	OtotRemote.Packet packet = OtotRemote.getPacket("09", text);
    	doSend(packet);
    }
    
    private void sendKey(int key) {
    	gotCommand("sendKey: " + key);
    	OtotRemote.Packet packet = OtotRemote.getPacket("10", "" + key);
    	doSend(packet);
    }
    
    /**
     * The parameters hide the downX and downY fields; the values come from mouseReleased.
     */
    private void sendSwipe(int downX, int downY, int upX, int upY) {
    	gotCommand("Swipe from " + downX + "/" + downY + " to " + upX + "/" + upY);
    	OtotRemote.Packet packet = OtotRemote.getPacket("11", "" + downX, "" + downY, "" + upX, "" + upY);
    	doSend(packet);
    }
    
    /** Keycode constant: Left arrow. */
	private static final int KEYCODE_DPAD_LEFT         = 0x00000015;
    /** Keycode constant: Right arrow. */
    private static final int KEYCODE_DPAD_RIGHT        = 0x00000016;
    
    /** Keycode constant: Up arrow. */
    private static final int KEYCODE_DPAD_UP           = 0x00000013;
    /** Keycode constant: Down arrow. */
    private static final int KEYCODE_DPAD_DOWN         = 0x00000014;
	
    /** Keycode constant: Home. */
    private static final int KEYCODE_HOME              = 0x00000003;
    
    /**
     * Keycode constant: Back.
     */
    private static final int KEYCODE_BACK              = 0x00000004;
	    
    /**Please note, &quot;Del&quot; on PC is &quot;BackSpace&quot; on Screen */
    private static final int KEYCODE_DEL               = 0x00000043;

    /** Keycode constant: Enter/ Return key. */
    private static final int KEYCODE_ENTER             = 0x00000042;
    
    /** Keycode constant: Copy key. */
    private static final int KEYCODE_COPY            = 0x00000001;

	/**
	 * This affects only images passed to setImage later; the image already held is not rotated
	 * again.
	 */
	public void setIsLandscape(boolean isLandscape) {
		this.isLandscape = isLandscape;
	}
}
