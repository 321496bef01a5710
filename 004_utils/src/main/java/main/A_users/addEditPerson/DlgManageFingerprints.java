/*
 * Runs a modal fingerprint dialog that either enrolls a new fingerprint template or finds the
 * stored user whose template matches a scanned finger. It works through one of two reader back
 * ends, FUTRONIC or HID, as reported by Locals. The constructor picks the back end and mode, then
 * starts an asynchronous flow: Futronic SDK callbacks, or a background thread that drives the
 * DigitalPersona reader through readerStart, capture and readerStop. Enrollment leaves its
 * template for getPrint and hides the dialog; identification opens the matched user or, when
 * IS_NORMAL is false, stores the id for getGot_user_id. Stored templates are loaded once into
 * static caches shared by all instances until resetFingers clears them. closeButtonPressed is the
 * stop flag that the completion handlers and the capture loop check.
 */
package main.A_users.addEditPerson;

import com.digitalpersona.uareu.Engine;
import com.digitalpersona.uareu.Fid;
import com.digitalpersona.uareu.Fmd;
import com.digitalpersona.uareu.Importer;
import com.digitalpersona.uareu.Reader;
import com.digitalpersona.uareu.ReaderCollection;
import com.digitalpersona.uareu.UareUException;
import com.digitalpersona.uareu.UareUGlobal;
import com.futronic.SDKHelper.FTR_PROGRESS;
import com.futronic.SDKHelper.FtrIdentifyRecord;
import com.futronic.SDKHelper.FtrIdentifyResult;
import com.futronic.SDKHelper.FutronicEnrollment;
import com.futronic.SDKHelper.FutronicException;
import com.futronic.SDKHelper.FutronicIdentification;
import com.futronic.SDKHelper.IEnrollmentCallBack;
import com.futronic.SDKHelper.IIdentificationCallBack;

import func.ArrayCommon;
import func.FuncCommon;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import utils.Locals;

import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.ButtonStyle;
import fendeTia.Func.graphics.OtotButton;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zSystem;

public class DlgManageFingerprints extends javax.swing.JDialog {

	/**
	 * Labels come from the shared Locals bundle; initComponents loads its own local bundle only
	 * for the Close button text.
	 */
	private ResourceBundle bundle = Locals.Bundle;
	private final String LABLE_STEPS = bundle.getString("Step") + " ";
	private final String OUT_OF = " " + bundle.getString("Out_of") + " ";
	private final String REMOVE_FINGER = bundle.getString("Remove_finger");
	private final String PLACE_FINGER = bundle.getString("Place_finger");
	private final String REGISTERING_FINGER_PRINT = bundle.getString("Please_wait");
	/**
	 * Display-only total shown as "Step n ... 5"; neither step counter is bounded by it.
	 */
	private final String FINAL_STEP_WHEN_ADDING = "5";
	/**
	 * Passed unchanged to FutronicIdentification.setFARN when an identification session starts.
	 */
	private final int FARM = 405;
	
	/**
	 * Set per mode in the constructor and used for both the title label and the window title.
	 */
	private String ADD_TITLE = "";

	/**
	 * Written only by identification when IS_NORMAL is false; stays 0 when no match was stored.
	 */
	private int got_user_id = 0;
	/**
	 * Static, so failed matches from every dialog instance add up here; nothing in this class
	 * resets it.
	 */
	private static int got_missed = 0;

	/**
	 * True: a matched user is opened through Locals.popUser. False: the id is only stored in
	 * got_user_id.
	 */
	public static boolean IS_NORMAL = true;

	/**
	 * Lazy Futronic cache built by getAllFingersRecords and cleared by resetFingers; shared by
	 * every instance.
	 */
	public static FtrIdentifyRecord[] userFingerprintsList;
	/**
	 * Lazy HID cache; the template at index i belongs to the user that mapIdToUser holds under key
	 * i.
	 */
	public static Fmd[] userFingerprintsListHID;
	/**
	 * Array index in userFingerprintsListHID to user_id; rebuilt each time that array is loaded.
	 */
	public static HashMap<Integer,Integer> mapIdToUser;

	/**
	 * Current Futronic enrollment session; each retry replaces it, and doClose disposes it.
	 */
	private FutronicEnrollment fingerprintEnrollment;

	/**
	 * Enrolled template bytes; null until an enrollment is accepted, and set back to null when
	 * quality is too low.
	 */
	private byte[] tamplate = null;
	private Icon blankIcon = new ImageIcon(getClass().getResource("/main/resources/img/blank_icon_64x64.png"));
	/**
	 * Replaced in the constructor by the icon initComponents puts on lblIcon.
	 */
	private Icon fingerIcon = new ImageIcon(getClass().getResource("/main/resources/img/success_icon_64x64.png"));
	/**
	 * Set by doClose and checked by the completion callbacks and capture so that no new capture or
	 * retry starts after closing.
	 */
	boolean closeButtonPressed = false;
	/**
	 * Step counter used by the HID enrollment flow; the Futronic callback keeps its own.
	 */
	int step = 1;
	
	public int getGot_user_id() {
		return got_user_id;
	}

	public int getMissed() {
		return got_missed;
	}
	
	/**
	 * ENROLL captures a new template; FIND matches a finger against the stored templates.
	 */
	public static enum FingerMode {ENROLL, FIND};
	
	/**
	 * Read once per dialog; every later switch branches on this value.
	 */
	private Locals.FingerRecDevice DEVICE = Locals.getInstance().getFingerRecognition();
	/**
	 *
	 * @param fmode FingerMode.ENROLL / FIND
	 */
	public DlgManageFingerprints(FingerMode fmode) {
		// Delegates with zero fingers already enrolled, so in ENROLL mode all three finger buttons
		// get the warning style.
		this(fmode, 0);
	}
	
	/**
	 *
	 * @param fmode FingerMode.ENROLL / FIND
	 */
	public DlgManageFingerprints(FingerMode fmode, int finger_num) {
		// Modal dialog owned by the main frame.
		super(zGlobals.frmMain, true);

		initComponents();
		// The finger icon set by the designer is reused as the "place finger" icon by OnPutOn and
		// GetFmd.
		fingerIcon = lblIcon.getIcon();
		
		// init progress label
		lblProgress.setText(PLACE_FINGER);
		
		// HID flows call readerStart, which uses the reader field, so the device is selected
		// before either listener starts.
		if (DEVICE == Locals.FingerRecDevice.HID) {
			registerDevice();
		}
		switch (fmode) {
			case ENROLL:
				ADD_TITLE = bundle.getString("Add_fingerprint");
				// showing start step
				lblStep.setText(LABLE_STEPS + "1" + OUT_OF + FINAL_STEP_WHEN_ADDING);
				// Colours the three buttons by how many fingers the person already has enrolled.
				fillFingerChoice(finger_num);
				// Starts capture before popDlg shows the dialog.
				addFingerprintEnrollmentListener();
				break;
			case FIND:
				ADD_TITLE = bundle.getString("Locate_fingerprint");
				lblStep.setText("");
				// Locating shows no finger counts, so that row is taken out of the title panel.
				pnlTitle.remove(pnlFingerNum);
				addFingerprintIdentificationListener();
				break;
		}
		

		lblTitle.setText(ADD_TITLE);

		// Called last, after the labels are set and the listener has started.
		Win.popDlg(this, ADD_TITLE, false);
	}

	/**
	 * Resets the labels and starts a new enrollment session after a failed or rejected attempt; it
	 * is called from inside the completion callback.
	 */
	private void initGUI() {
		// init progress label
		lblProgress.setText(PLACE_FINGER);
		// showing start step
		lblStep.setText(LABLE_STEPS + "1" + OUT_OF + FINAL_STEP_WHEN_ADDING);

		addFingerprintEnrollmentListener();
	}

	private void addFingerprintEnrollmentListener() {
		// Each branch starts capture and returns at once; results arrive through SDK callbacks or
		// through the background thread.
		switch (DEVICE) {
			case FUTRONIC:
				try {

					// A new enrollment object is made for each attempt; retries reach here again
					// through initGUI.
					fingerprintEnrollment = new FutronicEnrollment();
					fingerprintEnrollment.Enrollment(new IEnrollmentCallBack() {
						// Shadows the dialog's step field; each callback created by a retry starts
						// its own count at 1.
						int step = 1;

						@Override
						public void UpdateScreenImage(BufferedImage bitmap) {
						}

						@Override
						public void OnEnrollmentComplete(boolean bSuccess, int status) {

							// After doClose the SDK can still report completion; returning here
							// keeps a closed dialog from restarting enrollment.
							if (closeButtonPressed) {
								return;
							}

							ToLog.note("status = " + status + " fingerprintEnrollment.getQuality() = " + fingerprintEnrollment.getQuality());
							// Only status 0 together with success is accepted; any other outcome
							// disposes the session and restarts through initGUI.
							if ((status == 0) && (bSuccess)) {
								lblProgress.setText(REGISTERING_FINGER_PRINT);
								tamplate = fingerprintEnrollment.getTemplate();

								if (tamplate == null) {
									lblProgress.setText(bundle.getString("Error_adding_fingerprint"));
									fingerprintEnrollment.Dispose();
									fingerprintEnrollment = null;
									initGUI();
									step = 1;
								} else if (fingerprintEnrollment.getQuality() < 6) {
									tamplate = null;
									lblProgress.setText(bundle.getString("Low_quality_fingerprint") + " " + fingerprintEnrollment.getQuality());
									fingerprintEnrollment.Dispose();
									fingerprintEnrollment = null;
									initGUI();
									step = 1;
								}
								else {
									// Hiding the modal dialog ends enrollment; the caller then
									// reads the template through getPrint.
									setVisible(false);
								}
							} else {
								lblProgress.setText(bundle.getString("Error_adding_fingerprint"));
								fingerprintEnrollment.Dispose();
								initGUI();
							}
						}

						@Override
						public boolean OnFakeSource(FTR_PROGRESS progress) {
							return false;
						}

						@Override
						public void OnPutOn(FTR_PROGRESS progress) {
							// Put-on shows the step without advancing it; take-off advances it. So
							// the first touch shows Step 1, lifting shows Step 1 and moves to 2,
							// and the next touch shows Step 2.
							lblStep.setText(LABLE_STEPS + String.valueOf(step) + OUT_OF + FINAL_STEP_WHEN_ADDING);
							lblProgress.setText(PLACE_FINGER);
							lblIcon.setIcon(fingerIcon);
						}

						@Override
						public void OnTakeOff(FTR_PROGRESS progress) {
							lblStep.setText(LABLE_STEPS + String.valueOf(step++) + OUT_OF + FINAL_STEP_WHEN_ADDING);
							lblProgress.setText(REMOVE_FINGER);
							lblIcon.setIcon(blankIcon);
							 
						}
					});
				} catch (FutronicException ex) {
					ToLog.printStack(ex);
				}
				break;
			case HID:
		
				// Opens the reader and fetches the engine into m_engine; if Open throws first,
				// m_engine keeps its previous value, null on first use, and the enrollment call
				// below fails into the logging catch.
				readerStart();
				
				// Runs on its own thread because capture polls and waits on the reader.
				new Thread(new Runnable() {
					public void run() {
						try
						{
							// enroll
							com.digitalpersona.uareu.Fmd mf = m_engine.CreateEnrollmentFmd(Fmd.Format.ANSI_378_2004, new Engine.EnrollmentCallback()
							{
								public Engine.PreEnrollmentFmd GetFmd(Fmd.Format format)
								{
								
										// Uses and post-increments the dialog's step field, so the
										// first call shows Step 1 and the next shows Step 2.
										lblStep.setText(LABLE_STEPS + String.valueOf(step++) + OUT_OF + FINAL_STEP_WHEN_ADDING);
										lblProgress.setText(PLACE_FINGER);
										lblIcon.setIcon(fingerIcon);
									
									Engine.PreEnrollmentFmd prefmd = null;
									// Waits until the reader is ready and captures, or returns a
									// CANCELED result once closeButtonPressed is set.
									final Reader.CaptureResult capture_result = capture();
									
									Runnable r = new Runnable() {
										@Override
										public void run() {
											lblProgress.setText(REMOVE_FINGER);
											lblIcon.setIcon(blankIcon);
										}
									};
									// The "remove finger" prompt goes through the event queue,
									// then the one-second sleep gives the user time to lift before
									// the next GetFmd.
									SwingUtilities.invokeLater(r);
									
									zSystem.sleep(1000);
									

									// Only a capture with an image and GOOD quality produces a
									// pre-enrollment template; null, imageless or lower-quality
									// captures are logged and null is returned to the engine.
									if ( null != capture_result )
									{
										if ( (null != capture_result.image) && (Reader.CaptureQuality.GOOD == capture_result.quality) )
										{
											Engine engine = UareUGlobal.GetEngine();
											try
											{
												prefmd = new Engine.PreEnrollmentFmd();
												prefmd.fmd = engine.CreateFmd(capture_result.image, Fmd.Format.ANSI_378_2004);
												// Every capture is submitted as view 0.
												prefmd.view_index = 0;
											} catch (UareUException e){
												e.printStackTrace();
											}
										}
										else
										{
											ToLog.note(capture_result.toString());
										}
									}
									else {
										ToLog.note(" capture_result is null");
									}
									return prefmd;
									}
							});

							// update informational labels
							
							lblProgress.setText(REGISTERING_FINGER_PRINT);
							// Keeps the raw template data; hiding the dialog signals completion,
							// as in the Futronic branch.
							tamplate = mf.getData();
							setVisible(false);
						}
						catch (Exception e)
						{
							ToLog.note("Place error during capture: " + e.toString());
							e.printStackTrace();
						}
					
					finally {
							// Releases the reader whether enrollment finished or threw.
							readerStop();
						}
					}
				}
				).start();
				break;
		}
	}

    /**
     * First resolution reported by the reader, recorded on open; capture reads the capabilities
     * again itself.
     */
    private int m_DPI = 0;
    /**
     * Chosen by registerDevice; stays null unless exactly one reader is attached.
     */
    Reader reader;
	private ReaderCollection m_collection;
	private Engine m_engine = null;
    private void readerStart() {
    	try
		{
			// Opened exclusively; readerStop closes it after each flow or on close.
			reader.Open(Reader.Priority.EXCLUSIVE);
			m_DPI = reader.GetCapabilities().resolutions[0];
			m_engine = UareUGlobal.GetEngine();
		}
		catch (Exception e)
		{
			ToLog.note("error during init of reader");
		}
	}
    
    private void readerStop() {
    	try
		{
			try
			{
				// Cancels any capture in progress first; a failure here is logged separately so
				// Close is still attempted.
				reader.CancelCapture();
			}
			catch (Exception e)
			{
				ToLog.note("error during reader shutdown 0");
			}
			reader.Close();
		}
		catch (Exception e)
		{
			ToLog.note("error during reader shutdown");
		}
	}
    
    void registerDevice () {
    	// Only searches while no reader is chosen, so later calls keep the first selection.
    	if (reader == null) {
			try {
				m_collection = UareUGlobal.GetReaderCollection();
				// Refreshes the collection before size and get read it.
				m_collection.GetReaders();
				// Exactly one reader is used; zero or several readers are logged and leave reader
				// null.
				switch (m_collection.size()) {
					case 0:
						ToLog.note("No device detected ...");
						break;
					case 1:
						reader = m_collection.get(0);
						break;
					default:
						ToLog.note("More than one device detected .. ");
						break;
				}
			} catch (UareUException e) {
				e.printStackTrace();
			}
		}
    }
    
    void releaseDevice () {
    	try {
			// Destroys the shared reader collection, then closes the selected reader; any SDK
			// exception is swallowed.
			UareUGlobal.DestroyReaderCollection();
			if (reader != null) {
				reader.Close();
			}
		} catch (UareUException ignore) {

		}
    }
    
	/**
	 * Capture a fingerprint image.
	 */
	private Reader.CaptureResult capture()
	{
		try
		{
			// wait while the reader is busy
			boolean bReady = false;
			// Polls every 100 ms while BUSY. READY or NEED_CALIBRATION moves on; any other status
			// or an interrupt leaves bReady false, so null is returned.
			while (!bReady)
			{
				Reader.Status rs = reader.GetStatus();
				if (Reader.ReaderStatus.BUSY == rs.status)
				{
					try {Thread.sleep(100);}
					catch (InterruptedException e) { break; }
				}
				else if ((Reader.ReaderStatus.READY == rs.status) || (Reader.ReaderStatus.NEED_CALIBRATION == rs.status))
				{
					bReady = true;
					break;
				}
				else
				{
					ToLog.note(" err : " + rs.toString());
					break;
				}
			}
			// Checked after the wait so that a close during the wait returns CANCELED instead of
			// starting a new capture; callers treat it as not GOOD.
			if (closeButtonPressed) {
				Reader.CaptureResult cr = new Reader.CaptureResult();
				cr.quality = Reader.CaptureQuality.CANCELED;
				return cr;
			}

			if (bReady) {
				// Captures an ANSI 381 image at the reader's first listed resolution, with a
				// timeout argument of -1.
				Reader.CaptureResult cr = reader.Capture(Fid.Format.ANSI_381_2004, Reader.ImageProcessing.IMG_PROC_DEFAULT, reader.GetCapabilities().resolutions[0], -1);
				return cr;
			}
			return null;
		}
		catch (UareUException e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Null until an enrollment is accepted.
	 */
	public byte[] getPrint() { return tamplate; }

	/**
	 * Synchronized so concurrent first calls build the cache once; later calls return it as is.
	 */
	private synchronized FtrIdentifyRecord[] getAllFingersRecords() {
		if (userFingerprintsList == null) {
			zArray arrFinger = DBConn.queryAs_zArray("SELECT user_id, fingerprint_template FROM user_to_fingerprint", false);
			// Sized ColumnsCount() - 1 because rows are read from index 1 up; for example, a
			// ColumnsCount of 4 gives 3 slots for indexes 1 to 3.
			userFingerprintsList = new FtrIdentifyRecord[arrFinger.ColumnsCount() - 1];
			int k = 0;
			for (int i = 1; i < arrFinger.ColumnsCount(); i++) {
				int recordId = Str.getNum(arrFinger.getValue("user_id", i));
				// Stored templates are compressed; a null result is logged and skipped, and k does
				// not advance.
				byte[] fingerprintTempalte = FuncCommon.BytesDecompress(((byte[])arrFinger.getValue("fingerprint_template", i)));
				if (fingerprintTempalte != null) {
					FtrIdentifyRecord record = new FtrIdentifyRecord();
					// The user id is encoded as the record key so that a match index can be turned
					// back into the id with toInt_Futronic.
					record.m_KeyValue = ArrayCommon.toByte_Futronic(recordId);
					record.m_Template = fingerprintTempalte;
					userFingerprintsList[k++] = record;
				} else {
					ToLog.note("fingerprintTempalte = null on user " + recordId);
				}
			}
			// Trims the unused slots. For example, 3 slots with one null template become a copy of
			// length 2, so no null record reaches Identification.
			if (k < userFingerprintsList.length) {
				userFingerprintsList = Arrays.copyOf(userFingerprintsList, k);
			}
		}
		
		return userFingerprintsList;
	}

	private synchronized Fmd[] getAllFingersRecordsHID() {
		if (userFingerprintsListHID == null) {
			zArray arrFinger = DBConn.queryAs_zArray("SELECT user_id, fingerprint_template FROM user_to_fingerprint", false);
			int cnt = arrFinger.ColumnsCount();
			userFingerprintsListHID = new Fmd[cnt - 1];
			int imported = 0;
				try
				{
					Importer importer = UareUGlobal.GetImporter();
					// A new map is built on each load, keyed by the same index used in the array.
					mapIdToUser = new HashMap<>();
					// import each saved template and map its index to the user
					for (int i = 1;i<arrFinger.ColumnsCount();i++)
					{
						// Each decompressed template is imported as ANSI 378 into the slot one
						// below its row index.
						userFingerprintsListHID[i - 1] = importer.ImportFmd(FuncCommon.BytesDecompress(
								((byte[])arrFinger.getValue("fingerprint_template", i))),
								Fmd.Format.ANSI_378_2004,
								Fmd.Format.ANSI_378_2004);
						ToLog.note("i : " + i);
						mapIdToUser.put(i - 1, Str.getNum(arrFinger.getValue("user_id", i)));
						imported++;
					}
				}  catch (UareUException e)
				{
					// On an import failure the cache stays null and only the templates imported so
					// far are returned, so the next call queries the database again. A failure on
					// the third row returns two Fmds, and the map keeps their two entries.
					e.printStackTrace();
					Fmd[] importedFmds = Arrays.copyOf(userFingerprintsListHID, imported);
					userFingerprintsListHID = null;
					return importedFmds;
				}
		}
		return userFingerprintsListHID;
	}
	
	private void addFingerprintIdentificationListener() {
		switch (DEVICE) {
			case FUTRONIC:
				try {
					// Final so the callback can identify with it and dispose it.
					final FutronicIdentification fingerprintIdentification = new FutronicIdentification();

					fingerprintIdentification.setFakeDetection(false);

					fingerprintIdentification.setFFDControl(true);

					fingerprintIdentification.setFastMode(false);

					fingerprintIdentification.setFARN(FARM);
					// Captures one finger asynchronously and reports it to
					// OnGetBaseTemplateComplete, where matching against the stored records
					// happens.
					fingerprintIdentification.GetBaseTemplate(new IIdentificationCallBack() {

						@Override
						public void UpdateScreenImage(BufferedImage bitmap) {
						}

						@Override
						public void OnGetBaseTemplateComplete(boolean bSuccess, int result) {
							boolean isRec = false;
							try {
								if (bSuccess) {
									FtrIdentifyRecord[] rgRecords = getAllFingersRecords();
									// An empty cache shows "No fingers recorded" and, through the
									// finally block, starts another scan.
									if (rgRecords.length > 0) {
										FtrIdentifyResult identifyResult = new FtrIdentifyResult();
										// A non-zero result shows a read error; with result 0, an
										// m_Index of -1 means no stored record matched.
										result = fingerprintIdentification.Identification(rgRecords, identifyResult);
										if (result == 0) {
											if (identifyResult.m_Index != -1) {
												int user_id = ArrayCommon.toInt_Futronic(rgRecords[identifyResult.m_Index].m_KeyValue);

												if (IS_NORMAL) {
													// If popUser fails the message is shown and the
													// finally block starts a new scan.
													if (Locals.getInstance().popUser(user_id)) {
														doClose();
														isRec = true;
													} else {
														lblProgress.setText(bundle.getString("User_does_not_exists"));
													}
												} else {
													/// set user number as the got_user
													got_user_id = user_id;
													doClose();
													isRec = true;
												}
											} else {
												lblProgress.setText(zGlobals.getInstance().getError(16930));
												// Every unmatched finger adds one to the static miss
												// count.
												got_missed++;
											}
										} else {
											lblProgress.setText(bundle.getString("Finger_read_error"));
										}
									} else {
										lblProgress.setText(bundle.getString("No_fingers_recorded"));
									}
								} else {
									lblProgress.setText(bundle.getString("Error_occur"));
								}
							} catch (IllegalStateException e) {
								ToLog.printStack(e);
							} catch (NullPointerException nEx) {
								ToLog.printStack(nEx);
							} finally {
								// The session is disposed each time; unless a user was matched or
								// the dialog closed, a new identification starts, so scanning
								// repeats until a match or Close.
								fingerprintIdentification.Dispose();
								if(!isRec && !closeButtonPressed){
									addFingerprintIdentificationListener();
								}
							}
						}

						@Override
						public boolean OnFakeSource(FTR_PROGRESS progress) {
							return false;
						}

						@Override
						public void OnPutOn(FTR_PROGRESS progress) {

							lblProgress.setText(PLACE_FINGER);
						}

						@Override
						public void OnTakeOff(FTR_PROGRESS progress) {
							lblProgress.setText(REMOVE_FINGER);
						}
					});
				} catch (FutronicException ex) {
					Logger.getLogger(DlgManageFingerprints.class.getName()).log(Level.SEVERE, null, ex);
				}
				break;
			case HID:
				new Thread(new Runnable() {
					public void run() {
						boolean isRec = false;
						// Loads the cache on this thread; if it is empty, the message is shown and
						// the reader is never opened.
						Fmd[] fmds = getAllFingersRecordsHID();
						if (fmds.length > 0) {
							try {
								readerStart();
								// Repeats until a match or Close; captures that are null or not
								// GOOD are skipped and the next capture starts.
								while (!isRec && !closeButtonPressed) {
									Reader.CaptureResult capture_result = capture();
									if ( null != capture_result )
									{
										if ( (null != capture_result.image) && (Reader.CaptureQuality.GOOD == capture_result.quality) )
										{
											Fmd mf = m_engine.CreateFmd(capture_result.image, Fmd.Format.ANSI_378_2004);
											int max_results = 1;
											// false_positive_rate computed as 0.00001 * 0x7fffffff  AKA Integer.MAX_VALUE
											// false_positive_rate should be from 0x7fffffff to 0x00000000 from weakest to strongest
											int false_positive_rate = (int) (0.00001 * 0x7fffffff);
											// list matches
											Engine.Candidate[] vCandidates = m_engine.Identify(mf, 0, fmds, false_positive_rate, max_results);

											if ( 0 != vCandidates.length )
											{
												// Rescores the top candidate only to write the log
												// line.
												int falsematch_rate = m_engine.Compare(mf, 0, fmds[vCandidates[0].fmd_index], vCandidates[0].view_index);
												ToLog.note(" Place index : " + vCandidates[0].fmd_index + " results : " + vCandidates.length + " falsematch_rate : " + falsematch_rate + " false match : " + ((double)(falsematch_rate / Integer.MAX_VALUE)));
												{
													// The candidate's array index is turned into a user
													// id through mapIdToUser; an index with no entry
													// counts as a miss.
													Integer user_id = mapIdToUser.get(vCandidates[0].fmd_index);
													if (user_id != null) {
														if (IS_NORMAL) {
															if (Locals.getInstance().popUser(user_id)) {
																doClose();
																isRec =  true;
															} else {
																lblProgress.setText(bundle.getString("User_does_not_exists"));
															}
														} else {
															/// set user number as the got_user
															got_user_id = user_id;
															doClose();
															isRec = true;
														}
													} else {
														lblProgress.setText(bundle.getString("User_does_not_exists"));
														ToLog.note(zGlobals.getInstance().getError(16930) + " " +  vCandidates[0].fmd_index);
														got_missed++;
													}
												}
											}
											else
											{
												lblProgress.setText(zGlobals.getInstance().getError(16930));
												got_missed++;
											}
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();

							}
						
						}
						else {
							lblProgress.setText(bundle.getString("No_fingers_recorded"));
						}
					}
				}).start();
				break;
		}
	}

	/**
	 * Clears both caches so the next identification reloads from the database; the HID map is
	 * rebuilt with its array.
	 */
	public static void resetFingers() {
		userFingerprintsList = null;
		userFingerprintsListHID = null;
	}

	/**
	 * Closes the dialog and frees resources
	 */
	private void doClose() {
		// Set before anything is disposed so that callbacks and the capture loop see the stop
		// first.
		closeButtonPressed = true;
		/// stop the listener
		if (fingerprintEnrollment != null) {
			fingerprintEnrollment.Dispose();
		}
		// Runs even when no HID reader was opened; any exception is caught and logged inside
		// readerStop.
		readerStop();
		setVisible(false);
	}

	void fillFingerChoice (int finger_num) {
		// finger_num is compared with each button's position; for example, 2 gives buttons 1 and 2
		// SUCCESS and button 3 WARNING.
		btn1.setButtonStyle((finger_num > 0) ? ButtonStyle.SUCCESS : ButtonStyle.WARNING);
		btn2.setButtonStyle((finger_num > 1) ? ButtonStyle.SUCCESS : ButtonStyle.WARNING);
		btn3.setButtonStyle((finger_num > 2) ? ButtonStyle.SUCCESS : ButtonStyle.WARNING);
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		pnlMain = new javax.swing.JPanel();
		pnlTitle = new javax.swing.JPanel();
		lblTitle = new javax.swing.JLabel();
		pnlFingerNum = new javax.swing.JPanel();
		btn1 = new fendeTia.Func.graphics.OtotButton();
		btn2 = new fendeTia.Func.graphics.OtotButton();
		btn3 = new fendeTia.Func.graphics.OtotButton();
		pnlCenter = new javax.swing.JPanel();
		jPanel1 = new javax.swing.JPanel();
		lblStep = new javax.swing.JLabel();
		jPanel3 = new javax.swing.JPanel();
		roundedPanel1 = new fendeTia.Func.graphics.RoundedPanel();
		lblProgress = new javax.swing.JLabel();
		lblIcon = new javax.swing.JLabel();
		pnlButtons = new javax.swing.JPanel();
		btnClose = new fendeTia.Func.graphics.OtotButton();

		// Disposal fires windowClosed, which releases the device through formWindowClosed.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setPreferredSize(new java.awt.Dimension(620, 400));
		setSize(new java.awt.Dimension(620, 310));
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosed(java.awt.event.WindowEvent evt) {
				formWindowClosed(evt);
			}
		});

		pnlMain.setBackground(new java.awt.Color(200, 220, 220));
		pnlMain.setPreferredSize(new java.awt.Dimension(620, 310));
		pnlMain.setLayout(new java.awt.BorderLayout(5, 5));

		pnlTitle.setBackground(new java.awt.Color(102, 198, 214));
		pnlTitle.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		pnlTitle.setPreferredSize(new java.awt.Dimension(147, 100));
		pnlTitle.setLayout(new java.awt.BorderLayout());

		lblTitle.setFont(new java.awt.Font("Arial", 1, 24));
		lblTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		// Placeholder text; the constructor replaces it with the mode title.
		lblTitle.setText("Finger print");
		lblTitle.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		pnlTitle.add(lblTitle, java.awt.BorderLayout.CENTER);

		pnlFingerNum.setBackground(new java.awt.Color(200, 220, 220));
		pnlFingerNum.setPreferredSize(new java.awt.Dimension(10, 50));

		btn1.setText("1");
		btn1.setFont(new java.awt.Font("Arial", 1, 24));
		btn1.setPreferredSize(new java.awt.Dimension(100, 40));
		pnlFingerNum.add(btn1);

		btn2.setText("2");
		btn2.setFont(new java.awt.Font("Arial", 1, 24));
		btn2.setPreferredSize(new java.awt.Dimension(100, 40));
		pnlFingerNum.add(btn2);

		btn3.setText("3");
		btn3.setFont(new java.awt.Font("Arial", 1, 24));
		btn3.setPreferredSize(new java.awt.Dimension(100, 40));
		pnlFingerNum.add(btn3);

		pnlTitle.add(pnlFingerNum, java.awt.BorderLayout.SOUTH);

		pnlMain.add(pnlTitle, java.awt.BorderLayout.NORTH);

		pnlCenter.setOpaque(false);
		pnlCenter.setLayout(new java.awt.BorderLayout());

		jPanel1.setOpaque(false);
		jPanel1.setLayout(new java.awt.BorderLayout());

		lblStep.setFont(new java.awt.Font("Arial", 1, 16));
		lblStep.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		// Placeholder replaced in the constructor; FIND mode clears it.
		lblStep.setText("Step 1 / 3");
		lblStep.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		jPanel1.add(lblStep, java.awt.BorderLayout.CENTER);

		pnlCenter.add(jPanel1, java.awt.BorderLayout.NORTH);

		jPanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 20, 10, 20));
		jPanel3.setOpaque(false);
		jPanel3.setLayout(new java.awt.BorderLayout());

		roundedPanel1.setBackground(new java.awt.Color(200, 220, 220));
		roundedPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		roundedPanel1.setLayout(new java.awt.GridLayout(2, 0));

		lblProgress.setFont(new java.awt.Font("Arial", 1, 24));
		lblProgress.setForeground(new java.awt.Color(51, 102, 255));
		lblProgress.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		// Replaced in the constructor by the localized PLACE_FINGER text.
		lblProgress.setText("Please place your finger");
		roundedPanel1.add(lblProgress);

		lblIcon.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		lblIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/main/resources/img/finger_icon_64x64.png"))); // NOI18N
		roundedPanel1.add(lblIcon);

		jPanel3.add(roundedPanel1, java.awt.BorderLayout.PAGE_START);

		pnlCenter.add(jPanel3, java.awt.BorderLayout.PAGE_END);

		pnlMain.add(pnlCenter, java.awt.BorderLayout.CENTER);

		pnlButtons.setOpaque(false);

		// This local shadows the bundle field and loads the resource bundle directly for the Close
		// button text.
		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("main/resources/bundle"); // NOI18N
		btnClose.setText(bundle.getString("Close")); // NOI18N
		btnClose.setButtonStyle(ButtonStyle.ERROR);
		btnClose.setFont(new java.awt.Font("Arial", 1, 16));
		btnClose.setMinimumSize(new java.awt.Dimension(74, 40));
		btnClose.setPreferredSize(new java.awt.Dimension(120, 40));
		btnClose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCloseActionPerformed(evt);
			}
		});
		pnlButtons.add(btnClose);

		pnlMain.add(pnlButtons, java.awt.BorderLayout.SOUTH);

		getContentPane().add(pnlMain, java.awt.BorderLayout.CENTER);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCloseActionPerformed
		// Goes through the same shutdown path as a successful match.
		doClose();
	}//GEN-LAST:event_btnCloseActionPerformed

	private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
		// Fires when the window is disposed, not when doClose only hides it with
		// setVisible(false).
		releaseDevice();
	}//GEN-LAST:event_formWindowClosed



	private OtotButton btn1;
	private OtotButton btn2;
	private OtotButton btn3;
	private OtotButton btnClose;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JLabel lblIcon;
	private javax.swing.JLabel lblProgress;
	private javax.swing.JLabel lblStep;
	private javax.swing.JLabel lblTitle;
	private javax.swing.JPanel pnlButtons;
	private javax.swing.JPanel pnlCenter;
	private javax.swing.JPanel pnlFingerNum;
	private javax.swing.JPanel pnlMain;
	private javax.swing.JPanel pnlTitle;
	private fendeTia.Func.graphics.RoundedPanel roundedPanel1;
	// End of variables declaration//GEN-END:variables
}
