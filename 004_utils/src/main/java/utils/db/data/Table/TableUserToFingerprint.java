/*
 * Declares the user_to_fingerprint table: a signed auto-increment id, a user_id and finger_num
 * pair, a blob template flagged true, and two size columns. A composite index covers user_id and
 * finger_num.
 */
package utils.db.data.Table;

import fendeTia.Utils.DBModel.pack.Column;
import fendeTia.Utils.DBModel.pack.Index;
import fendeTia.Utils.DBModel.pack.Table;

public class TableUserToFingerprint extends Table {

	public TableUserToFingerprint(){
		super("user_to_fingerprint","Table");
	}

	@Override
	public void Init() {addColumn(new Column("id","int(11)",false,"PRI","null",0,"auto_increment",""));
addColumn(new Column("user_id","int(11)",false,"MUL","0",1,"",""));
// finger_num defaults to 1 rather than 0. It is the second column of
// UK_user_to_fingerprint_user_id, after user_id.
addColumn(new Column("finger_num","int(11)",false,"","1",2,"",""));
addColumn(new Column("fingerprint_template","blob",true,"","null",3,"",""));
addColumn(new Column("b_size","int(11)",false,"","0",4,"",""));
// b_size and b_size_zip are int(11) columns defaulting to 0. They sit beside the blob rather than
// inside it.
addColumn(new Column("b_size_zip","int(11)",false,"","0",5,"",""));
addIndex(new Index("0","PRIMARY","1","BTREE","id"));
addIndex(new Index("0","UK_user_to_fingerprint_user_id","1","BTREE","user_id"));
addIndex(new Index("0","UK_user_to_fingerprint_user_id","2","BTREE","finger_num"));
}

}
