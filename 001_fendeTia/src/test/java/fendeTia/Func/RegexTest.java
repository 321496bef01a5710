package fendeTia.Func;

import static org.junit.jupiter.api.Assertions.*;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import fendeTia.Func.Doc.FileFilter;
import fendeTia.Func.Doc.JTextFieldLimit;

/** Input rules of text fields: number formats, length limits, file types. */
class RegexTest {

    @Test
    void numberFormatsAcceptOnlyMatchingText() throws ParseException {
        JFormattedTextField.AbstractFormatter sum = Regex.getFormatter(5, 2).getDefaultFormatter();
        assertEquals("12345.67", sum.stringToValue("12345.67"));
        assertEquals("", sum.stringToValue(""));
        assertThrows(ParseException.class, () -> sum.stringToValue("1.234"));
        assertThrows(ParseException.class, () -> sum.stringToValue("123456"));
        assertThrows(ParseException.class, () -> sum.stringToValue("-5"));

        JFormattedTextField.AbstractFormatter minus = Regex.getFormatter(3, true).getDefaultFormatter();
        assertEquals("-12", minus.stringToValue("-12"));

        JFormattedTextField.AbstractFormatter month = Regex.getFormatterMonth().getDefaultFormatter();
        assertEquals("12", month.stringToValue("12"));
        assertThrows(ParseException.class, () -> month.stringToValue("13"));
    }

    @Test
    void typingIntoAFormattedFieldRefusesWrongCharacters() {
        JFormattedTextField txt = new JFormattedTextField();
        txt.setFormatterFactory(Regex.getFormatter(3));
        txt.setText("12");
        txt.replaceSelection("a");
        assertEquals("12", txt.getText());
    }

    @Test
    void lengthLimitAndFileFilter() throws Exception {
        JTextField txt = new JTextField();
        txt.setDocument(new JTextFieldLimit(5));
        txt.setText("abc");
        txt.getDocument().insertString(3, "de", null);
        txt.getDocument().insertString(5, "f", null);
        assertEquals("abcde", txt.getText());
        txt.setText("abcdef");                                  // too long: refused whole
        assertEquals("", txt.getText());

        FileFilter xls = new FileFilter("xls");
        assertTrue(xls.accept(new java.io.File("report.XLS")));
        assertFalse(xls.accept(new java.io.File("report.xlsx")));
        assertEquals("*.xls", xls.getDescription());
    }
}
