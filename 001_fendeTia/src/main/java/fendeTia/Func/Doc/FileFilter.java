package fendeTia.Func.Doc;

import java.io.File;

/**
 * File chooser filter by extension: accepts folders and "*.ext".
 */
public class FileFilter extends javax.swing.filechooser.FileFilter {

    private final String extension;

    public FileFilter(String extension) {
        this.extension = extension.startsWith(".") ? extension.substring(1) : extension;
    }

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
    }

    @Override
    public String getDescription() {
        return "*." + extension;
    }
}
