package fendeTia.Func.graphics;

import java.awt.Color;

/**
 * Colour styles of OtotButton: background and the matching foreground.
 */
public enum ButtonStyle {
    SUCCESS(OtotButton.COLOR_SUCCESS, Color.BLACK),
    PRIMARY(OtotButton.COLOR_PRIMARY, Color.WHITE),
    INFO(OtotButton.COLOR_INFO, Color.BLACK),
    WARNING(OtotButton.COLOR_WARNING, Color.BLACK),
    ERROR(OtotButton.COLOR_ERROR, Color.WHITE),
    DEFAULT(OtotButton.COLOR_DEFAULT, Color.BLACK),
    DEFAULT_SUCCESS(OtotButton.COLOR_DEFAULT_SUCCESS, OtotButton.COLOR_SUCCESS),
    DEFAULT_ERROR(OtotButton.COLOR_DEFAULT_ERROR, OtotButton.COLOR_ERROR);

    private final Color backgroundColor;
    private final Color foregroundColor;

    private ButtonStyle(Color backgroundColor, Color foregroundColor) {
        this.backgroundColor = backgroundColor;
        this.foregroundColor = foregroundColor;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public Color getForegroundColor() {
        return foregroundColor;
    }
}
