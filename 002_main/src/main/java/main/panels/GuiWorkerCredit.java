package main.panels;

import java.awt.Color;
import java.io.File;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;

import utils.Locals;

import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

/**
 * Imports customers from the first sheet of an .xls file. Every row is validated before anything
 * is written, and then all rows are inserted in one transaction. Progress and errors are reported
 * only through the remark label.
 */
class GuiWorkerCredit extends SwingWorker<Integer, Integer>
{
    /** private global bundle */
    private ResourceBundle bundle;
    
    /** The columns_number. */
    private int COLUMNS_NUMBER;
    
    /** The Constant COLUMN_FNAME. */
    private final int COLUMN_FNAME = 0;
    
    /** The Constant COLUMN_LNAME. */
    private final int COLUMN_LNAME = 1;
    
    /** The Constant CARD_NUMBER. */
    private final int CARD_NUMBER = 2;
    
    /** The Constant COLUMN_PASSPORT. */
    private final int COLUMN_PASSPORT = 3;
    
    /** The Constant GROUP_1. */
    private final int GROUP_1 = 4;
    
    /** The Constant GROUP_2. */
    private final int GROUP_2 = 5;
    
    /** The Constant GROUP_3. */
    private final int GROUP_3 = 6;
    
    /** The Constant COLUMN_TEL. */
    private final int COLUMN_TEL = 7;
    
    /** The Constant COLUMN_PEL. */
    private final int COLUMN_PEL = 8;
    
    /** The Constant COLUMN_EMAIL. */
    private final int COLUMN_EMAIL = 9;
    
    /** The Constant COLUMN_CITY. */
    private final int COLUMN_CITY = 10;
    
    /** The Constant COLUMN_ADDRESS. */
    private final int COLUMN_ADDRESS = 11;
    
    /** The Constant COLUMN_ZIP. */
    private final int COLUMN_ZIP = 12;
    
    /** The Constant COLUMN_COUNTRY. */
    private final int COLUMN_COUNTRY = 13;
    
    /** The Constant COLUMN_NOTE1. */
    private final int COLUMN_NOTE1 = 14;
    
    /** The Constant COLUMN_NOTE2. */
    private final int COLUMN_NOTE2 = 15;
    
    /** The Constant COLUMN_NOTE3. */
    private final int COLUMN_NOTE3 = 16;
    
    /** The Constant COLUMN_IS_EXPORT_MASAV. */
    private final int COLUMN_IS_EXPORT_MASAV = 17;
        
    /** The Constant COLUMN_BANK_CODE. */
    private final int COLUMN_BANK_CODE = 18;
    
    /** The Constant COLUMN_BANK_BRANCH. */
    private final int COLUMN_BANK_BRANCH = 19;
    
    /** The Constant COLUMN_BANK_ACCOUNT. */
    private final int COLUMN_BANK_ACCOUNT = 20;
    
    /** The Constant COLUMN_MASAV_REFERENCE. */
    private final int COLUMN_MASAV_REFERENCE = 21;
    
    /** The Constant COLUMN_MASAV_CHARGE. */
    private final int COLUMN_MASAV_CHARGE = 22;
    
    /** The Constant COLUMN_CARD_ID. */
    private final int COLUMN_CARD_ID = 23;
    
    /** The Constant COLUMN_NUMBER_PLACE. */
    private final int COLUMN_NUMBER_PLACE = 24;
        
    /** The group flag. */
    private boolean groupFlag;
    
    /** The customer array. */
    private String[][] customerArray;
   
    /** The cbx is convert card number. */
    private JCheckBox cbxIsConvertCardNumber;
    
    /** The remark label from GUI **/
    JLabel lblRemark;

	/** The card added. */
	private ArrayList<String> cardAdded;
        
    /**
     * @param remarkLabel - label that shows progress and errors
     * @param bundle - resource bundle with messages
     * @param columnNumber - number of columns kept per row
     * @param cbxIsConvertCardNumber - whether already assigned cards may be moved to the new user
     */
	 public GuiWorkerCredit (JLabel remarkLabel, ResourceBundle bundle, int columnNumber, JCheckBox cbxIsConvertCardNumber ) {
         this.lblRemark = remarkLabel;
         this.bundle = bundle;
         this.COLUMNS_NUMBER = columnNumber;
         this.cbxIsConvertCardNumber = cbxIsConvertCardNumber;
         
	 }
	 
	 /**
	  * @return Integer
	  */
        @Override
	 protected Integer doInBackground() throws Exception 
	 {
		    importFromFile();
		    
		    // The result is always 0. Success or failure is reported only through the remark
		    // label.
		    return 0;
	 }
         
        @Override
         protected void done(){
                     
         }
        
						
	 /**
 	 * Import all columns to software
 	 */
 	private void importFromFile()
 	{

 		String path = "";
 		JFileChooser fc = new JFileChooser();
 		FileFilter imageFilter = new FileNameExtensionFilter("Excel document (*.xls)", "xls");
 		fc.addChoosableFileFilter(imageFilter);
 		int choice = fc.showOpenDialog(null);
 		
 		// If the dialog is cancelled, path stays empty. An empty path does not exist as a file, so
 		// the import does nothing.
 		if (choice == JFileChooser.APPROVE_OPTION) 
 		{
 			 path = fc.getSelectedFile().getPath();
 		}
 		   
 		if ( checkFileExists(path) ){
 			boolean rowOK = true;
 			int row = 1;
 			  try {
 				  File inputWorkbook = new File(path);
 				  Workbook w = Workbook.getWorkbook(inputWorkbook);
 				   // Get the first sheet
 				  Sheet sheet = w.getSheet(0);		
 				  // Row 0 of the sheet is never read, so customerArray[0] stays null.
 				  // COLUMNS_NUMBER must be at least 25, because indices 23 and 24 are written and
 				  // read later.
 				  customerArray = new String[sheet.getRows()][COLUMNS_NUMBER];
 				  cardAdded = new ArrayList<String>();
 				  
 				  setRemark( bundle.getString("Start_checking_data") , Locals.COLOR_GREEN );

 				   // The loop stops at the first row that fails, so nothing is inserted unless
 				   // every row passes.
 				   for( ; row < sheet.getRows() && rowOK ; row++   )
 				   {	         
 				       customerArray[row][COLUMN_FNAME] = returnValue(sheet.getCell(0, row));
 				       customerArray[row][COLUMN_LNAME] = returnValue(sheet.getCell(1, row));
 				       customerArray[row][CARD_NUMBER] = returnValue(sheet.getCell(2, row));
 				       customerArray[row][COLUMN_PASSPORT] = returnValue(sheet.getCell(3, row));
 				       
 				       customerArray[row][GROUP_1] = returnValue(sheet.getCell(4, row));
 				       customerArray[row][GROUP_2] = returnValue(sheet.getCell(5, row));
 				       customerArray[row][GROUP_3] = returnValue(sheet.getCell(6, row));
 				       
 				       customerArray[row][COLUMN_TEL] = returnValue(sheet.getCell(7, row));
 				       customerArray[row][COLUMN_PEL] = returnValue(sheet.getCell(8, row));
 				       customerArray[row][COLUMN_EMAIL] = returnValue(sheet.getCell(9, row));

 				       customerArray[row][COLUMN_CITY] = returnValue(sheet.getCell(10, row));
 				       customerArray[row][COLUMN_ADDRESS] = returnValue(sheet.getCell(11, row));
 				       customerArray[row][COLUMN_ZIP] = returnValue(sheet.getCell(12, row));
 				       customerArray[row][COLUMN_COUNTRY] = returnValue(sheet.getCell(13, row));

 				       customerArray[row][COLUMN_NOTE1] = returnValue(sheet.getCell(14, row));
 				       customerArray[row][COLUMN_NOTE2] = returnValue(sheet.getCell(15, row));
 				       customerArray[row][COLUMN_NOTE3] = returnValue(sheet.getCell(16, row));
 				      
 				       customerArray[row][COLUMN_IS_EXPORT_MASAV] = returnValue(sheet.getCell(17, row));
 				       customerArray[row][COLUMN_BANK_CODE] = returnValue(sheet.getCell(18, row));
 				       customerArray[row][COLUMN_BANK_BRANCH] = returnValue(sheet.getCell(19, row));
 				       customerArray[row][COLUMN_BANK_ACCOUNT] = returnValue(sheet.getCell(20, row));
 				       customerArray[row][COLUMN_MASAV_REFERENCE] = returnValue(sheet.getCell(21, row));
 				       customerArray[row][COLUMN_MASAV_CHARGE] = returnValue(sheet.getCell(22, row));
 				      	        	        
 				  	rowOK =	checkUserInfo(row);
 				   }
 				   
 				   if (rowOK)
 				   {
 					 setRemark( bundle.getString("Data_checked_insert_info"), Locals.COLOR_GREEN );			   
 					 insertInfo();
 				   }

 				     
 			    } catch (NumberFormatException ex){
 			    	ToLog.printStack(ex);
 			    	setRemark(bundle.getString("Remark_wrong_card_format") 
 			    			+ " : " + customerArray[row][CARD_NUMBER] 
 			    			+ ", " + bundle.getString("On_line") + " : " +  (row + 1) , Locals.COLOR_RED);
 				} 
 				catch (Exception ex) { 
 						setRemark( bundle.getString("Error") + " " + bundle.getString("On_line") + " : " +  (row + 1) , Locals.COLOR_RED);
 						ToLog.printStack(ex);
 					} 
 			} 
 		}
	
	/**
	 * Check all user fields
	 * @param row - row to check
	 * @return true if all info is correct, false otherwise
	 * @throws SQLException
	 */
	private boolean checkUserInfo(int row) throws SQLException
	{
		// Reset for every row, so a group parse error from an earlier row does not fail this one.
		groupFlag = true;
		String card = customerArray[row][CARD_NUMBER].trim();
		
		if (customerArray[row][COLUMN_FNAME].trim().isEmpty())
		{
			setRemark(bundle.getString("Error_first_name_is_blank") + " " + bundle.getString("On_line") + " : " + (row + 1) , Locals.COLOR_RED);
			return false;
		}
		
		if (customerArray[row][COLUMN_LNAME].trim().isEmpty())
		{
			setRemark(bundle.getString("Error_last_name_is_blank") + " " + bundle.getString("On_line") + " : " + (row + 1) , Locals.COLOR_RED);
			return false;
		}

		if (customerArray[row][GROUP_1].trim().isEmpty())
		{
			setRemark(bundle.getString("Error_first_group_is_blank") + " " + bundle.getString("On_line") + " : " + (row + 1) , Locals.COLOR_RED);
			return false;
		}
		
		// A card number must be an integer from 1 to 70000 inclusive, or empty for no card.
		// Non-numeric text throws NumberFormatException, which importFromFile reports together
		// with the card and the line.
		if ( (!card.isEmpty()) && ( 0 >= Integer.parseInt(card) || Integer.parseInt(card) > 70000 )  )
		{
			setRemark(bundle.getString("Remark_wrong_card_format") 
					+ " " + bundle.getString("On_line") + " : " + (row + 1) , Locals.COLOR_RED);						
			return false;
		}
		
		// Order matters. The card check runs before the insert and fills COLUMN_CARD_ID and
		// COLUMN_NUMBER_PLACE, which insertSingleUser relies on. Because of short-circuiting, a
		// duplicate passport skips the card and group checks for that row.
		if (isPassportUnique(row) && isCardNotExistsOrNotAssigned(row) && isGroupsValid(row) && isMasavInfoCorrect(row) )
		{
			setRemark(bundle.getString("Now_Checking_row") 
					+ " " + row + " " + bundle.getString("From") + " : "
					+ customerArray.length , Locals.COLOR_GREEN );
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Insert info from customerArray
	 * @throws SQLException
	 */
	private void insertInfo() throws SQLException
	{
		// With autocommit off, every row joins one transaction. No explicit COMMIT is issued here;
		// the rows become permanent when autocommit is switched back on below.
		DBConn.execute("SET AUTOCOMMIT = 0");
		boolean allInserted = false;
		try {
			for (int row = 1; row < customerArray.length; row++ )
			{
				insertSingleUser(row);
				setRemark(bundle.getString("Now_executing_row") 
						+ " " + row + " " + bundle.getString("From") + " : "
						+ customerArray.length , Locals.COLOR_GREEN );						
			}
			allInserted = true;
		} finally {
			if (!allInserted)
			{
				DBConn.execute("ROLLBACK");
				DBConn.execute("SET AUTOCOMMIT = 1");
			}
		}
	   
		setRemark(bundle.getString("Operation_complete_successfully"), Locals.COLOR_GREEN);
		DBConn.execute("SET AUTOCOMMIT = 1");
	}

	
	private void insertSingleUser(int row) throws SQLException 
	{
		String SQL = "SELECT insertCustomer(?,?,?,?,?,?,?,?,?,?,?,?,?,0,'','',null)";
		
		ArrayList<?> rs = DBConn.queryStatement(SQL, 
				Arrays.asList(customerArray[row][COLUMN_FNAME], 
					customerArray[row][COLUMN_LNAME],
					customerArray[row][COLUMN_PASSPORT],
					customerArray[row][COLUMN_TEL],
					customerArray[row][COLUMN_PEL],
					customerArray[row][COLUMN_EMAIL],
					customerArray[row][COLUMN_CITY],
					customerArray[row][COLUMN_ADDRESS],
					customerArray[row][COLUMN_ZIP],
					customerArray[row][COLUMN_COUNTRY],	 
					customerArray[row][COLUMN_NOTE1],
					customerArray[row][COLUMN_NOTE2],
					customerArray[row][COLUMN_NOTE3]
				), true);
		
		// The first result value of insertCustomer is used as the new user id.
		int person_id = (Integer) rs.get(0); 
		
		// Move a card taken from another user to the newly created user
		if (customerArray[row][COLUMN_NUMBER_PLACE] != null)
			DBConn.executeStatement("UPDATE users2cards SET user_id = ? WHERE card_id = ?",
					Arrays.asList(new Serializable[]{person_id, customerArray[row][COLUMN_NUMBER_PLACE]}));
	

		// Insert banking information
		if (customerArray[row][COLUMN_IS_EXPORT_MASAV].equals("1"))
		{
			SQL = "UPDATE users SET "
					+ "   is_export_masav = ?, "
					+ "bank_code = ?, "
					+ "bank_branch = ?, "
					+ "bank_account = ?, "
					+ "masav_reference = ?, "
					+ "masav_charge = ? "
			        + " WHERE id = " + person_id;
			
			DBConn.executeStatement(SQL, Arrays.asList(
					customerArray[row][COLUMN_IS_EXPORT_MASAV], 
					customerArray[row][COLUMN_BANK_CODE],
					customerArray[row][COLUMN_BANK_BRANCH],
					customerArray[row][COLUMN_BANK_ACCOUNT],
					customerArray[row][COLUMN_MASAV_REFERENCE],
					customerArray[row][COLUMN_MASAV_CHARGE]));			
		}
		
		// INSERT users to group 1 
		DBConn.execute(" INSERT INTO users2groups (user_id,group_id)  VALUES ("+person_id+","+customerArray[row][GROUP_1]+")" );

		// INSERT users to group 2 
		if (!customerArray[row][GROUP_2].trim().isEmpty()) 
			DBConn.execute(" INSERT INTO users2groups (user_id,group_id)  VALUES ("+person_id+","+customerArray[row][GROUP_2]+")" );

		// INSERT users to group 3 
		if (!customerArray[row][GROUP_3].trim().isEmpty())
			DBConn.execute(" INSERT INTO users2groups (user_id,group_id)  VALUES ("+person_id+","+customerArray[row][GROUP_3]+")" );

		// Insert card
		if ( !customerArray[row][CARD_NUMBER].trim().isEmpty() )
		{			
			// A null COLUMN_CARD_ID means the card is not in the database yet, so it is created
			// and linked. A set COLUMN_NUMBER_PLACE means the card was already moved by the UPDATE
			// above, so no second link is inserted.
			if ( customerArray[row][COLUMN_CARD_ID] == null)
			{

				SQL = " SELECT insertCard("+customerArray[row][CARD_NUMBER]+","+zGlobals.SystemID+", 5, 1, 0, 0, '2000-01-01',"
								+ " '2000-01-01',0, '00:00:00', 0, 0, 0, 0, 0, 0, 0, 0, "
								+ " '00:00:00', '00:00:00', '00:00:00', '00:00:00', 0, 0, 0 )";
												
				ToLog.note(SQL);
				rs = DBConn.queryAsArray(SQL, true);
				
				// The first result value of insertCard is used as the new card id.
				SQL = " INSERT INTO users2cards (user_id,card_id)  VALUES ("+person_id+","+rs.get(0)+")";
				DBConn.execute(SQL);
			}else if (customerArray[row][COLUMN_NUMBER_PLACE] == null) //inserts user card only if it wasn't taken before
			{
				SQL = " INSERT INTO users2cards (user_id,card_id)  VALUES ("+person_id+","+customerArray[row][COLUMN_CARD_ID]+")";
				DBConn.execute(SQL);
			}
		}	
	}
               
 	/**
	 * This function checks if file you choose is exist or not  
	 * @param fileName
	 * @return boolean
	 */
	private boolean checkFileExists(String fileName)
 	{
        boolean wasFileExists = true;
        File f = new File(fileName);
        if (!f.exists())
            wasFileExists = false;
        return wasFileExists;

 	}	
	 	
	/**
	 * This function returns value of excel cell as String
	 * @param cell
	 * @return content of the cell
	 */
	private String returnValue(Cell cell) 
 	{
 		// Never returns null. Empty cells become "", so the trim().isEmpty() and equals("1")
 		// checks on customerArray values cannot hit null.
 		if (cell.getType() != CellType.EMPTY) {
 			return cell.getContents().trim();
 		}
 			return "";
 	}
	
	/**
	 * Set remark to remark label
	 * @param remark
	 * @param c - forground color
	 */
	private void setRemark (String remark, Color c)
 	{
         lblRemark.setForeground(c);
         lblRemark.setText(remark);
         ToLog.note(remark);         
 	}	

	/**
	 * Set error remark in red to remark label
	 * @param error
	 * @return false
	 */
	private boolean setRemark (String error)
 	{
         lblRemark.setForeground(Locals.COLOR_RED);
         lblRemark.setText(error);
         ToLog.note(error);
         return false;
 	}

 	/**
 	 * Checks if passport is unique or not
 	 * @param row - row to check
 	 * @return - false if passport is not unique, true otherwise
 	 * @throws SQLException
 	 */
 	private boolean isPassportUnique(int row) throws SQLException {
 		// Check if passport number assigned to another user
 		if (!customerArray[row][COLUMN_PASSPORT].trim().isEmpty()) 
 		{
 			ArrayList<?> rs =	DBConn.queryStatement(" SELECT CONCAT (lname,' ',fname) FROM users WHERE passport = ? ",
 						Arrays.asList(customerArray[row][COLUMN_PASSPORT]), true);
 			         
 			if (rs.size() != 0)			        		   
 					return setRemark(bundle.getString("Passport") 
 							+ " " + customerArray[row][COLUMN_PASSPORT] + " " 
 							+ bundle.getString("On_line") + " : " + (row+1) 
 							+ " " + bundle.getString("Already_assigned_to") + " : " + rs.get(0));
 		}
 		
 		return true;
 	}

 	/**
 	 * Checks that card number is not repeated in the file and not assigned to another user
 	 * @param row - row to check
 	 * @return - false if card number is repeated in the file or already assigned, true otherwise
 	 * @throws SQLException
 	 */
 	private boolean isCardNotExistsOrNotAssigned(int row) throws SQLException {
 		if (!customerArray[row][CARD_NUMBER].trim().isEmpty())
 		{			
 			ArrayList<?> rs =	DBConn.queryStatement(
 					"SELECT c.id, u2c.user_id "
 				     + "FROM cards c LEFT JOIN users2cards u2c ON c.id = u2c.card_id "
 				     + "WHERE c.card_number = ? ",
 						Arrays.asList(customerArray[row][CARD_NUMBER]), true);
 		
 			// Cards are compared as trimmed cell text, and each non-empty card is recorded the
 			// first time it is seen in the file.
 			if (cardAdded.contains(customerArray[row][CARD_NUMBER]))
 			{
 				return setRemark(bundle.getString("Card_number") + " " + customerArray[row][CARD_NUMBER] + " "
 						+ bundle.getString("On_line") + " : " + (row+1) 
 						+ " " + bundle.getString("Already_assigned_at_this_file"));
 			}else
 			{
 				cardAdded.add(customerArray[row][CARD_NUMBER]);
 			}
 			
 			if (!rs.isEmpty()) //card already exists in database
 			{
 				// Index 1 is the user_id from the LEFT JOIN. It is null when the card exists but
 				// belongs to no user.
 				if ( rs.get(1) != null) //check if card is assigned to user
 				{
 					// When the checkbox is selected, the assigned card is taken over. Setting both
 					// fields makes insertSingleUser move the existing link instead of adding a new
 					// one.
 					if (!cbxIsConvertCardNumber.isSelected()) 			        		   
 						return setRemark( bundle.getString("Card_number") + " " + customerArray[row][CARD_NUMBER] + " " 
 								+ bundle.getString("On_line") + " : " +  (row + 1) 
 								+ " " + bundle.getString("Already_assigned_to") + " : " + rs.get(1));
 			     
 					// Assign old card to new user
 					customerArray[row][COLUMN_NUMBER_PLACE] = rs.get(0) + "";
 					customerArray[row][COLUMN_CARD_ID] = rs.get(0) + "";
 				}
 				else
 					customerArray[row][COLUMN_CARD_ID] = rs.get(0) +""; 			
 			}
 		}
 		
 		return true;
 	}
 	
 	/**
 	 * Checks if masav info is correct or not
 	 * @param row - row to check
 	 * @return - true if info is correct, false otherwise
 	 * @throws SQLException
 	 */
 	private boolean isMasavInfoCorrect(int row) throws SQLException {
 		boolean result = true;
 		try {
 			// Accepted ranges are bank code 1..99, branch 1..999, account up to 9 digits,
 			// reference up to 20 digits and charge up to 13 digits. Empty or non-numeric values
 			// throw and are caught below with the same remark.
 			if ( customerArray[row][COLUMN_IS_EXPORT_MASAV].equals("1") && 
 				( 
 					!checkIfNumberInRange(customerArray[row][COLUMN_BANK_CODE], 2)
 					||
 					!checkIfNumberInRange(customerArray[row][COLUMN_BANK_BRANCH], 3)
 					||
 					!checkIfNumberInRange(customerArray[row][COLUMN_BANK_ACCOUNT], 9)
 					||
 					!checkIfNumberInRange(customerArray[row][COLUMN_MASAV_REFERENCE], 20)
 					||
 					!checkIfNumberInRange(customerArray[row][COLUMN_MASAV_CHARGE], 13)
 				)
 			)
 				result = setRemark( bundle.getString("Remark_wrong_masav_info_format") + ", "
 						+ bundle.getString("On_line") + " : " +  row );
 		}catch (NumberFormatException ex){
 			result = setRemark( bundle.getString("Remark_wrong_masav_info_format") + ", "
 						+ bundle.getString("On_line") + " : " +  row );
 		}
 		
 		return result;
 	}
 	
 	/**
 	 * Checks if number is in correct range
 	 * @param dat
 	 * @param pow
 	 * @return - true if number is in range, false otherwise
 	 * @throws NumberFormatException
 	 */
 	private boolean checkIfNumberInRange(String dat, double pow) throws NumberFormatException 
 	{
 		ToLog.note(dat);
 		// Values above Long.MAX_VALUE (19 digits) throw NumberFormatException instead of returning
 		// false.
 		long num = Long.parseLong(dat);
 		// pow is a digit count. For example, pow 2 accepts 1..99, while "0" and "100" both fail.
 		return 0 < num && num < Math.pow(10, pow);
 	}
 	
 	/**
 	 * Check is one of group numbers not correct or equals
 	 * @param row - row
 	 * @return - false if group number is wrong, true otherwise
 	 * @throws SQLException
 	 */
 	private boolean isGroupsValid(int row) throws SQLException
 	{
 		int group1 = getGroupNum(row, customerArray[row][GROUP_1]);
 		int group2 = getGroupNum(row, customerArray[row][GROUP_2]);
 		int group3 = getGroupNum(row, customerArray[row][GROUP_3]);
 		
 		// getGroupNum clears groupFlag on a parse error and has already shown the remark, so this
 		// only stops the check.
 		if (!groupFlag)
 			return false;
 		
 		// A group of 0 means the column was empty, so groups 2 and 3 may both be empty. For
 		// example, 5,5,"" is rejected while 5,"","" is accepted.
 		if  ( group1 == group2 || group1 == group3 || (group2 == group3 && group2 != 0 && group3 != 0 )  )
 		{
 			return setRemark( bundle.getString("Error_Group_number_is_duplicate") + " " + bundle.getString("On_line") + " : " +  (row + 1) );
 		}

 		
 		// MAX(id = ?) is 1 when some group has that id. The IF makes an absent group (0) count as
 		// existing.
 		ArrayList<?> rs =	DBConn.queryStatement(
 				" SELECT MAX(id = ?) ,IF(?=0,1, MAX(id = ?)) ,IF(?=0,1, MAX(id = ?)) FROM groups", 
 						Arrays.asList(group1, group2, group2, group3, group3), true);
 		
 		if ( ((Number)rs.get(0)).longValue() == 0 || ((Number)rs.get(1)).longValue() == 0 || ((Number)rs.get(2)).longValue() == 0 )
 			return setRemark( bundle.getString("Error_Group_number_does_not_exist") + " " + bundle.getString("On_line") + " : " +  (row + 1) );
 		
 		return true;
 	}
 	
 	/**
 	 * Parses group string to int
 	 * @param row - row which we get group for errors
 	 * @param group - string
 	 * @return - int form group string
 	 */
 	private int getGroupNum(int row, String group) 
 	{
 		try{
 			// An empty cell becomes group 0, meaning no group.
 			return (group.equals("") ? 0 : Integer.parseInt(group) );
 		}catch(NumberFormatException ex)
 		{
 			groupFlag = false;
 			setRemark( bundle.getString("Remark_wrong_group_format") 
 					+ " : " + group + ", " + bundle.getString("On_line") + " : " +  row, Locals.COLOR_RED);		
 			return 0;
 		}
 		
 	}

 	
    	
}
