/*
 * A panel pairing a combo box (centre) with a numeric text field (line end) that shows the id of
 * the chosen entry. Picking in the combo writes its id into the field. Typing an id and pressing
 * Enter or leaving the field selects the matching entry. Arrow keys step the id. Listeners added
 * with addStateChangedListener get Pick.Choice, Pick.None or Pick.DoubleClick through Action. The
 * former field keeps a repeated pick of the same id from firing Choice twice.
 */
package fendeTia.Comp.Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;

import fendeTia.Comp.Combo.pack.cmbPickEventIF;
import fendeTia.Func.Cmb;
import fendeTia.Func.Regex;
import fendeTia.Func.Str;
import fendeTia.Func.pack.zElement;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class cmbPick extends javax.swing.JPanel
{

    zArray mylst = new zArray();
    /**
     * Id given to the empty leading entry; isEmpty and setEmpty compare against it.
     */
    public static String blankChoice = "0";
    private boolean isChoiceTriggerAllowed = true;
    /**
     * Last id reported as Choice; 0 means none, and it is reset when the blank entry is chosen.
     */
    private int former = 0;

    public cmbPick()
    {
	initComponents();
	this.applyComponentOrientation(zGlobals.getInstance().getOrientation());
    }

    public cmbPick(zArray lst)
    {
	initComponents();
	this.applyComponentOrientation(zGlobals.getInstance().getOrientation());

	setInfo(lst);
    }

    public JComboBox getCmbChoice()
    {
	return cmbChoice;
    }

    public void setInfo(zArray lst)
    {
	this.txtNum.setBackground(Color.WHITE);
	this.mylst = lst;
	Cmb.fill(lst, cmbChoice, new zElement(blankChoice, ""));
    }

    public void setInfo(zArray lst, boolean isEmptyElementAtStart)
    {
	this.txtNum.setBackground(Color.WHITE);
	this.mylst = lst;
	// Passing null to Cmb.fill omits the blank entry.
	Cmb.fill(lst, cmbChoice, (isEmptyElementAtStart ? new zElement(blankChoice, "") : null));

	if (!isEmptyElementAtStart)
	{
	    // Without a blank entry, the field shows the id of the first row, so lst must then hold at
	    // least one row or get(0) throws.
	    this.txtNum.setText("" + ((List) lst.getList().get(0)).get(0));
	}
    }

    public void setInfo(zArray lst, zElement element)
    {
	this.txtNum.setBackground(Color.WHITE);
	this.mylst = lst;
	Cmb.fill(lst, cmbChoice, element);
    }

    public void setChoice(String choice, boolean isChoiceTriggerAllowed)
    {
	// The flag is restored to true afterwards, not to its earlier value. It only guards Choice
	// events raised from the combo's action handler while selecting.
	this.isChoiceTriggerAllowed = isChoiceTriggerAllowed;
	setChoice(choice);
	this.isChoiceTriggerAllowed = true;
    }

    public void setChoice(String choice)
    {
	// An id not in the list clears both the field and the combo instead of leaving the old
	// selection.
	if (mylst.containsKey(choice))
	{
	    Cmb.setComboSelectionByID(cmbChoice, choice);
	    this.txtNum.setText(choice);
	}
	else
	{
	    clear();
	}
    }

    public void setChoiceByValue(String choice)
    {
	setChoice("" + mylst.getKey(choice));
    }

    public void setChoiceCommon(Object choice)
    {
	// Numeric strings are taken as ids and anything else as display text. For example, 2 becomes
	// "2" and goes to setChoice, while "Cash" goes to setChoiceByValue.
	String sChoice = choice + "";

	if (Str.isNumeric(sChoice))
	{
	    setChoice(sChoice);
	}
	else
	{
	    setChoiceByValue(sChoice);
	}
    }

    public String getChoice()
    {
	return Cmb.getSelectedComboId(cmbChoice);
    }

    public int getChoiceAsNumber()
    {
	return Cmb.getSelectedComboIdAsNumber(cmbChoice);
    }

    public String getChoiceTxt()
    {
	return Cmb.getSelectedComboText(cmbChoice);
    }

    public void setEmpty()
    {
	setChoice(blankChoice);
    }

    public boolean isEmpty()
    {
	return Cmb.getSelectedComboId(cmbChoice).equals(blankChoice);
    }

    public void blink()
    {
	blink(Color.YELLOW);
    }

    public void blink(Color c)
    {
	this.txtNum.setBackground(c);
    }

    public void setTxtWidth(int width)
    {
	// Height 0 is harmless here because BorderLayout uses only the preferred width of a LINE_END
	// component and stretches its height.
	this.txtNum.setPreferredSize(new Dimension(width, 0));
    }

    public void disableComp()
    {
	setEnabled(false);
	clear();
    }

    /**
     * Called on Enter and on focus loss. A known id that differs from former selects the entry and
     * fires Choice; anything else clears and fires None. parseInt relies on the matched key being
     * an integer string.
     */
    private void setCmb()
    {
	if (mylst.containsKey(txtNum.getText()))
	{
	    int current = Integer.parseInt(txtNum.getText() + "");
	    if (current != former)
	    {
		Cmb.setComboSelectionByID(cmbChoice, txtNum.getText());
		Action(cmbPickEventIF.Pick.Choice, txtNum.getText());
		former = current;
	    }
	}
	else
	{
	    clear();
	    Action(cmbPickEventIF.Pick.None, "");
	}
    }

    private void clear()
    {
	txtNum.setText("");
	Cmb.setComboSelectionByID(cmbChoice, blankChoice);
    }

    /**
     * Guarded because the JPanel constructor can call setFont before initComponents has created
     * the fields.
     */
    public void setFont(java.awt.Font font)
    {
	if (txtNum != null)
	{
	    txtNum.setFont(font);
	    cmbChoice.setFont(font);
	}
    }

    public void setEnabled(boolean enabled)
    {
	if (txtNum != null)
	{
	    txtNum.setEnabled(enabled);
	    cmbChoice.setEnabled(enabled);
	}
    }

    // Listen to custom events
    protected javax.swing.event.EventListenerList CustomEventsListenerList = new javax.swing.event.EventListenerList();

    // ===================== Methods & events ================================
    public void addStateChangedListener(cmbPickEventIF listener)
    {
	CustomEventsListenerList.add(cmbPickEventIF.class, listener);
    }

    public void Action(cmbPickEventIF.Pick pick, String value)
    {
	Object[] listeners = CustomEventsListenerList.getListenerList();
	// EventListenerList stores pairs of class and listener, hence the step of 2 and the class
	// check before the cast.
	for (int i = 0; i < listeners.length; i += 2)
	{
	    if (listeners[i] == cmbPickEventIF.class)
	    {
		((cmbPickEventIF) listeners[i + 1]).go(pick, value);
	    }
	}
    }

    /**
     * Runs on every key release. Up adds 1 and Down subtracts 1; other keys keep the parsed
     * number. For example, "3" with Up becomes 4 and selects id 4. Results of 0 or below are not
     * applied, and no event is fired.
     */
    private void changeNumberOfTxtNum(KeyEvent evt)
    {
	int number = Str.getNum(txtNum.getText());
	switch (evt.getKeyCode())
	{
	    case KeyEvent.VK_UP:
		number++;
		break;
	    case KeyEvent.VK_DOWN:
		number--;
		break;
	}

	if (number > 0)
	{
	    txtNum.setText("" + number);
	    Cmb.setComboSelectionByID(cmbChoice, "" + number);
	}
    }

    public void setMaxRowCount(int maxRowCount)
    {
	cmbChoice.setMaximumRowCount(maxRowCount);
    }

    private void initComponents()
    {

	cmbChoice = new JComboBox();
	txtNum = new JFormattedTextField(Regex.getFormatter(8));

	setLayout(new BorderLayout());

	cmbChoice.setFont(new java.awt.Font("Tahoma", 1, 14));
	cmbChoice.setForeground(new java.awt.Color(0, 100, 0));
	cmbChoice.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	cmbChoice.setPreferredSize(new java.awt.Dimension(56, 30));
	cmbChoice.addActionListener(new java.awt.event.ActionListener()
	{

	    public void actionPerformed(java.awt.event.ActionEvent evt)
	    {
		cmbChoiceActionPerformed(evt);
	    }
	});
	add(cmbChoice, BorderLayout.CENTER);

	txtNum.setHorizontalAlignment(SwingConstants.CENTER);
	txtNum.setText("0");
	// Loads the tooltip text for the double-click hint from the resources/Bundle resource bundle.
	ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
	txtNum.setToolTipText(bundle.getString("Remark_double_click"));

	txtNum.setFont(new Font("Tahoma", 0, 14));
	txtNum.setPreferredSize(new java.awt.Dimension(45, 25));
	txtNum.addFocusListener(new java.awt.event.FocusAdapter()
	{

	    public void focusLost(java.awt.event.FocusEvent evt)
	    {
		txtNumFocusLost(evt);
	    }
	});
	txtNum.addMouseListener(new java.awt.event.MouseAdapter()
	{

	    public void mouseClicked(java.awt.event.MouseEvent evt)
	    {
		txtNumMouseClicked(evt);
	    }
	});
	txtNum.addKeyListener(new java.awt.event.KeyAdapter()
	{

	    public void keyReleased(java.awt.event.KeyEvent evt)
	    {
		txtNumKeyReleased(evt);
	    }

	    public void keyTyped(java.awt.event.KeyEvent evt)
	    {
		txtNumKeyTyped(evt);
	    }
	});
	add(txtNum, BorderLayout.LINE_END);

    }

    // Variables declaration - do not modify
    private javax.swing.JComboBox cmbChoice;
    private javax.swing.JFormattedTextField txtNum;
    // End of variables declaration

    private void txtNumKeyTyped(KeyEvent evt)
    {
	// Enter commits the typed id the same way losing focus does.
	if (evt.getKeyChar() == '\n')
	{
	    setCmb();
	}
    }

    private void cmbChoiceActionPerformed(ActionEvent evt)
    {
	// For a real entry, the field mirrors its id, and Choice fires only when triggers are allowed
	// and the id changed. Choosing the blank entry always fires None, even while triggers are
	// suppressed.
	if (!Cmb.getSelectedComboId(cmbChoice).equals(blankChoice))
	{
	    int current = Cmb.getSelectedComboIdAsNumber(cmbChoice);
	    txtNum.setText("" + current);
	    if (isChoiceTriggerAllowed && former != current)
	    {
		Action(cmbPickEventIF.Pick.Choice, txtNum.getText());
		former = current;
	    }
	}
	else
	{
	    txtNum.setText("");
	    former = 0;
	    Action(cmbPickEventIF.Pick.None, "");
	}
    }

    private void txtNumFocusLost(FocusEvent evt)
    {
	setCmb();
    }

    private void txtNumMouseClicked(MouseEvent evt)
    {
	// Double clicks on a disabled field are ignored; the event carries the field's current text.
	if (evt.getClickCount() == 2 && txtNum.isEnabled())
	{

	    Action(cmbPickEventIF.Pick.DoubleClick, txtNum.getText());
	}
    }

    private void txtNumKeyReleased(KeyEvent evt)
    {
	changeNumberOfTxtNum(evt);
    }

    public JComboBox getComboBox()
    {
	return cmbChoice;
    }

    public static void main(String[] args)
    {
	javax.swing.JFrame frame = new javax.swing.JFrame();
	frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
	frame.getContentPane().setLayout(new java.awt.BorderLayout());

	// Ids 1, 2 and 4 with no blank entry, so setInfo(arr, false) shows 1 in the field.
	zArray arr = new zArray(new Object[][] { { 1, "Cash" }, { 2, "Credit" }, { 4, "Check" } });

	cmbPick cmbPick1 = new cmbPick();
	cmbPick1.setInfo(arr, false);
	cmbPick1.addStateChangedListener(new cmbPickEventIF()
	{

	    public void go(Pick pick, String value)
	    {
		System.out.println("pick = " + pick + " " + "pick = " + pick);
	    }
	});

	System.out.println(cmbPick1.getChoiceAsNumber());

	frame.getContentPane().add(cmbPick1);

	frame.pack();
	frame.setVisible(true);
    }
}
