/*
 * Pairs an integer id with a string value as one mutable update record.
 */
package fendeTia.Common.settings.pack;

public class SingleUpdate {

    public int Id;
    public String data;

    public SingleUpdate(int Id, String data) {
        this.Id = Id;
        this.data = data;
    }
}
