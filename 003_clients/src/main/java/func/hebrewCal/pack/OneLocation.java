/*
 * Plain record for one city's code, latitude, longitude, diff and time-zone ID, matched by
 * LocationHandler through the package-private city field.
 */
package func.hebrewCal.pack;

public class OneLocation {
	public double latitude;
    public double longitude;
    public int diff;
    public String timezone;
    int city;
    public OneLocation( int city, double latitude, double longitude, int diff, String timezone)
    {
    	this.city = city;
    	this.latitude = latitude;
    	this.longitude = longitude;
    	this.diff = diff;
    	this.timezone = timezone;
    }

}
