/*
 * Looks up a name or number on a remote search service over HTTP GET and gathers the hits into one
 * delimited string. State is static: loadedIds collects IDs of hits already returned and, once
 * non-empty, is sent with the next request, while resultText accumulates hits across calls.
 * Callers reset both to empty before a new search, as SearchTask's constructor does.
 */
package com.brirotra.numberblocker.ui;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class NumberSearcher {
	static int pageIndex = 0;
	static String lastQuery = null;
	/**
	 * IDs are space-separated with a trailing space; the request trims it and turns each space
	 * into an encoded comma, so "12 34 " is sent as "12%2C34".
	 */
	public static String loadedIds = "";

	public static String resultText = "";

	// Appends every hit to resultText as "name:::phone:::" and returns it.
	public static String search(String number, String countryCode) {
		try {
			String url = "";
			// With no IDs yet, the request leaves out the loadedids parameter.
			if (!loadedIds.equals("")) {
				// URLEncoder turns spaces into "+", rewritten to "%20", so "John Smith" is sent as
				// "John%20Smith"; the country code follows an encoded "+".
				url = "http://numberbouk.net/h1/search/s?" + "nid="
						+ URLEncoder.encode(number, "UTF-8").replace("+", "%20") + "&"
						+ "devuid=YOUR_DEVICE_ID&"
						+ "vers=4&"
						+ "machname=Samsung%20GT-I9100&"
						+ "AppName=com.numberbouk.numberbook&"
						+ "dvuniqueuserid=&" + "platform=Android&"
						+ "searchsourceofnative=&" + "forcdedec=y&"
						+ "loadedids=" + loadedIds.trim().replace(" ", "%2C") + "&" + "fcntry=%2B"
						+ countryCode + "&" + "lang=en&" + "lat=0.0&"
						+ "lng=0.0";
			}else{
				url = "http://numberbouk.net/h1/search/s?" + "nid="
						+ URLEncoder.encode(number, "UTF-8").replace("+", "%20") + "&"
						+ "devuid=YOUR_DEVICE_ID&"
						+ "vers=4&"
						+ "machname=Samsung%20GT-I9100&"
						+ "AppName=com.numberbouk.numberbook&"
						+ "dvuniqueuserid=&" + "platform=Android&"
						+ "searchsourceofnative=&" + "forcdedec=y&" + "fcntry=%2B"
						+ countryCode + "&" + "lang=en&" + "lat=0.0&"
						+ "lng=0.0";
			}
			URL obj = new URL(url);
			HttpURLConnection con = (HttpURLConnection) obj.openConnection();
			con.setRequestMethod("GET");
			BufferedReader in = new BufferedReader(new InputStreamReader(
					con.getInputStream()));
			String inputLine;
			String response = "";
			// Lines are joined without separators, which suits JSON since line breaks are
			// insignificant there.
			while ((inputLine = in.readLine()) != null) {
				response += inputLine;
			}
			in.close();
			JSONObject obj2 = new JSONObject(response);
			// Hits are expected in array "t"; a missing key or other type throws and yields "No
			// Results found".
			JSONArray arr = (JSONArray) obj2.get("t");
			// An empty array returns resultText as it stands, which is "" after a reset.
			if (arr.length() == 0) {
				return resultText;
			}
			for (int i = 0; i < arr.length(); i++) {
				try {
					JSONObject o = (JSONObject) arr.get(i);
					String name = (String) o.get("Name");
					String phone = (String) o.get("Phone");
					loadedIds += (String) o.get("ID") + " ";
					// Two hits Ann/123 and Bob/456 give "Ann:::123:::Bob:::456:::".
					resultText += name + ":::" + phone + ":::";
				} catch (Exception ex) {
					// One malformed hit discards the whole return value, though earlier hits stay
					// in resultText.
					return "No Results found";
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return "No Results found";
		}
		return resultText;
	}
}
