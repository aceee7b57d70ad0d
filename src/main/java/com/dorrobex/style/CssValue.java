/*
 * Number wrapper for a parsed CSS value that also carries a kind code and a unit code. A null
 * wrapped number reads as zero from every numeric accessor.
 */
package com.dorrobex.style;

public class CssValue extends Number {
	private static final long serialVersionUID = -7829404295123527339L;
	private Number value;
	/**
	 * 0 is unknown
	 * 1 is number
	 * 2 is color
	 * 3 is percentage
	 */
	private int type;
	private int unit = CssUnit.UNKNOWN;
	private CssValue[] selfArray;
	
	public CssValue() {
		this(0);
	}
	
	public CssValue(Number value) {
		this(value, -1);
	}
	
	public CssValue(Number value, int type) {
		this.value = value;
		this.type = type;
	}
	
	/**
	 * Builds a one-element array holding this value on first call, then returns that same array on
	 * every later call.
	 */
	public CssValue[] asArray() {
		if (selfArray == null) {
			selfArray = new CssValue[1];
			selfArray[0] = this;
		}
		return selfArray;
	}
	
	public int getKind(){
		return 1;
	}
	
	public final void setUnit(int unit) {
		this.unit = unit;
	}
	
	public final int getType() {
		return type;
	}
	
	@Override
	public final double doubleValue() {
		return value != null ? value.doubleValue() : 0.0;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof CssValue) {
			CssValue other = (CssValue) o;
			// The kinds must match, and the values are compared after int truncation, so 1.2 and
			// 1.9 of the same kind count as equal.
			return other.type == type && other.intValue() == this.intValue();
		}
		return super.equals(o);
	}
	
	@Override
	public final float floatValue() {
		return value != null ? value.floatValue() : 0.0f;
	}

	@Override
	public final int intValue() {
		return value != null ? value.intValue() : 0;
	}

	@Override
	public final long longValue() {
		return value != null ? value.longValue() : 0l;
	}
	
	@Override
	public String toString() {
		return String.format("value=%.2f", floatValue());
	}
	
}
