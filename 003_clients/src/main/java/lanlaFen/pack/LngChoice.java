package lanlaFen.pack;

/**
 * One text in several languages: English, Hebrew, Yiddish, Spanish (the later ones optional).
 */
public class LngChoice {

	private final String[] texts;

	public LngChoice(String... texts) {
		this.texts = texts;
	}

	/**
	 * @param lng language number (zGlobals.e_Language ordinal): 1 Hebrew, 2 English, 3 Yiddish, 4 Spanish
	 * @return the text in that language, English when it has none
	 */
	public String get(int lng) {
		int i;
		switch (lng) {
		case 1: i = 1; break;
		case 3: i = 2; break;
		case 4: i = 3; break;
		default: i = 0;
		}
		return i < texts.length && texts[i] != null && !texts[i].isEmpty() ? texts[i] : texts[0];
	}
}
