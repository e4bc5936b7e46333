/*
 * Keeps one Resources object built for the chosen language and answers getString from it, falling
 * back to a given Context's resources before any language is set. A language is named by a code
 * word: getLocale maps a code to a Locale and getLanguageCode maps a Locale back to a code, which
 * lets initLanguage pick the code matching the phone's locale.
 */
package com.SelvoTro.Language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.valsadex.coodisk.R;

import java.util.Locale;

/**
 * Text lookup of the app in the language chosen by setLanguage (a code such as "english",
 * "schinese"), or in the phone's language after initLanguage.
 */
public class Strings {

	/**
	 * The current code; it starts as "english", but languageResources stays null until setLanguage
	 * runs.
	 */
	private static String language = "english";
	private static Resources languageResources = null;

	/**
	 * Chooses the language from the phone's locale.
	 */
	public static void initLanguage(Context context) {
		setLanguage(context, getLanguageCode(Locale.getDefault()));
	}

	public static String getLanguage() {
		return language;
	}

	public static void setLanguage(Context context, String languageCode) {
		Locale locale = getLocale(languageCode);
		// A null or unknown code falls back to the phone's locale and the code derived from it.
		if (locale == null) {
			locale = Locale.getDefault();
			languageCode = getLanguageCode(locale);
		}
		language = languageCode;
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// A copy of the configuration is changed, so the app's own resources keep their locale and
		// only languageResources uses the new one.
		Configuration config = new Configuration(appContext.getResources().getConfiguration());
		config.setLocale(locale);
		languageResources = appContext.createConfigurationContext(config).getResources();
	}

	public static String getString(int resId, Context context) {
		Resources resources = languageResources;
		if (resources == null) {
			if (context == null) {
				// With no language set and no Context there is nothing to look up, so an empty
				// string is returned.
				return "";
			}
			resources = context.getResources();
		}
		return resources.getString(resId);
	}

	public static String getString(int resId) {
		// Before setLanguage this depends on WDApplication.getInstance(); if that is null the
		// result is an empty string.
		return getString(resId, valsadex.BasicHandleRelated.application.WDApplication.getInstance());
	}

	public static String getAppName(Context context) {
		return getString(R.string.app_name, context);
	}

	public static String getLow_BettryTop(Context context) {
		return "Low battery";
	}

	public static String getTemperature_HeightTop(Context context) {
		return "The device temperature is too high";
	}

	public static String getTemperature_LowerTop(Context context) {
		return "The device temperature is too low";
	}

	private static Locale getLocale(String languageCode) {
		if (languageCode == null) {
			return null;
		}
		// Codes match exactly and case-sensitively; any other string gives null.
		switch (languageCode) {
			case "schinese":
				return Locale.SIMPLIFIED_CHINESE;
			case "tchinese":
				return Locale.TRADITIONAL_CHINESE;
			case "english":
				return Locale.ENGLISH;
			case "japanese":
				return Locale.JAPANESE;
			case "spanish":
				return new Locale("es");
			case "italian":
				return Locale.ITALIAN;
			case "french":
				return Locale.FRENCH;
			case "german":
				return Locale.GERMAN;
			case "russian":
				return new Locale("ru");
			case "korean":
				return Locale.KOREAN;
			case "portuguese":
				return new Locale("pt");
			case "dutch":
				return new Locale("nl");
			case "polish":
				return new Locale("pl");
			case "arabic":
				return new Locale("ar");
		}
		return null;
	}

	private static String getLanguageCode(Locale locale) {
		String lang = locale.getLanguage();
		if ("zh".equals(lang)) {
			String country = locale.getCountry();
			// Only mainland China and Singapore give "schinese"; zh_TW, zh_HK or zh without a
			// country give "tchinese".
			return ("CN".equals(country) || "SG".equals(country)) ? "schinese" : "tchinese";
		}
		// Pairs of ISO language code and code word, read two at a time: "de" at index 8 gives
		// "german" at index 9, for any country such as de_AT.
		String[] codes = {"ja", "japanese", "es", "spanish", "it", "italian", "fr", "french", "de", "german",
				"ru", "russian", "ko", "korean", "pt", "portuguese", "nl", "dutch", "pl", "polish", "ar", "arabic"};
		for (int i = 0; i < codes.length; i += 2) {
			if (codes[i].equals(lang)) {
				return codes[i + 1];
			}
		}
		// Every other language, English included, ends up as "english".
		return "english";
	}
}
