package lanlaFen.pack;

/**
 * One terminal queue (update) parameter: its id, name, the column of table terminals
 * that holds its value ("" when none) and how its value is shown.
 */
public class QueueParam {

	public static enum ViewAs {
		STRING, BOOLEAN, DATE, DATETIME, CARD_TYPE, PERCENT, CALENDAR, CASH;
	}

	public int index;
	public String name;
	public String name_db = "";
	public ViewAs viewAs;
	public int mask;

	public QueueParam(int index, String name, ViewAs viewAs, int mask) {
		this(index, name, "", viewAs, mask);
	}

	public QueueParam(int index, String name, String name_db, ViewAs viewAs, int mask) {
		this.index = index;
		this.name = name;
		this.name_db = name_db;
		this.viewAs = viewAs;
		this.mask = mask;
	}
}
