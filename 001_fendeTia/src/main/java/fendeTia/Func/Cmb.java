/*
 * Fills Swing combo boxes from a String[][], a List of Lists or a zArray, wrapping each row as a
 * zElement of id, text and an optional third value, then reads selections back as id, number or
 * text, or selects an item by id or text. getModel decides the rendering mode: a third column
 * without "=" switches the combo to ComboBoxRenderer with a ComboBoxEdit editor. Otherwise the
 * existing renderer is aligned by the global text orientation.
 */
package fendeTia.Func;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import fendeTia.Func.pack.ComboBoxEdit;
import fendeTia.Func.pack.ComboBoxRenderer;
import fendeTia.Func.pack.zElement;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class Cmb {
	public static String colorGreen = "0,100,0,224,255,224";
	public static String colorRed = "100,0,0,255,204,204";
	public static String colorBlue = "0,0,100,224,255,255";
	public static Integer MAX_LENGTH = 22;
	
	/**
	 * Fills the combo with no leading extra option.
	 */
	public static void fill(Object data, JComboBox combo){
		fill(data, combo, null);
	}
	
	/**
	 * Replaces the whole model, so earlier items and the selection are dropped; first, when given,
	 * becomes index 0 ahead of the data rows.
	 */
	public static void fill(Object data, JComboBox combo, zElement first){
		combo.setModel(getModel(combo, data, first));
	}		
			
	private static DefaultComboBoxModel getModel(JComboBox combo, Object data, zElement first){
		// Reassigned on every row, so only the last row decides the rendering mode; with no rows
		// it stays false.
		boolean isColor = false;
		
		DefaultComboBoxModel d = new DefaultComboBoxModel();
		
		//add first option if exists
		if (first!=null)
			d.addElement(first);
		
		if (data instanceof String[][]){
			String[][] dataArr = (String[][])(String[][])data;		
			for (int i=0; i<dataArr.length; i++){
				// A row of three whose third value lacks "=" counts as a color row; a row of two
				// keeps no third value.
				isColor=(dataArr[i].length==3 && !(dataArr[i][2].contains("=")));
				d.addElement(new zElement(dataArr[i][0], dataArr[i][1], dataArr[i].length==3?dataArr[i][2]:null));
			}
		}
		else if (data instanceof List){
			List dataLst = (List)data;
			for (int i=0; i<dataLst.size(); i++){
				isColor=(((List)dataLst.get(i)).size()==3 && !(Str.getStr(((List)dataLst.get(i)).get(2)).contains("=")));
				d.addElement(new zElement(Str.getStr(((List)dataLst.get(i)).get(0)), Str.getStr(((List)dataLst.get(i)).get(1)), ((List)dataLst.get(i)).size()==3?Str.getStr(((List)dataLst.get(i)).get(2)):null));
			}}
		else if (data instanceof zArray){
			zArray dataLst = (zArray)data;
			for (int i=0; i<dataLst.size(); i++){
				// Unlike the other two branches, the third value is kept here only when it counts
				// as a color value, so a third column holding "=" yields null.
				isColor=(dataLst.ColumnsCount()==3 && !(""+dataLst.get(i,2)).contains("="));
				d.addElement(new zElement(""+dataLst.get(i,0), ""+dataLst.get(i,1), isColor?""+dataLst.get(i,2):null));
			}}
		else
			ToLog.note("Error - unsupported input data");
	
		if (isColor){
			combo.setRenderer(new ComboBoxRenderer(combo));
			combo.setEditable(true);
			combo.setEditor(new ComboBoxEdit());
		}else{
			((JLabel)combo.getRenderer()).setHorizontalAlignment(zGlobals.getInstance().isOrientationLeftToRight()?SwingConstants.LEFT:SwingConstants.RIGHT);
		}
			
		return d;
	}
	
	public static String getSelectedComboId(JComboBox combo){
		Object id = combo.getSelectedItem();
		// No selection gives the Blank value as text; an item that is not a zElement, such as
		// typed text in an editable combo, is returned through its string form.
		return id==null?""+zGlobals.Blank:(id instanceof zElement?((zElement)combo.getSelectedItem()).getID():""+id);
	}
	
	public static Integer getSelectedComboIdAsNumber(JComboBox combo){
		// Integer.parseInt throws NumberFormatException when the id is neither numeric nor the
		// Blank text.
		return !getSelectedComboId(combo).equals(""+zGlobals.Blank)?Integer.parseInt(getSelectedComboId(combo)):zGlobals.Blank;
	}
	
	public static String getSelectedComboText(JComboBox combo){
		Object item = combo.getSelectedItem();
		return item instanceof zElement?((zElement)item).getText():""+item;
	}
	
	public static boolean isEqual(JComboBox combo, int choice){
		// The Integer result is unboxed before comparing, so this compares values, not references.
		return Cmb.getSelectedComboIdAsNumber(combo)==choice;
	}
	
	public static void setComboSelectionByID(JComboBox combo, String id){
		for(int i=0; i<combo.getItemCount(); i++){
			// Every item is cast to zElement, so a combo holding other item types throws
			// ClassCastException; only the first match is selected, and no match leaves the
			// selection as it was.
			if (((zElement)combo.getItemAt(i)).getID().equals(id)){
				combo.setSelectedIndex(i);
				break;
			}
		}
	}
	
	public static void setComboSelectionByText(JComboBox combo, String txt){
		for(int i=0; i<combo.getItemCount(); i++){
			if (((zElement)combo.getItemAt(i)).getText().equals(txt)){
				combo.setSelectedIndex(i);
				break;
			}
		}
	}
	
     public static void main(String arg[]){
    	System.out.println(Dt.convertToGC(""));
 		JFrame frame = new JFrame();
 		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
 		frame.getContentPane().setLayout(new BorderLayout());
 		final JComboBox cmb = new JComboBox();

 		// Two rows share id "3", so selecting by id "3" always lands on the first of them.
 		String[][] s = new String[][]{{"1","Approved"},{"2","Error"},{"3","Errordddddddddddddddddddddddddddddddddddddd"}, {"3","Errordddddddddddddddddddddddddddddddddddddd54eeeeeeeeeeeeeeeeeeeeeeeeee"}};
 		fill(s, cmb);
 		cmb.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent evt) {
 				System.out.println("id = "+getSelectedComboId(cmb)+" text = "+getSelectedComboText(cmb));
 			}
 		});
 		JPanel p = new JPanel();
 		p.add(cmb);
 		frame.getContentPane().add(p);
 		frame.pack();
 		frame.setVisible(true);
     }
}
