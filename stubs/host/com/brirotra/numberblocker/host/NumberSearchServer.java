/*
 * Stand-in for the number-search server behind NumberSearcher's URL, which cannot be had here. It
 * answers /h1/search/s from the entries of stubs/host/search-data.tsv (ID, name, phone, tab
 * separated): {"t":[{"ID":..,"Name":..,"Phone":..},...]} with the entries whose name or phone
 * holds nid, leaving out the IDs listed in loadedids. start() serves it on loopback and points the
 * JVM's HTTP proxy setting at it, so NumberSearcher keeps its URL.
 */
package com.brirotra.numberblocker.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NumberSearchServer {
	private final HttpServer server;
	public int requests = 0;

	private NumberSearchServer(HttpServer server) {
		this.server = server;
	}

	public static NumberSearchServer start() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		NumberSearchServer stand = new NumberSearchServer(http);
		http.createContext("/h1/search/s", stand::answer);
		http.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
		return stand;
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void answer(HttpExchange exchange) throws IOException {
		requests++;
		Map<String, String> query = new HashMap<>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String nid = query.getOrDefault("nid", "").toLowerCase();
		List<String> loaded = Arrays.asList(query.getOrDefault("loadedids", "").split(","));
		StringBuilder hits = new StringBuilder();
		for (String line : Files.readAllLines(Paths.get("stubs/host/search-data.tsv"))) {
			String[] entry = line.split("\t");
			boolean match = !nid.isEmpty()
					&& (entry[1].toLowerCase().contains(nid) || entry[2].contains(nid));
			if (match && !loaded.contains(entry[0])) {
				hits.append(hits.length() == 0 ? "" : ",").append("{\"ID\":").append(quote(entry[0]))
						.append(",\"Name\":").append(quote(entry[1])).append(",\"Phone\":")
						.append(quote(entry[2])).append('}');
			}
		}
		byte[] body = ("{\"t\":[" + hits + "]}").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
