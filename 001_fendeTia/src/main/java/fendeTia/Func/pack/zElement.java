/*
 * Pairs an ID with display text and optional text and background colors for combo box entries;
 * toString gives the label that is shown.
 */
package fendeTia.Func.pack;

import java.awt.Color;

import fendeTia.Func.Cmb;
import fendeTia.Func.Str;

public class zElement implements Comparable<zElement> {
	private String Id, Text;
	private Color Color, BGColor;
	public zElement(String id, String text) {
		this.Id = id;
		this.Text = text;
	}
	// color_str: "r,g,b,bgR,bgG,bgB"
	public zElement(String id, String text, String color_str) {
		this.Id = id;
		this.Text = text;
		// A null string leaves both colors null; otherwise six integers are needed, e.g.
		// 255,0,0,255,255,255 gives red on white, and fewer throw ArrayIndexOutOfBoundsException.
		if(color_str!=null){
			String[] data = color_str.split(",");
			this.Color = new Color(Integer.parseInt(data[0]),Integer.parseInt(data[1]),Integer.parseInt(data[2]));
			this.BGColor = new Color(Integer.parseInt(data[3]),Integer.parseInt(data[4]),Integer.parseInt(data[5]));
		}
	}
	public String getID(){
		return this.Id;
	}
	public String getText(){
		return this.Text;
	}

	public Color getColor(){
		return this.Color;
	}

	public Color getBGColor(){
		return this.BGColor;
	}

	public int compareTo(zElement other) {
		return 1;
	}
	@Override
	public String toString() {
		// HTML text is returned unchanged; other text gets a leading space before it is passed to
		// Str.getStrLmt.
		if(Text.startsWith("<html>"))
			return Text;
		else
			return Str.getStrLmt(" " + Text, Cmb.MAX_LENGTH+1);
	}
}
