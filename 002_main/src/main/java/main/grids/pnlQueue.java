/*
 * Shows rows of the `queue` table in one of three views and lets an administrator delete or
 * re-queue them. The constructor builds the widgets, keeps the caller's WHERE fragment, then
 * setIxtaVia takes its query from getSQL and sets up the columns, title, extra buttons and delete
 * listener for the chosen Type before loading the table. Terminals shows 'update_terminal_data'
 * rows with UUID 0, Step1 shows 'update_card_data' rows with UUID 0, and Step2 shows those with a
 * non-zero UUID. Each bulk button first passes isAllowed, then runs its SQL and reloads the table.
 */
package main.grids;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;

import utils.ArrayHolder;
import utils.Locals;
import utils.dlgConfirmSec;

import ixtaVia.Table;
import ixtaVia.interfaces.eventsIF;
import ixtaVia.tableDisplay;
import ixtaVia.tableDisplay.ButtonView;
import ixtaVia.tableDisplay.RendererType;
import ixtaVia.tableDisplay.TableAttribute;

import fendeTia.Common.zDlgConfirmPermission;
import fendeTia.Dlg.dlgYesNo;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class pnlQueue extends JPanel
{
	private ResourceBundle bundle = Locals.Bundle;
	
	/**
	 * Selects which query, columns, buttons and delete behaviour setIxtaVia installs.
	 */
	public enum Type{Terminals,Step1, Step2};
		
	/**
	 * Added to the SQL right after "WHERE 1", so a non-empty value has to begin with a connective
	 * such as AND; for example " AND `q`.`system_id`=3" gives "WHERE 1 AND `q`.`system_id`=3 AND
	 * record_type=...".
	 */
	private String strWhere = "";
	
	public pnlQueue(Type type, String where) 
	{
		ToLog.note("constructor start");
		
		// Must come first, because setIxtaVia uses ixtaVia_2 and hands the buttons to it, and all
		// of these are created here.
		initComponents();
		
		// Set before setIxtaVia because getSQL reads strWhere while building the query.
		strWhere = where;		
		setIxtaVia(type);
		
		ToLog.note("constructor end");
	}
	
	private void setIxtaVia(Type type) 
	{
		String sql = getSQL(type);
		
		ToLog.note(sql);
		
		// The data source and query are set before the columns, and createTable at the end of this
		// method loads the rows once the setup is complete.
		ixtaVia_2.setDataSource(DBConn.ObtainConnection(), sql);
		switch (type) 
		{
		case Terminals:			
			// The id column is hidden but must stay in the query, because each delete listener
			// looks it up with convertColumnNameToInt("id") to build its IN list.
			ixtaVia_2.setTableColumn("id"			, "<html>kk<br>kk" 						, RendererType.Hide		, null);
			ixtaVia_2.setTableColumn("terminal_id"	, bundle.getString("Terminal")			, RendererType.Hashmap	, ArrayHolder.getInst().getHashTerminals().getClonedAddRows(ArrayHolder.getInst().arrTerminal));			
			ixtaVia_2.setTableColumn("added_date"	, bundle.getString("Added_date_br")		, RendererType.DateTime	, null);
			
			ixtaVia_2.setTableColumn("function"	, bundle.getString("Function")      	, RendererType.UniText	, null);
			ixtaVia_2.setTableColumn("value"		, bundle.getString("Value")      		, RendererType.UniText	, null);		
			ixtaVia_2.setTableColumn("admin"		, bundle.getString("Admin")          	, RendererType.Hashmap	, ArrayHolder.getInst().getHashAdmins().getClonedAddRows(ArrayHolder.getInst().arrAdmin) );
			     
		    ixtaVia_2.setTableAttribute(TableAttribute.SetTitle        ,  bundle.getString("Queue_to_send"));
		    ixtaVia_2.setTableAttribute(TableAttribute.ButtonView      ,  ButtonView.Display_delete);		
			ixtaVia_2.setTableAttribute(TableAttribute.PropertiesFile  , "Queue_terminals"); 
			
			ixtaVia_2.setTableAttribute(TableAttribute.addComponent    , btnDeleteAllTerminals); 
			// Deleting selected rows in this view removes only the matching `queue` rows by id and
			// then reloads the table. No confirmation is asked.
			ixtaVia_2.addEventsListener(new eventsIF()
			{
				public void action(actionType action_type, Table table, zArray row, int first,int last) 
				{
					switch(action_type)
					{					
					case DELETE:					 
						// getRowsString takes the id values of rows first through last and returns
						// them as the IN list.
						DBConn.execute("DELETE FROM `queue` " +
									   " WHERE id IN "+ ixtaVia_2.getRowsString(ixtaVia_2.convertColumnNameToInt("id"), first, last));		
						ixtaVia_2.createTable();
					break;
					}
				}
			});
		break;
		case Step1:
			ixtaVia_2.setTableColumn("id"			, "<html>kk<br>kk" 						, RendererType.Hide		, null);
			ixtaVia_2.setTableColumn("cards_number", bundle.getString("Card_number_br")	, RendererType.LeftPad	, 4);
			ixtaVia_2.setTableColumn("customer"	, bundle.getString("Customer")       	, RendererType.UniText	, null);
			ixtaVia_2.setTableColumn("added_date"	, bundle.getString("Added_date_br")		, RendererType.DateTime	, null);
			
			ixtaVia_2.setTableColumn("function"	, bundle.getString("Function")      	, RendererType.UniText	,null);
			ixtaVia_2.setTableColumn("value"		, bundle.getString("Value")      		, RendererType.UniText	, null);		
			ixtaVia_2.setTableColumn("admin"		, bundle.getString("Admin")          	, RendererType.Hashmap	, ArrayHolder.getInst().getHashAdmins().getClonedAddRows(ArrayHolder.getInst().arrAdmin));
			ixtaVia_2.setTableColumn("bits_sent"	, bundle.getString("Bits_sent_br")   	, RendererType.UniText	, null );
			
			// hidden columns
			ixtaVia_2.setTableColumn("sent_date"	, bundle.getString("Sent_date_br")  	, RendererType.Hide		, null);
			ixtaVia_2.setTableColumn("updates_sent", bundle.getString("Updates_sent_br")	, RendererType.Hide		, null);
						
		    ixtaVia_2.setTableAttribute(TableAttribute.SetTitle        ,  bundle.getString("Queue_to_send"));
		    ixtaVia_2.setTableAttribute(TableAttribute.ButtonView      ,  ButtonView.Display_delete);		
			ixtaVia_2.setTableAttribute(TableAttribute.PropertiesFile  , "Queue_step1");	
			ixtaVia_2.setTableAttribute(TableAttribute.addComponent    , btnSendStep1Again); 
			ixtaVia_2.addEventsListener(new eventsIF()
			{
				public void action(actionType action_type, Table table, zArray row, int first,int last) 
				{
					switch(action_type)
					{					
					case DELETE:					 
						DBConn.execute("DELETE FROM `queue` " +
									   " WHERE id IN "+ ixtaVia_2.getRowsString(ixtaVia_2.convertColumnNameToInt("id"), first, last));		
						ixtaVia_2.createTable();
					break;
					}
				}
			});			
		break;
		case Step2:
			ixtaVia_2.setTableColumn("id"			, "<html>kk<br>kk" 						, RendererType.Hide		, null);
			ixtaVia_2.setTableColumn("cards_number", bundle.getString("Card_number_br")	, RendererType.LeftPad	, 4);
			ixtaVia_2.setTableColumn("customer"	, bundle.getString("Customer")       	, RendererType.UniText	, null		);
			ixtaVia_2.setTableColumn("added_date"	, bundle.getString("Added_date_br")		, RendererType.DateTime	, null);
			
			ixtaVia_2.setTableColumn("function"	, bundle.getString("Function")      	, RendererType.UniText	, null);
			ixtaVia_2.setTableColumn("value"		, bundle.getString("Value")      		, RendererType.UniText	, null);		
			ixtaVia_2.setTableColumn("admin"		, bundle.getString("Admin")          	, RendererType.Hashmap	, ArrayHolder.getInst().getHashAdmins().getClonedAddRows(ArrayHolder.getInst().arrAdmin));
			ixtaVia_2.setTableColumn("bits_sent"	, bundle.getString("Bits_sent_br")   	, RendererType.UniText	, null );
			ixtaVia_2.setTableColumn("sent_date"	, bundle.getString("Sent_date_br")  	, RendererType.DateTime	, null);
			ixtaVia_2.setTableColumn("updates_sent", bundle.getString("Updates_sent_br")	, RendererType.UniText	, null);
						
		    ixtaVia_2.setTableAttribute(TableAttribute.SetTitle        ,  bundle.getString("Updates_sent"));
		    ixtaVia_2.setTableAttribute(TableAttribute.ButtonView      ,  ButtonView.Display_delete);		
			ixtaVia_2.setTableAttribute(TableAttribute.PropertiesFile  , "Queue_step2"); 	
			// Step2 gets two extra components, so both the delete-all and the re-send buttons
			// appear with this table.
			ixtaVia_2.setTableAttribute(TableAttribute.addComponent    , btnDeleteAllCards); 
			ixtaVia_2.setTableAttribute(TableAttribute.addComponent    , btnSendAllCrads); 
						
			ixtaVia_2.addEventsListener(new eventsIF()
			{
				public void action(actionType action_type, Table table, zArray row, int first,int last) 
				{
					ArrayList arrCard,arrTerminal;
					switch(action_type)
					{					
					case DELETE:					 
						// Runs only after the yes/no dialog. Each distinct card among the selected
						// rows is handled in turn, and the table is reloaded once at the end.
						if(new dlgYesNo(bundle.getString("Erase_update_and_send_erase_bit_to_terminals")).getResult())
						{
							// DISTINCT keeps a card from being handled twice when several selected
							// rows belong to it.
							arrCard = DBConn.queryAsArray(" SELECT DISTINCT cards_number FROM queue " +
									   " WHERE id IN "+ ixtaVia_2.getRowsString(ixtaVia_2.convertColumnNameToInt("id"), first, last) , false);
														 
							for(Object card:arrCard)
							{
								// This query does not depend on the card, so every pass of the
								// loop gets the same terminal list.
								arrTerminal = DBConn.queryAsArray(" SELECT terminal_id FROM terminals " +
								   " WHERE system_id ="+zGlobals.SystemID , false);
								
								// remove the card's queued updates once, then queue an erase bit for every terminal
								DBConn.execute("DELETE FROM `queue` " +
									   		   " WHERE cards_number ="+((List<Object>)card).get(0)+" AND system_id="+zGlobals.SystemID);
								
								for(Object terminal:arrTerminal)
								{
									// Adds one 'update_card_data' row per terminal, carrying
									// parameter_id 98 and value_int 1 and recording the current
									// user.
									DBConn.execute("INSERT INTO queue SET record_type=    'update_card_data' ,  system_id="+zGlobals.SystemID +" , " +	
											" terminal_id="+((List<Object>)terminal).get(0)+" , "+" cards_number="+((List<Object>)card).get(0)+" , "+						                
											" user_id="+Locals.getInstance().getUid()+" , "+" parameter_id="+98+" , "+" value_int="+1);
								}	
							}
							
							ixtaVia_2.createTable();
						}
					break;
					}
				}
			});			
			
		break;
		}
			
		ixtaVia_2.createTable();
	}
	
	/**
	 * Builds the query text for the given Type. Every SQL string uses the `q` alias for `queue`
	 * and `p` for `queue_parameters`.
	 */
	private String getSQL(Type type)
	{
		String sign			= zGlobals.CurrencySign;       		
		String dmY 			= zGlobals.getDmY_DateFormat();				
		String dmYHi 		= zGlobals.getDmYHi_DateFormat();	
		// Picks which `queue_parameters` column supplies the function name: `english` for
		// left-to-right layouts, `hebrew` otherwise.
		String loc			= zGlobals.getInstance().isOrientationLeftToRight() ? "english" : "hebrew";

		// Formats the stored value according to the parameter's view_as. For example, cash with
		// value_int 1250 gives "12.50" followed by a space and the currency sign, and boolean with
		// value_int 2 gives the "Yes" text. A card_type other than 3, 4 or 5 yields NULL because
		// the inner CASE has no ELSE. Bundle texts and date formats are placed verbatim inside
		// single-quoted literals.
		String cas =( "(CASE `p`.`view_as` " +
		              " WHEN 'string'   THEN IF (`q`.`value_string` != '',`q`.`value_string`,`q`.`value_int`) "+		            
		              " WHEN 'cash'     THEN CONCAT(format((IFNULL(`q`.`value_int`,0) / 100),2),' ','"+sign+"') "+
		              " WHEN 'boolean'  THEN IF((`q`.`value_int` >= 1),'"+bundle.getString("Yes")+"','"+bundle.getString("No")+"') "+
		              " WHEN 'percent'  THEN CONCAT(`q`.`value_int` , '%') "+
		              " WHEN 'calendar' THEN IF(value_int=1,'"+bundle.getString("Gregorian")+"','"+bundle.getString("Hebrew")+"') "+
		              " WHEN 'date'     THEN DATE_FORMAT(`q`.`value_date_time`,'"+dmY+"') "+
		              " WHEN 'time'     THEN DATE_FORMAT(`q`.`value_date_time`,'%H:%i') "+
		              " WHEN 'datetime' THEN DATE_FORMAT(`q`.`value_date_time`,'"+dmYHi+"') "+
		              " WHEN 'sent_massage' THEN '"+bundle.getString("Added_to_queue")+"' "+		             
		              " WHEN 'card_type' THEN ( CASE `q`.`value_int` "+
		              " WHEN 3 THEN '"+bundle.getString("Member_card")+"' "+
		              " WHEN 5 THEN '"+bundle.getString("Value_card")+"' "+
		              " WHEN 4 THEN '"+bundle.getString("VIP")+"' END) "+		            
		              " ELSE `q`.`value_date_time` "+
		              " END )");							
		String SQL ="";
		switch (type) 
		{
		case Terminals:
			SQL += " SELECT   `q`.`id`, `q`.`terminal_id`, `q`.`added_date` , `p`.`"+loc+"` AS `function`,"+cas+" AS `value`,"+						
                   "`q`.`user_id` AS `admin`";	
			SQL += " FROM `queue` `q` LEFT JOIN `queue_parameters` `p` ON((`q`.`parameter_id` = `p`.`id`))";					
		    SQL += " WHERE 1 "; 
		    // strWhere sits between "WHERE 1" and the fixed conditions. This view lists only
		    // terminal updates whose UUID is still 0.
		    SQL += strWhere +" AND record_type='update_terminal_data' AND  `q`.`UUID` = 0  "; 
		    SQL += " ORDER BY `q`.`added_date` DESC ";
		break;
		case Step1:
		case Step2:
			SQL += " SELECT  `q`.`id`,`q`.`cards_number`,CONCAT(`u`.`lname`,' ',`u`.`fname`) AS `customer`,`q`.`added_date` ,`p`.`"+loc+"` AS `function`,"+cas+" AS `value`,`q`.`user_id` AS `admin`," +
				   " getListBitSent(`q`.`id`) AS `bits_sent`,`q`.`sent_date`," +
		           " getListUpdatesSent(`q`.`id`) AS `updates_sent` ";			
			// LEFT JOINs keep queue rows that have no matching card or user; customer is then
			// NULL, because CONCAT with a NULL argument returns NULL. A card linked to several
			// users produces one row per user.
			SQL += " FROM `queue` `q`  LEFT JOIN `cards` `c`     ON `q`.`system_id` = `c`.`system_id` AND `q`.`cards_number` = `c`.`card_number` ";				
			SQL += " LEFT JOIN `users2cards` `u2c`    ON `c`.`id` = `u2c`.`card_id` ";
			SQL += " LEFT JOIN `users` `u`            ON `u2c`.`user_id` = `u`.`id` ";
			SQL += " LEFT JOIN `queue_parameters` `p` ON((`q`.`parameter_id` = `p`.`id`))";
			SQL += " WHERE 1 "; 
			SQL += strWhere+" AND  record_type='update_card_data' AND "+
		           " `q`.`UUID` "+(type == Type.Step1? " = ":" != ")+" 0  "; 
			SQL += " ORDER BY `q`.`added_date` DESC ";			
		break;
		}
		
		return SQL;
	}

	/**
	 * Returns false as soon as the user declines the yes/no question, so the second check is
	 * reached only after a yes. The SHOMER and LAUNDRY products confirm through dlgConfirmSec, and
	 * all others through zDlgConfirmPermission. The result is whatever that second dialog returns.
	 */
	private boolean isAllowed(String rec)
	{
		if(new dlgYesNo(rec).getResult())
		{
			switch (Locals.getInstance().getCustomProduct()) 
			{
			case SHOMER:			       
			case LAUNDRY:
				return new dlgConfirmSec("users").getResult();           
			default:
				return new zDlgConfirmPermission("users","login_").getResult();			      
			}
		}
		return false;
	}	
	
    /**
     * All four buttons are always created and wired to their handlers. Only the ones setIxtaVia
     * passes to the table for the current Type are displayed.
     */
    private JButton btnDeleteAllCards;
    private JButton btnDeleteAllTerminals;
    private JButton btnSendAllCrads;
    private JButton btnSendStep1Again;
    private tableDisplay ixtaVia_2;

	/**
	 * Only the table is added to the panel; the buttons reach the screen through the table's
	 * addComponent attribute. The panel keeps a minimum width of 740 pixels.
	 */
	private void initComponents(){//GEN-BEGIN:initComponents
         btnDeleteAllCards = new JButton();
         btnDeleteAllTerminals = new JButton();
         btnSendAllCrads = new JButton();
         btnSendStep1Again = new JButton();
         ixtaVia_2 = new tableDisplay();

         btnDeleteAllCards.setText("Delete all updates");
         btnDeleteAllCards.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent evt){
                 btnDeleteAllCardsActionPerformed(evt);
             }
         });

         btnDeleteAllTerminals.setText("Delete all updates");
         btnDeleteAllTerminals.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent evt){
                 btnDeleteAllTerminalsActionPerformed(evt);
             }
         });

         btnSendAllCrads.setText("RE Send all updates");
         btnSendAllCrads.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent evt){
                 btnSendAllCradsActionPerformed(evt);
             }
         });

         btnSendStep1Again.setText("RE Send all updates");
         btnSendStep1Again.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent evt){
                 btnSendStep1AgainActionPerformed(evt);
             }
         });

         setMinimumSize(new Dimension(740, 0));
         setLayout(new BorderLayout());
         add(ixtaVia_2, BorderLayout.CENTER);	      
	}//GEN-END:initComponents
		
	/**
	 * queue2terminals rows go first, because their subquery selects ids from `queue` and would
	 * find nothing once those rows were deleted. Neither statement uses strWhere, so every
	 * terminal update is removed, not only the rows shown. Afterwards the terminal_update_exists
	 * flag is cleared on every terminal.
	 */
	private void btnDeleteAllTerminalsActionPerformed(ActionEvent evt){// GEN-FIRST:event_btnDeleteAllTerminalsActionPerformed
	     if(isAllowed("Delete all terminal updates?"))
	     {
		     DBConn.execute("DELETE FROM queue2terminals WHERE queue_id IN (SELECT id FROM queue WHERE record_type='update_terminal_data')");
		     DBConn.execute("DELETE FROM queue WHERE record_type='update_terminal_data'");            
		     DBConn.execute("UPDATE terminals SET terminal_update_exists = 0 ");		
		     ixtaVia_2.createTable();
	     }
	}//GEN-LAST:event_btnDeleteAllTerminalsActionPerformed

	private void btnSendAllCradsActionPerformed(ActionEvent evt){// GEN-FIRST:event_btnSendAllCradsActionPerformed
	     if(isAllowed("Re Send all card updates?"))
	     {	     	
	    	 // Rows older than two months are dropped before the reset, so they are never
	    	 // re-queued.
	    	 DBConn.execute("DELETE FROM queue WHERE added_date <  NOW() - INTERVAL 2 MONTH");
	    	 // Resetting uuid to 0 on all remaining rows, with no record_type filter, moves every
	    	 // card update back into the Step1 view.
	    	 DBConn.execute("UPDATE queue SET uuid = 0");	    	
		     DBConn.execute("UPDATE queue2terminals SET preemptive_sent=0 , update_sent=0");
		     // Setting card_update_exists to 1 on every terminal follows the cleared sent flags in
		     // queue2terminals.
		     DBConn.execute("UPDATE terminals SET card_update_exists = 1 ");		
		     ixtaVia_2.createTable();
	     }
	}//GEN-LAST:event_btnSendAllCradsActionPerformed

	private void btnDeleteAllCardsActionPerformed(ActionEvent evt){// GEN-FIRST:event_btnDeleteAllCardsActionPerformed
	     if(isAllowed("Delete all card updates?"))
	     {	     	
		     // Same ordering as the terminal variant: child rows are removed while their parent
		     // ids can still be selected, and then card_update_exists is cleared everywhere.
		     DBConn.execute("DELETE FROM queue2terminals WHERE queue_id IN (SELECT id FROM queue WHERE record_type='update_card_data')");
		     DBConn.execute("DELETE FROM queue WHERE record_type='update_card_data'");
		     DBConn.execute("UPDATE terminals SET card_update_exists = 0 ");		
		     ixtaVia_2.createTable();	
	     }
	}//GEN-LAST:event_btnDeleteAllCardsActionPerformed

	private void btnSendStep1AgainActionPerformed(ActionEvent evt){// GEN-FIRST:event_btnSendStep1AgainActionPerformed
	     if(isAllowed("Send step 1 again?"))
	     {	     		
		     // Only rows that still have uuid 0, the Step1 rows, get their sent flags reset. uuid
		     // itself is left unchanged, so the rows stay in Step1.
		     DBConn.execute("UPDATE queue2terminals SET preemptive_sent = 0, update_sent = 0 WHERE queue_id IN "+
		    		        "(SELECT id FROM queue where uuid = 0)"); 	 
		     DBConn.execute("UPDATE terminals SET card_update_exists = 1 ");		
		     ixtaVia_2.createTable();
	    }
	}//GEN-LAST:event_btnSendStep1AgainActionPerformed
	
	/**
	 * Gives callers the table component that setIxtaVia configured, for example to reload it with
	 * createTable.
	 */
	public tableDisplay getIxtaVia() {return ixtaVia_2;}
}
