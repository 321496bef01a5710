/*
 * Shows a two-level tab bar in Swing: a main row of parent tabs and, below it, the child row of
 * whichever parent is picked, with the picked tab recoloured, underlined and bold. setTree builds
 * one btnRow per parent id. A main click swaps in that parent's child row and re-clicks its
 * remembered choice. A child click records a history step and fires getTag(id) to registered
 * btnPnlEventIF listeners. Back and forward buttons replay history steps by clicking through both
 * rows. historyCount and isFirstBack are shared between btnRow.doClick, addHistory, doBack and
 * doForward.
 */
package fendeTia.Comp.Tree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import fendeTia.Comp.Tree.interfaces.btnPnlEventIF;
import fendeTia.Comp.Tree.pack.TabButton;
import fendeTia.Func.Str;
import fendeTia.Func.Win;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;
import fendeTia.Utils.zPic;

public class pnlBtnContainer extends javax.swing.JPanel {

	/**
	 * The main row's grid gets this many columns; each child row gets one more.
	 */
	private int		btnPerRow = 5;
	/**
	 * Parent ids that already have a btnRow, so each row is created once however many of its
	 * buttons arrive.
	 */
	private ArrayList<Integer> arrPid = new ArrayList<>();
	private enum RowType {
		Main, Sub
	};

	private enum ClickFrom {
		Btn, Direction
	};

	/**
	 * Rows are stored as pairs of parent id and btnRow and are looked up by that parent id.
	 */
	private zArray arrBtnRow = new zArray();

	private boolean		isFirst = true;
	/**
	 * Id of the first main button; its child row is shown when the tree is first loaded.
	 */
	private int			firstSub = 0;
	private ArrayList<history> arrHistory = new ArrayList<>();
	private history		historyCurrent = new history();
	/**
	 * Index into arrHistory. Right after a button click it equals the list size, one past the
	 * newest step. While stepping back or forward it is the index of the step on screen.
	 */
	private int			historyCount = 0;
	/**
	 * True when the last click came from a button rather than from back or forward. doBack then
	 * has to step over the newest entry, which is the step already on screen.
	 */
	private boolean		isFirstBack = true;
	private boolean		useBundle = true;
	private int			fontSize = zGlobals.isSmallScreen ? 20 : 22;

	/**
	 * Main buttons take these colours in the order they are added; child buttons use a darkened
	 * copy of their parent's colour.
	 */
	private colorHandler	colorArray = new colorHandler(
		Arrays.asList(
			new Color(0xFE, 0x73, 0x86), // Red
			new Color(2, 197, 255).darker(), // Blue
			new Color(5, 217, 37), // Green
			new Color(255, 132, 68).darker(), // Orange
			new Color(153, 0, 153), // Purple
			Color.GREEN
			)
		);

	public pnlBtnContainer() {
		initComponents();
		applyComponentOrientation(zGlobals.getInstance().getOrientation());


		if (zGlobals.isSmallScreen) {
			pnlHeader.setPreferredSize(new Dimension(400, 85));
			pnlBtnMain.setPreferredSize(new Dimension(400, 44));
			pnlBtnSub.setPreferredSize(new Dimension(400, 41));
		}

		// Set direction buttons icon direction
		boolean b = zGlobals.getInstance().isOrientationLeftToRight();
		// In right-to-left layouts the two arrow icons are swapped, so back always points against
		// the reading direction.
		btnBack.setIcon(new ImageIcon(getClass().getResource("/resources/icons/" + (b ? "Previous" : "Next") + "_small.png")));
		btnForward.setIcon(new ImageIcon(getClass().getResource("/resources/icons/" + (b ? "Next" : "Previous") + "_small.png")));
	}

	/**
	 * Each entry is [parent id, id, title, icon path]. Entries with parent id 0 are skipped, and
	 * parent id 1 marks the main row. A main button's id must equal the parent id of its children,
	 * because clicking it looks up the child row by that id. Entries may arrive in any order,
	 * since a row is created the first time its parent id appears.
	 */
	public void setTree(ArrayList<ArrayList> treeArr) {
		for (ArrayList arr : treeArr) {
			int pid = Str.getNum(arr.get(0));
			if (pid != 0) {
				// Create button row
				if (!arrPid.contains(pid)) {
					arrBtnRow.addRow(
							Arrays.asList(pid, new btnRow(pid, pid == 1L ? RowType.Main : RowType.Sub))
					);
					arrPid.add(pid);
					// Set first sub row
					if (isFirst && Str.getNum(arr.get(0)) == 1) {
						firstSub = Str.getNum(arr.get(1));
						isFirst = false;
					}
				}
				// Add button to its row
				((btnRow)arrBtnRow.get(Integer.valueOf(pid))).addBtn(Str.getNum(arr.get(1)), "" + arr.get(2), "" + arr.get(3));
			}
		}

		// Center buttons in panel
		for (int i = 0; i < arrBtnRow.size(); i++) {
			// The main row is filled to btnPerRow cells and child rows to btnPerRow + 1, matching
			// their grid column counts.
			Win.fill(((btnRow)arrBtnRow.get(i, 1)).getPnl(false),
					((btnRow)arrBtnRow.get(i, 1)).pid == 1 ? btnPerRow : btnPerRow + 1);
		}

		// Set panel
		if (arrBtnRow.size() >= 1) {
			Win.Contain(pnlBtnMain, ((btnRow)arrBtnRow.get(Integer.valueOf(1))).getPnl(true));
			Win.Contain(pnlBtnSub, ((btnRow)arrBtnRow.get(Integer.valueOf(firstSub))).getPnl(true));
		}
	}
	
	public void setView(JPanel p){
		Win.Contain(pnlContant, p);
	}
	public void doClick(int pid){
		((btnRow)arrBtnRow.get(Integer.valueOf(1))).doClick(pid, ClickFrom.Btn);
	}
	/**
	 * Clicking the parent first makes its child row visible and restores that row's last choice.
	 * The second click then moves the selection to id.
	 */
	public void doClick(int pid, int id){
		((btnRow)arrBtnRow.get(Integer.valueOf(1))).doClick(pid, ClickFrom.Btn);
		((btnRow)arrBtnRow.get(Integer.valueOf(pid))).doClick(id, ClickFrom.Btn);
	}
	
	/**
	 * Swaps the child row of main button pid into the lower strip and re-clicks its remembered
	 * choice, so returning to a parent restores its earlier child.
	 */
	private void setSubPanel(int pid, ClickFrom clickFrom) {
		btnRow subRow = ((btnRow)arrBtnRow.get(Integer.valueOf(pid)));
		
		Win.Contain(pnlBtnSub, 
			subRow.getPnl(true)
		);
		
		// A row never picked before falls back to the id of its first added button.
		subRow.lastChoice = subRow.lastChoice == zGlobals.Blank ? Str.getNum(subRow.arrBtn.get(0, 0)) : subRow.lastChoice;
		subRow.doClick(subRow.lastChoice, clickFrom);
	}
	
	public void setUseBundle(boolean useBundle) {
		this.useBundle = useBundle;
	}

	/**
	 * Buttons actions *
	 */
	private void doBack() {
		// Right after a button click, historyCount is one past the newest step, which is the step
		// on screen. Example: with three steps and count 3, this makes it 2, and the pre-decrement
		// below loads index 1, the step before.
		if (isFirstBack) {
			historyCount--;
		}

		history his = arrHistory.get(--historyCount);

		// Back - If first step
		btnBack.setEnabled(
				historyCount == 0
				? false
				: true);
		// Forward - always enabled
		btnForward.setEnabled(true);

		((btnRow) arrBtnRow.get(Integer.valueOf(1))).doClick(his.SubPnlId, ClickFrom.Direction);
		((btnRow) arrBtnRow.get(Integer.valueOf(his.SubPnlId))).doClick(his.SubButtonId, ClickFrom.Direction);
	}

	private void doForward() {
		// Moves to the next stored step. Forward stays enabled only while a later step exists;
		// with three steps, reaching index 2 disables it.
		history his = arrHistory.get(++historyCount);

		// Forward - If last step
		btnForward.setEnabled(historyCount < arrHistory.size() - 1);
		// Back - always enabled
		btnBack.setEnabled(true);

		((btnRow) arrBtnRow.get(Integer.valueOf(1))).doClick(his.SubPnlId, ClickFrom.Direction);
		((btnRow) arrBtnRow.get(Integer.valueOf(his.SubPnlId))).doClick(his.SubButtonId, ClickFrom.Direction);
	}

	/* Custom Event Listener */
	protected javax.swing.event.EventListenerList CustomEventsListenerList = new javax.swing.event.EventListenerList();

	/**
	 * Add reference to event listener
	 *
	 * @param listener that will react on this events
	 */
	public void addStateChangedListener(btnPnlEventIF listener) {
		CustomEventsListenerList.add(btnPnlEventIF.class, listener);
	}

	/**
	 * Remove reference to event listener
	 *
	 * @param listener that will react on this events
	 */
	public void removeStateChangedListener(btnPnlEventIF listener) {
		CustomEventsListenerList.remove(btnPnlEventIF.class, listener);
	}

	/**
	 * Fires events for all registered event listeners
	 *
	 */
	void fireSendTag(int trigger_id) {
		// EventListenerList stores class and listener in alternating slots, hence the step of two
		// and the class check.
		Object[] listeners = CustomEventsListenerList.getListenerList();
		for (int i = 0; i < listeners.length; i += 2) {
			if (listeners[i] == btnPnlEventIF.class) {
				((btnPnlEventIF) listeners[i + 1]).getTag(trigger_id);
			}
		}
	}

	/**
	 * One row of tab labels for a single parent id. It holds the labels keyed by id, the currently
	 * picked id and the last child choice used when the row is shown again.
	 */
	class btnRow {
		int					pid;
		/**
		 * Set to the id of the most recently added button.
		 */
		int					id;
		RowType				rowType;
		JPanel				pnl = new JPanel();
		zArray				arrBtn = new zArray();
		int					picked = 0;
		int					lastChoice = zGlobals.Blank;

		btnRow(int Pid, RowType row_type) {
			pid = Pid;
			rowType = row_type;
			pnl.setLayout(new java.awt.GridLayout(1, rowType == RowType.Main ? btnPerRow : btnPerRow + 1));
			pnl.applyComponentOrientation(zGlobals.getInstance().getOrientation());
			pnl.setOpaque(false);
		}

		/**
		 * Loads the icon from the classpath, shrinking it on small screens. The label text is
		 * looked up in the resource bundle unless useBundle is off. If the icon cannot be read,
		 * the error is logged and no button is added.
		 */
		void addBtn(Integer id, String title, String icon) {
			try {
				BufferedImage c = ImageIO.read(pnlBtnContainer.class.getResourceAsStream(icon));
				c = zGlobals.isSmallScreen ? zPic.resize(c, 70, true) : c;
				JLabel lbl = new TabButton(
					pnlBtnContainer.this.useBundle 
					? zGlobals.getInstance().getString(title) : title, 
					zPic.convToImageIcon(c), 0);
				// The button's id is kept as the label's displayed mnemonic. The mouse handler and
				// resetBtnLook read it back to know which id a label stands for.
				lbl.setDisplayedMnemonic(this.id = id);
				lbl.applyComponentOrientation(zGlobals.getInstance().getOrientation());

			
				// Only main buttons take a palette colour here; child rows derive theirs from the
				// parent when painted.
				colorArray.setNext(id, rowType);

				lbl.addMouseListener(new java.awt.event.MouseAdapter() {
					@Override
					public void mouseReleased(java.awt.event.MouseEvent evt) {
						doClick(((JLabel) evt.getSource()).getDisplayedMnemonic(), ClickFrom.Btn);
					}
				});

				arrBtn.addRow(
						Arrays.asList(
							id,
							lbl
						)
				);

				// Add Tab to panel
				pnl.add(lbl);
			} catch (IOException ex) {
				ToLog.printStack(ex);
			}
		}

		/**
		 * Resets every label, then highlights id with a brighter colour and an underlined bold
		 * font. A main row passes the click on to the child row for that id. A child row records
		 * history (only for real button clicks), remembers the choice and notifies listeners. An
		 * id with no label still becomes picked, but nothing is highlighted.
		 */
		private void doClick(int id, ClickFrom clickFrom) {
			resetBtnLook();
			// Must be set on every click, because doBack reads it to know whether the current step
			// was reached by a button.
			isFirstBack = clickFrom == ClickFrom.Btn;

			// mark picked button
			if (
				(JLabel) arrBtn.get(Integer.valueOf(id)) != null
			) {
				// set picked button color
				((JLabel) arrBtn.get(Integer.valueOf(id))).setBackground(
						colorArray.getById(pid, id, rowType).brighter()
				);
				((JLabel) arrBtn.get(Integer.valueOf(id))).setForeground(Color.WHITE);

				// Set underline font to picked button
				Font font = ((JLabel) arrBtn.get(Integer.valueOf(id))).getFont();
				// Copies the existing font attributes so only underline and weight change and the
				// family and size are kept.
				Map attributes = new HashMap<>(font.getAttributes());
				attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
				attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
				((JLabel) arrBtn.get(Integer.valueOf(id))).setFont(font.deriveFont(attributes));
			}

			picked = id;

			switch (rowType) {
				case Main:
					// Set sub row in right panel
					setSubPanel(picked, clickFrom);
					break;
				case Sub:
					if (clickFrom == ClickFrom.Btn) {
						addHistory();
					}
					lastChoice = picked;
					fireSendTag(picked);
					break;
			}

		}

		/**
		 * Restores every label in the row to its palette colour, white text and a plain font. The
		 * font is 22 points for main and 18 for child rows, or 20 and 16 on small screens.
		 */
		private void resetBtnLook() {
			// Reset buttons
			for (Object l : arrBtn.getList()) {
				JLabel ll = (JLabel)((List) l).get(1);

				ll.setBackground(
					colorArray.getById(pid, ll.getDisplayedMnemonic(), rowType)
				);
				ll.setFont(new java.awt.Font(
							zGlobals.getInstance().isOrientationLeftToRight() ? "Arial Rounded MT Bold" : "Arial", 0,
							rowType == RowType.Main ? fontSize : fontSize - 4
				));
				ll.setForeground(Color.WHITE);
			}
		}

		/**
		 * Passing true clears any earlier highlight before the panel is shown again.
		 */
		JPanel getPnl(boolean isReset) {
			if (isReset) {
				resetBtnLook();
			}
			return pnl;
		}

		/**
		 * Appends the current (row, picked) pair. It first drops every step after historyCount
		 * when the user had stepped back. Example: with three steps and count 1, index 2 is
		 * removed, count becomes 2, and the new step lands at index 2.
		 */
		void addHistory() {
			// Save current choice
			historyCurrent.setSub(pid, picked);

			// Remove all future steps
			if (historyCount != arrHistory.size()) {
				for (int i = arrHistory.size() - 1; i > historyCount; i--) {
					arrHistory.remove(i);
				}
				historyCount = arrHistory.size();
			}

			// Add new history step
			historyCount++;
			// historyCurrent is reused for every step, so a copy is stored; otherwise every entry
			// would share one object.
			arrHistory.add(historyCurrent.getClone());

			// Enable/Disable back direction button
			btnBack.setEnabled(
					historyCount > 1
					? true
					: false);
			// Enable/Disable forward direction button
			btnForward.setEnabled(false);
		}
	}

	// Print tree steps *
	String printHistory(ArrayList<history> arrHistory) {
		// Builds a string such as "(2,3)(6,8)" with one pair per step.
		String s = "";
		for (history h : arrHistory) {
			s += "(" + h.SubPnlId + "," + h.SubButtonId + ")";
		}
		return s;
	}

	/**
	 * One history step: the child row's parent id and the button picked in it.
	 */
	class history {
		int SubPnlId, SubButtonId;

		history() {
		}

		history(int SubPnlId, int SubButtonId) {
			this.SubPnlId = SubPnlId;
			this.SubButtonId = SubButtonId;
		}

		void setSub(int SubPnlId, int SubButtonId) {
			this.SubPnlId = SubPnlId;
			this.SubButtonId = SubButtonId;
		}

		history getClone() {
			return new history(SubPnlId, SubButtonId);
		}

		String print() {
			return "(" + SubPnlId + "," + SubButtonId + ")";
		}
	}

	// Set color for each parent button and calculate sub color using the parent
	class colorHandler {
		ArrayList<colorRow>	colorArray = new ArrayList<>();
		HashMap<Integer, colorRow>	mapColorToPid = new HashMap<>();
		int					colorPointer = 0;

		colorHandler(List<Color> arrColor) {
			for(Color c : arrColor){
				colorArray.add(new colorRow(c));
			}
		}

		void setNext(int id, RowType type) {
			if (type == RowType.Main) {
				mapColorToPid.put(id, colorArray.get(colorPointer++));
			}
		}

		Color getById(int pid, int id, RowType type) {
			// Main buttons are keyed by their own id and child buttons by their row's parent id,
			// which is the main button id.
			colorRow c = mapColorToPid.get(type == RowType.Main ? id : pid);
			return type == RowType.Main ? c.getColor() : c.getSub();
		}

	}

	class colorRow {

		Color	colorParent;

		colorRow(Color Color) {
			colorParent = Color;
		}

		Color getColor() {
			return colorParent;
		}

		/**
		 * Darkens each channel to 60 percent using integer division. Example: the first palette
		 * colour (254,115,134) becomes (152,69,80).
		 */
		Color getSub() {
			return new Color(doTwist(colorParent.getRed()),
				doTwist(colorParent.getGreen()),
				doTwist(colorParent.getBlue())
			);
		}

		private int doTwist(int num) {
			return num * 6 / 10;
		}
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		// Demo frame showing three parents (ids 2, 6 and 12), each with four children. The
		// parent-id-0 entry is skipped.
		javax.swing.JFrame frm = new javax.swing.JFrame();
		frm.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		frm.getContentPane().setLayout(new java.awt.BorderLayout());

		ArrayList t = new ArrayList<>(Arrays.asList(
				new ArrayList<>(Arrays.asList(0L, 1L, "שלום", "/resources/icons/ok.png")),
				new ArrayList<>(Arrays.asList(1L, 2L, "ש", "/resources/icons/ok.png")),
				new ArrayList<>(Arrays.asList(2L, 3L, "Refresh3", "/resources/icons/ok.png")),
				new ArrayList<>(Arrays.asList(2L, 2L, "Refresh4", "/resources/icons/ok.png")),
				new ArrayList<>(Arrays.asList(2L, 4L, "Refresh5", "/resources/icons/ok.png")),
				new ArrayList<>(Arrays.asList(2L, 5L, "Refresh6", "/resources/icons/ok.png")),
				// Second
				new ArrayList<>(Arrays.asList(1L, 6L, "Refresh7", "/resources/icons/ok.png")),
				new ArrayList<>(Arrays.asList(6L, 8L, "Refresh8", "/resources/icons/ok.png")),
				new ArrayList<>(Arrays.asList(6L, 9L, "Refresh9", "/resources/icons/ok.png")),
				new ArrayList<>(Arrays.asList(6L, 10L, "Refresh10", "/resources/icons/ok.png")),
				new ArrayList<>(Arrays.asList(6L, 11L, "Refresh11", "/resources/icons/ok.png")),
				// Third
				new ArrayList<>(Arrays.asList(1L, 12L, "Refresh12", "/resources/icons/ok.png")),
				new ArrayList<>(Arrays.asList(12L, 13L, "Refresh13", "/resources/icons/ok.png")),
				new ArrayList<>(Arrays.asList(12L, 14L, "Refresh14", "/resources/icons/ok.png")),
				new ArrayList<>(Arrays.asList(12L, 15L, "Refresh15", "/resources/icons/ok.png")),
				new ArrayList<>(Arrays.asList(12L, 16L, "Refresh16", "/resources/icons/ok.png"))
		));

		pnlBtnContainer c = new pnlBtnContainer();
		// Titles in the demo are shown as written instead of being looked up in the bundle.
		c.setUseBundle(false);
		c.setTree(t);
		frm.getContentPane().add(c);

		frm.pack();
		frm.setVisible(true);
	}

	private javax.swing.JButton btnBack;
	private javax.swing.JButton btnForward;
	private javax.swing.JPanel pnlBtn;
	private javax.swing.JPanel pnlBtnMain;
	private javax.swing.JPanel pnlBtnSub;
	private javax.swing.JPanel pnlContant;
	private javax.swing.JPanel pnlDirection;
	private javax.swing.JPanel pnlHeader;

	/**
	 * Lays out the header at the top: back and forward stacked at the line start, the main row
	 * above the child row, and the content area below. Both direction buttons start disabled until
	 * history exists.
	 */
	private void initComponents() {

		pnlHeader = new javax.swing.JPanel();
		pnlBtn = new javax.swing.JPanel();
		pnlBtnMain = new javax.swing.JPanel();
		pnlBtnSub = new javax.swing.JPanel();
		pnlDirection = new javax.swing.JPanel();
		btnBack = new javax.swing.JButton();
		btnForward = new javax.swing.JButton();
		pnlContant = new javax.swing.JPanel();

		setLayout(new java.awt.BorderLayout());

		pnlHeader.setPreferredSize(new java.awt.Dimension(400, 112));
		pnlHeader.setLayout(new java.awt.BorderLayout());

		pnlBtn.setPreferredSize(new java.awt.Dimension(400, 112));
		pnlBtn.setLayout(new java.awt.BorderLayout());

		pnlBtnMain.setBackground(new java.awt.Color(62, 62, 62));
		pnlBtnMain.setPreferredSize(new java.awt.Dimension(400, 57));
		pnlBtnMain.setLayout(new java.awt.GridLayout(1, 6));
		pnlBtn.add(pnlBtnMain, java.awt.BorderLayout.NORTH);

		pnlBtnSub.setBackground(new java.awt.Color(102, 102, 102));
		pnlBtnSub.setPreferredSize(new java.awt.Dimension(352, 55));

		javax.swing.GroupLayout pnlBtnSubLayout = new javax.swing.GroupLayout(pnlBtnSub);
		pnlBtnSub.setLayout(pnlBtnSubLayout);
		pnlBtnSubLayout.setHorizontalGroup(
			pnlBtnSubLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 675, Short.MAX_VALUE)
		);
		pnlBtnSubLayout.setVerticalGroup(
			pnlBtnSubLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 55, Short.MAX_VALUE)
		);

		pnlBtn.add(pnlBtnSub, java.awt.BorderLayout.CENTER);

		pnlHeader.add(pnlBtn, java.awt.BorderLayout.CENTER);

		pnlDirection.setPreferredSize(new java.awt.Dimension(40, 115));
		pnlDirection.setLayout(new java.awt.GridLayout(2, 1));

		btnBack.setIcon(new ImageIcon(getClass().getResource("/resources/icons/Previous_small.png")));
		btnBack.setEnabled(false);
		btnBack.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnBackActionPerformed(evt);
			}
		});
		pnlDirection.add(btnBack);

		btnForward.setIcon(new ImageIcon(getClass().getResource("/resources/icons/Next_small.png")));
		btnForward.setEnabled(false);
		btnForward.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnForwardActionPerformed(evt);
			}
		});
		pnlDirection.add(btnForward);

		pnlHeader.add(pnlDirection, java.awt.BorderLayout.LINE_START);

		add(pnlHeader, java.awt.BorderLayout.NORTH);

		pnlContant.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 51, 51)));

		javax.swing.GroupLayout pnlContantLayout = new javax.swing.GroupLayout(pnlContant);
		pnlContant.setLayout(pnlContantLayout);
		pnlContantLayout.setHorizontalGroup(
			pnlContantLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 713, Short.MAX_VALUE)
		);
		pnlContantLayout.setVerticalGroup(
			pnlContantLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 310, Short.MAX_VALUE)
		);

		add(pnlContant, java.awt.BorderLayout.CENTER);
	}

	private void btnBackActionPerformed(java.awt.event.ActionEvent evt) {
		doBack();
	}

	private void btnForwardActionPerformed(java.awt.event.ActionEvent evt) {
		doForward();
	}
}
