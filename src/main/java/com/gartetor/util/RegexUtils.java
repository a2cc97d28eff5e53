/*
 * Static regex helpers that classify scanned text as a URL or find an ISBN in it.
 */
package com.gartetor.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

	private static final Pattern URL = Pattern.compile("https?://\\S+", Pattern.CASE_INSENSITIVE);
	/**
	 * The lookarounds reject digits on either side of a match, so an ISBN is never cut out of a
	 * longer number; 97[89] plus ten digits is tried before nine digits plus a digit or X.
	 */
	private static final Pattern ISBN = Pattern.compile("(?<!\\d)(97[89]\\d{10}|\\d{9}[\\dXx])(?!\\d)");

	public static boolean checkUrl(String text) {
		return URL.matcher(text).matches();
	}

	/** The ISBN-13 or ISBN-10 in the text (hyphens dropped), else null. */
	public static String getISBN(String text) {
		// Hyphens are removed first, so 978-7-111-21382-6 becomes 9787111213826, which matches the
		// 13-digit branch.
		Matcher matcher = ISBN.matcher(text.replace("-", ""));
		return matcher.find() ? matcher.group(1) : null;
	}
}
