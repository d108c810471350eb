/*
 * String helpers for Android screens: splitting comma lists, formatting numbers and prices with 万
 * or 亿 units, colouring text ranges, regex checks for numbers, phones, email, nicknames and ID
 * numbers, a Luhn check digit for bank cards, and phone masking. The number formatters route
 * through getDecimal, which picks a DecimalFormat pattern by the requested decimal count.
 * checkBankCard strips the last digit and compares it with the digit getBankCardCheckCode
 * computes, and getPhoneStr masks only strings that isMobileNumber accepts. The class declares no
 * fields.
 */
package com.soldador.soldador_server.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YXStringUtils extends YXDataTypeUtils {
	public static boolean isNullString(String value) {
		// True for null, "", the text "null" and the text "0"; "0.0" and " " count as non-empty.
		if (TextUtils.isEmpty(value) || value == null || value.equals("null")
				|| value.equals("0")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 去除尾数字符
	 * 
	 * @param target
	 *            要去除尾数字符的原始字符串
	 * @return 加工后的字符串
	 */
	public static String removeLastChar(String target) {
		// For "abc" this yields "ab"; an empty string makes the end index -1, and substring
		// throws.
		String result = target.substring(0, target.length() - 1);
		return result;
	}

	public String removeLastComma(String target) {
		// Everything from the last comma on is dropped, so "a,b,c" gives "a,b"; with no comma
		// lastIndexOf returns -1 and substring throws.
		int endIndex = target.lastIndexOf(",");
		return target.substring(0, endIndex);
	}

	public static List<String> str2List(String target) {
		List<String> list = new ArrayList<String>();
		if (!TextUtils.isEmpty(target)) {

			// split drops trailing empty pieces but keeps inner ones: "a,,b," gives [a, "", b].
			String[] temp = target.split(",");
			for (int i = 0; i < temp.length; i++) {
				list.add(temp[i]);
			}
		}
		return list;
	}

	/**
	 * 格式化double类型保留几位小数
	 * 
	 * @param as_avg
	 * @return
	 */
	public static String getDecimal(double as_avg, int type) {
		// "#" is the fallback for a type outside 0–4 and rounds to a whole number; DecimalFormat
		// rounds half-even by default, so 2.5 with type 0 gives "2".
		DecimalFormat df = new DecimalFormat("#");
		switch (type) {
		case 0:
			df = new DecimalFormat("0");
			break;
		case 1:
			df = new DecimalFormat("0.0");
			break;
		case 2:
			df = new DecimalFormat("0.00");
			break;
		case 3:
			df = new DecimalFormat("0.000");
			break;
		case 4:
			df = new DecimalFormat("0.0000");
			break;
		}
		return df.format(as_avg);
	}

	/**
	 * 格式化价格
	 * 
	 * @param price
	 * @return
	 */
	public static String formatPrice(double price) {
		// Example: 3.5 gives "¥ 3.50".
		DecimalFormat df = new DecimalFormat("0.00");
		return "¥ " + df.format(price);

	}

	/**
	 * 格式化价格,大于1w的以汉字作为单位显示
	 * 
	 * @param price
	 * @return
	 */
	public static String formatPriceLong(String price) {
		String result = "";
		// Only these exact zero texts short-circuit; "" or non-numeric text reaches Double.valueOf
		// and throws NumberFormatException.
		if (price == null || price.equals("0.0") || price.equals("null")
				|| price.equals("0")) {
			result = "¥ 0.00";
		} else {
			Double dprice = Double.valueOf(price);
			// Values from 10 000 up to just below 100 000 000 are shown in 万, larger ones in 亿,
			// and smaller ones in 元; each unit is preceded by a tab character.
			if (dprice >= 1 * 10000.00 && dprice < 1 * 10000.00 * 10000.00) {
				// A remainder under 1000 means the first decimal digit is 0, so the 万 value is
				// rounded to a whole number; otherwise it gets two places.
				if (dprice % 10000 < 1000) {
					long temp = (long) (dprice / 10000);
					// The remainder is glued on as digits, not as a fraction: 12345 becomes
					// "1.2345" and is rounded to 2 places, giving 1.23; 10500 gives "1.0500"
					// rounded to 0 places, giving 1.
					result = "¥ "
							+ YXStringUtils.getDecimal(Double
									.parseDouble(temp + "."
											+ String.format(Locale.US, "%04d", (long) (dprice % 10000))), 0) + "	万";
				} else {
					// Example: 25 600 splits into 2 and "5600", so "2.5600" at 2 places gives "¥
					// 2.56", a tab and 万.
					long temp = (long) (dprice / 10000);
					result = "¥ "
							+ YXStringUtils.getDecimal(Double
									.parseDouble(temp + "."
											+ String.format(Locale.US, "%04d", (long) (dprice % 10000))), 2) + "	万";
				}
			} else if (dprice >= 1 * 10000.00 * 10000.00) {
				// The same split for 亿 uses eight padded remainder digits; a remainder under 10
				// 000 000 shows no decimals.
				if (dprice % (10000.00 * 10000.00) < 10000 * 1000) {
					long temp = (long) (dprice / (10000.00 * 10000.00));
					result = "¥ "
							+ YXStringUtils.getDecimal(Double
									.parseDouble(temp + "."
											+ String.format(Locale.US, "%08d", (long) (dprice % (10000.00 * 10000.00)))), 0) + "	亿";
				} else {
					long temp = (long) (dprice / (10000.00 * 10000.00));
					// Example: 250 000 000 gives "2.50000000", formatted to 4 places as "2.5000".
					result = "¥ "
							+ YXStringUtils.getDecimal(Double
									.parseDouble(temp + "."
											+ String.format(Locale.US, "%08d", (long) (dprice % (10000.00 * 10000.00)))), 4) + "	亿";
				}
			} else {
				// Below 10 000 the Double's own text is used without rounding, so 500 prints as
				// "500.0" followed by a tab and 元.
				result = "¥ " + dprice + "	元";
			}
		}
		return result;
	}

	/**
	 * 格式化数字，大于10000，以万为单位显示
	 * 
	 * @return
	 */
	public static String formatNum(String num) {
		String result = "";
		if (num == null || num.equals("0") || num.equals("null")
				|| TextUtils.isEmpty(num)) {
			result = "0";
		} else {
			// Integer.valueOf throws on decimal text such as "1.5" and on values beyond int range,
			// so the 亿 branch tops out near 21亿.
			Integer dprice = Integer.valueOf(num);
			if (dprice >= 10000 && dprice < 100000000) {
				// Example: 123 456 splits into 12 and "3456"; the remainder is at least 1000, so
				// "12.3456" at 2 places gives "12.35万".
				if (dprice % 10000 < 1000) {
					int temp = dprice / 10000;
					result = YXStringUtils.getDecimal(Double
							.parseDouble(temp + "." + String.format(Locale.US, "%04d", dprice % 10000)), 0)
							+ "万";
				} else {
					int temp = dprice / 10000;
					result = YXStringUtils.getDecimal(Double
							.parseDouble(temp + "." + String.format(Locale.US, "%04d", dprice % 10000)), 2)
							+ "万";
				}
			} else if (dprice >= 100000000) {
				// 10000 * 10000 is 100 000 000, which fits in int; 10000 * 1000 is the 10 000 000
				// threshold for showing decimals.
				if (dprice % (10000 * 10000) < 10000 * 1000) {
					int temp = (dprice / (10000 * 10000));
					result = YXStringUtils.getDecimal(Double
							.parseDouble(temp + "."
									+ String.format(Locale.US, "%08d", dprice % (10000 * 10000))), 0)
							+ "亿";
				} else {
					int temp = (dprice / (10000 * 10000));
					result = YXStringUtils.getDecimal(Double
							.parseDouble(temp + "."
									+ String.format(Locale.US, "%08d", dprice % (10000 * 10000))), 4)
							+ "亿";
				}
			} else {
				// Values from 1 to 9999 and negative numbers come back as plain digits.
				result = String.valueOf(dprice);
			}
		}
		return result;
	}

	/**
	 * 格式化车买车时间（只到年月）
	 * 
	 * @param date
	 * @return
	 */
	public static String formatCarBuyTime(String date) {
		// Keeps the first seven characters, so "YYYY-MM-DD" becomes "YYYY-MM"; non-blank text
		// shorter than seven characters makes substring throw.
		return isNoneNullString(date) && !TextUtils.isEmpty(date.trim()) ? date
				.substring(0, 7) : "";
	}

	/**
	 * 格式化标题上面的年份
	 * 
	 * @param year
	 * @return
	 */
	public static String formatTitleYear(int year) {
		return year + "年";
	}

	/**
	 * 动态给指定text设置不同的颜色，要求字体大小一一对应
	 * 
	 * @param text
	 *            :初始text
	 * @param colorlist
	 *            :Integer类型，使用getResources().getColor直接转化，注意顺序，不可颠倒
	 * @param mapindex
	 *            ：map类型：key：对应text初始索引，value：对应text最后索引
	 */
	public static SpannableStringBuilder setTextColor(String text,
			List<Integer> colorlist, Map<Integer, Integer> mapindex) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		List<Integer> startlist = new ArrayList<Integer>();
		List<Integer> endlist = new ArrayList<Integer>();
		// Starts and ends are paired in the map's iteration order, and colors are matched to that
		// order, not to the order the entries were put in.
		for (int key : mapindex.keySet()) {
			startlist.add(key);
			endlist.add(mapindex.get(key));
		}
		ForegroundColorSpan redSpan;
		for (int i = 0; i < mapindex.size(); i++) {
			// A single color is applied to every range; otherwise colorlist needs at least as many
			// entries as mapindex, or get(i) throws.
			if (colorlist.size() == 1) {
				redSpan = new ForegroundColorSpan(colorlist.get(0));
			} else {
				redSpan = new ForegroundColorSpan(colorlist.get(i));
			}
			// The end index is exclusive, and with SPAN_EXCLUSIVE_EXCLUSIVE text inserted later at
			// either edge is not coloured.
			builder.setSpan(redSpan, startlist.get(i), endlist.get(i),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	/**
	 * 根据占位符和文本中带占位符的字符串，合并字符串
	 * 
	 * @param context
	 * @param xmlid
	 *            ：如："插入%1$s和%1$s"
	 * @param objs
	 * @return
	 */
	public static String insertParams(Context context, int xmlid, Object[] objs) {
		// String.format needs %s-style placeholders in the resource, unlike YXToast, which formats
		// with MessageFormat's {0} style.
		String result = String.format(
				context.getResources().getString(xmlid), objs);
		return result;
	}

	/**
	 * 判断一个字符串是否为数字
	 * 
	 * @param number
	 * @return
	 */
	public static boolean isNumeric(String number) {
		// matches() with [0-9]* accepts the empty string and rejects signs and decimal points.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher m = pattern.matcher(number);
		return m.matches();
	}

	/**
	 * 判断一个字符串是否为手机号
	 * 
	 * @param mobile
	 * @return
	 */
	public static boolean isMobileNumber(String mobile) {
		// Requires 11 digits: a listed three-digit prefix plus eight more. Inside brackets the
		// comma is a literal, so [^4,\D] means any digit except 4.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(14[57])|(17[0])|(17[7])|(18[0,0-9]))\\d{8}$");
		Matcher m = p.matcher(mobile);
		return m.matches();
	}

	/**
	 * 判断一个字符串是否为合法固话号
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isPhoneNumber(String phoneNumber) {
		// Accepts either 1 plus ten digits, or 7–8 digits optionally preceded by + and 2–4 digits,
		// an optionally parenthesised area code and a dash; matches() requires the whole string.
		Pattern p = Pattern
				.compile("1([\\d]{10})|((\\+[0-9]{2,4})?\\(?[0-9]+\\)?-?)?[0-9]{7,8}");
		Matcher m = p.matcher(phoneNumber);
		return m.matches();
	}

	/**
	 * 判断一个字符串是否为合法邮箱格式
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isEmailNum(String email) {
		String check = "^\\w+@\\w+\\.(\\w{2,3}|\\w{2,3}\\.\\w{2,3})$";
		return Pattern.matches(check, email);
	}

	/**
	 * 判断一个字符串是否为合法用户昵称
	 * 
	 * @param username
	 * @return
	 */
	public static boolean isUserNickName(String username) {
		// Allows ideographs U+4E00–U+9FA5, ASCII letters, digits, hyphen and underscore; + rejects
		// an empty name.
		String reg = "^[\\u4e00-\\u9fa5A-Za-z0-9-_]+$";
		return Pattern.matches(reg, username);
	}

	/**
	 * 判断一个字符串是否为合法身份证号
	 * 
	 * @param identy
	 * @return
	 */
	public static boolean isIdenty(String identy) {
		// Length must be 15 or 18 with the last character a digit or x/X; no checksum is computed.
		Pattern p = Pattern
				.compile("^(\\d{14}|\\d{17})(\\d|[xX])$");
		Matcher m = p.matcher(identy);
		return m.matches();
	}

	/**
	 * 验证是否为整数
	 * 
	 * @param input
	 * @return
	 */
	public static boolean isInteger(String input) {
		// With ^ and $ anchors, find() behaves as a full match: an optional sign, then at least
		// one digit.
		Matcher mer = Pattern.compile("^[+-]?[0-9]+$").matcher(input);
		return mer.find();
	}

	/**
	 * 保留两位小数
	 * 
	 * @param d
	 * @return
	 */
	public static String formatDouble(double d) {
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(d);
	}

	/**
	 * 将手机号中间用*号替换
	 * 
	 * @param phone
	 * @return
	 */
	public static String getPhoneStr(String phone) {
		if (isMobileNumber(phone)) {
			String start = phone.substring(0, 3);
			// These indices hold because isMobileNumber only accepts exactly 11 characters; input
			// it rejects is returned unchanged.
			String end = phone.substring(7, 11);
			phone = start + "" + "****" + end;
		}
		return phone;
	}

	public static String[] getStrings(String cupInfo) {
		// Returns null, not an empty array, for null or empty input, whereas str2List returns an
		// empty list.
		return null != cupInfo && cupInfo.length() != 0 ? cupInfo
				.split(",") : null;
	}

	/**
	 * 判断银行卡号是否合法
	 * 
	 * @param cardId
	 * @return
	 */
	public static boolean checkBankCard(String cardId) {
		// The last character is taken as the check digit; a one-character id leaves an empty
		// payload, which yields 'N' and false, and an empty id makes substring throw.
		char bit = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
		if (bit == 'N') {
			return false;
		}
		return cardId.charAt(cardId.length() - 1) == bit;
	}

	/**
	 * 从不含校验位的银行卡号得到校验位
	 * 
	 * @param nonCheckCodeCardId
	 * @return the bank card check code
	 */
	private static char getBankCardCheckCode(String nonCheckCodeCardId) {
		if (nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0
				|| !nonCheckCodeCardId.matches("\\d+")) {
			// 如果传的不是数据返回N
			return 'N';
		}
		char[] chs = nonCheckCodeCardId.trim().toCharArray();
		int luhmSum = 0;
		// j counts from the rightmost payload digit, which is doubled because the check digit will
		// sit to its right; a doubled value above 9 has its digits summed, so 7 becomes 14 and
		// then 1+4 = 5.
		for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
			int k = chs[i] - '0';
			if (j % 2 == 0) {
				k *= 2;
				k = k / 10 + k % 10;
			}
			luhmSum += k;
		}
		// The check digit brings the total to a multiple of 10: a sum of 67 gives 10 − 7 = 3.
		return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
	}

	/**
	 * 判断String是否相等
	 * 
	 * @param target
	 * @param others
	 * @return
	 */
	public static boolean isEqual(CharSequence target, CharSequence... others) {
		// A null target matches only a null others array. A non-null target is equal when it
		// equals any element through its own equals, so a String never equals a StringBuilder with
		// the same text.
		boolean result = true;
		if (target == null) {
			if (others == null) {
				result = true;
			} else {
				result = false;
			}
		} else if (others != null) {
			result = false;
			for (CharSequence temp : others) {
				if (target.equals(temp)) {
					result = true;
					break;
				}
			}
		} else {
			result = false;
		}
		return result;
	}

}
