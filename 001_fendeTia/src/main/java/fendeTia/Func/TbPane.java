/*
 * Wraps a JTabbedPane so each registered tbPaneIF panel has its doShow run lazily the first time
 * its tab is selected. Each tab's mnemonic is set to its id, and reading the mnemonic back maps
 * the selected tab to a record of id, panel and a pending flag. The change listener marks
 * isTrigger while it runs doShow, and runAll uses that flag to choose which panels to rerun.
 */
package fendeTia.Func;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import fendeTia.Func.interfaces.tbPaneIF;
import fendeTia.Utils.ToLog;

public class TbPane {
	private JTabbedPane tb;
	private boolean isFirst = true;
	private ArrayList <List> Lst = new ArrayList<List>();
	private ArrayList <Integer> LstID = new ArrayList<Integer>();
	private boolean isTrigger = false;
	
	public TbPane(JTabbedPane tb){	
		this.tb = tb;
		tb.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent evt){
				isTrigger = true;
				doShow();
				isTrigger = false;
			}
		});
	}
	
	public void AddToPanel(Integer id, JPanel pnl){
		if (LstID.contains(id))
			ToLog.err("Key "+id+" already exists");
		LstID.add(id);
			
		// The id is used as both tab index and mnemonic, so it must be a valid index of an
		// existing tab.
		tb.setMnemonicAt(id, id);
		
		// This overload records no panel, yet it still stops a later three-argument add from
		// running the initial doShow.
		isFirst = false;
	}	
	
	public void AddToPanel(Integer id, JPanel pnl, tbPaneIF pnlIf){
		// A duplicate id is only logged; it is still added, and doShow finds only the first record
		// with that id.
		if (LstID.contains(id))
			ToLog.err("Key "+id+" already exists");
		LstID.add(id);
			
		tb.setMnemonicAt(id, id);
		//add to Lst
		Lst.add(Arrays.asList(new Object[]{id, pnlIf, true}));
		//contain in pnl
		Win.Contain(pnl, (JPanel)pnlIf);
		//first show
		if (isFirst){
			doShow();
			isFirst = false;
		}
	}	
	
	public void remove(JPanel p){
		tb.remove(p);
	}
	
	public int getSelectedID(){
		// With no tab selected the index is -1, and getMnemonicAt throws
		// IndexOutOfBoundsException.
		return tb.getMnemonicAt(tb.getSelectedIndex());
	}
	
	
	public void runAll(){
		for(List l:Lst){
			// Outside the change listener isTrigger is false, so this reruns only the panels
			// already shown.
			if ((Boolean)l.get(2) == isTrigger)
				((tbPaneIF)l.get(1)).doShow();
		}
	}
	
	private void doShow(){
		int id = tb.getMnemonicAt(tb.getSelectedIndex());
		for(int i=0; i<Lst.size(); i++){
			if ((Integer)Lst.get(i).get(0) != id)
				continue;
			// The flag is cleared after the first run, so returning to a tab does not run doShow
			// again.
			if ((Boolean)Lst.get(i).get(2)){
				((tbPaneIF)Lst.get(i).get(1)).doShow();
				Lst.get(i).set(2, false);
			}
			break;
		}
	}
}
