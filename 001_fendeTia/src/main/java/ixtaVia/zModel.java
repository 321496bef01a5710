/*
 * Backs a Swing table with column labels, column class names and rows held as lists of cell
 * values. The model is filled either from a JDBC ResultSet or from arrays the caller supplies, and
 * a change event is fired after each load. updateConvertedColumns then rewrites cells in place for
 * display, so later sums, counts, group-by totals and getValueAt all read the converted values.
 * Editing depends on the arrEditable map, so setEditableColumns must be called before the table
 * asks isCellEditable or setValueAt.
 */
package ixtaVia;

import clients.credit.CreditRs;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import lanlaFen.OtotQueueParam;
import lanlaFen.pack.QueueParam;

import fendeTia.Func.Str;
import fendeTia.Utils.ToLog;
import fendeTia.Utils.zArray;
import fendeTia.Utils.zArrayHolder;
import fendeTia.Utils.zGlobals;

public class zModel extends AbstractTableModel {

	/**
	 * columns and cTypes are parallel arrays indexed by model column, and getColumnClass resolves
	 * the class names in cTypes with Class.forName.
	 */
	private String[] columns = new String[0];
	private String[] cTypes = new String[0];
	ArrayList<List> rows = new ArrayList<>(); //rows.get(row).get(column)
	/**
	 * Keys are model column indexes, and setValueAt casts the values to tableDisplay.EditorType.
	 */
	zArray arrEditable;

	private padAccordingData padAccordingData = new padAccordingData(); //reused for every converted row

	//copy of everything
	protected void createModel(ResultSet resultSet) {
		ResultSetMetaData metaData = null;
		try {
			metaData = resultSet.getMetaData();
			columns = new String[metaData.getColumnCount()];
			cTypes = new String[metaData.getColumnCount()];
			for (int column = 0; column < metaData.getColumnCount(); column++) {
				columns[column] = metaData.getColumnLabel(column + 1);
				cTypes[column] = metaData.getColumnClassName(column + 1);
			}
			rows = new ArrayList<>();
			while (resultSet.next()) {
				ArrayList newRow = new ArrayList();
				// getColumnCount reads columns.length, so it already reflects the array allocated
				// above.
				for (int i = 1; i <= getColumnCount(); i++) {
					Object o = resultSet.getObject(i); // DATETIME comes as LocalDateTime from the driver: the renderers read Timestamp
					newRow.add(o instanceof java.time.LocalDateTime ? java.sql.Timestamp.valueOf((java.time.LocalDateTime) o) : o);
				}
				rows.add(newRow);
			}
			fireTableChanged(null); //notify everyone that data has changed.
		} catch (SQLException ex) {
			ToLog.printStack(ex);
		} finally {
			metaData = null;
		}
	}

	/**
	 * Each column's class is taken from the first row's value. A null value, a byte[] value or
	 * empty data falls back to java.lang.String; for example, a first row of [5, "a"] gives
	 * Integer and String. If the first row is shorter than columns, the loop stops and the later
	 * cTypes entries are left unset.
	 */
	protected void loadModelFromTable(String[] columns, ArrayList<List> data) {
		this.columns = columns;
		cTypes = new String[columns.length];
		try {
			for (int column = 0; column < columns.length; column++) {
				cTypes[column] = (data != null && !data.isEmpty() && data.get(0).get(column) != null && !(data.get(0).get(column) instanceof byte[])) ? data.get(0).get(column).getClass().getName() : "java.lang.String";
			}
		} catch (IndexOutOfBoundsException e) {
			System.out.println("Column and data size do not match");
		}
		// The caller's list is kept by reference, so later changes to it show in the model.
		rows = data != null ? data : new ArrayList();
		fireTableChanged(null);
	}

	protected void setEditableColumns(zArray arrEditable) {
		this.arrEditable = arrEditable;
	}

	///Data Methods
	protected zArray getRow(int Index) {
		return new zArray(columns, rows.get(Index));
	}

	//get whole column as array
	protected ArrayList getColumnAsArray(Table table, int column, boolean doModel) {
		return getColumnAsArray(table, column, 0, rows.size() - 1, doModel);
	}

	/**
	 * A linear scan that compares string forms and returns the first matching model row, or -1 if
	 * no row matches.
	 */
	protected int getIndex(String col, String value) {
		for (int i = 0; i < rows.size(); i++) {
			if (Str.getStr(getRow(i).get(col)).equals(value)) {
				return i;
			}
		}
		return -1;
	}

	//get column between start and end
	protected ArrayList getColumnAsArray(Table table, int column, int rowStart, int rowEnd, boolean doModel) {
		ArrayList rs = new ArrayList();
		for (int i = rowStart; i <= rowEnd; i++) {
			if (doModel) {
				rs.add(rows.get(table.convertRowIndexToModel(i)).get(column));
			} else {
				rs.add(rows.get(i).get(column));
			}
		}
		return rs;
	}

	/**
	 * The col_pick cells must hold Booleans because of the cast. Values come back in model row
	 * order.
	 */
	protected ArrayList getCbxPickedColumnAsArray(Table table, int col_to_list,int col_pick) {
		ArrayList rs = new ArrayList();		
		for (int i = 0; i < rows.size(); i++) {
			if((boolean) rows.get(i).get(col_pick)){
				rs.add(rows.get(i).get(col_to_list));
			}
		}
		return rs;
	}
	
	//get column between start and end
	protected String getRowsString(Table table, int column, int rowStart, int rowEnd) {
		if (rowStart != -1) {
			String str = " (";
			for (int i = rowStart; i <= rowEnd; i++) {
				str += rows.get(table.convertRowIndexToModel(i)).get(column) + ",";
			}
			return str.substring(0, str.length() - 1) + ")";
		} else {
			return "(-1)";
		}
	}

	/**
	 * Each output row holds the requested columns in the order given; for example, [2,0] gives
	 * [row[2], row[0]], and a repeated index repeats the value.
	 */
	protected ArrayList<List> getSelectedColumnsArray(List<Integer> columns) {
		ArrayList rs = new ArrayList();		
		for (int i = 0; i < rows.size(); i++) {
			ArrayList inArr = new ArrayList();	
			for(int j = 0;j<columns.size();j++){
				inArr.add(rows.get(i).get(columns.get(j)));
			}	
			rs.add(inArr);
		}
		return rs;
	}	
	
	
	/**
	 * Returns the live row list, not a copy.
	 */
	protected ArrayList<List> getTableData() {		
		return rows;
	}
	
	//Sum
	protected Float getSum(int column) {
		Float sum = 0.0f;

		for (int i = 0; i < rows.size(); i++) {
			Object obj = rows.get(i).get(column);
			if (obj instanceof byte[]) {
				sum += (((byte[]) obj).length != 0) ? Float.parseFloat(new String((byte[]) obj)) : 0;
			} else {
				sum += ((!Str.getStr(obj).isEmpty()) ? Float.parseFloat(("" + obj).replace(",", "")) : 0);
			}
		}
		return sum;
	}
	
	/**
	 * Like getSum(int), but only rows whose col_pick cell is true are added, and emptiness is
	 * tested with string concatenation instead of Str.getStr.
	 */
	protected Float getSum(int col_sum,int col_pick) {
		Float sum = 0.0f;

		for (int i = 0; i < rows.size(); i++) {
			Object obj = rows.get(i).get(col_sum);
			if((boolean) rows.get(i).get(col_pick)){
				if (obj instanceof byte[]) {
					sum += (((byte[]) obj).length != 0) ? Float.parseFloat(new String((byte[]) obj)) : 0;
				} else {
					sum += ((!("" + obj).equals("")) ? Float.parseFloat(("" + obj).replace(",", "")) : 0);
				}	
			}			
		}
		return sum;
	}

	//Count
	protected Integer getCount(int column) {
		int count = 0;
		for (int i = 0; i < rows.size(); i++) {
			Object obj = rows.get(i).get(column);
			if (obj instanceof byte[]) {
				if (((byte[]) obj).length != 0) {
					count++;
				}
			} else {
				if (!("" + obj).equals("")) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * converted columns should be only at DefaultColumnModel - changing Data
	 * Model WILL affect future converting
	 *
	 * @param colArrConvertedColumns converted columns
	 */
	protected void updateConvertedColumns(ArrayList<tableDisplay.columnConverted> colArrConvertedColumns) {
		if (!colArrConvertedColumns.isEmpty()) {
			for (int rowNum = 0; rowNum < rows.size(); rowNum++) {
				for (int arrNum = 0; arrNum < colArrConvertedColumns.size(); arrNum++) {
					// Each descriptor supplies a target column, a renderer kind and an optional
					// obj whose meaning depends on the kind.
					int colNum = colArrConvertedColumns.get(arrNum).ColumnNum;

					switch (colArrConvertedColumns.get(arrNum).renderer) {
						// Only byte[] cells are turned into strings; other values are left as they
						// are.
						case UniText:
							List<Object> mylst = rows.get(rowNum);
							Object data = mylst.get(colNum);
							if (data instanceof byte[]) {
								mylst.set(colNum, Str.getStr(data));
							}
							break;

						// obj is a zArray keyed by Integer codes. A missing key falls back to the
						// label under key -1 plus " #key", so with key 7 missing and -1 mapped to
						// "Other", the cell becomes "Other #7". If neither key exists, the cell
						// becomes "", and null cells are left untouched.
						case Hashmap:
							zArray arr = (zArray) colArrConvertedColumns.get(arrNum).obj;
							Object convertFrom = rows.get(rowNum).get(colNum);
							if (convertFrom != null) {
								Integer key = Str.getNum(convertFrom);
								String convertTo = (arr.getValue(key) != null) ? Str.getStr(arr.getValue(key)) : (arr.getValue(Integer.valueOf(-1)) != null) ? Str.getStr(arr.getValue(Integer.valueOf(-1))) + " #" + key : "";
								rows.get(rowNum).set(colNum, convertTo);
							}

							break;

						case LeftPad:
							convertFrom = rows.get(rowNum).get(colNum);
							Integer lpad = (Integer) colArrConvertedColumns.get(arrNum).obj;

							// Values whose string form is empty or "0" become blank; any other
							// value is passed to Str.pad with "0" and the Integer width taken from
							// obj.
							String convertTo = (!("" + convertFrom).isEmpty() && !("" + convertFrom).equals("0")) ? Str.pad(Str.getStr(convertFrom), "0", lpad) : "";
							rows.get(rowNum).set(colNum, convertTo);
							break;

						// Commas are stripped and the value is divided by 100 into a Double, so
						// "1,250" becomes 12.5. Null or empty cells become 0.0.
						case Currency:
						case CurrencyColor:
							convertFrom = rows.get(rowNum).get(colNum);
							Double sum = 0.0;
							if (convertFrom != null) {
								if (convertFrom instanceof byte[]) {
									sum = new Double((((byte[]) convertFrom).length != 0 ? new String((byte[]) convertFrom) : "0"));
								} else {
									sum = new Double((!("" + convertFrom).isEmpty() ? ("" + convertFrom).replace(",", "") : "0"));
								}
							}
							rows.get(rowNum).set(colNum, ((sum) / 100));
							break;

						case Range:
							convertFrom = Str.getStr(rows.get(rowNum).get(colNum));
							// Only a value with exactly two " - " parts is rewritten. Equal parts
							// collapse into one formatted number, and for right-to-left
							// orientation the two ends are swapped.
							String strRange[] = convertFrom.toString().split(" - ");
							if (strRange.length == 2) {

								String lastDate;
								if (strRange[0].equals(strRange[1])) {
									lastDate = Str.NumFormat(strRange[0]);
								} else {
									lastDate = zGlobals.getInstance().isOrientationLeftToRight() ? Str.NumFormat(strRange[0]) + " - " + Str.NumFormat(strRange[1]) : Str.NumFormat(strRange[1]) + " - " + Str.NumFormat(strRange[0]);
								}
								rows.get(rowNum).set(colNum, lastDate);
							}
							break;

						case Error:
							convertFrom = Str.getStr(rows.get(rowNum).get(colNum));
							// For code 18177, when obj names another column, the text comes from
							// CreditRs using that column's value, in English or Hebrew depending
							// on orientation. Any other code goes through zGlobals.getError.
							if (Str.getNum(convertFrom) == 18177 && colArrConvertedColumns.get(arrNum).obj != null) {
								Integer errType = Str.getNum(rows.get(rowNum).get(convertColumnNameToInt("" + colArrConvertedColumns.get(arrNum).obj)));
								convertTo = zGlobals.getInstance().isOrientationLeftToRight() ? CreditRs.getRemarkEng(errType) : CreditRs.getRemarkHeb(errType);
							} else {
								convertTo = zGlobals.getInstance().getError(Str.getNum(convertFrom, zGlobals.Blank));
							}

							rows.get(rowNum).set(colNum, convertTo);
							break;

						// obj is either a media column name or a String[] of {media column, credit
						// column, self-charge flag}. The entry type read from the media column
						// chooses the format: 14 shows "xxxx" plus the padded credit when it is
						// positive; 0 or a zero value shows blank; any other type is padded to the
						// length found in hashEntryTypeToLength. If no length is found, the cell
						// is left unchanged.
						case PadAccording: //Entry fill
							padAccordingData.doUpdate(colArrConvertedColumns.get(arrNum).obj);

							Integer entryType = Str.getNum(rows.get(rowNum).get(convertColumnNameToInt(padAccordingData.media)));
							convertFrom = rows.get(rowNum).get(colNum);

							if (entryType == 14 && !padAccordingData.isSelfCharge && padAccordingData.credit != null) {
								convertFrom = rows.get(rowNum).get(convertColumnNameToInt(padAccordingData.credit));
								rows.get(rowNum).set(colNum, ((Str.getNum(convertFrom) > 0) ? "xxxx" + Str.pad(convertFrom, "0", 4) : ""));
							} else {
								if (entryType == 0 || Str.getNum(convertFrom) == 0) {
									rows.get(rowNum).set(colNum, "");
								} else {
									lpad = zGlobals.hashEntryTypeToLength.get(entryType);
									if (lpad != null) {
										rows.get(rowNum).set(colNum, Str.pad(Str.getStr(convertFrom), "0", lpad));
									}
								}
							}
							break;
						case Queue:

							// obj names the column holding the queue type. The cell is replaced
							// only when a QueueParam with viewAs is found, and a viewAs value not
							// listed below leaves "".
							Integer queueType = Str.getNum(rows.get(rowNum).get(convertColumnNameToInt("" + colArrConvertedColumns.get(arrNum).obj)));
							convertFrom = rows.get(rowNum).get(colNum);
							QueueParam qParam = OtotQueueParam.getQueueParam(queueType);
							convertTo = "";
							if (qParam != null && qParam.viewAs != null) {
								switch (qParam.viewAs) {
									case STRING:
									case BOOLEAN:
									case DATE:
									case DATETIME:
									case CARD_TYPE:
									case PERCENT:
										convertTo = "" + convertFrom;
										break;
									case CALENDAR:
										convertTo = "" + zArrayHolder.getInst().getCalendarType().get(convertFrom);
										break;
									case CASH:
										convertTo = Str.getCash(convertFrom);
										break;
								}
								rows.get(rowNum).set(colNum, convertTo);
							}

							break;
						// obj names a flag column; a flag of "0" or "false" hides the date by
						// setting the cell to null.
						case Date:
							Object columnName = colArrConvertedColumns.get(arrNum).obj;
							if (columnName != null) {
								String isShow = "" + rows.get(rowNum).get(convertColumnNameToInt("" + columnName));
								if (isShow.equals("0") || isShow.equals("false")) {
									rows.get(rowNum).set(colNum, null);
								}
							}
							break;
						case CheckBox:
							convertFrom = Str.getStr(rows.get(rowNum).get(colNum));

							// Only "false" or "0" becomes false; any other value, including empty,
							// becomes true.
							if (("" + convertFrom).equals("false") || ("" + convertFrom).equals("0")) {
								rows.get(rowNum).set(colNum, false);
							} else {
								rows.get(rowNum).set(colNum, true);
							}
							break;
						default:

					}
				}
			}
		}
	}

	//calculates the columns, each by each
	public Object[][] getSumGroupBy(int groupByColumn, zArray arr, List<Integer> columnsToGroup, ArrayList<Integer> displayResults) {
		List<String> hashlist;
		if (displayResults.isEmpty()) { //special case - here arr is the hashmap
			zArray arr2 = arr.clone();
			arr2.remove(-1);
			hashlist = new ArrayList<>(arr2.getSingleColumnList(1));
		} else {
			hashlist = new ArrayList<>();
			if (displayResults != null) {
				for (int i = 0; i < displayResults.size(); i++) {
					if (arr.getIndex(displayResults.get(i)) != -1) {
						hashlist.add("" + arr.getValue(displayResults.get(i)));
					}
				}
			}
		}

		Object summary[][] = new Object[hashlist.size()][columnsToGroup.size() + 1];
		for (int hashNum = 0; hashNum < hashlist.size(); hashNum++) {
			summary[hashNum][0] = hashlist.get(hashNum);
			for (int colNum = 0; colNum < columnsToGroup.size(); colNum++) {
				summary[hashNum][colNum + 1] = 0f;
			}
		}

		for (int rowNum = 0; rowNum < rows.size(); rowNum++) {
			for (int hashNum = 0; hashNum < hashlist.size(); hashNum++) {
				if (summary[hashNum][0].equals(rows.get(rowNum).get(groupByColumn))) {
					for (int colNum = 0; colNum < columnsToGroup.size(); colNum++) {
						// The running total is stored as a Float and parsed again on each
						// addition. Commas are stripped, and an empty cell adds 0.
						summary[hashNum][colNum + 1] = Float.parseFloat("" + summary[hashNum][colNum + 1]) + (Float.parseFloat((rows.get(rowNum).get(columnsToGroup.get(colNum)).equals("") ? ("0") : (rows.get(rowNum).get(columnsToGroup.get(colNum)).toString()).replace(",", ""))));
					}
				}
			}
		}
		return summary;
	}

	//Basic Model
	public Integer convertColumnNameToInt(String Col_name) {
		for (int i = 0; i < getColumnCount(); i++) {
			if (getColumnName(i).equals(Col_name)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Class getColumnClass(int column) {
		try {
			return Class.forName(cTypes[column]);
		} catch (ClassNotFoundException ex) {
			ToLog.printStack(ex);
		}
		return null;
	}

	@Override
	protected void finalize() {
		try {
			super.finalize();
		} catch (Throwable ex) {
			ToLog.err(ex.getMessage());
		}
		columns = null;
		cTypes = null;
		rows = null;
	}

	@Override
	public String getColumnName(int column) {
		// A null label is shown as "".
		return (columns[column] != null) ? columns[column] : "";
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public Object getValueAt(int row, int column) {
		return rows.get(row).get(column);
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// A cell is editable exactly when its column index is a key in arrEditable.
		return arrEditable.containsKey(columnIndex);
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		switch ((tableDisplay.EditorType) arrEditable.get(Integer.valueOf(col))) {
			case String:
			case Currency:
				rows.get(row).set(col, value);
				break;
			case CheckBox:
				System.out.println("current "+rows.get(row).get(col));
				System.out.println("model "+value);
				
				rows.get(row).set(col, !(Boolean) value);
				break;
		}
	}

	/**
	 * Holds the parsed PadAccording descriptor. A String sets media and clears credit, while a
	 * String[] sets media, credit and isSelfCharge from indices 0 to 2.
	 */
	private class padAccordingData {

		String media, credit;
		Boolean isSelfCharge = false;

		void doUpdate(Object obj) {
			if (obj instanceof String) {
				media = "" + obj;
				credit = null;
			} else {
				String[] val = (String[]) obj;
				media = val[0];
				credit = val[1];
				isSelfCharge = Str.getBool(val[2]);
			}

		}
	}
}
