/*
 * Pairs one fingerprint's raw bytes with its slot number, as fingerHandler assigns it.
 */
package main.A_users.addEditPerson.pack;

public class finger2cnt
{

    public int cnt;
    public byte[] fingerData;

    finger2cnt(int cnt, byte[] fingerData)
    {
        this.cnt = cnt;
        this.fingerData = fingerData;
    }
}
