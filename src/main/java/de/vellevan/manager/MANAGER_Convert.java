package de.vellevan.manager;

import java.text.DecimalFormat;

public class MANAGER_Convert {
	
	/**
	 * intValue truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
	 */
	public int doubleToInteger(double d) {
		try {
			Double d1 = d;
			int toInt = d1.intValue();
			return toInt;
		} catch(Exception ex) { 
			ex.printStackTrace();
		}
		return 0;
	}

	public String commas(double amount) {
		try {
			// The pattern always gives two decimals and groups thousands. The separators follow
			// the default locale.
			DecimalFormat formatter = new DecimalFormat("#,###.00");
			String number = formatter.format(amount);
			// amounts below one are formatted without a leading zero
			if(amount < 1) {
				number = number.replace(",", "0,");
			}
			return number;
		} catch(Exception ex) { 
			ex.printStackTrace();
		}
		// Returns null only when formatting threw.
		return null;
	}
}
