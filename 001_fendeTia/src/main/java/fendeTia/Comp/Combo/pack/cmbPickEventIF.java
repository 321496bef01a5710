package fendeTia.Comp.Combo.pack;

import java.util.EventListener;

public interface cmbPickEventIF extends EventListener {

    public static enum Pick {

        Choice, None, DoubleClick
    };

    public void go(Pick pick, String value);
}
