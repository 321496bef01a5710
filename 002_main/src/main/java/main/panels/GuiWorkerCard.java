/*
 * Imports card updates from the first sheet of a user-chosen .xls workbook on a background Swing
 * worker. doInBackground runs importFromFile, which asks for the file on the event thread, reads
 * each data row into customerArray and checks the rows one by one with checkUserInfo, stopping at
 * the first bad row. Only when every row passes does insertInfo write each row to the queue and
 * cards tables, each row in its own transaction. Progress and errors go through setRemark to the
 * shared label and the log.
 */
package main.panels;

import java.awt.Color;
import java.io.File;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;

import utils.Locals;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zGlobals;

class GuiWorkerCard extends SwingWorker<Integer, Integer>{
	private ResourceBundle bundle ;
	/**
	 * Width of each customerArray row; the four index constants below address columns 0 to 3, so
	 * the constructor must get at least 4.
	 */
	private int COLUMNS_NUMBER ; //column : card_number , add , set , add month
	
	private final int CARD_NUMBER = 0;								
	private final int ADD_AMOUNT = 1;
	private final int SET_AMOUNT = 2;
	private final int ADD_MONTH = 3;

	/**
	 * Row i holds sheet row i; row 0, the header, stays null, which is why both loops start at 1.
	 */
	private String[][] customerArray ;
	JLabel lblRemark ;
	public GuiWorkerCard(JLabel lr , ResourceBundle bun , int columnNumber){
		lblRemark = lr ;
		bundle = bun ;
		COLUMNS_NUMBER = columnNumber ;
		
	}
	
	/**
	 * The result is always 0; success or failure is reported only through the label and the log.
	 */
	protected Integer doInBackground() throws Exception {
		importFromFile();
		return 0;
	}
	
	
	@Override
	protected void done(){
		//here all remarks will be shown in lblRemark
	}
	
	private void importFromFile() throws Exception {
		// When updates are blocked, an error dialog is queued on the event thread and no file is
		// asked for.
		if (Locals.getInstance().isBlockUpdates()){
			SwingUtilities.invokeLater(() -> dlgRemark.pop(bundle.getString("Fill_all_denoted_fields"), dlgRemark.RemarkType.ERROR));
			return ;
			
		}else{
			String path = "" ;
			JFileChooser fc = new JFileChooser();
			FileFilter imageFilter = new FileNameExtensionFilter("Excel document (*.xls)" , "xls");
			fc.addChoosableFileFilter(imageFilter) ;
			
			// The one-element array lets the lambda hand the dialog result back, and invokeAndWait
			// blocks this worker until the dialog closes; 0 is JFileChooser.APPROVE_OPTION.
			int[] choose = {-1};
			SwingUtilities.invokeAndWait(() -> choose[0] = fc.showOpenDialog(null));
			if (choose[0]==0){
				path = fc.getSelectedFile().getPath();
			}	
			// On cancel the path stays empty and new File("").exists() is false, so the import
			// ends without a message.
			if (checkFileExists(path)){
				boolean rowOK =true ;
				int row =1 ;

				try {
					File inputWorkbook = new File(path);
	
					Workbook w = Workbook.getWorkbook(inputWorkbook);
					// Get the first sheet
					Sheet sheet = w.getSheet(0);
					
					// Sized by getRows(), which counts the header, so a sheet of 5 rows gives
					// length 5 with data in rows 1 to 4.
					customerArray = new String[sheet.getRows()][COLUMNS_NUMBER];
					setRemark(bundle.getString("Start_checking_data"), Locals.COLOR_GREEN);
					// Loop over the rows (skipping the header), reading the first four columns

					for (  ;row < sheet.getRows() && rowOK ; row++) {
						customerArray[row][CARD_NUMBER] = returnValue(sheet.getCell(0, row));
						customerArray[row][ADD_AMOUNT] = 		returnValue(sheet.getCell(1, row));
						customerArray[row][SET_AMOUNT] = 		returnValue(sheet.getCell(2, row));
						customerArray[row][ADD_MONTH] = 	returnValue(sheet.getCell(3, row));
						rowOK = checkUserInfo(row) ; 
									
					}
					
					//if we finished checking all shall be good
					
				if (rowOK){
					setRemark(bundle.getString("Data_checked_insert_info"), Locals.COLOR_GREEN);
					insertInfo();
					}

				}catch (NumberFormatException ex){
					ToLog.printStack(ex);
					// The parse error comes from Integer.parseInt in checkUserInfo before row++
					// runs, so row still points at the bad row; row+1 gives the 1-based sheet
					// line.
					setRemark(bundle.getString("Remark_wrong_card_format") +	" : "+ customerArray[row][CARD_NUMBER]+", " + bundle.getString("On_line")+" : "+(row+1), Locals.COLOR_RED);

				} catch (Exception ex) {
					ToLog.printStack(ex);
					setRemark(bundle.getString("Error_occur") + " : " + ex.getMessage(), Locals.COLOR_RED);
				}
				
			}
		}
	}
	
	private boolean checkUserInfo(int row) throws SQLException {
		String card= customerArray[row][CARD_NUMBER].trim() ;
		
		// A row may carry an add amount or a set amount, not both.
		if (!customerArray[row][ADD_AMOUNT].trim().isEmpty() && !customerArray[row][SET_AMOUNT].trim().isEmpty()){
			setRemark(bundle.getString("Remark_add_and_set_money")+" "+bundle.getString("On_line")+" : "+(row+1),Locals.COLOR_RED );
			return false ;
		}

		// The card must parse to 1 through 9999, so "0" and "10000" are rejected, while text like
		// "12a" throws NumberFormatException, which importFromFile catches.
		if (card.isEmpty() || 0>= Integer.parseInt(card) || Integer.parseInt(card)>9999) {
			// check card number is valid
				setRemark(bundle.getString("Remark_wrong_card_format") + " " + bundle.getString("On_line") + " : " + (row + 1), Locals.COLOR_RED );
				return false ;
		}
		
		// isCardNotExists is true when the card is found, so the negation rejects unknown cards.
		if  (!isCardNotExists(row)){
			setRemark(bundle.getString("Card_does_not_exist")+" "+bundle.getString("On_line")+" : "+(row+1), Locals.COLOR_RED );
			return false ;
		}

		setRemark(bundle.getString("Now_Checking_row")+" "+row+" "+bundle.getString("From")+" : "+customerArray.length, Locals.COLOR_GREEN);
		return true;
	}

	
	private void insertInfo() throws SQLException {
		// Autocommit is off for the whole batch; insertSingleCard brackets each row with
		// transactionStart and transactionEnd.
		DBConn.execute("SET AUTOCOMMIT = 0");
		for (int row = 1 ; row<customerArray.length ; row++){
			insertSingleCard(row);
			
			setRemark(bundle.getString("Now_executing_row")+" "+row+" "+bundle.getString("From")+" : "+customerArray.length, Locals.COLOR_GREEN); 
		}//for
		setRemark(bundle.getString("Operation_complete_successfully"), Locals.COLOR_GREEN); 
		// Reached only when every row commits; a failing row throws out of the loop first.
		DBConn.execute("SET AUTOCOMMIT = 1");
	}
	
	private void insertSingleCard(int row) throws SQLException {
		
		boolean ERRFlag =false ;
		String sql = "" ;

		String CardNumber = customerArray[row][CARD_NUMBER].trim() ;
		Integer addAmount = Str.getSum(customerArray[row][ADD_AMOUNT].trim()) ;
		Integer setAmount = Str.getSum(customerArray[row][SET_AMOUNT].trim()) ;
		Integer addMonth = Str.getSum(customerArray[row][ADD_MONTH].trim()) ;
		
		DBConn.transactionStart();
		
		//1. Insert to queue
		if (addAmount!=0){
			
			// Add takes precedence over set because of the else-if; it queues parameter 4 and then
			// raises cash_left by the amount.
			sql = "INSERT INTO queue "
					+ "SET record_type=       'update_card_data' , "
					+ "cards_number="+CardNumber+" , " 
					+"system_id="+zGlobals.SystemID+" , " 
					+"user_id="+Locals.getInstance().getUid()+" , " 
					+"parameter_id=4 , " // add cash to card system parameter is 4
					+"value_int='"+addAmount+"'" ;

			DBConn.execute(sql);

			DBConn.execute("UPDATE cards SET cash_left= cash_left + " +addAmount+" WHERE card_number="+CardNumber+" AND system_id="+zGlobals.SystemID);
			
		}//1.if
		
		else if(setAmount!=0){
				
			// Set replaces cash_left outright and is queued as parameter 2.
			sql = "INSERT INTO queue "
					+ "SET record_type=       'update_card_data' , "
					+ "cards_number="+CardNumber+" , " 
					+"system_id="+zGlobals.SystemID+" , " 
					+"user_id="+Locals.getInstance().getUid()+" , " 
					+"parameter_id=2 , " // set cash for card system parameter is 2
					+"value_int='"+setAmount+"'" ;

			DBConn.execute(sql);

			DBConn.execute("UPDATE cards SET cash_left= "+setAmount +" WHERE card_number="+CardNumber+" AND system_id="+zGlobals.SystemID);
		
		}//2.else if 
		
		// The month value is independent of the cash branches and is only queued; the cards table
		// is not touched for it.
		if (addMonth!=0){

			sql = "INSERT INTO queue SET "
					+ " record_type='update_card_data' , "
					+ " cards_number="+CardNumber+" , "
					+ " system_id="+zGlobals.SystemID+" , " 
					+ " user_id="+Locals.getInstance().getUid()+" , " 
					+ " parameter_id=79 , "
					+ " value_int='"+addMonth+"'";

			DBConn.execute(sql);

			}//3.if 	
		
		// If transactionEnd reports failure, the SQLException carrying the sheet line ends
		// insertInfo and is shown by the generic catch in importFromFile.
		if (DBConn.transactionEnd()){
			ToLog.note("CARD UPDATED");
		}//if transaction ok
		else throw new SQLException(bundle.getString("DB_error_occur") + " " + bundle.getString("On_line") + " : " + (row + 1));
		
	}//insertSingleCard
	
	private boolean checkFileExists(String fileName){
		boolean wasFileExists = true ;
		File f = new File(fileName);
		if (!f.exists() ){
			wasFileExists = false ;
		}
		return wasFileExists ;
	}
	
	private String returnValue(Cell cell){
		// Empty cells become "", so the trim().isEmpty() checks in checkUserInfo work on a string
		// for every read cell.
		if (cell.getType()!= CellType.EMPTY){
			return cell.getContents().trim();
		}
		return "" ;
	}
	
	private void setRemark(String remark , Color c){
		// Label changes are queued to the event thread because this runs on the worker thread,
		// while the log entry is written at once.
		SwingUtilities.invokeLater(() -> {
			lblRemark.setForeground(c);
			lblRemark.setText(remark);
		});
		ToLog.note(remark);
	}
	
	
	// returns true when the card number is found in the cards table
	private boolean isCardNotExists(int row) throws SQLException{
		String cardNumber = customerArray[row][CARD_NUMBER] ;
		// Only a result that reads "1" counts as found; any other result gives false.
		boolean isCardExists = (DBConn.querySingleValue("SELECT IF(card_number="+cardNumber+",1,0) FROM cards WHERE card_number ="+cardNumber)+"").equals("1"); 
				
		return isCardExists ;
	}
}
