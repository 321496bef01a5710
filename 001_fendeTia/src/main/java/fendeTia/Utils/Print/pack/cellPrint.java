package fendeTia.Utils.Print.pack;

/**
 * One cell of a printed row: text, columns spanned, font size and style.
 */
public class cellPrint {

    public String text;
    public int span;
    public int size;
    public int style;
    public boolean isCenter = false;

    public cellPrint(String text, int span, int size, int style) {
        this.text = text;
        this.span = span;
        this.size = size;
        this.style = style;
    }
}
