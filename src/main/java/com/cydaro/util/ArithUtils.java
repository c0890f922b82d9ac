/*
 * Does decimal arithmetic on Double values through BigDecimal. Each operand is built from its
 * toString text rather than its exact binary value, and the result is converted back to double.
 * Example: add2(0.1, 0.2) adds "0.1" and "0.2" to get exactly 0.3, where plain double addition
 * gives 0.30000000000000004. A null argument throws NullPointerException at toString.
 */
package com.cydaro.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ArithUtils {
	
	//精度
	private static final int DIV_SCALE = 10;
	
	public static double add2(Double value1, Double value2) {
		BigDecimal b1 = new BigDecimal(value1.toString());
		BigDecimal b2 = new BigDecimal(value2.toString());
		return b1.add(b2).doubleValue();
	}

	public static double subtract2(Double value1, Double value2) {
		BigDecimal b1 = new BigDecimal(value1.toString());
		BigDecimal b2 = new BigDecimal(value2.toString());
		return b1.subtract(b2).doubleValue();
	}
	
	/**
	 * Left-to-right subtraction: (10.0, 2.5, 0.5) gives 7.0. A null array returns 0, and an empty
	 * one throws at values[0].
	 */
	public static double subtractAll(Double... values) {
		if (values == null) {
			return 0;
		}
		
		if (values.length == 1) {
			return values[0];
		}
		BigDecimal bd = new BigDecimal(values[0].toString());
		for (int i = 1; i < values.length; i++) {
			bd = bd.subtract(new BigDecimal(values[i].toString()));
		}
		return bd.doubleValue();
	}

	public static double multiply2(Double value1, Double value2) {
		BigDecimal b1 = new BigDecimal(value1.toString());
		BigDecimal b2 = new BigDecimal(value2.toString());
		return b1.multiply(b2).doubleValue();
	}
	
	public static double divide2(Double value1, Double value2) {
		BigDecimal b1 = new BigDecimal(value1.toString());
		BigDecimal b2 = new BigDecimal(value2.toString());
		// Rounds half-up to DIV_SCALE places: 1 / 3 gives 0.3333333333. A zero divisor throws
		// ArithmeticException.
		return b1.divide(b2, DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**
	 * 
	 * <p>Description: 除法，四舍五入</p>
	 *
	 * @param value1
	 * @param value2
	 * @param scale scale必须大于等于0。
	 * @return
	 */
	public static double divideWithScale(Double value1, Double value2, int scale) {
		// Scale 0 is allowed: (5.0, 2.0, 0) gives 2.5, which rounds half-up to 3.0.
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(value1.toString());
		BigDecimal b2 = new BigDecimal(value2.toString());
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	public static String formatTwoDecimals(double v) {
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		// Always shows two decimals, e.g. 3 gives "3.00". DecimalFormat rounds half-even by
		// default, so 0.125 gives "0.12".
		return decimalFormat.format(v);
	}
	
	public static int toInt(double v) {
		// Truncates toward zero: 2.9 gives 2 and -2.9 gives -2. NaN gives 0, and out-of-range
		// values clamp to Integer.MIN_VALUE or MAX_VALUE.
		return new Double(v).intValue();
	}
}
