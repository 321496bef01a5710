/*
 * Static file helpers built on FileCommon: name and extension extraction, directory creation,
 * writing bytes or copying a file, reading the first line, counting lines, downloading from a URL,
 * appending text and reading every line. Most IOExceptions are caught and logged through ToLog or
 * printed, and convertToFile also pops a dlgRemark error. Callers therefore receive an empty,
 * partial or default result rather than an exception. main reads the lines of a batch file and
 * passes each one to zSystem.doCmd.
 */
package fendeTia.Utils;

import func.FileCommon;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import fendeTia.Dlg.dlgRemark;

public class zFile extends FileCommon {
    public static String getFileExt(String fileName) {
        // Uses the first dot, so "report.tar.gz" gives "tar.gz", a name with no dot gives "", and
        // a dot inside a directory name also counts.
        int index = fileName.indexOf('.');
        return (index != -1) ? fileName.substring(index + 1, fileName.length()) : "";
    }

    // in: FullPath
    // out: Name+Ext
    public static String getFileName(String fileLocation) {
        File f = new File(fileLocation);
        // Returns "" when the path does not exist, so the name is only returned for existing files
        // or directories.
        return f.exists() ? f.getName() : "";
    }

    public static String createDir(String dirName) {
        File f = new File(dirName);
        // mkdir creates only the last directory level, so the parents must already exist; the
        // given name is returned whether or not creation worked.
        if (!f.exists()) f.mkdir();
        return dirName;
    }

    /**
     * Writes a byte[] to the path, or copies the contents of a File into it; for any other type
     * nothing is written and only the File object is returned.
     */
    public static File convertToFile(String fileLocation, Object obj) {
        FileOutputStream fos;
        File file = new File(fileLocation);
        if (obj instanceof byte[]) {
            try {
                fos = new FileOutputStream(file);
                fos.write((byte[]) obj);
                //close resources
                fos.close();
            } catch (FileNotFoundException ex) {
                ToLog.printStack(ex);
                dlgRemark.pop(ex.getMessage(), dlgRemark.RemarkType.ERROR);
            } catch (IOException ex) {
                ToLog.printStack(ex);
                dlgRemark.pop(ex.getMessage(), dlgRemark.RemarkType.ERROR);
            }
        } else if (obj instanceof File) {
            try {
                InputStream is = new FileInputStream((File) obj);
                OutputStream os = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1024-byte chunks until read returns -1; the destination is
                // overwritten, not appended.
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
                is.close();
                os.close();
            } catch (IOException ex) {
                ToLog.printStack(ex);
                dlgRemark.pop(ex.getMessage(), dlgRemark.RemarkType.ERROR);
            }
        }
        return file;
    }

    public static void saveToFile(File file, String data) {
        try {
            // Overwrites the file and encodes the text with the platform default charset.
            OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file));
            out.write(data);
            out.close();
        } catch (IOException e) {
            ToLog.printStack(e);
        }
    }

    public static String getFirstLine(File file) {
        String rs = "";
        // The reader is closed by try-with-resources; an empty file gives null from readLine,
        // while a failure to open keeps the initial "".
        try (final BufferedReader br = new BufferedReader(new FileReader(file))) {
            rs = br.readLine();
        } catch (FileNotFoundException e) {
            ToLog.printStack(e);
        } catch (IOException e) {
            ToLog.printStack(e);
        }
        return rs;
    }

    public static int countLines(File file) {
        int count = 0;
        boolean empty = true;
        try {
            InputStream is = new BufferedInputStream(new FileInputStream(file));
            byte[] c = new byte[1024];
            int readChars = 0;
            while ((readChars = is.read(c)) != -1) {
                empty = false;
                for (int i = 0; i < readChars; ++i) {
                    if (c[i] == '\n') {
                        ++count;
                    }
                }
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Counts newline bytes, then treats a non-empty file with none as one line: "a" gives 1,
        // "a\nb" gives 1, "a\nb\n" gives 2, and an empty file gives 0.
        return (count == 0 && !empty) ? 1 : count;
    }

    public static boolean downloadFileFromURL(String URL, String fileName) {
        convertToFile(fileName, URL);
        // Both streams close automatically; any IOException returns false, and bytes already
        // written stay in the file.
        try (BufferedInputStream in = new BufferedInputStream(new URL(URL).openStream());
             FileOutputStream fileOutputStream = new FileOutputStream(fileName)) {

            byte dataBuffer[] = new byte[1024];
            int bytesRead;
            while ((bytesRead = in.read(dataBuffer, 0, 1024)) != -1) {
                fileOutputStream.write(dataBuffer, 0, bytesRead);
            }
        } catch (IOException e) {
            ToLog.printStack(e);
            return false;
        }
        return true;
    }

    public static void writeToFile(String fileName, String str) {
        try {
            // The true flag opens the file in append mode, so each call adds str and a newline at
            // the end, creating the file if it is absent.
            BufferedWriter writer = new BufferedWriter(new FileWriter(fileName, true));
            writer.append(str + "\n");
            writer.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static List<String> convertFile(String fileName) {
        List<String> lines = new ArrayList<>();
        try {
            // readAllLines decodes as UTF-8; on failure the empty list is returned, so callers
            // cannot tell an unreadable file from an empty one.
            lines = Files.readAllLines(Paths.get(fileName));
        } catch (IOException e) {
            System.err.println("Error reading file: " + e.getMessage());
        }
        return lines;
    }

    public static void main(String[] args) {
        for (String line : convertFile("E:\\buffer\\TMP\\TUTORIALS\\GIT\\MyWebSite\\Tools\\moveAsciiFiles.bat")) {
            zSystem.doCmd(line);
        }
    }
}
