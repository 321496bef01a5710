/*
 * Holds one sold item line (item id, quantity sold, unit price and an encoded remark) and converts
 * it to and from an "@@@"-separated record. setRemark encodes the remark and getRemark decodes it,
 * while getPriceTotal derives the line total from price and quantity.
 */
package lanlaFen.struct;

import func.FuncCommon;
import func.StrCommon;

public class StructSold 
{  
    private int         item_id        = 0;
    private int         sold           = 0;
    private int         price          = 0;
    private String      remark         = "";
    
    public StructSold()
    {
        // init constructor
    }
    
    public StructSold(String modeStr)
    {
        String []groupData = modeStr.split("@@@");
        // At least 3 fields fill the numbers, and the remark is taken only when there are exactly
        // 4. A record with an empty remark, such as "3@@@4@@@500@@@", splits into 3 fields because
        // String.split drops trailing empty strings, so the remark stays empty.
        if (groupData.length >= 3)
        {
	        item_id             = StrCommon.getNum(groupData[0]);
	        sold                = StrCommon.getNum(groupData[1]);
	        price               = StrCommon.getNum(groupData[2]);
	        if (groupData.length == 4)
	        	remark              = groupData[3];
        }
    }
    
    public int getItem_id() 
    {
		return item_id;
	}

	public StructSold setItem_id(int item_id) {
		this.item_id = item_id;
		return this;
	}

	public int getSold() {
		return sold;
	}

	public StructSold setSold(int sold) {
		this.sold = sold;
		return this;
	}

	public int getPrice() {
		return price;
	}

	public StructSold setPrice(int price) {
		this.price = price;
		return this;
	}

	public String getRemark() {
		return FuncCommon.StrFrom64(remark);
	}

	public StructSold setRemark(String remark) 
	{
		this.remark = FuncCommon.BytesTo64(FuncCommon.getBytesUTF8(remark));
		return this;
	}

	public int getPriceTotal() {
		// This is a plain int product: 4 sold at 500 gives 2000. It is not widened, so a product
		// beyond the int range wraps.
		return price * sold;
	}

	public String toString()
    {
		String res = "";
		res += item_id + "@@@";
		res += sold + "@@@";
		res += price + "@@@";
		res += remark;
		
		return (res);
    }
    
    public static void main(String[] args) 
    {
    	StructSold s = new StructSold().setItem_id(3).setSold(4).setPrice(500);
        System.out.println(""+s);
        System.out.println(s.getRemark());
    }
}
