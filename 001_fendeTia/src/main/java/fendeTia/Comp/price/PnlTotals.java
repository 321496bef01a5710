/*
 * Displays totals as labelled figures in coloured boxes along the bottom of another panel. Each
 * call to setLabels rebuilds the whole content: a main container, plus a second container beside
 * it when comparison rows are given, each holding one rounded box per row. A row is a list of a
 * description, a value and a TotalView, and getDisplay uses the TotalView to choose how the value
 * is written. SumFormat places the currency sign on the side that matches the global orientation.
 */
package fendeTia.Comp.price;

import func.StrCommon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Func.graphics.RoundedPanel;
import fendeTia.Utils.zGlobals;

/**
 * 
 * @category A panel to display totals
 */
public class PnlTotals extends JPanel {
	
	// enums
	public enum TotalView{Sum,SumDiv,Count}
	
		
	// variables		
	private final int LOC_DESC=0, LOC_SUM=1, LOC_VIEW=2;
	
	// MAIN METHOD .......................................
	public PnlTotals(){
		initComponents();
		this.applyComponentOrientation(zGlobals.getInstance().getOrientation());
	}
	
	
    /**
     * Passes an empty header, so getContainer adds no titled border, and passes no comparison
     * rows.
     */
    public void setLabels(List<List> lstTolals) {
    	setLabels("", lstTolals,"", null);
    }
    
    /**
     * Displays only sums, with an header
     * @param header The header for the sum
     * @param lstTolals With list of 3 fields each (String description, int sum, TotalView (enum) , list2 (optional)
     */
    public void setLabels(String header, List<List> lstTolals,String headerCompare, List<List> lstTolalsCompare) {
    	// removeAll drops the boxes from any earlier call, so repeated calls replace the content
    	// instead of adding to it. GridLayout puts the containers side by side in one row, in the
    	// order getContainer adds them.
    	removeAll();
    	this.setLayout(new GridLayout());

    	final JPanel pnl = getContainer(new Color(102, 198, 214),header);
    	
    	// Each row needs at least three elements, with a TotalView at index 2; otherwise the get
    	// or the cast fails.
    	for (List singleTotal : lstTolals)
    		pnl.add(getPnl("" + singleTotal.get(LOC_DESC), singleTotal.get(LOC_SUM),(TotalView) singleTotal.get(LOC_VIEW)));
    	
    	if (lstTolalsCompare != null){
    		// A width of 0 leaves the width to the parent layout; the panel is made taller when
    		// two containers are shown.
    		this.setPreferredSize(new Dimension(0, 80));
        	final JPanel pnlCompare = getContainer(new Color(204, 204, 255), headerCompare);
        	for (List singleTotal : lstTolalsCompare)
        		pnlCompare.add(getPnl("" + singleTotal.get(LOC_DESC), singleTotal.get(LOC_SUM), (TotalView) singleTotal.get(LOC_VIEW)));
    	} else 
    		this.setPreferredSize(new Dimension(0,60));
    }
    
    private JPanel getContainer(Color c, String header){
    	JPanel pnl = new JPanel();
    	// Orientation is set on each new container here because the container is created after the
    	// constructor set it on this panel.
    	pnl.applyComponentOrientation(zGlobals.getInstance().getOrientation());
    	if (!header.isEmpty())
        	pnl.setBorder(BorderFactory.createTitledBorder(header));
    	pnl.setBackground(c);
    	this.add(pnl);
    	return pnl;
    }
    
    private JPanel getPnl(String desc, Object sum, TotalView cv){

        final RoundedPanel rpnl = new RoundedPanel();
        rpnl.setBackground(new java.awt.Color(204, 255, 204));
    	// The description goes into the HTML unchanged, so any markup it contains is rendered.
    	final JLabel lbl = new JLabel("<HTML><FONT SIZE = 5>" + desc + " : </FONT> <b><FONT SIZE=6 FACE=arial COLOR='#009900'> " + getDisplay(cv,sum));
    	lbl.setBorder(BorderFactory.createEmptyBorder(10, 30, 10, 30));
    	Win.Contain(rpnl,lbl);
    	return rpnl;
    }
    
    public void addTo(JPanel p){
    	p.add(this,BorderLayout.PAGE_END);
    }
    
       
    private String getDisplay(TotalView cv, Object sum){
    	
    	switch (cv){
	    	case Sum : return SumFormat(sum, false);
	    	case SumDiv : return SumFormat(sum, true);
	    	case Count : return "" + Str.getNum(sum);
    	}
    	// Needed because the switch has no default branch; a null cv throws before reaching this
    	// line.
    	return "";
    }
    
    
    public static String SumFormat(Object sum, boolean isDiv){
    	DecimalFormat myFormatter = new DecimalFormat((zGlobals.getInstance().isOrientationLeftToRight()) ? zGlobals.CurrencySign + " ###,##0.00" : "###,##0.00 " + zGlobals.CurrencySign);
    	// SumDiv values are read as hundredths: a converted value of 2050 becomes 20.5 and is
    	// shown as 20.50 with the sign. A Sum value of 1234.5 is shown as 1,234.50.
    	Double d_sum = (isDiv) ? Str.getDouble(sum)/ 100 : StrCommon.getDouble(sum);
    	return myFormatter.format(d_sum);
    }
  

  
	
    private void initComponents() {


        this.setBackground(new Color(204, 204, 255));
        this.setLayout(new GridLayout());        
        
    }
    
    public static void main (String[] args){
    	
        final JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().setLayout(new BorderLayout());
        frame.setPreferredSize(new Dimension(1000,700));
       
        List l = java.util.Arrays.asList(
        						java.util.Arrays.asList("Linux", 29,TotalView.Sum),
        						java.util.Arrays.asList("Mac", 20,TotalView.SumDiv),
        						java.util.Arrays.asList("Windows", 51,TotalView.Count)
        						);
        
        PnlTotals pTotal = new PnlTotals();
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        // addTo places the panel at PAGE_END before setLabels fills it; pack then sizes the frame
        // to the new content.
        pTotal.addTo(p);
        p.setBackground(Color.red);
        frame.getContentPane().add(p);
        // The same rows are passed as both the main and the comparison list, so the two containers
        // show identical boxes.
        pTotal.setLabels("hello", l, "goodbye",l);
        frame.pack();
        frame.setVisible(true);
    }
}
