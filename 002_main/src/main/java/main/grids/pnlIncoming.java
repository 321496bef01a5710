/*
 * Shows incoming payment records in a tableDisplay grid inside a Swing panel, using an SQL query
 * that depends on how the panel was built. The constructor used decides Org (real-time monitor,
 * payment report or neither). The third constructor also sets an EntryBy mode and a term, and the
 * term is spliced straight into the SQL. init reads the custom product and sets the shomer and
 * laundry flags, which add columns and change the row filter. Nothing is queried until load runs;
 * it builds incomingSelect, configures and creates the grid, attaches an EDIT listener, and swaps
 * the grid into the panel, so getIxtaVia and getRowNum need a prior load.
 */
package main.grids;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import main.cards.dlgAddEditCard;
import main.dialogs.dlgGridPopup;

import utils.ArrayHolder;
import utils.Locals;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;

import fendeTia.Dlg.dlgRemark;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class pnlIncoming extends JPanel {
	private ResourceBundle bundle = Locals.Bundle;
	/**
	 * Last query built by load and handed to the grid as its data source; it is rebuilt on every
	 * load call.
	 */
	private String incomingSelect;
	/**
	 * Grid component, created anew by each load call and null until the first one.
	 */
	private tableDisplay ixtaVia_2;

	/**
	 * Both dialog fields are set only while a dialog is being opened from the EDIT handler and are
	 * reset to null right after, so a non-null value blocks opening a second one.
	 */
	private dlgAddEditCard dlgAddEditCard = null;
	private dlgGridPopup dlgGridPopup = null;
	private String term = ""; //user id, or a SQL condition for card entries

	private boolean isLaundry = false;
	private boolean isShomer = false;
	private String removeErr4101 = "";

	private enum Origin  { RealTime, PaymentReport, Other }; //in order to know who are we
	/**
	 * The third constructor never assigns Org, so panels built by EntryBy keep Other, which
	 * suppresses the pager and the credit and machine columns.
	 */
	Origin Org = Origin.Other;
	public enum EntryBy { All , User, Card, Depletion};
	/**
	 * Chooses which of the three query shapes load builds; the default All is the shape used by
	 * the real-time and payment-report panels.
	 */
	EntryBy entryBy = EntryBy.All;
	
	/** Creates new form pnlIncoming */
	public pnlIncoming() {
		ToLog.note("constructor start");
		initComponents();
		// Org is set before init and before any load, so it is fixed for every later query this
		// panel builds.
		Org = Origin.RealTime;
		init();
		ToLog.note("constructor end");
	}

	public pnlIncoming(boolean isFromPaymentsCommon) {
		ToLog.note("constructor start");
		initComponents();
		Org = Origin.PaymentReport;
		init();
		ToLog.note("constructor end");
	}
	public pnlIncoming(EntryBy eb , String term) {
		ToLog.note("constructor start");
		initComponents();
		// init runs before entryBy and term are assigned, which is harmless because init reads
		// neither; load must still come after the constructor so the term is in place.
		init();
		entryBy = eb;
		this.term =term;
		ToLog.note("constructor end");
	}
	/**
	 * Repeats the sizing and layout of initComponents, then sets the product flags that every
	 * later load call reads.
	 */
	private void init() {
		setMinimumSize(new java.awt.Dimension(740, 100));
		setPreferredSize(new java.awt.Dimension(740, 10));
		setLayout(new java.awt.BorderLayout());
		setCustomProduct();
	}

	public void load() {
		// With a nonzero terminal ID the clause starts with WHERE because the time range is empty
		// here, e.g. terminal 3 gives " WHERE terminal_id = 3"; with 0 no terminal filter is
		// applied.
		String where = Locals.terminalID != 0? " WHERE terminal_id = " + Locals.terminalID: "";
		this.load( "",  "", where, "", "", 0);  
	}
	/**
	 * timeRangeTerm gets its own WHERE, while where, payment_source and payment_source_mem are
	 * appended raw, so callers must pass fragments that fit the clause before them (starting with
	 * AND when a time range is given). rowsToDisplay is used only for the payment-report pager.
	 */
	public void load(String timeRangeTerm, String start, String where, String payment_source, String payment_source_mem, Integer rowsToDisplay) {
		System.out.println("timeRangeTerm : "+where + "\n"+ timeRangeTerm);
		String title = ""; 
		
		switch (entryBy) {
		case All:
			// The table name returned for start decides which inner query is built; the
			// comparisons below ignore case.
			String tableName = Locals.getIncomingTableName(start);
			String sqlInternalSourceTable  = "";
			if (tableName.equalsIgnoreCase("log_incoming")){
			// Card numbers of cashless payments made without a card (not self-charging, card_type
			// 0) are masked to "xxxx" plus the last four digits, and a zero card number becomes an
			// empty string. The masking matters later: the EDIT handler treats any value
			// containing "x" as a non-card row.
			sqlInternalSourceTable = "SELECT id AS id,"+
					"date_time AS date_time," +

					"cast(if(card_number = 0,'', if( is_selfcharging=0 AND card_type=0 AND cashless_delta>0, concat('xxxx', RIGHT(card_number,4)),  card_number )) as char charset utf8) AS card_number,"+
					"getPaymentType(is_selfcharging,card_type,cash_delta,cashless_delta) AS payment_source," +
					"left(cast(ifnull(concat(lname,' ',fname),'') as char charset utf8),64) AS customer," +  
					"returnErrorDescription(status,"+zGlobals.getInstance().isOrientationLeftToRight()+") AS payment_status,"+
					"is_selfcharging,"+
					" card_delta," +
					" cash_delta-change_delta  AS cash_delta,"+
					" month_delta,"+
					" cashless_delta,"+
					" change_delta,"+
					" IF(card_type = 0,'', if((is_valid=1),'"+bundle.getString("Enabled")+"','"+bundle.getString("Disabled")+"') )  AS is_valid,"+
					" cash_left,"+
					" IF(is_expiration_date_set, validity_end_date, null ) AS validity_end_date ," +
		
					"system_id,"+
					"terminal_id ,"+ 
					"status "+ 
					(isShomer?", IF(credit_last4 = 0, '' , CONCAT('xxxx',credit_last4)) AS credit_last4  ":"")+
					(isLaundry?", machine_id  ":"")+
					" FROM log_incoming "+  
					(timeRangeTerm.isEmpty() ? "" : " WHERE " + timeRangeTerm) + where + payment_source  ;
			} else if (tableName.equalsIgnoreCase("log_incoming_mem")){
				// Unlike the log_incoming branch, this table already stores payment_source,
				// customer and status text, so only credit-card numbers are masked here. Only the
				// real-time monitor caps it at the newest 500 rows.
				sqlInternalSourceTable = 	" SELECT "+  
					" id, " + 
					" date_time, " +
					" cast(if(payment_source = 'Credit card' OR payment_source = 'כרטיס אשראי', concat('xxxx', RIGHT(card_number,4)), card_number) as char charset utf8) AS card_number, "+  
					" payment_source, " +  
					" customer, " +   
					" payment_status, " + 
					" is_selfcharging, " +
					" card_delta, " +
					"    cash_delta-change_delta as cash_delta,  " +
					" month_delta, " +
					" cashless_delta, " +
					" change_delta, " +
					" is_valid, " +
					" cash_left ," +
					" status, " + 
					" validity_end_date, " +  
					" system_id, " + 
					" terminal_id"+
						(isShomer?", IF(credit_last4 = 0, '' , CONCAT('xxxx',credit_last4)) AS credit_last4  ":"")+
						(isLaundry?",machine_id  ":"")+
					" FROM `log_incoming_mem` "+  
					(timeRangeTerm.isEmpty() ? "" : " WHERE " + timeRangeTerm) + where +  
					payment_source_mem  +
					(Org== Origin.RealTime ? " ORDER BY date_time DESC LIMIT 500" : "") ;
			}
			ToLog.note(sqlInternalSourceTable);
			
			// The outer query gives every inner shape the same column names, for example date_time
			// becomes payment_datetime, so the column setup below works for both source tables.
			incomingSelect = 
					"SELECT tb.id,"+
					"  tb.date_time as payment_datetime,"+
					"  tb.card_number,"+
					"  tb.payment_source,"+
		
					"  tb.customer,"+
		
					"  tb.payment_status,"+
					"  tb.is_selfcharging,"+
		
					"  tb.card_delta,"+
					"  tb.cash_delta,"+
					"  tb.change_delta,"+
		
					"  tb.month_delta,"+
					"  tb.cashless_delta,"+
		
					"  tb.terminal_id AS `terminal`,"+
					"  tb.is_valid,"+
					"  tb.cash_left,"+
					"  tb.validity_end_date "+
					(isShomer?", tb.credit_last4 ":"")+
					(isLaundry?", tb.machine_id ":"")+
					" FROM " +
					" (" + sqlInternalSourceTable +") tb " +
					"LEFT JOIN terminals t ON (tb.`system_id` = t.`system_id` AND tb.`terminal_id` = t.`terminal_id`)  "+
					// entries with change but no cash are excluded unless the product is a custom one
					(isShomer || isLaundry? " WHERE status != 4101 " : " WHERE NOT (cash_delta = 0 AND change_delta > 0)")+
					" ORDER BY tb.`date_time` DESC";
			break;
		case User:
			// term is placed unquoted as a user id in two places. The inner query takes that
			// user's 50 newest log_incoming rows before credit-card payments are filtered out, so
			// fewer than 50 rows can remain.
			incomingSelect =
					"SELECT "+
					"   id,"+  
					"  payment_datetime,"+
					"   card_number,"+
					"   getPaymentType(is_selfcharging,card_type,cash_delta,cashless_delta) AS payment_source,"+
		  "  customer," +
					"  payment_status,"+  
					"   is_selfcharging,"+   
					"   card_delta,"+
					"cash_delta-change_delta AS cash_delta,"+
					"  change_delta," +
					"  month_delta,"+ 
					"  cashless_delta,"+
					"  terminal_id AS `terminal`,"+
					"   if((`card_type` = 0),'', if((is_valid=1),'"+
					bundle.getString("Enabled")+"','"+bundle.getString("Disabled")+"') ) AS `is_valid`,"+  
					" if((`card_type` = 0),'', cash_left ) AS `cash_left`,"+
					" if(`is_expiration_date_set`, validity_end_date, null ) as validity_end_date "+
					"FROM (" +
					"SELECT"+
					"   li.`id` AS `id`," +
					" li.`date_time` AS `payment_datetime`,"+
					" cast(if((li.`card_number` = 0),_utf8'',lpad(li.`card_number`,4,_utf8'0')) as char charset utf8) AS `card_number`," +
					" cast(ifnull(concat(li.`lname`,_utf8' ',li.`fname`),_utf8'') as char charset utf8) AS `customer`," +
					" returnErrorDescription(li.`status`,"+zGlobals.getInstance().isOrientationLeftToRight()+") AS `payment_status`,"+
					" li.`card_delta`,"+
					" li.`cash_delta`,"+
					" li.`change_delta`,"+
					" li.`month_delta`,"+
					" li.`cashless_delta`,"+
					" li.`is_valid`,"+
					" li.`cash_left`,"+
					" li.`is_expiration_date_set`," +
					" li.`validity_end_date`," +
					" li.`card_type`, " +
					" li.`is_selfcharging`, "+

					" li.terminal_id, "+
					" li.`status`, "+ 

					" u.`id` as user_id, u.fname, u.lname "+
					" FROM `log_incoming` li "+
					" LEFT JOIN cards c on (c.`card_number` = li.`card_number`)"+
					" LEFT JOIN users2cards uc on (c.`id` = uc.`card_id`)" +
				  " LEFT JOIN users u on (u.`id` = uc.`user_id` and li.`lname` = u.`lname` and li.`fname` = u.`fname`) " +

					" WHERE u.`id` = "+term+" ORDER BY li.`date_time` desc"+
				" LIMIT 50 "+	") m "+

					" WHERE getPaymentType(is_selfcharging, card_type, cash_delta, cashless_delta) NOT IN ('Credit card' ,'כרטיס אשראי' ) " +
					" AND `user_id`="+term ;

			break;

		case Card:
		case Depletion:
			// term here is a whole SQL condition appended after AND, for example a card-number
			// test built by the caller. Credit-card payments are excluded, and an expiration date
			// that is not set shows as an empty string rather than null.
			incomingSelect = 
					"SELECT id, date_time as payment_datetime, "+
					// card numbers of cashless payments without a card are masked
					"cast(if(card_number = 0,'', if( is_selfcharging=0 AND card_type=0 AND cashless_delta>0, concat('xxxx', RIGHT(card_number,4)),  lpad(card_number,4,_utf8'0') )) as char charset utf8) AS card_number, " +
					" getPaymentType(is_selfcharging, card_type, cash_delta, cashless_delta) AS payment_source, "+
					" ifnull(concat(lname,' ',fname),'')  AS customer, "+
					" returnErrorDescription(status,"+zGlobals.getInstance().isOrientationLeftToRight()+") AS payment_status,"+
					" is_selfcharging," +
					" card_delta ," +
					(entryBy == EntryBy.Depletion ? 
						" cash_delta AS cash_paid , " +
						" used_coins, " +
						" '' AS ext , "			 	: "") +		 
					" cash_delta-li.change_delta AS cash_delta,"+
					" change_delta,"+
					" month_delta ," +
					" cashless_delta,"+
					" terminal_id AS `terminal`, "+
					" if(card_type = 0,'', if(is_valid=1,'"+bundle.getString("Enabled")+"','"+bundle.getString("Disabled")+"') )  AS is_valid,"+
					" li.cash_left, " +
					" if(is_expiration_date_set, validity_end_date, '' ) AS validity_end_date " +
					(entryBy == EntryBy.Depletion ? 
							" , cash_erasable_cnt  , sc_cash_erasable_cnt  , sc_cash_erasable_cnt + cash_erasable_cnt AS total , transaction_number"	: "") +
					
					" FROM log_incoming li"+
					" WHERE getPaymentType(is_selfcharging, card_type, cash_delta, cashless_delta) NOT IN ('Credit card' ,'כרטיס אשראי' ) " +
					" AND "+term;
			break;
		}  

		// Card and User panels get the last-50 caption and Depletion gets the entries caption.
		// Otherwise, an empty time range means the live monitor caption and a non-empty one means
		// the self-charging report caption.
		title = (entryBy == EntryBy.Card || entryBy == EntryBy.User ? 
				"<html><p align='center'><small>"+bundle.getString("Last_50_entries") : (entryBy == EntryBy.Depletion ? bundle.getString("Entries") :

					(timeRangeTerm.isEmpty() ? 
						"<html>"+bundle.getString("RT_monitoring")+" <small><font color='green'>["+bundle.getString("Last_records") +"]" 
					:	  "<html><p align='center'><small>["+bundle.getString("Self_charging_description") +"] ")
						)
					) ;
		// A new grid replaces any earlier one, so all the column and attribute settings below are
		// applied afresh on each load.
		ixtaVia_2 = new tableDisplay();
		ixtaVia_2.setDataSource(DBConn.ObtainConnection(), incomingSelect);

		// Column keys must match the aliases produced by the query; id is selected only so the
		// EDIT handler can read it, and it stays hidden.
		ixtaVia_2.setTableColumn("id", "<html>k<br>k",  tableDisplay.RendererType.Hide,null);
		ixtaVia_2.setTableColumn("payment_datetime",bundle.getString("Payment_datetime"),  tableDisplay.RendererType.DateTime, null); 
		ixtaVia_2.setTableColumn("card_number",bundle.getString("Card_number"), tableDisplay.RendererType.LeftPad, 5);
		ixtaVia_2.setTableColumn("payment_source",bundle.getString("Payment_source"), tableDisplay.RendererType.UniText, null);
		ixtaVia_2.setTableColumn("customer",bundle.getString("Customer"), tableDisplay.RendererType.UniText,  null);
		ixtaVia_2.setTableColumn("payment_status",bundle.getString("Status"),tableDisplay.RendererType.UniText, null);
		ixtaVia_2.setTableColumn("is_selfcharging",bundle.getString("Is_selfcharging_br"), tableDisplay.RendererType.CheckBox, null);
		ixtaVia_2.setTableColumn("card_delta",bundle.getString("Card_delta_br"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.hideZero);
		if (entryBy == EntryBy.Depletion) {
			ixtaVia_2.setTableColumn("cash_paid",bundle.getString("Inserted"),tableDisplay.RendererType.Currency, null);
			ixtaVia_2.setTableColumn("used_coins",bundle.getString("Detailed"),tableDisplay.RendererType.UniText, null);		
			ixtaVia_2.setTableColumn("ext",bundle.getString("Ext"),tableDisplay.RendererType.UniText, null);
		}
		ixtaVia_2.setTableColumn("cash_delta",bundle.getString("Jasper_cash_paid"),tableDisplay.RendererType.Currency,tableDisplay.RendererDisplay.BoldHideZero); 
		ixtaVia_2.setTableColumn("change_delta",bundle.getString("Change_delta_br"), tableDisplay.RendererType.Currency,tableDisplay.RendererDisplay.hideZero);
		ixtaVia_2.setTableColumn("month_delta",bundle.getString("Month_delta_br"),tableDisplay.RendererType.UniText, tableDisplay.RendererDisplay.BoldHideZero );
		ixtaVia_2.setTableColumn("cashless_delta",bundle.getString("Cashless_delta_br"),  tableDisplay.RendererType.Currency,tableDisplay.RendererDisplay.hideZero);
		// Terminal ids are shown through a lookup built from ArrayHolder's terminal list.
		ixtaVia_2.setTableColumn("terminal",bundle.getString("Terminal"), tableDisplay.RendererType.Hashmap,ArrayHolder.getInst().getHashTerminals().getClonedAddRows(ArrayHolder.getInst().arrTerminal)); 
		// table renderer is Hashmap 
		ixtaVia_2.setTableColumn("is_valid",bundle.getString("Status_of_card_br"), tableDisplay.RendererType.UniText,null);
		ixtaVia_2.setTableColumn("cash_left",bundle.getString("Cash_left_br"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.hideZero);
		ixtaVia_2.setTableColumn("validity_end_date",bundle.getString("Validity_end_date"),tableDisplay.RendererType.Date,null);
		// Only the first two constructors set Org to something other than Other. Those panels stay
		// in All mode, whose query is the only one that selects credit_last4 and machine_id.
		if (isShomer && Org != Origin.Other) {
			ixtaVia_2.setTableColumn("credit_last4",bundle.getString("Credit"), tableDisplay.RendererType.UniText, null);
		}
		if (isLaundry && Org != Origin.Other) {
			ixtaVia_2.setTableColumn("machine_id","machine id", tableDisplay.RendererType.LeftPad, 5);
		}		
		if (entryBy == EntryBy.Depletion) {
			ixtaVia_2.setTableColumn("cash_erasable_cnt",bundle.getString("Entry_cash_br"), tableDisplay.RendererType.Currency, null);
			ixtaVia_2.setTableColumn("sc_cash_erasable_cnt",bundle.getString("Charge_cash_br"), tableDisplay.RendererType.Currency, null);
			ixtaVia_2.setTableColumn("total",bundle.getString("Total"), tableDisplay.RendererType.Currency, tableDisplay.RendererDisplay.Bold);
			ixtaVia_2.setTableColumn("transaction_number",bundle.getString("ID"),tableDisplay.RendererType.UniText, null);
          }
		if (Org == Origin.PaymentReport) {
			// Only the payment-report panel pages its rows, using the caller's row count.
			ixtaVia_2.setTableAttribute( tableDisplay.TableAttribute.ShowPager , rowsToDisplay); // PaymentsCommon  
		}
	
		
		ixtaVia_2.setTableAttribute( tableDisplay.TableAttribute.ButtonView, tableDisplay.ButtonView.Display_only  );
		ixtaVia_2.setTableAttribute( tableDisplay.TableAttribute.SetTitle, title);
		ixtaVia_2.setTableAttribute( tableDisplay.TableAttribute.PropertiesFile,  "log_incoming" );
		ixtaVia_2.setTableAttribute( tableDisplay.TableAttribute.ColorSelectedColumns, 
				Arrays.asList(new Serializable[] {	"cash_delta", Color.GREEN   }));
		ixtaVia_2.setTableAttribute( tableDisplay.TableAttribute.ColorConditionedRows,
				Arrays.asList(new Serializable[] {         "payment_status", "OK", false,   Color.PINK,  bundle.getString("Error")   })); 
		ixtaVia_2.setTableAttribute( tableDisplay.TableAttribute.ColorConditionedRows,
				Arrays.asList(new Serializable[] {         "is_selfcharging", "true", true,   Color.cyan,  bundle.getString("Self_charging")   }));
		// Card mode hides the card number column and User mode hides the customer column; the
		// other modes show both.
		if (entryBy == EntryBy.Card) {    
			ixtaVia_2.setTableAttribute( tableDisplay.TableAttribute.HideColumns,Arrays.asList(new String[] {"card_number"}));
		} else if (entryBy == EntryBy.User ) {
			ixtaVia_2.setTableAttribute( tableDisplay.TableAttribute.HideColumns,Arrays.asList(new String[] {"customer"}));
		}
		// The grid is created only after every column and attribute is set, and the listener is
		// attached after creation.
		ixtaVia_2.createTable();
		ixtaVia_2.addEventsListener(new eventsIF() {
			public void action(actionType action_type, Table table, zArray row, int first, int last) {
				switch (action_type) {
				case EDIT: 
					// While a dialog is open from the live monitor, auto-refresh is switched off
					// (0) and then restored to 5000 afterwards, so the grid does not reload under
					// the user.
					if (Org == Origin.RealTime) {
						ixtaVia_2.setTableAttribute( tableDisplay.TableAttribute.AutoRefresh, 0);
					}
					String card_number = "" + row.get("card_number"); //convert to string 
					// An empty or masked card number cannot be looked up in the cards table, so
					// those rows go to the item popup instead.
					if (!card_number.isEmpty() && !card_number.contains("x") ) {// check card if not exist then invalid
						// Only cards of type 3, 4 or 5 in the current system count as existing;
						// any other case, including a dialog already open, shows the
						// not-on-card-list remark.
						ArrayList rs = DBConn.queryAsArray("SELECT card_type FROM cards WHERE card_number="+card_number+" AND system_id="+zGlobals.SystemID + " AND card_type  in (3,4,5)", true);
						if (rs != null &&   dlgAddEditCard == null ) {
							// Opens the card editor with mode 1 for this card number, then clears
							// the field so the next EDIT can open one again.
							dlgAddEditCard = new dlgAddEditCard( 1, Long.parseLong(card_number ));
							dlgAddEditCard = null;
						} else {
						    dlgRemark.pop(bundle.getString("This_card_does_not_exist_on_card_list"), dlgRemark.RemarkType.ERROR );
						}
					} else {
						     if(  dlgGridPopup == null) {
						    	 dlgGridPopup = new dlgGridPopup();
						    	 // Lists the items recorded for the clicked incoming row, looked
						    	 // up by the hidden id column.
						    	 dlgGridPopup.popItemsPerIncomingId(row.getInt("id"));
							     dlgGridPopup = null;
							}
					}
					if (Org == Origin.RealTime) {
						ixtaVia_2.setTableAttribute( tableDisplay.TableAttribute.AutoRefresh, 5000);
					}
					break;
				default:
					break;
				}
			}
		});
		// Removing the old content first keeps repeated load calls from stacking grids in the
		// panel.
		this.removeAll();
		this.setLayout ( new BorderLayout() );
		add(ixtaVia_2, java.awt.BorderLayout.CENTER);
	}

	public tableDisplay getIxtaVia() {	
		return ixtaVia_2;
	}
	
	/**
	 * Counts the rows of the current grid; it needs load to have run, since the grid is created
	 * there.
	 */
	public int getRowNum() {	
		return ixtaVia_2.getRowCount();
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {
		setMinimumSize(new java.awt.Dimension(740, 100));
		setPreferredSize(new java.awt.Dimension(740, 10));
		setLayout(new java.awt.BorderLayout());
	}// </editor-fold>

	private void setCustomProduct() {
		switch (Locals.getInstance().getCustomProduct()) {
		// LAUNDRY has no break and falls through to SHOMER, so a laundry product sets both
		// isLaundry and isShomer. SHOMER alone sets only isShomer.
		case LAUNDRY:
			isLaundry = true;
			removeErr4101 = " AND status != 4101 ";
		case SHOMER:
			isShomer = true;
			break;
		default:
			break;
		}
	}
}
