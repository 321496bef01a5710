/*
 * Runs a Swing window for exercising a fingerprint reader: it loads every stored template from the
 * user_to_fingerprint table into the static lists held on DlgManageFingerprints, then lets the
 * user identify, enroll, and import or export templates as text files. Which list is used depends
 * on the recognition type in Locals: Futronic records, or HID Fmd objects with an index-to-user
 * map beside them. Enroll and import both go through addFinger, which appends to the shared list
 * and to this window's own list of added prints. Export writes either the whole shared list or
 * only those additions. The database connection and recognition type must be set, as main does,
 * before the frame is built.
 */
package utils;

import com.digitalpersona.uareu.Fmd;
import com.digitalpersona.uareu.Importer;
import com.digitalpersona.uareu.UareUException;
import com.digitalpersona.uareu.UareUGlobal;
import com.futronic.SDKHelper.FtrIdentifyRecord;

import func.ArrayCommon;
import func.FuncCommon;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import main.A_users.addEditPerson.DlgManageFingerprints;
import main.A_users.addEditPerson.pack.fingerHandler;

import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zFile;
import fendeTia.Utils.zProperties;

@SuppressWarnings("serial")
public class CheckFingerReader extends JFrame {
	
    /**
     * Replaced on every Enroll click; only its current finger is passed to the enroll dialog.
     */
    private fingerHandler fHandler = new fingerHandler();
    /**
     * Futronic prints added in this window by Enroll or Import, in order; "Export" writes only
     * these when "Export all" is unticked.
     */
    private ArrayList<FtrIdentifyRecord> addedFinger 	= new ArrayList<FtrIdentifyRecord>();
    /**
     * HID prints added in this window; element i sits at index hidStartSize + i of the shared HID
     * list, which is how export finds its user id.
     */
    private ArrayList<Fmd>  addedFingerHID 				= new ArrayList<Fmd>();
    
	/**
	 * Synthetic user id for the next enrolled print; the first enroll gets 10000, the next 10001,
	 * and so on.
	 */
	int recordIdStart = 10000;
	/**
	 * Number of HID templates loaded from the database, so the index where this window's additions
	 * start; set to 0 when an import resets the list.
	 */
	int hidStartSize = 0;
	/**
	 * Count of Find results that returned a non-zero user id, shown as the "Identified" half of
	 * the statistic.
	 */
	int identifySuceess = 0;
	/**
	 * Separates the user id from the Base64 template on each line of prints.txt; it is also passed
	 * to String.split as a regex, which reads it literally since "@" is not a metacharacter.
	 */
	String delimiter = "@@@";
	
	public static void main(String args[]) {
		
		// Properties feed both the database connection and the recognition type, and both must be
		// in place before the constructor runs, because it queries the database and switches on
		// that type.
		zProperties prop = new zProperties();
		DBConn.getInstance().setConnectionInfo(prop);
		Locals loc = Locals.getInstance();
		ToLog.getInstance().setLoger(true);
		loc.setFingerRecognition(prop.getAPropByKey("FingerRecognition"));
		
        new CheckFingerReader().setVisible(true);
    }


    /**
     * The components are built first because loading the records writes the counts into the
     * labels.
     */
    public CheckFingerReader() {
    	initComponents();
    	getAllFingersRecords();
    }

    private void getAllFingersRecords() {
    	// This static flag on the fingerprint dialog is cleared before any records are loaded.
    	DlgManageFingerprints.IS_NORMAL = false;
    	String sql = "SELECT user_id, fingerprint_template FROM user_to_fingerprint ";
    	
		switch (Locals.getInstance().getFingerRecognition()) {
		case FUTRONIC:
			// The Futronic list is static and shared, so it is only loaded when no list exists
			// yet; if one already exists, the labels keep their initial text.
			if (DlgManageFingerprints.userFingerprintsList == null) {
				zArray arrFinger = DBConn.queryAs_zArray(sql, false);
				setFingersFutronic(arrFinger);
			}
			break;
		case HID:
			zArray arrFinger = DBConn.queryAs_zArray(sql, false);
			setFingersHID(arrFinger);
			break;
		default:
			// Any recognition type other than FUTRONIC or HID stops construction here.
			throw new AssertionError();
		}
	}    
       
	/**
	 * The array is sized for every row and filled through k, so rows with no template leave no
	 * gaps. For example, ColumnsCount 6 gives 5 rows; if one template decompresses to null, k ends
	 * at 4 and the copyOf below trims the array to 4.
	 */
	private void setFingersFutronic(zArray arrFinger){
		
		DlgManageFingerprints.userFingerprintsList = new FtrIdentifyRecord[arrFinger.ColumnsCount() - 1];
		int k = 0;
		
		// Rows are read from index 1 to ColumnsCount() - 1, which is why the arrays here are sized
		// ColumnsCount() - 1.
		for (int i = 1; i < arrFinger.ColumnsCount(); i++) {
			int recordId = Str.getNum(arrFinger.getValue("user_id", i));
			byte[] fingerprintTempalte = FuncCommon
					.BytesDecompress((byte[]) arrFinger.getValue("fingerprint_template", i));
			if (fingerprintTempalte != null) {
				FtrIdentifyRecord record = new FtrIdentifyRecord();
				// The user id is stored as the record's key in Futronic byte form; exportPrints
				// turns it back into an int with toInt_Futronic.
				record.m_KeyValue = ArrayCommon.toByte_Futronic(recordId);
				record.m_Template = fingerprintTempalte;
				DlgManageFingerprints.userFingerprintsList[k++] = record;
			} else
				ToLog.note("fingerprintTempalte = null on user " + recordId);
		}
		DlgManageFingerprints.userFingerprintsList = Arrays.copyOf(DlgManageFingerprints.userFingerprintsList, k);
		
		lblFingerCnt.setText("Cnt : " + DlgManageFingerprints.userFingerprintsList.length);
		lblFingerprintStatus.setText("Found : " + DlgManageFingerprints.userFingerprintsList.length);
   	}
	
	
	/**
	 * Builds the HID list so that array index i - 1 holds the template of row i and mapIdToUser
	 * maps that index to the row's user id, e.g. row 1 goes to index 0.
	 */
	private void setFingersHID(zArray arrFinger){
		int cnt = arrFinger.ColumnsCount();
		DlgManageFingerprints.userFingerprintsListHID = new Fmd[cnt - 1];
		Importer importer;
		try {
			importer = UareUGlobal.GetImporter();
			
			DlgManageFingerprints.mapIdToUser = new HashMap<Integer, Integer>();
			for (int i = 1; i < arrFinger.ColumnsCount(); i++) {
				// Templates are stored compressed, so they are decompressed before being imported
				// as ANSI 378-2004 FMDs.
				DlgManageFingerprints.userFingerprintsListHID[i - 1] = importer.ImportFmd(
						FuncCommon.BytesDecompress((byte[]) arrFinger.getValue("fingerprint_template", i)),
						Fmd.Format.ANSI_378_2004, Fmd.Format.ANSI_378_2004);
				DlgManageFingerprints.mapIdToUser.put(i-1, Str.getNum(arrFinger.getValue("user_id", i)));
				}
			
			// hidStartSize records where later additions begin, so exportPrints can find them by
			// index.
			lblFingerCnt.setText("Cnt : " + (hidStartSize = DlgManageFingerprints.userFingerprintsListHID.length));
			lblFingerprintStatus.setText("Found : " + (hidStartSize = DlgManageFingerprints.userFingerprintsListHID.length));
		} catch (UareUException e) {
			e.printStackTrace();
			// Each successful row adds one map entry, so the map size equals the number of
			// templates imported before the failure. For example, a failure on row 4 leaves 3
			// entries, and the array is cut to length 3, dropping the unfilled slots.
			DlgManageFingerprints.userFingerprintsListHID = Arrays.copyOf(DlgManageFingerprints.userFingerprintsListHID, DlgManageFingerprints.mapIdToUser.size());
		}
	}
	
	/**
	 * Appends one raw, uncompressed template for record_id to the shared list of the current
	 * recognition type and to this window's list of additions, then updates the count label.
	 */
	private void addFinger(int record_id, byte[] finger){
		switch (Locals.getInstance().getFingerRecognition()) {
		case FUTRONIC:
			FtrIdentifyRecord record = new FtrIdentifyRecord();
			record.m_KeyValue = ArrayCommon.toByte_Futronic(record_id);
			record.m_Template = finger;
			addedFinger.add(record);
			
			// The shared array is replaced by a copy one element longer rather than changed in
			// place, so anything still holding the old array keeps the old contents.
			FtrIdentifyRecord[] fingerList = new FtrIdentifyRecord[DlgManageFingerprints.userFingerprintsList.length+ 1];
			for (int i = 0; i < DlgManageFingerprints.userFingerprintsList.length; i++) 
				fingerList[i] = DlgManageFingerprints.userFingerprintsList[i];
			fingerList[DlgManageFingerprints.userFingerprintsList.length] = record;
			DlgManageFingerprints.userFingerprintsList = fingerList;
			
			lblFingerCnt.setText("Cnt : " + DlgManageFingerprints.userFingerprintsList.length);
			break;
		case HID:
			// The import is done first, so when it throws, neither list nor the map has been
			// changed.
			Importer importer = UareUGlobal.GetImporter();
			try {
				final Fmd record_fmd = importer.ImportFmd(finger, Fmd.Format.ANSI_378_2004, Fmd.Format.ANSI_378_2004);
				addedFingerHID.add(record_fmd);
				
				// The map entry uses the old array length, which is the index the new template
				// gets below. For example, with 7 templates the new one goes to index 7 and the
				// map gets 7 -> record_id.
				DlgManageFingerprints.mapIdToUser.put(DlgManageFingerprints.userFingerprintsListHID.length, record_id);
				Fmd[] fingerListHID = new Fmd[DlgManageFingerprints.userFingerprintsListHID.length + 1];
				for (int i = 0; i < DlgManageFingerprints.userFingerprintsListHID.length; i++) 
					fingerListHID[i] = DlgManageFingerprints.userFingerprintsListHID[i];
				fingerListHID[DlgManageFingerprints.userFingerprintsListHID.length] = record_fmd;
				DlgManageFingerprints.userFingerprintsListHID = fingerListHID;
				
				lblFingerCnt.setText("Cnt : " + DlgManageFingerprints.userFingerprintsListHID.length);
			} catch (UareUException ex) {
				Logger.getLogger(CheckFingerReader.class.getName()).log(Level.SEVERE, null, ex);
			}
			
			break;
		default:
			// With any other recognition type the print is dropped without notice.
			break;
		}
		
	}
	
	private void importPrints(){
		
		
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnValue = fileChooser.showSaveDialog(this);
		
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			String path = fileChooser.getSelectedFile().getAbsolutePath() + "/prints.txt";
			if (new File(path).exists()) {
				
				ArrayList<String> arr = zFile.readFromFile(path);
				// With "Reset list" ticked, the shared list is emptied first, so the file replaces
				// the loaded prints instead of adding to them. For HID, hidStartSize goes to 0 and
				// the additions are cleared, so a later export of additions starts at index 0.
				if (cbxResetList.isSelected()){
					switch (Locals.getInstance().getFingerRecognition()) {
					case FUTRONIC:
						DlgManageFingerprints.userFingerprintsList = new FtrIdentifyRecord[0];
						break;
					case HID:
						DlgManageFingerprints.userFingerprintsListHID = new Fmd[0];
						DlgManageFingerprints.mapIdToUser = new HashMap<Integer, Integer>();
						hidStartSize = 0;
						addedFingerHID.clear();
						break;
					default:
						break;
					}
				}
				
				
				for (String str : arr) {
					String[] strd = str.split(delimiter);
					// Each line is split on the delimiter; a line without it makes strd[1] throw
					// ArrayIndexOutOfBoundsException and stops the import part way. The decoded
					// bytes go to addFinger as they are, not decompressed, matching the raw
					// templates that export writes.
					addFinger(Str.getNum(strd[0]), FuncCommon.BytesFrom64(strd[1]));
				}
				lblFingerprintStatus.setText("File imported ");

			}else lblFingerCnt.setText("File prints not found on directory ");
		}
	}
	
	private void exportPrints(){
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// The checkbox is read before the dialog opens, so its state at click time decides what is
		// written.
		boolean isExportAll = cbxExportAll.isSelected();
		int returnValue = fileChooser.showSaveDialog(this);
		
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			String path = fileChooser.getSelectedFile().getAbsolutePath() + "/prints.txt";
			File f = new File(path);
			// An existing file is deleted first, so the writer, although opened in append mode,
			// always starts an empty file.
			if (f.exists()) 
				f.delete();
			
			BufferedWriter writer;
			try {
				writer = new BufferedWriter(new FileWriter(path, true));

				switch (Locals.getInstance().getFingerRecognition()) {
				case FUTRONIC:
					if (isExportAll) {
						for (FtrIdentifyRecord ftr : DlgManageFingerprints.userFingerprintsList) {
							String str = ArrayCommon.toInt_Futronic(ftr.m_KeyValue) + delimiter + FuncCommon.BytesTo64(ftr.m_Template)
									+ "\n";
							writer.append(str);
						}
					} else {
						for (FtrIdentifyRecord ftr : addedFinger) {
							String str = ArrayCommon.toInt_Futronic(ftr.m_KeyValue) + delimiter + FuncCommon.BytesTo64(ftr.m_Template)
									+ "\n";
							writer.append(str);
						}
					}
					break;
				case HID:
					if (isExportAll){
						String str;
						for (int i = 0; i < DlgManageFingerprints.userFingerprintsListHID.length; i++) {
							// The user id comes from the index-to-user map and the template bytes
							// from the Fmd's data, so each line can be read back by importPrints.
							str = DlgManageFingerprints.mapIdToUser.get(i) + delimiter + FuncCommon.BytesTo64(DlgManageFingerprints.userFingerprintsListHID[i].getData()) + "\n";
							writer.append(str);
						}
					} else {
						String str;
						for (int i = 0; i < addedFingerHID.size(); i++) {
							// Additions start after the loaded templates. For example, with
							// hidStartSize 5 and two enrolled prints, the ids are looked up under
							// keys 5 and 6.
							str = DlgManageFingerprints.mapIdToUser.get((hidStartSize + i)) + delimiter + FuncCommon.BytesTo64(addedFingerHID.get(i).getData()) + "\n";
							writer.append(str);
						}
					}
					break;
				default:
					break;
				}

				// Closing flushes the buffered lines to disk; it is only reached when no write
				// failed.
				writer.close();

			} catch (FileNotFoundException ex) {
				ToLog.printStack(ex);
			} catch (IOException ex) {
				ToLog.printStack(ex);
			}
		}
	}
	
	/**
	 * Writes fingers.txt instead. For Futronic the lines match prints.txt, but for HID each line
	 * is only the Base64 template in double quotes followed by a comma, with no user id, so
	 * importPrints does not read it.
	 */
	private void exportPrints2(){
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		boolean isExportAll = cbxExportAll.isSelected();
		int returnValue = fileChooser.showSaveDialog(this);
		
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			String path = fileChooser.getSelectedFile().getAbsolutePath() + "/fingers.txt";
			File f = new File(path);
			if (f.exists()) 
				f.delete();
			
			BufferedWriter writer;
			try {
				writer = new BufferedWriter(new FileWriter(path, true));

				switch (Locals.getInstance().getFingerRecognition()) {
				case FUTRONIC:
					if (isExportAll) {
						for (FtrIdentifyRecord ftr : DlgManageFingerprints.userFingerprintsList) {
							String str = ArrayCommon.toInt_Futronic(ftr.m_KeyValue) + delimiter + FuncCommon.BytesTo64(ftr.m_Template)
									+ "\n";
							writer.append(str);
						}
					} else {
						for (FtrIdentifyRecord ftr : addedFinger) {
							String str = ArrayCommon.toInt_Futronic(ftr.m_KeyValue) + delimiter + FuncCommon.BytesTo64(ftr.m_Template)
									+ "\n";
							writer.append(str);
						}
					}
					break;
				case HID:
					if (isExportAll){
						String str;
						for (int i = 0; i < DlgManageFingerprints.userFingerprintsListHID.length; i++) {
							str = "\"" + FuncCommon.BytesTo64(DlgManageFingerprints.userFingerprintsListHID[i].getData()) + "\"," + "\n";
							writer.append(str);
						}
					} else {
						String str;
						for (int i = 0; i < addedFingerHID.size(); i++) {
							str = "\"" + FuncCommon.BytesTo64(addedFingerHID.get(i).getData()) + "\"," + "\n";
							writer.append(str);
						}
					}
					break;
				default:
					break;
				}

				writer.close();

			} catch (FileNotFoundException ex) {
				ToLog.printStack(ex);
			} catch (IOException ex) {
				ToLog.printStack(ex);
			}
		}
	}
	
	
	/**
	 * Builds the buttons, checkboxes and labels, wires each button to its handler, and lays them
	 * out with GroupLayout before sizing the frame.
	 */
	private void initComponents() {
        btnFind 					= new JButton();
        btnEnroll 					= new JButton();
        lblFingerprintStatus 		= new JLabel();
        lblFingerCnt 				= new JLabel();
        btnImport 					= new JButton();
        btnExport 					= new JButton();
        cbxResetList 				= new JCheckBox();
        cbxExportAll 				= new JCheckBox();
        lblStatictic 				= new JLabel();
        btnExport1 					= new JButton();

        // 3 is JFrame.EXIT_ON_CLOSE, so closing the window ends the program.
        setDefaultCloseOperation(3);

        // Font style 1 is Font.BOLD; the same style is used for every button and label below.
        btnFind.setFont(new Font("Tahoma", 1, 14)); 
        btnFind.setText("Find");
        btnFind.setPreferredSize(new Dimension(100, 40));
        btnFind.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFindActionPerformed(evt);
            }
        });

        btnEnroll.setFont(new Font("Tahoma", 1, 14)); 
        btnEnroll.setText("Enroll");
        btnEnroll.setPreferredSize(new Dimension(100, 40));        
        btnEnroll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEnrollActionPerformed(evt);
            }
        });

        lblFingerprintStatus.setFont(new Font("Tahoma", 1, 18)); 
        // This placeholder is overwritten with the count once records are loaded.
        lblFingerprintStatus.setText("jLabel1");
        
        lblFingerCnt.setFont(new Font("Tahoma", 1, 18)); 
        lblFingerCnt.setText("Cnt");

        btnImport.setFont(new Font("Tahoma", 1, 14)); 
        btnImport.setText("Import");
        btnImport.setPreferredSize(new Dimension(100, 40));        
        btnImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportActionPerformed(evt);
            }
        });

        btnExport.setFont(new Font("Tahoma", 1, 14)); 
        btnExport.setText("Export");
        btnExport.setPreferredSize(new Dimension(100, 40));        
        btnExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExportActionPerformed(evt);
            }
        });

        // Both boxes start ticked, so by default an import replaces the list and an export writes
        // every print.
        cbxResetList.setSelected(true);
        cbxResetList.setText("Reset list");

        cbxExportAll.setSelected(true);
        cbxExportAll.setText("Export all");

        lblStatictic.setFont(new Font("Tahoma", 1, 18)); 

        btnExport1.setFont(new Font("Tahoma", 1, 14)); 
        btnExport1.setText("Export2");
        btnExport1.setPreferredSize(new Dimension(100, 40));        
        btnExport1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExport1ActionPerformed(evt);
            }
        });

        // Horizontally: the count label, the Find/Enroll row with the status label, the
        // Import/Export/Export2 row with the checkboxes under it, then the statistic label.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblFingerCnt , GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(lblFingerprintStatus , GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(btnFind, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addGap(18, 18, 18)
                                    .addComponent(btnEnroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(btnImport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(layout.createSequentialGroup()
                                        .addGap(10, 10, 10)
                                        .addComponent(cbxResetList)))
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addGap(10, 10, 10)
                                        .addComponent(cbxExportAll))
                                    .addGroup(layout.createSequentialGroup()
                                    		.addComponent(btnExport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addGap(18, 18, 18)
                                    		.addComponent(btnExport1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    									)
        							))
                        .addGap(0, 95, Short.MAX_VALUE)))
                    .addComponent(lblStatictic , GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the same parts are stacked top to bottom, with fixed 18-pixel gaps between
        // the groups.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(lblFingerCnt)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnFind, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnEnroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(lblFingerprintStatus)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnImport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnExport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnExport1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(cbxExportAll, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE) 
                    .addComponent(cbxResetList, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addComponent(lblStatictic)
                .addContainerGap(114, Short.MAX_VALUE))
        );

        // Sizes the frame to its components' preferred sizes.
        pack();
    }

    /**
     * Opens the dialog in FIND mode and shows its user id. A zero id leaves the success count as
     * it is, so with identifySuceess at 2, a miss shows 2 and a hit shows 3, next to the dialog's
     * missed count.
     */
    private void btnFindActionPerformed(ActionEvent evt) {
		DlgManageFingerprints dlg = new DlgManageFingerprints(DlgManageFingerprints.FingerMode.FIND);
		
		lblFingerprintStatus.setText("Got user : " + dlg.getGot_user_id());
		lblStatictic.setText("Identified/missed : " + ((dlg.getGot_user_id() == 0 ) ? identifySuceess : ++identifySuceess ) 
				+ "/" + dlg.getMissed());
    }

    /**
     * Opens the dialog in ENROLL mode for the handler's current finger; a captured print is added
     * under the next synthetic id, and a null print adds nothing and shows "Not_attached".
     */
    private void btnEnrollActionPerformed(ActionEvent evt) {
    	fHandler = new fingerHandler();
    	byte[] fingerPrint = new DlgManageFingerprints(DlgManageFingerprints.FingerMode.ENROLL, fHandler.getCurrentFinger()).getPrint();
    	if (fingerPrint != null ) addFinger(recordIdStart++, fingerPrint);
        lblFingerprintStatus.setText((fingerPrint != null ) ? "Attached" : "Not_attached");
    }

    private void btnImportActionPerformed(ActionEvent evt) {
        importPrints();
    }

    private void btnExportActionPerformed(ActionEvent evt) {
      exportPrints();
    }

    private void btnExport1ActionPerformed(ActionEvent evt) {
        exportPrints2();
    }

    private JButton btnEnroll;
    private JButton btnExport1;
    private JButton btnExport;
    private JButton btnFind;
    private JButton btnImport;
    private JCheckBox cbxExportAll;
    private JCheckBox cbxResetList;
    private JLabel lblFingerCnt;
    private JLabel lblFingerprintStatus;
    private JLabel lblStatictic;

    
}
