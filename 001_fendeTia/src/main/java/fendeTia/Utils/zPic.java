/*
 * Image helpers that accept several source types (byte[], ImageIcon, BufferedImage, InputStream,
 * File, path String) and convert between them through convToBuffImage and convToByteArr. Resizing
 * scales with getScaledInstance and then redraws into an ARGB image, or otherwise goes through an
 * ImageIcon into an RGB image. convToByteArr encodes images as JPEG, and unsupported input types
 * are logged and yield null. The file also builds iText QR codes, decodes stored, possibly
 * compressed bytes, rotates images and makes thumbnails. main prints a PNG-encoded sample image as
 * uppercase hex.
 */
package fendeTia.Utils;

import com.itextpdf.text.pdf.BarcodeQRCode;

import func.FuncCommon;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.apache.poi.util.IOUtils;

import fendeTia.Comp.WebCam.pnlImageCap;

/**
 * zPic
 * resize a picture
 */
public class zPic {

    /**
     * @param img     image source
     * @param percent new width in percent
     * @return resized image
     */
    public static BufferedImage resize(Object img, int percent, boolean useArgb) {
        BufferedImage buff = convToBuffImage(img);
        // Scales both sides by the same percent with integer division, so an 801x600 image at 50
        // gives 400x300.
        return resize(buff, (buff.getWidth() * percent / 100), (buff.getHeight() * percent / 100), useArgb);
    }

    /**
     * @param img  image source
     * @param newW new width
     * @param newH new height
     * @return resized image
     */
    public static BufferedImage resize(Object img, int newW, int newH) {
        return resize(img, newW, newH, false);
    }

    public static BufferedImage resize(Object img, int newW, int newH, boolean useArgb) {
        // SCALE_SMOOTH gives better quality at some speed cost; the result is a plain Image that
        // still has to be drawn into a BufferedImage.
        Image tmp = convToBuffImage(img).getScaledInstance(newW, newH, Image.SCALE_SMOOTH);
        if (useArgb) {
            BufferedImage dimg = new BufferedImage(newW, newH, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2d = dimg.createGraphics();
            g2d.drawImage(tmp, 0, 0, null);
            g2d.dispose();
            return dimg;
        } else return convToBuffImage(new ImageIcon(tmp));
    }

    public static ImageIcon getQRImage(String data, int size) {
        BarcodeQRCode qrcode = new BarcodeQRCode(data, size, size, null);
        Image awtImage = qrcode.createAwtImage(Color.BLACK, Color.WHITE);
        // The QR image is drawn at the origin of a size by size RGB canvas.
        BufferedImage qrcodeImage = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = qrcodeImage.createGraphics();
        g.drawImage(awtImage, 0, 0, null);
        g.dispose();
        return new ImageIcon(qrcodeImage);
    }

    public static ImageIcon getImage(byte[] byteArr) {
        return getImage(byteArr, true);
    }

    public static ImageIcon getImage(byte[] byteArr, boolean isCompressed) {
        // Null bytes give the pnlImageCap.noImage placeholder; otherwise the bytes are
        // decompressed with FuncCommon.BytesDecompress first, unless isCompressed is false.
        return (byteArr != null) ? new ImageIcon((isCompressed) ?
                FuncCommon.BytesDecompress(byteArr) : byteArr) : pnlImageCap.noImage;
    }

    public static ImageIcon convToImageIcon(Object obj) {
        ImageIcon imgIcon = null;
        if (obj instanceof byte[]) imgIcon = new ImageIcon((byte[]) obj);
        else if (obj instanceof BufferedImage) imgIcon = new ImageIcon((BufferedImage) obj);
        else ToLog.note(obj.getClass() + " not supported");
        return imgIcon;
    }

    public static byte[] convToByteArr(Object obj) {
        byte[] imageInByte = null;
        //BufferedImage to byte[]
        if (obj instanceof BufferedImage) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                // ImageIO.write returns false when no JPEG writer accepts this image type; the
                // result then stays null and only a note is logged.
                boolean written = ImageIO.write((BufferedImage) obj, "jpg", baos);
                baos.flush();
                if (written) imageInByte = baos.toByteArray();
                else ToLog.note("jpg writer not found for image type " + ((BufferedImage) obj).getType());
                baos.close();
            } catch (IOException ex) {
                ToLog.printStack(ex);
            }
            //InputStream to byte[]
        } else if (obj instanceof InputStream) {
            try {
                imageInByte = IOUtils.toByteArray((InputStream) obj);
            } catch (IOException ex) {
                ToLog.printStack(ex);
            }
            //String to byte[]   (file path)
        } else if (obj instanceof String) {
            // A String is treated as a file path and handled through the File branch.
            imageInByte = convToByteArr(new File("" + obj));
            //File to byte[]
        } else if (obj instanceof File) {
            try {
                // The file is decoded and then re-encoded as JPEG rather than copied byte for
                // byte; if ImageIO finds no reader it returns null, no branch matches, and the
                // result is null.
                imageInByte = convToByteArr(ImageIO.read((File) obj));
            } catch (IOException ex) {
                ToLog.printStack(ex);
            }
        }
        // An ImageIcon is first painted to an RGB BufferedImage and then JPEG-encoded through the
        // first branch.
        if (obj instanceof ImageIcon) imageInByte = convToByteArr(convToBuffImage((ImageIcon) obj));
        return imageInByte;
    }

    public static BufferedImage convToBuffImage(Object obj) {
        BufferedImage bImage = null;
        if (obj instanceof byte[]) {
            try {
                InputStream in = new ByteArrayInputStream((byte[]) obj);
                bImage = ImageIO.read(in);
            } catch (IOException ex) {
                ToLog.printStack(ex);
            }
        } else if (obj instanceof ImageIcon) {
            // Painting onto TYPE_INT_RGB flattens any transparency, because the image has no alpha
            // channel.
            bImage = new BufferedImage(((ImageIcon) obj).getIconWidth(), ((ImageIcon) obj).getIconHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics g = bImage.createGraphics();
            ((ImageIcon) obj).paintIcon(null, g, 0, 0);
            g.setColor(Color.WHITE);
            g.dispose();
        } else if (obj instanceof BufferedImage) bImage = (BufferedImage) obj;
        else ToLog.note(obj.getClass() + " not supported");
        return bImage;
    }

    public static BufferedImage rotateClockwise90(BufferedImage src) {
        int w = src.getWidth();
        int h = src.getHeight();
        // Width and height swap, and pixel (x, y) moves to (h-1-y, x); in a 3-wide, 2-tall source,
        // the top-left pixel (0,0) lands at (1,0), the top-right of the 2-wide result.
        BufferedImage dest = new BufferedImage(h, w, src.getType());
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                dest.setRGB(h - y - 1, x, src.getRGB(x, y));
            }
        }
        return dest;
    }

    public static byte[] createThumbnail(String URL, int width) {
        ImageIcon icon = new ImageIcon(URL);
        // keep the aspect ratio of the source image
        int height = Math.round((float) icon.getIconHeight() / (float) icon.getIconWidth() * width);
        BufferedImage bufferedImage = null;
        try {
            File imgPath = new File(URL);
            bufferedImage = ImageIO.read(imgPath);
            // Uses the non-ARGB resize, so the thumbnail is RGB and can be JPEG-encoded by
            // convToByteArr.
            bufferedImage = resize(bufferedImage, width, height);
        } catch (IOException ex) {
            ToLog.printStack(ex);
        }
        // If reading failed, bufferedImage is still null and convToByteArr returns null.
        return convToByteArr(bufferedImage);
    }

    public static byte[] extractBytes(String path) {
        try {
            InputStream input = new FileInputStream(path);
            // Writes the data to a byte array.
            ByteArrayOutputStream output = new ByteArrayOutputStream(1024);
            int byteReads;
            // Reads one byte per call until the end of the stream, copying the file unchanged,
            // with no image decoding.
            while ((byteReads = input.read()) != -1) {
                output.write(byteReads);
            }
            byte[] data = output.toByteArray();
            output.close();
            input.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing file, gives null.
            return null;
        }
    }

    public static void main(String[] args) {
        //BufferedImage to byte[]
        byte[] imageInByte = null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ImageIO.write(ImageIO.read(new File("E:\\sample\\My pictures\\faces\\face1.jpg")), "png", baos);
            baos.flush();
            imageInByte = baos.toByteArray();
            baos.close();
        } catch (IOException ex) {
            ToLog.printStack(ex);
        }

        // Prints the PNG bytes as one uppercase hex string.
        System.out.println(FuncCommon.byteToHex(imageInByte).toUpperCase());
    }
}
