package de.vellevan.manager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MANAGER_Convert {
	
	/**
	 * intValue truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
	 */
	public int doubleToInteger(double d) {
		try {
			return (int) d;
		} catch(Exception ex) { 
			ex.printStackTrace();
		}
		return 0;
	}

	public String commas(double amount) {
		try {
			// The pattern always gives two decimals, groups thousands and keeps a leading zero
			// between -1 and 1. The separators are German whatever the default locale is.
			DecimalFormat formatter = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.GERMANY));
			return formatter.format(amount);
		} catch(Exception ex) { 
			ex.printStackTrace();
		}
		// Returns null only when formatting threw.
		return null;
	}
}
