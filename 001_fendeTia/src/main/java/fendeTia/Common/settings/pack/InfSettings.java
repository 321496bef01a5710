package fendeTia.Common.settings.pack;

import java.util.List;

import javax.swing.JPanel;

import fendeTia.Utils.zArray;

public interface InfSettings {

    /**
     * Each section is one bit, so masks combine with OR. MASK_ALL is 0x3F, the six bits 0x01
     * through 0x20 together; MASK_ALL_WITH_LOGO is 0x7F, which adds MASK_LOGO (0x40).
     */
    public static final int
            MASK_GENERAL = 0x01,
            MASK_CREDIT = 0x02,
            MASK_EMAIL = 0x04,
            MASK_SMS = 0x08,
            MASK_RECIEPT = 0x10,
            MASK_TIME_ZONE = 0x20,
            MASK_LOGO = 0x40,
            MASK_ALL = 0x3F,
            MASK_ALL_WITH_LOGO = 0x7F;

    /**
     * initial
     *
     * @param zar
     */
    public void doCreate(zArray zar);

    /**
     * check input valid:
     * <br>true - all input is correct
     * <br>false - incorrect input
     */
    public boolean isInputValid();

    /**
     * @return update,insert sql
     */
    public List getUpdateInfo();

    /**
     * @return string columns liked 'col_1,col2,col3'
     */
    public String getColumns();

    /**
     * @return string for statement update liked 'uid = 5,uname = "name"'
     */
    public String getColumnsForUpdate();

    /**
     * @return tabName
     */
    public String getTabName();

    public int getMask();

    public JPanel getPanel();

    /**
     * @return array of {id, str}. id - personal id settings's GUI(for consistent your queries), str = value's string
     */
    public List<SingleUpdate> getTerminalUpdate();
}
