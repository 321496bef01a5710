/*
 * Shows a live webcam feed with a box around a detected face, and crops still pictures from it.
 * The panel registers itself as a listener of the webcam. Each frame it receives is stored in
 * curImage, and now and then a Haar face search on a grayscale copy of the frame updates
 * detectedFace. paint and getCapturedImage both read these two fields.
 */
package fendeTia.Comp.WebCam.pack;

import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.WebcamEvent;
import com.github.sarxos.webcam.WebcamPanel;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.util.List;

import jjil.algorithm.RgbAvgGray;
import jjil.core.Rect;
import jjil.j2se.RgbImageJ2se;

import fendeTia.Utils.zPic;

public class CapturePanel extends WebcamPanel {

	int counter = 0;
	Rect detectedFace = null;
	BufferedImage curImage = null;
	private Webcam webcam;
	private final int picWidth = 320, picHeight = 320;
	/**
	 * Margin in pixels that getPos adds around a detected face when cropping.
	 */
	private int ref = 30;

	public CapturePanel(Webcam webcam) {
		super(webcam);

		initComponents();

		webcam.addWebcamListener(this);
		this.webcam = webcam;
	}

	@Override
	public void pause() {
		super.pause();

		// Removing the listener stops curImage and detectedFace from changing while the panel is
		// paused; resume adds it back.
		webcam.removeWebcamListener(this);
	}

	@Override
	public void resume() {
		super.resume();

		webcam.addWebcamListener(this);
	}

	@Override
	public void webcamImageObtained(WebcamEvent we) {

		// The frame is replaced on every event, but detectedFace keeps the last result (the first
		// face, or null) until the next search runs.
		this.curImage = we.getImage();
		// face detection runs only on every 20th frame
		if ((counter % 20) == 0) {

			List<Rect> findFaces = findFaces(this.curImage);
			if (findFaces.size() > 0) {
				detectedFace = findFaces.get(0);
			} else {
				detectedFace = null;
			}
			// The counter is set to 1 and then raised to 2, so the next search runs when it climbs
			// back to 20.
			counter = 1;
		}
		counter++;

	}

	public List<Rect> findFaces(BufferedImage bi) {
		try {
			RgbAvgGray toGray = new RgbAvgGray();
			toGray.push(RgbImageJ2se.toRgbImage(bi));
			Gray8DetectHaarMultiScale detectHaar = new Gray8DetectHaarMultiScale();
			// Faces are searched in the grayscale image at the front of the RgbAvgGray stage. The
			// library and I/O errors are rethrown as unchecked exceptions.
			List<Rect> results = detectHaar.pushAndReturn(toGray.getFront());
			return results;
		} catch (jjil.core.Error e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}

	}

	/**
	 * At least one frame must have arrived first, because curImage is null before that. Example in
	 * a 640 by 480 frame: a face at (100, 50) of size 80 by 80 gives a crop at (70, 20) of 110 by
	 * 110. Without a face, a 640-wide frame is cropped from x 96 with width 544.
	 */
	public BufferedImage getCapturedImage(boolean autoDetectFace) {
		int height = curImage.getHeight();
		System.out.println("width :" + curImage.getWidth() + " height : " + curImage.getHeight());
		if (detectedFace != null) {
			System.out.println(" 1 :" + detectedFace.getTopLeft().getX() + " > " + getPos(detectedFace.getTopLeft().getX(), ref, height, true) + " 2 :" + detectedFace.getTopLeft().getY() + " > " + getPos(detectedFace.getTopLeft().getY(), ref, height, true) + " 3 :" + detectedFace.getWidth() + " > " + getPos(detectedFace.getWidth(), ref, height, false) + " 4 :" + detectedFace.getHeight() + " > " + getPos(detectedFace.getHeight(), ref, height, false));
		}
		BufferedImage bi = (detectedFace != null && autoDetectFace)
				? curImage.getSubimage(getPos(detectedFace.getTopLeft().getX(), ref, height, true), getPos(detectedFace.getTopLeft().getY(), ref, height, true), getPos(detectedFace.getWidth(), ref, height, false), getPos(detectedFace.getHeight(), ref, height, false))
				: curImage.getSubimage((int) (curImage.getWidth() * 0.15), 0, (int) (curImage.getWidth() * 0.85), curImage.getHeight());
		return zPic.resize(bi, picWidth, picHeight);
	}

	/**
	 * For a start coordinate, this moves back by ref but not below 0; for a size, it grows by ref
	 * but not above height.
	 */
	private int getPos(int start, int ref, int height, boolean isStart) {

		if (isStart) {
			return ((start - ref) > 0) ? start - ref : 0;
		} else {
			return ((start + ref) > height) ? height : start + ref;
		}
	}

	BufferedImage deepCopy(BufferedImage bi) {
		ColorModel cm = bi.getColorModel();
		boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
		WritableRaster raster = bi.copyData(null);
		return new BufferedImage(cm, raster, isAlphaPremultiplied, null);
	}

	@Override
	public void paint(Graphics g) {

		if (curImage != null) {
			// Drawing on a copy keeps the box out of curImage, which getCapturedImage later crops.
			BufferedImage outputImg = deepCopy(curImage);
			Graphics2D graphics = (Graphics2D) outputImg.getGraphics();

			if (detectedFace != null) {
				int newX = detectedFace.getTopLeft().getX();
				int newY = detectedFace.getTopLeft().getY();
				int w = detectedFace.getWidth();
				int h = detectedFace.getHeight();
				graphics.setStroke(new BasicStroke(10.0f));
				graphics.drawRect(newX, newY, w, h);
			}
			g.drawImage(outputImg, 0, 0, this.getWidth(), this.getHeight(), null);
		} else {
			super.paint(g);
		}

	}

	private void initComponents() {

		this.setLayout(new BorderLayout());

	}
}
