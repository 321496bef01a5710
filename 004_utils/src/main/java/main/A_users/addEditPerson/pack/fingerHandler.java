/*
 * Tracks fingerprint scans for one user. setUser seeds curFinger with the count already stored,
 * add numbers new scans after that count up to three, and deleteFingers clears the scans.
 * curFinger doubles as a state flag: -100 means deleted and blocks add until setUser runs again.
 */
package main.A_users.addEditPerson.pack;

import java.util.ArrayList;

import fendeTia.Func.Str;
import fendeTia.Utils.DBConn;

public class fingerHandler
{
    private ArrayList<finger2cnt> arrFinger = new ArrayList<finger2cnt>();
    private int curFinger = 0;
    private String user_id;

    public void setUser(String user_id)
    {
        this.user_id = user_id;
        // user_id is passed through Str.getNum before it goes into the SQL, and the COUNT result
        // is converted the same way.
        curFinger = Str.getNum(DBConn.querySingleValue("SELECT COUNT(*) FROM user_to_fingerprint WHERE user_id = " + Str.getNum(user_id)));
    }

    public ArrayList<finger2cnt> getArray()
    {
        return arrFinger;
    }

    public void add(byte[] fingerData)
    {
        if(fingerData != null && curFinger != -100)
        {
            if(curFinger < 3) // Fewer than three fingers: append the next one
            {
                arrFinger.add(new finger2cnt(++curFinger, fingerData));
            }
            else if(curFinger >= 3) // Three fingers already: replace the third
            {
                // The list may be empty when three prints are already stored and none were added
                // in this session. In that case the scan is simply added as slot 3.
                if(!arrFinger.isEmpty())
                    arrFinger.remove(arrFinger.size() - 1);
                arrFinger.add(new finger2cnt(3, fingerData));
            }
        }
    }

    public boolean isEmpty()
    {
        // A deleted set counts as empty too, so callers that only check isEmpty treat both states
        // alike.
        return curFinger == 0 || curFinger == -100;
    }

    public boolean isDeleted()
    {
        return curFinger == -100;
    }

    public void deleteFingers()
    {
        arrFinger = new ArrayList<finger2cnt>();
        curFinger = -100;
    }

    public int getCurrentFinger()
    {
        return curFinger;
    }
}
