package selsanor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ServerUpdate {

    private JFrame frm;
    private boolean rs = true;
    private String[] paths = {
        "C:\\Program Files\\ShomerSafety\\main.application.properties",
        "C:\\Program Files (x86)\\ShomerSafety\\main.application.properties",
        "C:\\Program Files\\LaundryPass\\main.application.properties",
        "C:\\Program Files (x86)\\LaundryPass\\main.application.properties",
        "C:\\Program Files\\OPayment System\\main.application.properties",
        "C:\\Program Files (x86)\\OPayment System\\main.application.properties"
    };

    boolean doRead(JFrame frm) {
        this.frm = frm;
        for (String path : paths) {
            if (new File(path).exists()) {
                updateSources(path);
            }
        }
        return rs;
    }

    private void checkUpdateFile(String path) {
        try {
            BufferedReader br = new BufferedReader(new FileReader(path));
            StringBuilder sb = new StringBuilder();
            String line = br.readLine();
            while (line != null) {
                sb.append(line);
                sb.append(System.lineSeparator());
                line = br.readLine();
            }
            String content = sb.toString();
            br.close();
            if (content.contains("NEN5Pn16")) {
                System.out.println("DO CHANGE TO : " + path);
                Files.write(Paths.get(path), content.replace("NEN5Pn16", "vegxdF30").getBytes());
            }
        } catch (Exception e) {
            rs = false;
            JOptionPane.showMessageDialog(frm, "Error -please allow full prevliges to user on path = " + path);
            e.printStackTrace();
        }
    }

    private void updateSources(String path) {
        String dir = new File(path).getParent();
        System.out.println(dir);
        copyFileUsingStream(new File("sources/fendeTia.jar"), new File(dir + "/lib/fendeTia.jar"));
        copyFileUsingStream(new File("sources/zLanlaFen.jar"), new File(dir + "/lib/zLanlaFen.jar"));
        String JarName=path.contains("ShomerSafety")?"ShomerSafety":(path.contains("OPayment System")?"OPaymentSystem":"LaundryPass");
        copyFileUsingStream(new File("sources/"+JarName+".jar"), new File(dir + "/"+JarName+".jar"));
    }

    private void copyFileUsingStream(File source, File dest) {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(source);
            os = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            is.close();
            os.close();
        } catch (IOException e) {
            rs = false;
            JOptionPane.showMessageDialog(frm, "Error -please allow full prevliges to user on path = " + dest.getParent());
            e.printStackTrace();
        }
    }
}
