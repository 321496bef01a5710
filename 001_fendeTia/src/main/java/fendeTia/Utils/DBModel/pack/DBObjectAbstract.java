/*
 * Base for a named database object with a type string and an info buffer; subclasses supply Init,
 * create and the column and index check.
 */
package fendeTia.Utils.DBModel.pack;

public abstract class DBObjectAbstract {
	
	public String name;
	public String type;
	public StringBuilder info = new StringBuilder();

	public DBObjectAbstract(String name, String type) {
		this.name = name;
		this.type = type;
	}
	
	public abstract void Init();
	public abstract void create(boolean isCreate);
	public abstract void checkAllColumnAndIndex();
	
	/**
	 * A String argument matches when it equals name; any other argument falls back to Object
	 * identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof String) {
			return (obj+"").equals(name);
		}else
			return super.equals(obj);
	}
}
