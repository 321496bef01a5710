package lanlaFen.struct;

/**
 * One sale item sent to the terminals (queue ItemList, items joined with %%%).
 */
public class StructItem 
{
	public String  item_id    = "0";
	public String  name       = "";
	public String  price      = "0";
	public String  max        = "0";
	public String  type       = "0";
	public String  desc       = "";
	public boolean hasImage   = false;
	public String  group      = "0";
	public boolean new_format = false;

	public StructItem()
	{
	}

	public StructItem(String itemStr)
	{
		String[] d = (itemStr == null ? "" : itemStr).split("@@@", -1);
		if (d.length > 0) item_id  = d[0];
		if (d.length > 1) name     = d[1];
		if (d.length > 2) price    = d[2];
		if (d.length > 3) max      = d[3];
		if (d.length > 4) type     = d[4];
		if (d.length > 5) desc     = d[5];
		if (d.length > 6) hasImage = d[6].equals("1");
		if (d.length > 7) { group = d[7]; new_format = true; }
	}

	public StructItem setItem_id(Object item_id) { this.item_id = "" + item_id; return this; }
	public StructItem setName(String name) { this.name = name; return this; }
	public StructItem setPrice(String price) { this.price = price; return this; }
	public StructItem setMax(Object max) { this.max = "" + max; return this; }
	public StructItem setType(String type) { this.type = type; return this; }
	public StructItem setDesc(String desc) { this.desc = desc; return this; }
	public StructItem setHasImage(boolean hasImage) { this.hasImage = hasImage; return this; }
	public StructItem setGroup(String group) { this.group = group; return this; }
	public StructItem setNew_format(boolean new_format) { this.new_format = new_format; return this; }

	/** item_id@@@name@@@price@@@max@@@type@@@desc@@@hasImage(1/0), then @@@group in the new format. */
	public String toString()
	{
		String res = item_id + "@@@" + name + "@@@" + price + "@@@" + max + "@@@" + type + "@@@" + desc + "@@@" + (hasImage ? "1" : "0");
		return new_format ? res + "@@@" + group : res;
	}
}
