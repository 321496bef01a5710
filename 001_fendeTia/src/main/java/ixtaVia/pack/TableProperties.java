/*
 * Keeps per-table display settings (hidden columns, style, font size, column widths) as keys in a
 * properties file under ./Tables_properties, one file per name given to the constructor. Every
 * getter and setter reopens the file: writeToFile loads all keys and rewrites the whole file,
 * while readFromFile returns "" for a missing key, a missing file or a read error. The getters
 * turn "" into defaults: null widths, an empty hidden list, Classic style and Large font. With the
 * no-argument constructor no file is set, so reads give those defaults and writes are dropped.
 */
package ixtaVia.pack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

import ixtaVia.tableDisplay;

import fendeTia.Utils.ToLog;

public class TableProperties {

	/**
	 * Property keys; values are stored as text, with lists joined by dashes.
	 */
	private String hideColumns = "hideColumns", style = "style", fontSize = "fontSize", colWidthArr = "colWidthArr";
	private String propertiesLib = "Tables_properties";
	private File propertiesFile;

	public TableProperties() {

	}

	/**
	 * 
	 * @param file_name on the tableDisplay, preField is best as name to avoid mistakes or creating a
	 *        files that wont be opened in other tables.
	 */

	public TableProperties(String file_name) {
		// The path is relative to the working directory, e.g. the name "orders" gives
		// ./Tables_properties/orders.properties.
		propertiesFile = new File("." + File.separator + propertiesLib + File.separator + file_name + ".properties");

		// Creates the folder and an empty file so that later reads and writes find an existing
		// file; a failure is only logged.
		if (!propertiesFile.exists()) {
			File temp = new File("." + File.separator + propertiesLib);
			temp.mkdir();
			try {
				propertiesFile.createNewFile();
			} catch (IOException e) {
				ToLog.printStack(e);
			}
		}
	}

	public int[] getColumnsWidth() {
		String s = readFromFile(colWidthArr);
		if (s != null && !s.equals("")) {
			// split drops the trailing empty piece that setColumnsWidth leaves, so "120-80-" gives
			// [120, 80]; an empty piece inside, as in "120--80", becomes 0.
			String[] arrStr = s.split("-");
			int[] arrInt = new int[arrStr.length];

			for (int i = 0; i < arrStr.length; i++)
				arrInt[i] = (arrStr[i].isEmpty() ? 0 : Integer.parseInt(arrStr[i]));
			return arrInt;
		}

		return null;
	}

	public void setColumnsWidth(int[] arr) {
		// Each width is followed by a dash, so [120, 80] is saved as "120-80-".
		String s = "";
		for (int i = 0; i < arr.length; i++)
			s += arr[i] + "-";
		writeToFile(colWidthArr, s);
	}

	public ArrayList<Long> getHideColumns() {
		String s = readFromFile(hideColumns);
		ArrayList<Long> arr = new ArrayList<Long>();
		if (s != null && !s.equals("")) {
			String[] value = readFromFile(hideColumns).split("-");
			for (int i = 0; i < value.length; i++)
				arr.add(Long.parseLong(value[i]));
		}
		return arr;
	}

	public void setHideColumns(ArrayList<Long> arr) {
		String s = "";
		for (int i = 0; i < arr.size(); i++)
			s += arr.get(i) + "-";
		writeToFile(hideColumns, s);
	}

	public tableDisplay.TableStyle getStyle() {
		String value = readFromFile(style);

		// An unknown or missing value falls back to Classic.
		if (value.equals("Classic"))
			return tableDisplay.TableStyle.Classic;
		else if (value.equals("Modern"))
			return tableDisplay.TableStyle.Modern;
		else if (value.equals("Mono"))
			return tableDisplay.TableStyle.Mono;
		else
			return tableDisplay.TableStyle.Classic;

	}

	public void setStyle(tableDisplay.TableStyle tableStyle) {
		switch (tableStyle) {
		case Classic:
			writeToFile(style, "Classic");
			break;
		case Modern:
			writeToFile(style, "Modern");
			break;
		case Mono:
			writeToFile(style, "Mono");
			break;
		default:
			System.err.println("Table properties - wrong style value");
		}
	}

	public tableDisplay.FontSize getFont() {
		String value = readFromFile(fontSize);

		// An unknown or missing value falls back to Large.
		if (value.equals("Small"))
			return tableDisplay.FontSize.Small;
		else if (value.equals("Medium"))
			return tableDisplay.FontSize.Medium;
		else if (value.equals("Large"))
			return tableDisplay.FontSize.Large;
		else if (value.equals("Huge"))
			return tableDisplay.FontSize.Huge;
		else
			return tableDisplay.FontSize.Large;

	}

	public void setFont(tableDisplay.FontSize fSize) {
		switch (fSize) {
		case Small:
			writeToFile(fontSize, "Small");
			break;
		case Medium:
			writeToFile(fontSize, "Medium");
			break;
		case Large:
			writeToFile(fontSize, "Large");
			break;
		case Huge:
			writeToFile(fontSize, "Huge");
			break;
		default:
			System.err.println("Table properties - wrong style value");
		}
	}

	/**
	 * Deletes every file in the folder, which clears the settings of all tables and not only this
	 * one; the folder itself stays.
	 */
	public void resetFiles() {
		File directory = new File("." + File.separator + propertiesLib);

		if (directory.isDirectory()) {
			File[] files = directory.listFiles();
			for (File file : files)
				file.delete();
		}
	}

	/**
	 * Loading first keeps the other keys, because store writes out the whole file; nothing is
	 * written when no file is set or the file has been deleted.
	 */
	private void writeToFile(String property, String value) {
		if (propertiesFile != null && propertiesFile.exists()) {
			try {
				Properties prop = new Properties();
				try (InputStream input = new FileInputStream(propertiesFile)) {
					prop.load(input);
				}
				try (OutputStream output = new FileOutputStream(propertiesFile.getPath())) {
					prop.setProperty(property, value);
					prop.store(output, null);
				}
			} catch (IOException e) {
				ToLog.printStack(e);
			}
		}
	}

	private String readFromFile(String property) {
		if (propertiesFile != null && propertiesFile.exists()) {
			try {

				Properties prop = new Properties();
				try (InputStream input = new FileInputStream(propertiesFile)) {
					prop.load(input);
				}

				return prop.getProperty(property) != null ? prop.getProperty(property) : "";

			} catch (IOException e) {
				ToLog.printStack(e);
				return "";
			}

		} else {
			System.err.println("Table properties file does not exist");
			return "";
		}
	}
}
