/*
 * Stand-in replacement of the app's backend server (not the real one): its data store.
 * Tables are lists of rows, each row a map of string values, seeded from stubs/seed.json.
 * Seed values may hold ${today}, ${today-N} (days) and ${now}, ${now-N} (seconds), filled in at load.
 */
package metroserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final Pattern TOKEN = Pattern.compile("\\$\\{(today|now)(?:-(\\d+))?\\}");

	private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();

	/** Reads the seed file; every value becomes a string, integers as plain digits. */
	public static Store load(Path seed) throws java.io.IOException {
		Store s = new Store();
		try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
			Map<String, List<Map<String, Object>>> data = new Gson().fromJson(r,
					new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {}.getType());
			for (Map.Entry<String, List<Map<String, Object>>> t : data.entrySet()) {
				for (Map<String, Object> src : t.getValue()) {
					Map<String, String> row = new LinkedHashMap<>();
					for (Map.Entry<String, Object> e : src.entrySet()) {
						Object v = e.getValue();
						row.put(e.getKey(), v instanceof Double ? String.valueOf(((Double) v).longValue()) : fill(String.valueOf(v)));
					}
					s.table(t.getKey()).add(row);
				}
			}
		}
		return s;
	}

	private static String fill(String v) {
		Matcher m = TOKEN.matcher(v);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
			String r = m.group(1).equals("today") ? LocalDate.now().minusDays(n).toString()
					: LocalDateTime.now().minusSeconds(n).format(TIME);
			m.appendReplacement(sb, r);
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** The rows of a table (created empty if it does not exist). */
	public synchronized List<Map<String, String>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** The first row whose key has the value, or null. */
	public synchronized Map<String, String> row(String table, String key, String value) {
		for (Map<String, String> r : table(table)) {
			if (value != null && value.equals(r.get(key))) return r;
		}
		return null;
	}

	/** All rows whose key has the value. */
	public synchronized List<Map<String, String>> rows(String table, String key, String value) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : table(table)) {
			if (value != null && value.equals(r.get(key))) out.add(r);
		}
		return out;
	}

	/** Adds a row, giving it the next number in the key column when it has none; returns it. */
	public synchronized Map<String, String> add(String table, String key, Map<String, String> row) {
		if (!row.containsKey(key)) {
			long max = 0;
			for (Map<String, String> r : table(table)) {
				try { max = Math.max(max, Long.parseLong(r.getOrDefault(key, "0"))); } catch (NumberFormatException e) { }
			}
			row.put(key, String.valueOf(max + 1));
		}
		table(table).add(row);
		return row;
	}
}
