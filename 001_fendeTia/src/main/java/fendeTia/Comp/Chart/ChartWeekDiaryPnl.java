/*
 * Draws a week timetable: seven day columns under dated headers, with an hour scale on the left.
 * Each data row places one pnlHog block in its day column. Blank fillers before, between and after
 * the blocks, and the blocks themselves, get vertical weights equal to their share of the visible
 * minutes, so heights follow duration. Double-clicking a block fires doClicked with that row's id
 * to every hogEventIF listener registered through addStateChangedListener.
 */
package fendeTia.Comp.Chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.EventListenerList;

import fendeTia.Comp.Chart.pack.hogEventIF;
import fendeTia.Comp.Chart.pack.pnlHog;
import fendeTia.Func.Dt;
import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zGlobals;

public class ChartWeekDiaryPnl extends javax.swing.JPanel
{

	/**
	 * Day panels at index day-1, set by getDayPanel and filled with blocks and fillers in the
	 * constructor.
	 */
	private JPanel[]											pArr		= new JPanel[7];
	/**
	 * Visible minutes per column in divader units; the denominator of every weight in
	 * getConstraints.
	 */
	private int													total;
	// column indexes of each row in the data list
	private final int											row_id		= 0;
	private final int											Day			= 1;
	private final int											Start		= Day + 1;
	private final int											End			= Start + 1;
	private final int											Name_id		= End + 1;
	private final int											Name_sub_id	= Name_id + 1;

	/**
	 * Minutes per unit used by convTimeToPart and total; with 1, all parts are plain minutes.
	 */
	private final int											divader		= 1;

	public ChartWeekDiaryPnl(ArrayList arr, Calendar calStart, int hourStart, int hourEnd, zArray arrNames, zArray arrNamesSub, int fontSize)
	{
		initComponents();
		this.applyComponentOrientation(zGlobals.getInstance().getOrientation());
		// Header labels and day panels are created in the same 1..7 order, so the k-th header sits
		// above the k-th day column.
		for (int i = 1; i <= 7; i++)
		{
			pnlHeaderSub.add(getLabel(getDay(i), calStart));
			pnlData.add(getDayPanel(i));
		}
		// Hours 6 to 22 give (22-6)*60/1 = 960.
		total = (hourEnd - hourStart) * 60 / divader;
		pnlSideHours.setLayout(new GridLayout((hourEnd - hourStart), 1));
		for (int i = hourStart; i < hourEnd; i++)
		{
			pnlSideHours.add(getLabel(Str.padLeft(i) + ":00"));
		}

		// All rows are scanned once per day. Within a day, rows must come in ascending start order
		// without overlaps, since each gap is measured from the previous block's end; a negative
		// gap adds no filler.
		for (int day = 1; day <= 7; day++)
		{
			String startFrom = hourStart + ":00";
			String endOn = hourEnd + ":00";
			int cnt = 0;
			for (int i = 0; i < arr.size(); i++)
			{
				List l = (List) arr.get(i);
				// Day values run 1..7 with 1 as Sunday, matching getDay; rows with other values
				// are never drawn.
				int weekOfDay = Integer.parseInt(l.get(Day) + "");
				if (weekOfDay == day)
				{
					String start = l.get(Start) + "";
					String end = l.get(End) + "";
					// With hourStart 6 and a block 08:30–10:00, the gap is 510-360 = 150, weight
					// 150/960 ≈ 0.156, and the block is 600-510 = 90, weight ≈ 0.094.
					int part = convTimeToPart(start) - convTimeToPart(startFrom);
					// cnt is the gridy row; it advances even when fillBlank adds nothing, and an
					// empty GridBagLayout row takes no space.
					fillBlank(part, day, cnt++);
					part = convTimeToPart(end) - convTimeToPart(start);
					pnlHog pnlHog1 = new pnlHog(l.get(row_id), arrNames.get(l.get(Name_id)), arrNamesSub.get(l.get(Name_sub_id)), start, end, fontSize);
					addToHogPnl(pArr[day - 1], cnt++, part, pnlHog1);
					startFrom = end;
				}
			}
			// Trailing filler from the last block's end, or from hourStart if the day had no rows,
			// up to hourEnd.
			int part = convTimeToPart(endOn) - convTimeToPart(startFrom);
			fillBlank(part, day, cnt++);
		}
	}

	private void addToHogPnl(final JPanel pnl, int cnt, int part, final pnlHog pnlHog1)
	{
		// Every cell has the same small preferred height, so the remaining height is shared out by
		// weighty.
		pnlHog1.setPreferredSize(new Dimension(0, 10));
		pnlHog1.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				if (evt.getClickCount() == 2)
				{
					fireChange(pnlHog1.getRowId());
				}
			}
		});
		pnl.add(pnlHog1, getConstraints(cnt, part));
	}

	private void addFillPnl(final JPanel pnl, int cnt, int part)
	{
		JLabel l = new JLabel();
		l.setPreferredSize(new Dimension(0, 10));
		pnl.add(l, getConstraints(cnt, part));
	}

	private GridBagConstraints getConstraints(int cnt, int part)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = cnt;
		gbc.fill = GridBagConstraints.BOTH;
		double p = ((double) part / total);
		// Weight is capped at 1, so a part longer than the visible range cannot exceed the full
		// column weight.
		gbc.weighty = p < 1 ? p : 1;
		gbc.weightx = 1;
		return gbc;
	}

	private void fillBlank(int part, int day, int cnt)
	{
		if (part > 0)
			addFillPnl(pArr[day - 1], cnt, part);
	}

	private JLabel getLabel(String s, Calendar calStart)
	{
		String str = "<html><font size='6'>" + s + "<font size='2'>  (" + Dt.DateFormat(calStart, zGlobals.getJavaDM_DateFormat()) + ")";
		// Moves the calendar forward after each header is built, so the Calendar passed to the
		// constructor is left changed.
		calStart.set(Calendar.DAY_OF_WEEK, calStart.get(Calendar.DAY_OF_WEEK) + 1);
		return getLabel(str);
	}

	private JLabel getLabel(String s)
	{
		JLabel l = new JLabel(s);
		// Style 1 is Font.BOLD.
		l.setFont(new Font("Tahoma", 1, 22));
		l.setHorizontalAlignment(SwingConstants.CENTER);
		l.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
		l.setPreferredSize(new Dimension(0, 10));
		return l;
	}

	private JPanel getDayPanel(int day)
	{
		JPanel pnlHour = new JPanel(new GridBagLayout());
		pnlHour.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		pArr[day - 1] = pnlHour;
		return pnlHour;
	}

	private String getDay(int day)
	{
		switch (day)
		{
			case 1:
				return zGlobals.BundleLocal.getString("Sun");
			case 2:
				return zGlobals.BundleLocal.getString("Mon");
			case 3:
				return zGlobals.BundleLocal.getString("Tue");
			case 4:
				return zGlobals.BundleLocal.getString("Wed");
			case 5:
				return zGlobals.BundleLocal.getString("Thu");
			case 6:
				return zGlobals.BundleLocal.getString("Fri");
			case 7:
				return zGlobals.BundleLocal.getString("Sat");
			default:
				return "";
		}
	}

	/**
	 * Reads "H:MM" or "HH:MM:SS" as minutes since midnight, ignoring seconds: "08:30:00" gives
	 * 510. A string without a colon throws.
	 */
	private int convTimeToPart(String time)
	{
		String[] s = time.split(":");
		return (Integer.parseInt(s[0]) * 60 + Integer.parseInt(s[1])) / divader;
	}

	public static void main(String[] args)
	{
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.setPreferredSize(new Dimension(1000, 700));
		DBConn.getInstance().setConnectionInfo("com.mysql.jdbc.Driver", "jdbc:mysql://localhost:3306/jsmart_club?useUnicode=true&autoReconnect=true&characterEncoding=UTF-8", "root", "<password>");
		int start = 6;
		int end = 22;

		// Selects id, day of week, start, end, name id and sub id in the order of the index
		// fields, sorted by day and start as the constructor requires.
		String sql = " SELECT id , DAYOFWEEK(date) AS day ,time_start ,  time_end , hog_id , guide_id  FROM z_hogs_list " + " WHERE " + " '2016-01-31' <= date AND date < '2016-02-07'" + " AND hall_id = 3 " + " AND '"
				+ start + ":00' <= time_start AND time_end <= '" + end + ":00' " + " ORDER BY day , time_start ";
		System.out.println(sql);
		ArrayList data = DBConn.queryAsArray(sql, false);

		zArray arrHogs = new zArray(DBConn.queryAsArray(" SELECT id, name FROM z_hogs ", false));
		zArray arrGuides = new zArray(DBConn.queryAsArray(" SELECT id, name FROM z_hog_guide ", false));

		Calendar cal = Calendar.getInstance();
		ChartWeekDiaryPnl c = new ChartWeekDiaryPnl(data, cal, start, end, arrHogs, arrGuides, 12);
		c.addStateChangedListener(new hogEventIF()
		{

			@Override
			public void doClicked(String row_id)
			{
				System.out.println(row_id);
			}

		});
		frame.getContentPane().add(c);
		frame.pack();
		frame.setVisible(true);
	}

	protected EventListenerList	CustomEventsListenerList	= new EventListenerList();

	public void addStateChangedListener(hogEventIF listener)
	{
		CustomEventsListenerList.add(hogEventIF.class, listener);
	}

	/**
	 * Called from the double-click handler in addToHogPnl.
	 */
	void fireChange(String id)
	{
		Object[] listeners = CustomEventsListenerList.getListenerList();
		// Each listener occupies two elements - the first is the listener class and the second is the listener instance
		for (int i = 0; i < listeners.length; i = i + 2)
			if (listeners[i] == hogEventIF.class)
				((hogEventIF) listeners[i + 1]).doClicked(id);
	}

	private void initComponents()
	{

		pnlHeader = new JPanel();
		pnlPre = new JPanel();
		pnlHeaderSub = new JPanel();
		pnlSideHours = new JPanel();
		pnlData = new JPanel();

		setLayout(new BorderLayout());

		pnlHeader.setPreferredSize(new Dimension(10, 30));
		pnlHeader.setLayout(new BorderLayout());

		// Same width as pnlSideHours, so the day headers line up over the day columns.
		pnlPre.setPreferredSize(new Dimension(70, 10));
		pnlHeader.add(pnlPre, BorderLayout.LINE_START);

		pnlHeaderSub.setLayout(new GridLayout(1, 7));
		pnlHeader.add(pnlHeaderSub, BorderLayout.CENTER);

		add(pnlHeader, BorderLayout.NORTH);

		pnlSideHours.setPreferredSize(new Dimension(70, 10));
		add(pnlSideHours, BorderLayout.LINE_START);

		pnlData.setLayout(new GridLayout(1, 7));
		add(pnlData, BorderLayout.CENTER);
	}

	private JPanel pnlData;
	private JPanel pnlHeader;
	private JPanel pnlHeaderSub;
	private JPanel pnlPre;
	private JPanel pnlSideHours;
}
