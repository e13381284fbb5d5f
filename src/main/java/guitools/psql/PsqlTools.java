package guitools.psql;

import java.awt.Color;
import java.awt.Font;

/**
 * The colours and font the query designer is drawn with.
 */
public class PsqlTools {
	public static final Color BACKGROUND = new Color(212, 208, 200);
	public static final Color BRIGHT_BACKGROUND = Color.white;
	public static final Color DARK_BACKGROUND = Color.gray;
	public static final Color FOREGROUND = Color.black;
	public static final Font psqlFont = new Font("Dialog", Font.PLAIN, 12);
}
