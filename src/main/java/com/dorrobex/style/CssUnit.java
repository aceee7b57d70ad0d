/*
 * Maps CSS unit names, compared in lower case, to the integer codes that CssValue.setUnit stores,
 * returning UNKNOWN (-1) for any name not in the table.
 */
package com.dorrobex.style;

import java.util.Hashtable;

public class CssUnit {
	final static String[] units = new String[]{"px", "rpx", "%", "vw", "vh"};
	
	public final static int PX			= 0X0001;
	public final static int RPX			= 0x0003;
	public final static int VW			= 0x0004;
	public final static int VH			= 0x0005;
	public final static int PERCENTAGE	= 0x0006;
	public final static int UNKNOWN		= -1;

	/**
	 * EM and DEG are private, but getUnitCode still returns them for "em" and "deg".
	 */
	private final static int EM			= 0x0002;
	private final static int DEG		= 0x0007;
	
	private final static Hashtable<String, Integer> unitCodes;
	
	static {
		unitCodes = new Hashtable<>();
		unitCodes.put("px", PX);
		unitCodes.put("rpx", RPX);
		unitCodes.put("%", PERCENTAGE);
		unitCodes.put("vw", VW);
		unitCodes.put("vh", VH);
		unitCodes.put("em", EM);
		unitCodes.put("deg", DEG);
	}
	public static int getUnitCode(String unit) {
		Integer code = unitCodes.get(unit.toLowerCase());
		if (code != null) {
			return code;
		} else {
			return UNKNOWN;
		}
	}
	
}
