/*
 * Reads settings from properties files in the working directory. A value may hold several fields
 * joined by <@>, and getAPropByKey returns only the first. The default constructor merges
 * main.default.properties with main.application.properties, and the latter wins on shared keys.
 * The path constructor loads one file into merged and leaves main null. Edits go to main only and
 * reach disk through storeAppProperties, without changing merged lookups.
 */
package fendeTia.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class zProperties {

    private final String propertiesMainFileName = "main.application.properties";
    private final String propertiesDefaultFileName = "main.default.properties";
    private final String fieldSplitter = "<@>";

    /**
     * Holds only the editable file's entries. It is null after the path constructor, so
     * setAPropByKey and storeAppProperties need the default constructor.
     */
    private Properties main;
    private Properties merged;

    
    public zProperties() {
        main = getMainProperty();
        merged = getMergedProperties();
    }

    public zProperties(String loc) {
        merged = getMainProperty(loc);
	}
    
	/**
	 * A missing key gives an empty string. The value "localhost <@> Host name" returns
	 * "localhost".
	 */
	public String getAPropByKey(String key) {
		// value is the part before the field splitter
		return  merged.get(key) != null ? merged.get(key).toString().split(fieldSplitter)[0].trim() : "";
	}

	private Properties getMainProperty() {
		return getMainProperty(propertiesMainFileName);
	}
	
	/**
	 * A missing file yields an empty Properties, so lookups then return empty strings instead of
	 * failing.
	 */
	private Properties getMainProperty(String loc) {
		Properties prop_main    = new Properties();
		
		try {
			if (new File(loc).exists())
				prop_main.load(new FileInputStream(loc));
		} catch (IOException ex) {
			ToLog.printStack(ex);
		}
		
		return prop_main;
	}

    /**
     * The default file is required. If it cannot be opened, the logged exception also skips
     * reading the main file, leaving merged empty.
     */
    private Properties getMergedProperties() {
        Properties prop_main    = new Properties();
        Properties prop_default = new Properties();

        try {
            prop_default.load(new FileInputStream(propertiesDefaultFileName));
            if (new File(propertiesMainFileName).exists())
                prop_main.load(new FileInputStream(propertiesMainFileName));
        } catch (IOException ex) {
            ToLog.printStack(ex);
        }
// overwrite default by editable
        Properties merged = new Properties();
        merged.putAll(prop_default);
        merged.putAll(prop_main);
        return merged;
    }

    /**
     * Returns one row per key: the key plus up to three <@> fields, padded with empty strings.
     * Rows are built only when the main file exists, though values come from merged.
     */
    public ArrayList<List> getData() {
        ArrayList<List> data = new ArrayList<>();
        File f = new File(propertiesMainFileName);
        if (f.exists()) {

            Set<Object> keys = merged.keySet();
            for (Object key : keys) {
                String[] info = merged.get(key).toString().split(fieldSplitter);
                data.add(Arrays.asList(key,
                            info.length > 0 ? info[0] : "",
                            info.length > 1 ? info[1] : "",
                            info.length > 2 ? info[2] : ""
                        ));

            }
        }else{
            ToLog.note("No property file availible");
        }
        return data;
    }


   public void setAPropByKey(String key, String value) {
        main.setProperty(key, value);
    }

    /**
     * Overwrites the main file with main's entries only; any write error is ignored.
     */
    public void storeAppProperties() {

        try {
            main.store(new FileOutputStream(propertiesMainFileName), null);
        } catch (IOException e) {
        }
    }
    
    
    /**
     * Loads each file of a fixed folder on its own and prints the path and Merchant value for
     * every file whose Company matches a fixed name.
     */
    public static void main(String[] args) {

		File[] fArr = new File("C:\\Users\\sampleuser\\Documents\\Tools").listFiles();
		
    	for (File f: fArr) {
			zProperties p = new zProperties(f.getAbsolutePath());
			String company = p.getAPropByKey("Company");
			if (company.equals("pelecard"))
				System.out.println( f.getAbsolutePath() + " Merchant : " + p.getAPropByKey("Merchant") );
		}
	}
}
