/*
 * Stand-in replacement of the app's backend server (not the real one), written from the app's calls
 * (spec/server-endpoints.md E1-E35 plus the paths the rebuilt screens call). It answers on the path
 * alone (host ignored, a leading /admin stripped, x.php = x.asp, renamed pairs as one) and computes
 * every reply from its Store: orders move waiting -> dispatched -> picked -> completed / cancelled,
 * money moves through the ledger. Replies are bare JSON arrays of string values, or text.
 * Start alone: java -cp <classes>:<gson jar> metroserver.MetroServer [port]  (127.0.0.1, port 80)
 */
package metroserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MetroServer {
	public final Store store;
	private final Map<String, Handler> routes = new HashMap<>();
	private HttpServer http;
	private RawFront front;

	interface Handler {
		Reply handle(Req q) throws Exception;
	}

	/** The request's parameters (query and form body together), percent-decoded as UTF-8. */
	static final class Req {
		/**
		 * A missing parameter reads as "", so handlers compare and trim without null checks.
		 */
		final Map<String, String> p = new HashMap<>();

		String get(String k) {
			return p.getOrDefault(k, "");
		}
	}

	static final class Reply {
		final int code;
		final String type;
		final String body;

		Reply(int code, String type, String body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	static Reply json(List<Map<String, String>> rows) {
		return new Reply(200, "application/json; charset=utf-8", GSON.toJson(rows));
	}

	static Reply text(String s) {
		return new Reply(200, "text/plain; charset=utf-8", s);
	}

	static Reply html(String title, String body) {
		// The title is escaped but the body goes in as given, so callers escape what they put in
		// it.
		return new Reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head><body>"
				+ body + "</body></html>");
	}

	public MetroServer(Store store) {
		this.store = store;
		// login and main screen
		route("metro/kisalogin", this::kisalogin);
		route("metro/kisaorder", this::kisaorder);
		// work, profile, settings
		route("metro/worksaveout", this::worksaveout);
		route("metro/kisaareasave", this::kisaareasave);
		route("metro/mybrancd", this::mybrancd);
		route("metro/mybrancdsave", this::mybrancdsave);
		route("metro/member", this::member);
		// money
		route("metro/kisaamt", this::kisaamt);
		route("metro/cashcheck", this::cashcheck);
		route("metro/cactransmitsch", this::cashout);
		route("metro/kisaamtchg", this::kisaamtchg);
		route("metro/todaycac", this::todaycac);
		route("metro/inoutsearch", this::inoutsearch);
		route("metro/kisaorderlist", this::kisaorderlist);
		route("metro/kisalist", this::kisalist);
		// notices and heartbeat
		route("metro/konginq1", this::kongInq1);
		route("metro/konginq", this::kongInq);
		route("metro/konginqs", this::kongInqs);
		// orders
		route("metro/orderinq", this::orderinq);
		route("metro/seqsearch0728", this::seqsearch0728);
		route("metro/delvsave1_0616", this::delvsave1_0616);
		route("metro/delvsave1_0628", this::delvsave1_0628);
		route("metro/delvsave1_0628c", this::delvsave1_0628c);
		route("metro/seqsearchnew1", this::seqsearchnew1);
		route("metro/delvsave_new", this::delvsaveNew);
		route("metro/delvsave", this::delvsave);
		route("metro/delvcancel_chk", this::delvcancelChk);
		route("metro/delvsave_cancel", this::delvsaveCancel);
		route("delivery/delvsave", this::deliveryDelvsave);
		route("metro/delvsave_foodn", this::delvsaveFoodn);
		route("metro/delvsave_cardpayn", q -> cardpay(q, ""));
		route("metro/delvsave_cardpayaddn", q -> cardpay(q, "add_"));
		route("metro/delvsave_etc4", this::delvsaveEtc4);
		route("metro/arrive_mod", this::arriveMod);
		route("metro/signsave", this::signsave);
		// postal search
		route("cust/postno1", this::postno1);
		route("cust/postno2", this::postno2);
		// pages
		route("mobile/kong", this::kongPage);
		route("mobile/storekong", this::storekongPage);
		route("mobile/storeamt", this::storeamtPage);
		route("mobile/storereply", this::storereplyPage);
		route("mobile/storereplysave", this::storereplysave);
		route("mobile/websign", this::websignPage);
		route("mobile/compkg", this::compkgPage);
	}

	/** Registers a handler for a path given without extension, e.g. "metro/kisaamt". */
	public void route(String path, Handler h) {
		// Keys are lowercased and normalize lowercases the request path, so routing ignores case.
		routes.put(path.toLowerCase(), h);
	}

	// ---------------------------------------------------------------- start, stop, transport

	/** Binds the address primary-server.example resolves to, port 80, with a fresh store from stubs/seed.json. */
	public static MetroServer start() throws IOException {
		return start(InetAddress.getByName("primary-server.example"), 80);
	}

	public static MetroServer start(InetAddress addr, int port) throws IOException {
		MetroServer s = new MetroServer(Store.load(seedPath()));
		// The HTTP server itself takes a free loopback port; only RawFront is given addr and port.
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		s.http.createContext("/", s::serve);
		s.http.start();
		try {
			s.front = new RawFront(addr, port, s.http.getAddress().getPort());
		} catch (IOException e) {
			s.http.stop(0);
			throw e;
		}
		return s;
	}

	public void stop() {
		front.close();
		http.stop(0);
	}

	static Path seedPath() {
		// The system property metro.seed overrides this path.
		return Paths.get(System.getProperty("metro.seed", "stubs/seed.json"));
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		start(InetAddress.getByName("127.0.0.1"), port);
		System.out.println("metroserver: http://127.0.0.1:" + port + "/ (seed " + seedPath() + ")");
	}

	static String normalize(String path) {
		// "//Admin/METRO/TodayCacB.php" becomes "metro/todaycac". Leading slashes, case, one
		// admin/ prefix and a .php or .asp ending are dropped, then a renamed path maps to its
		// handler's path.
		String p = path.replaceAll("^/+", "").toLowerCase();
		if (p.startsWith("admin/")) p = p.substring(6);
		p = p.replaceAll("\\.(php|asp)$", "");
		switch (p) {
			case "metro/todaycacb": return "metro/todaycac";
			case "metro/kisaorderlistnew": return "metro/kisaorderlist";
			case "metro/cashout": return "metro/cactransmitsch";
			default: return p;
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		Reply r;
		try {
			Req q = new Req();
			// The query is parsed first, so a POST body field of the same name wins.
			parse(ex.getRequestURI().getRawQuery(), q.p);
			if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
				// Read as ISO-8859-1 so each byte becomes one char; decode turns them back into
				// bytes before UTF-8.
				parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), q.p);
			}
			Handler h = routes.get(normalize(ex.getRequestURI().getRawPath()));
			// An unknown path gives 404. Any exception from a handler becomes a 500 whose body is
			// the exception text.
			r = h == null ? new Reply(404, "text/plain; charset=utf-8", "not found") : h.handle(q);
		} catch (Exception e) {
			e.printStackTrace();
			r = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e));
		}
		byte[] b = r.body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", r.type);
		// -1 tells HttpExchange there is no body; 0 would mean a chunked one.
		ex.sendResponseHeaders(r.code, b.length == 0 ? -1 : b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	/** a=1&b=x%20y+z -> map; '+' is a space, bad escapes stay as they are, bytes decode as UTF-8. */
	static void parse(String s, Map<String, String> into) {
		// Null means no query. A pair without "=" maps to "", empty pairs from "&&" are skipped,
		// and a repeated key keeps its last value.
		if (s == null) return;
		for (String part : s.split("&")) {
			if (part.isEmpty()) continue;
			int eq = part.indexOf('=');
			String k = eq < 0 ? part : part.substring(0, eq);
			into.put(decode(k), eq < 0 ? "" : decode(part.substring(eq + 1)));
		}
	}

	static String decode(String s) {
		byte[] in = s.getBytes(StandardCharsets.ISO_8859_1);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Works on bytes, so %EA%B0%80 joins into one UTF-8 sequence and gives "가". A "%" not
		// followed by two hex digits stays as it is.
		for (int i = 0; i < in.length; i++) {
			int c = in[i] & 0xFF;
			if (c == '+') {
				out.write(' ');
			} else if (c == '%' && i + 2 < in.length && Character.digit(in[i + 1], 16) >= 0 && Character.digit(in[i + 2], 16) >= 0) {
				out.write(Character.digit(in[i + 1], 16) * 16 + Character.digit(in[i + 2], 16));
				i += 2;
			} else {
				out.write(c);
			}
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	// ---------------------------------------------------------------- helpers

	static String now() {
		return LocalDateTime.now().format(Store.TIME);
	}

	static String today() {
		return LocalDate.now().toString();
	}

	/** Seconds since a "yyyy-MM-dd HH:mm:ss" time ("" or unreadable: a long time). */
	static long secondsSince(String time) {
		try {
			return Duration.between(LocalDateTime.parse(time, Store.TIME), LocalDateTime.now()).getSeconds();
		} catch (RuntimeException e) {
			// An empty or unreadable time counts as long ago, so a 60 s window is closed and a
			// hold has lapsed.
			return Long.MAX_VALUE / 2;
		}
	}

	/** An amount as sent or stored: commas dropped, anything unreadable is 0. */
	static long num(String s) {
		try {
			// Null and "" give 0, and "1,500" gives 1500. A decimal such as "1.5" is unreadable
			// and gives 0.
			return Long.parseLong(s == null ? "" : s.replace(",", "").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String str(long n) {
		return String.valueOf(n);
	}

	static String date(String time) {
		// Keeps the "yyyy-MM-dd" part. A shorter or null time gives "", which sorts before every
		// date.
		return time == null || time.length() < 10 ? "" : time.substring(0, 10);
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static Map<String, String> pick(Map<String, String> row, String... keys) {
		Map<String, String> m = new LinkedHashMap<>();
		// A null row or a missing key gives "". The LinkedHashMap keeps the keys' order in the
		// JSON.
		for (String k : keys) m.put(k, row == null ? "" : row.getOrDefault(k, ""));
		return m;
	}

	static Map<String, String> map(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		// A trailing key without a value is dropped.
		for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	static List<Map<String, String>> list(Map<String, String> row) {
		List<Map<String, String>> l = new ArrayList<>();
		l.add(row);
		return l;
	}

	Map<String, String> driver(String seq) {
		return store.row("drivers", "my_seq", seq);
	}

	Map<String, String> driverByPhone(String phone) {
		// An empty phone never matches, not even a driver stored with an empty F_KISA_HPNO.
		return phone.isEmpty() ? null : store.row("drivers", "F_KISA_HPNO", phone);
	}

	Map<String, String> branch(String cd) {
		return store.row("branches", "F_BRAN_CD", cd);
	}

	/** The order, with a lapsed hold (delvsave1_0628) returned to waiting. */
	Map<String, String> order(String seq) {
		Map<String, String> o = store.row("orders", "f_seq", seq);
		// The lapsed hold is written back into the stored row, so every handler reading through
		// order() sees the order waiting again. An unreadable hold_until counts as lapsed.
		if (o != null && "held".equals(o.get("state")) && secondsSince(o.get("hold_until")) > 0) {
			o.put("state", "waiting");
			o.put("hold_kisa", "");
		}
		return o;
	}

	static boolean mine(Map<String, String> o, String seq) {
		// An empty seq never matches, so an unassigned order (F_KISA_SEQ "") belongs to no one.
		return o != null && !seq.isEmpty() && seq.equals(o.get("F_KISA_SEQ"));
	}

	static String statusText(Map<String, String> o) {
		switch (o.getOrDefault("state", "")) {
			// A held order shows the same text as a waiting one.
			case "waiting": case "held": return "접수";
			case "dispatched": return "배차";
			case "picked": return "픽업";
			case "completed": return "완료";
			case "cancelled": return "취소";
			default: return "";
		}
	}

	/** Reserve balance: the opening rows (gbn 6) plus every credit, less debits and withholding. */
	long balance(String kisa) {
		long b = 0;
		// inamt 3000, outamt 300 and aa1 99 move the balance by +2601. A gbn 6 row moves it by its
		// addamt alone.
		for (Map<String, String> l : store.rows("ledger", "kisa_seq", kisa)) b += movement(l);
		return b;
	}

	static long movement(Map<String, String> l) {
		return "6".equals(l.get("gbn")) ? num(l.get("addamt")) : num(l.get("inamt")) - num(l.get("outamt")) - num(l.get("aa1"));
	}

	/** Orders dispatched to or picked up by the driver (KISA_bcnt). */
	int activeCount(String kisa) {
		int n = 0;
		for (Map<String, String> o : store.rows("orders", "F_KISA_SEQ", kisa)) {
			String st = o.get("state");
			if ("dispatched".equals(st) || "picked".equals(st)) n++;
		}
		return n;
	}

	Map<String, String> ledger(String kisa, String gbn, long in, long out, String bigo, Map<String, String> order) {
		// Without an order the row is dated today and order_seq is "".
		Map<String, String> l = map("kisa_seq", kisa, "f_dte", now(), "f_order_dte", order == null ? today() : order.getOrDefault("F_ORDER_DTE", ""),
				"order_seq", order == null ? "" : order.get("f_seq"), "gbn", gbn, "inamt", str(in), "outamt", str(out), "aa1", "0",
				"addamt", "0", "bigo", bigo);
		if (order != null) {
			l.put("F_ETC4", order.getOrDefault("F_ETC4", ""));
			l.put("F_ETC2", order.getOrDefault("F_ETC2", ""));
			l.put("f_cust_addr1", order.getOrDefault("F_CUST_ADDR1", ""));
			l.put("f_cust_addr2", order.getOrDefault("F_CUST_ADDR2", ""));
			l.put("F_KISA_FEE", order.getOrDefault("F_KISA_FEE", "0"));
			l.put("f_order_rate", order.getOrDefault("F_ORDER_RATE", "0"));
			l.put("F_ORDER_TFEE", order.getOrDefault("F_ORDER_TFEE", "0"));
		}
		return store.add("ledger", "f_seq", l);
	}

	// ---------------------------------------------------------------- login and main list

	static final String[] LOGIN_COPY = {"my_seq", "my_kisa_jobgb", "m_KISA_AMTYN", "m_save_kisaamt", "m_kisa_bsecond",
			"m_kisa_jcnt", "m_kisa_jfee", "m_kisa_CALLCENTERCD", "m_KISA_TCH", "m_orderclose", "v_f_stime1", "v_f_etime1",
			"v_f_cnt1", "v_f_stime2", "v_f_etime2", "v_f_cnt2", "m_cac_gbn", "m_KISAORDERVIEW_YN", "m_kisa_sendyn",
			"m_kisa_distance", "m_kisa_fare", "m_buttonsize1", "m_kisa_cancelyn", "m_kisa_cancelyn1", "m_kisa_cardyn",
			"m_gbn", "v_ddos", "F_KISA_NM", "F_JIKGBN"};

	/** Login by phone number: [] when unknown, else the driver's MyApp values under MyApp's field names. */
	Reply kisalogin(Req q) {
		Map<String, String> d = driverByPhone(q.get("PhoneNumber"));
		if (d == null) return json(new ArrayList<>());
		Map<String, String> b = branch(d.get("F_BRAN_CD"));
		Map<String, String> m = pick(d, LOGIN_COPY);
		m.put("m_kisa_kdepno", d.getOrDefault("F_KISA_DEPNO", ""));
		m.put("m_kisa_depnonm", d.getOrDefault("F_KISA_DEPNO_NAME1", ""));
		m.put("m_kisa_banknm", d.getOrDefault("F_KISA_BANKNM", ""));
		m.put("m_limit_amt", d.getOrDefault("F_KISA_LIMITAMT", "0"));
		m.put("m_kisa_brancd", d.getOrDefault("F_BRAN_CD", ""));
		m.put("m_bonsacd", b == null ? "" : b.getOrDefault("bonsacd", ""));
		m.put("m_BRAN_CARDGB", b == null ? "" : b.getOrDefault("cardgb", ""));
		m.put("m_KISA_CARGB", d.getOrDefault("F_KISA_CARGB", ""));
		m.put("m_kisa_amt", str(balance(d.get("my_seq"))));
		for (int i = 1; i <= 4; i++) {
			m.put("m_kisa_resultcds" + i, d.getOrDefault("F_KISA_RESULTCDS" + i, ""));
			m.put("m_kisa_resultcde" + i, d.getOrDefault("F_KISA_RESULTCDE" + i, ""));
			m.put("m_kisa_resultcdsnm" + i, d.getOrDefault("F_KISA_RESULTCDSNM" + i, ""));
			m.put("m_kisa_resultcdenm" + i, d.getOrDefault("F_KISA_RESULTCDENM" + i, ""));
		}
		return json(list(m));
	}

	/** Waiting orders offered to the driver (gbn 0), then the driver's own: 2 dispatched, 3 picked, 5 completed today. */
	Reply kisaorder(Req q) {
		String me = q.get("my_seq");
		Map<String, String> d = driver(me);
		List<Map<String, String>> out = new ArrayList<>();
		if (d == null) return json(out);
		List<String> subs = subscriptions(d);
		List<Map<String, String>> own = new ArrayList<>();
		for (Map<String, String> row : new ArrayList<>(store.table("orders"))) {
			Map<String, String> o = order(row.get("f_seq"));
			String st = o.get("state");
			String gbn = null;
			// An offer wins over the driver's own list. Orders held by another driver, in
			// unsubscribed branches, or declined by this driver are not offered.
			if (open(o, me) && subs.contains(o.get("F_BRAN_CD")) && !declined(o.get("f_seq"), me)) {
				gbn = "0";
			} else if (mine(o, me)) {
				// A completed order shows only on the day of its F_END_TIME.
				if ("dispatched".equals(st)) gbn = "2";
				else if ("picked".equals(st)) gbn = "3";
				else if ("completed".equals(st) && today().equals(date(o.get("F_END_TIME")))) gbn = "5";
			}
			if (gbn == null) continue;
			Map<String, String> m = pick(o, "f_seq");
			m.put("gbn", gbn);
			m.put("F_STATUS", statusText(o));
			m.putAll(pick(o, "F_ORDER_DTE", "F_CUST_ADDRDONGNM1", "F_CUST_ADDRDONGNM2", "F_CUST_ADDR1", "F_CUST_ADDR2",
					"F_ORDER_TOTFEE", "F_ETC1", "F_ETC2", "F_ETC4", "F_BRAN_CD"));
			m.putAll(pick(branch(o.get("F_BRAN_CD")), "bran_telno"));
			m.put("F_DISTANCE", str(distance(d, o)));
			(gbn.equals("0") ? out : own).add(m);
		}
		// Offers come first, then the driver's own orders, each group in table order.
		out.addAll(own);
		return json(out);
	}

	boolean declined(String order, String kisa) {
		for (Map<String, String> r : store.rows("declines", "f_seq", order)) {
			if (kisa.equals(r.get("kisa_seq"))) return true;
		}
		return false;
	}

	/** Metres from the driver's last location to the pickup (0 when either is unknown). */
	static long distance(Map<String, String> d, Map<String, String> o) {
		double la1, lo1, la2, lo2;
		try {
			la1 = Double.parseDouble(d.getOrDefault("lat", "0"));
			lo1 = Double.parseDouble(d.getOrDefault("lng", "0"));
			la2 = Double.parseDouble(o.getOrDefault("F_LAT", "0"));
			lo2 = Double.parseDouble(o.getOrDefault("F_LNG", "0"));
		} catch (NumberFormatException e) {
			return 0;
		}
		// A position of 0,0 counts as unknown.
		if ((la1 == 0 && lo1 == 0) || (la2 == 0 && lo2 == 0)) return 0;
		double p1 = Math.toRadians(la1), p2 = Math.toRadians(la2);
		double dp = p2 - p1, dl = Math.toRadians(lo2 - lo1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		// Haversine on a 6371 km sphere: 0.01° of latitude gives about 1112 m.
		return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
	}

	// ---------------------------------------------------------------- order offer (OrdYn, maps)

	static final String[] ORDER_COMMON = {"f_addrn", "F_FOOD_AMT", "F_ETC4", "F_KISA_FEE", "F_ETC1", "F_ETC2", "F_ETC3",
			"F_BRAN_CD", "F_CUST_ADDR1", "F_CUST_ADDR2", "F_ORDER_BIGO", "F_CUST_COMPNM1", "F_CUST_PRS1", "F_CUST_DEPT1",
			"F_CUST_TELNO1", "F_CUST_HPNO1", "F_CUST_COMPNM2", "F_CUST_PRS2", "F_CUST_DEPT2", "F_CUST_TELNO2", "F_CUST_HPNO2",
			"F_CUST_COMPNM", "F_CUST_PRS", "F_CUST_DEPT", "F_CUST_TELNO", "F_CUST_HPNO", "F_CUST_YAKDO", "F_CUST_YAKDO1",
			"F_CUST_YAKDO2", "F_ORDER_DTE", "F_DAY_SEQ", "F_CUST_ADDR", "F_CUST_ADDR_DETAIL", "F_CUST_ADDR1_DETAIL",
			"F_ORDER_TFEE", "F_ORDER_ADDFEE", "F_CUST_ADDR2_DETAIL", "F_ORDER_RATE", "F_CUST_MILEAGE", "F_ORDER_TOTFEE",
			"p1_ADDR", "F_CUST_ADDRDONGNM1", "F_CUST_ADDRDONGNM2", "F_LAT", "F_LNG", "g_LAT", "g_LNG"};

	/** E19: the offered order with the driver and branch context; F_STATUS "" once it is dispatched. */
	Reply seqsearch0728(Req q) {
		Map<String, String> o = order(q.get("f_seq"));
		String me = q.get("my_seq");
		if (o == null || "cancelled".equals(o.get("state"))) return json(new ArrayList<>());
		Map<String, String> b = branch(o.get("F_BRAN_CD"));
		Map<String, String> m = pick(o, ORDER_COMMON);
		m.putAll(pick(o, "F_ORDERYN", "R_SALE_METHOD", "F_REQ_TIMENM", "F_KISA_SEQ"));
		// F_STATUS is "" once the order is neither waiting nor held by this caller.
		m.put("F_STATUS", open(o, me) ? statusText(o) : "");
		m.put("KISA_bcnt", str(activeCount(me)));
		m.put("curhh", str(LocalDateTime.now().getHour()));
		m.put("branamt", str(b == null ? 0 : num(b.get("bran_amt"))));
		m.put("f_durtime", minutes(o) + "분");
		return json(list(m));
	}

	static long minutes(Map<String, String> o) {
		long s = secondsSince(o.getOrDefault("F_ORDER_TIME", ""));
		// A start more than 100000000 s ago is taken as unreadable and shows 0. A start in the
		// future also shows 0.
		return s > 100000000L ? 0 : Math.max(0, s / 60);
	}

	/** E20 accept (f_gbn 2: "Y" if still free or held by this driver, else "N"); f_gbn 1 releases the hold. */
	Reply delvsave1_0616(Req q) {
		Map<String, String> o = order(q.get("f_seq"));
		String me = q.get("my_seq");
		if (o == null || driver(me) == null) return text("N");
		// f_gbn 1 always replies Y; release changes nothing unless this driver holds the order.
		if (q.get("f_gbn").equals("1")) {
			release(o, me);
			return text("Y");
		}
		if (!assign(o, me)) return text("N");
		long jfee = num(q.get("jfee"));
		// The dispatch fee (gbn 4) is debited only after a successful assign.
		if (jfee > 0) ledger(me, "4", 0, jfee, "배차수수료", o);
		return text("Y");
	}

	/** Still free for this driver: waiting, or held (countdown) by this driver. */
	static boolean open(Map<String, String> o, String me) {
		String st = o.get("state");
		return "waiting".equals(st) || ("held".equals(st) && me.equals(o.get("hold_kisa")));
	}

	boolean assign(Map<String, String> o, String me) {
		if (!open(o, me)) return false;
		o.put("state", "dispatched");
		o.put("F_KISA_SEQ", me);
		o.put("hold_kisa", "");
		o.put("F_SELECT_TIME", now());
		return true;
	}

	void release(Map<String, String> o, String me) {
		if ("held".equals(o.get("state")) && me.equals(o.get("hold_kisa"))) {
			o.put("state", "waiting");
			o.put("hold_kisa", "");
		}
	}

	/** E21: hold the order for this driver while the offer countdown runs. */
	Reply delvsave1_0628(Req q) {
		Map<String, String> o = order(q.get("f_seq"));
		String me = q.get("my_seq");
		Map<String, String> d = driver(me);
		if (o == null || d == null) return text("N");
		if (!open(o, me)) return text("N");
		o.put("state", "held");
		o.put("hold_kisa", me);
		// m_kisa_bsecond 20 holds the order for 25 s; 0, unset or under 10 holds it for 15 s. A
		// new hold by the same driver restarts the time.
		long secs = Math.max(num(d.get("m_kisa_bsecond")), 10) + 5;
		o.put("hold_until", LocalDateTime.now().plusSeconds(secs).format(Store.TIME));
		return text("Y");
	}

	/** E22: the driver declines or releases the offer; it stays waiting for the others. */
	Reply delvsave1_0628c(Req q) {
		Map<String, String> o = order(q.get("f_seq"));
		String me = q.get("my_seq");
		if (o == null || driver(me) == null) return text("N");
		release(o, me);
		// The decline keeps the order out of this driver's offers in kisaorder. It is stored once
		// per driver and order.
		if (!declined(o.get("f_seq"), me)) store.add("declines", "seq", map("f_seq", o.get("f_seq"), "kisa_seq", me, "f_time", now()));
		return text("Y");
	}

	// ---------------------------------------------------------------- the driver's order (OrdDetail)

	/** Three time slots of the day for the cancel limits: before 11, 11 to 17, from 17. */
	static int slot(String time) {
		// The hour sits at index 11 of "yyyy-MM-dd HH:mm:ss". 10:59 is slot 0, 11:00 is slot 1 and
		// 17:00 is slot 2; a shorter string is slot 0.
		int h = time.length() >= 13 ? Integer.parseInt(time.substring(11, 13)) : 0;
		return h < 11 ? 0 : h < 17 ? 1 : 2;
	}

	int[] cancelsToday(String kisa) {
		// Indexes 0 to 2 count today's cancels per slot; index 3 counts all of today's.
		int[] n = new int[4];
		for (Map<String, String> c : store.rows("cancels", "kisa_seq", kisa)) {
			if (!today().equals(date(c.get("f_time")))) continue;
			n[3]++;
			n[slot(c.get("f_time"))]++;
		}
		return n;
	}

	/** E23: the order while it is the driver's (any state but cancelled); [] otherwise. */
	Reply seqsearchnew1(Req q) {
		Map<String, String> o = order(q.get("f_seq"));
		String me = q.get("my_seq");
		Map<String, String> d = driver(me);
		if (d == null || !mine(o, me) || "cancelled".equals(o.get("state"))) return json(new ArrayList<>());
		Map<String, String> b = branch(o.get("F_BRAN_CD"));
		Map<String, String> m = pick(o, ORDER_COMMON);
		int[] c = cancelsToday(me);
		m.put("F_DAY_CANCELCNT", str(num(d.get("F_DAY_CANCELCNT"))));
		m.put("F_DAY_CANCELCNTR", str(c[3]));
		m.put("F_CANCEL_CNT", str(num(d.get("F_CANCEL_CNT"))));
		m.put("F_CANCEL_CNT1", str(num(d.get("F_CANCEL_CNT1"))));
		m.put("F_CANCEL_CNT2", str(num(d.get("F_CANCEL_CNT2"))));
		m.put("F_CANCEL_SCNT", str(c[0]));
		m.put("F_CANCEL_SCNT1", str(c[1]));
		m.put("F_CANCEL_SCNT2", str(c[2]));
		m.putAll(pick(o, "F_TID", "f_cust_class", "F_SIGNTEST", "F_ORDER_TIME", "F_PICK_TIME", "F_END_TIME", "F_SELECT_TIME",
				"F_REQ_TIME", "F_CUST_SAUPNO", "str8022", "authDate", "ok_num", "pay8023", "f_mon", "ok_numdow"));
		m.putAll(pick(b, "bran_telno", "F_BRAN_YAKDO", "F_BRAN_BIGO", "F_BRAN_YAKDO1", "F_BRAN_BIGO1", "F_BRAN_YAKDO2", "F_BRAN_BIGO2"));
		m.put("f_min", str(minutes(o)));
		return json(list(m));
	}

	/** E24: f_gbn 3 = pickup; f_gbn 1 = the driver cancels the dispatch (within 60 s, within the day's and the slots' limits, as OrdDetail checks). */
	Reply delvsaveNew(Req q) {
		Map<String, String> o = order(q.get("f_seq"));
		String me = q.get("my_seq");
		Map<String, String> d = driver(me);
		// Both pickup and cancel need the order dispatched to this caller, so a picked order
		// cannot be cancelled here.
		if (d == null || !mine(o, me) || !"dispatched".equals(o.get("state"))) return text("N");
		if (q.get("f_gbn").equals("3")) {
			o.put("state", "picked");
			o.put("F_PICK_TIME", now());
			return text("Y");
		}
		if (!q.get("f_gbn").equals("1")) return text("N");
		int[] c = cancelsToday(me);
		long limit = num(d.get("F_DAY_CANCELCNT"));
		// More than 60 s after dispatch a cancel is refused, unless the driver's m_kisa_cancelyn1
		// is non-empty.
		boolean late = secondsSince(o.get("F_SELECT_TIME")) > 60 && d.getOrDefault("m_kisa_cancelyn1", "").isEmpty();
		boolean slotFull = c[0] > num(d.get("F_CANCEL_CNT")) || c[1] > num(d.get("F_CANCEL_CNT1")) || c[2] > num(d.get("F_CANCEL_CNT2"));
		// A day limit of 0 or an unreadable one means no day limit.
		if (late || (limit > 0 && c[3] >= limit) || slotFull) return text("N");
		// The order goes back to waiting with no decline recorded, so it can be offered to this
		// driver again.
		o.put("state", "waiting");
		o.put("F_KISA_SEQ", "");
		o.put("F_SELECT_TIME", "");
		store.add("cancels", "seq", map("kisa_seq", me, "f_seq", o.get("f_seq"), "f_time", now()));
		return text("Y");
	}

	/** E25: complete a picked-up order (f_gbn 5): status done, ledger credit of the fee, debit of the commission. */
	Reply delvsave(Req q) {
		Map<String, String> o = order(q.get("f_seq"));
		String me = q.get("my_seq");
		if (!q.get("f_gbn").equals("5") || !complete(o, me)) return text("N");
		return text("Y");
	}

	boolean complete(Map<String, String> o, String me) {
		if (driver(me) == null || !mine(o, me) || !"picked".equals(o.get("state"))) return false;
		o.put("state", "completed");
		o.put("F_END_TIME", now());
		// One gbn 1 row credits F_KISA_FEE and debits F_ORDER_RATE. A fee of 4000 and a rate of
		// 400 raise the balance by 3600.
		ledger(me, "1", num(o.get("F_KISA_FEE")), num(o.get("F_ORDER_RATE")), "배달완료 " + o.get("f_seq"), o);
		return true;
	}

	/** E26: [{f_seq}] when more than 60 s have passed since dispatch (cancel window closed), else []. */
	Reply delvcancelChk(Req q) {
		Map<String, String> o = order(q.get("f_seq"));
		List<Map<String, String>> out = new ArrayList<>();
		// An empty F_SELECT_TIME, as on an order never dispatched, counts as past the window.
		if (o != null && secondsSince(o.getOrDefault("F_SELECT_TIME", "")) > 60) out.add(map("f_seq", o.get("f_seq")));
		return json(out);
	}

	/** E27: the driver acknowledges that the order was cancelled or taken away; idempotent. */
	Reply delvsaveCancel(Req q) {
		Map<String, String> o = order(q.get("f_seq"));
		String me = q.get("my_seq");
		if (o == null) return text("N");
		// Replies Y whenever the order exists. The acknowledgement is stored only for a cancelled
		// order of this caller.
		if ("cancelled".equals(o.get("state")) && mine(o, me)) o.put("F_CANCEL_ACK", "Y");
		release(o, me);
		return text("Y");
	}

	/** E28 (older status update): 2 = dispatch to the driver, 3 = picked up, 4 = completed. */
	Reply deliveryDelvsave(Req q) {
		Map<String, String> o = order(q.get("f_seq"));
		String me = q.get("my_seq");
		if (o == null || driver(me) == null) return text("N");
		switch (q.get("f_gbn")) {
			case "2":
				// && binds before ||. The reply is Y without change when the order is already this
				// caller's and past waiting; otherwise it is Y only if assign succeeds.
				return text(mine(o, me) && !"waiting".equals(o.get("state")) || assign(o, me) ? "Y" : "N");
			case "3":
				// Repeating 3 on a picked order replies Y without touching F_PICK_TIME.
				if (mine(o, me) && "dispatched".equals(o.get("state"))) {
					o.put("state", "picked");
					o.put("F_PICK_TIME", now());
				}
				return text(mine(o, me) && "picked".equals(o.get("state")) ? "Y" : "N");
			case "4":
				// Repeating 4 on a completed order replies Y without a second ledger row.
				return text(complete(o, me) || (mine(o, me) && "completed".equals(o.get("state"))) ? "Y" : "N");
			default:
				return text("N");
		}
	}

	/** E29 (POST seq, f_amt1, f_mon): the order's food amount and installment months. */
	Reply delvsaveFoodn(Req q) {
		Map<String, String> o = order(q.get("seq"));
		long amt = num(q.get("f_amt1"));
		if (o == null || amt <= 0) return text("N");
		o.put("F_FOOD_AMT", str(amt));
		o.put("f_mon", str(num(q.get("f_mon"))));
		return text("Y");
	}

	/** E30/E31: card approval (010) stored in the main or additional slot; cancel (020) clears it. */
	Reply cardpay(Req q, String slot) {
		Map<String, String> o = order(q.get("f_seq"));
		String s8 = q.get("str8");
		if (o == null || !(s8.equals("010") || s8.equals("020"))) return text("N");
		// The slot prefix ("" or "add_") goes on every key, e.g. add_str8022, so the additional
		// approval never overwrites the main one.
		o.put(slot + "str8022", s8);
		boolean ok = s8.equals("010");
		// A 020 cancel blanks the slot's amount, card name, approval number, date and dapprnum
		// value.
		o.put(slot + "pay8023", ok ? str(num(q.get("pay8"))) : "");
		o.put(slot + "card_nm", ok ? q.get("card") : "");
		o.put(slot + "ok_num", ok ? q.get("num") : "");
		o.put(slot + "authDate", ok ? q.get("dte") : "");
		o.put(slot + "ok_numdow", ok ? q.get("dapprnum") : "");
		return text("Y");
	}

	/** E32: payment type 1 = cash, 3 = card, 7 = service. */
	Reply delvsaveEtc4(Req q) {
		Map<String, String> o = order(q.get("f_seq"));
		// Any other f_gbn, including a missing one, gives N.
		String t = Map.of("1", "현금", "3", "카드", "7", "서비스").get(q.get("f_gbn"));
		if (o == null || t == null) return text("N");
		o.put("F_ETC4", t);
		return text("Y");
	}

	/** E33: a new destination from the postal search. */
	Reply arriveMod(Req q) {
		Map<String, String> o = order(q.get("f_seq"));
		if (o == null || q.get("a4").isEmpty()) return text("N");
		o.put("F_ADDR_CODE", q.get("a1"));
		o.put("F_POSTNO", q.get("a2"));
		o.put("F_CUST_ADDRDONGNM2", q.get("a3"));
		o.put("F_CUST_ADDR2", q.get("a4"));
		o.put("F_BUILDINGB", q.get("a5"));
		o.put("F_BUPJUNGUPDONG", q.get("a6"));
		// The old detail belonged to the previous destination.
		o.put("F_CUST_ADDR2_DETAIL", "");
		return text("Y");
	}

	/** POST f_seq, my_seq, sign (Base64 PNG): stores the signature and completes the order as delvsave f_gbn=5 does. */
	Reply signsave(Req q) {
		Map<String, String> o = order(q.get("f_seq"));
		String me = q.get("my_seq");
		// Whitespace, such as line breaks in the posted Base64, is removed because the basic
		// decoder rejects it.
		String sign = q.get("sign").replaceAll("\\s", "");
		try {
			if (sign.isEmpty() || Base64.getDecoder().decode(sign).length == 0) return text("N");
		} catch (IllegalArgumentException e) {
			return text("N");
		}
		// Only a picked order of this caller takes a signature; otherwise nothing is stored.
		if (!mine(o, me) || !"picked".equals(o.get("state"))) return text("N");
		o.put("sign", sign);
		complete(o, me);
		return text("Y");
	}

	// ---------------------------------------------------------------- postal search

	static final String[] POST_KEYS = {"f_addr_code", "f_postno", "f_dong_name", "f_addr_name_2", "f_buildingb", "f_bupjungupdong"};
	static final int PAGE = 20;

	/** E34: dong (s_gbn 2) or road (s_gbn 1) search, keyset paging on f_code: N after s_code, P before f_code. */
	Reply postno1(Req q) {
		String text = q.get("f_dong").trim();
		String bungi = q.get("s_bungi").trim();
		List<Map<String, String>> hits = new ArrayList<>();
		for (Map<String, String> a : store.table("postal")) {
			String field = q.get("s_gbn").equals("1") ? a.getOrDefault("f_addr_name_2", "") : a.getOrDefault("f_dong_name", "");
			// An empty text matches every address. s_bungi must be a prefix of the building
			// number.
			if (!text.isEmpty() && !field.contains(text)) continue;
			if (!bungi.isEmpty() && !a.getOrDefault("f_buildingb", "").startsWith(bungi)) continue;
			hits.add(a);
		}
		// Codes compare as strings, so "100" sorts before "20".
		hits.sort(Comparator.comparing(a -> a.get("f_code")));
		List<Map<String, String>> page = new ArrayList<>();
		String gubun = q.get("s_gubun");
		// P gives the last 20 codes before f_code, N the first 20 after s_code, and anything else
		// the first 20.
		if (gubun.equals("P")) {
			String before = q.get("f_code");
			for (Map<String, String> a : hits) if (a.get("f_code").compareTo(before) < 0) page.add(a);
			page = page.subList(Math.max(0, page.size() - PAGE), page.size());
		} else {
			String after = gubun.equals("N") ? q.get("s_code") : "";
			for (Map<String, String> a : hits) if (page.size() < PAGE && a.get("f_code").compareTo(after) > 0) page.add(a);
		}
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> a : page) {
			Map<String, String> m = pick(a, "f_code");
			m.putAll(pick(a, POST_KEYS));
			out.add(m);
		}
		return json(out);
	}

	/** E35: the recent destinations. */
	Reply postno2(Req q) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> a : store.rows("postal", "recent", "Y")) out.add(pick(a, POST_KEYS));
		return json(out);
	}

	// ---------------------------------------------------------------- work, profile, settings

	/** E1: clock the driver out (work status 3); [] for an unknown phone number. */
	Reply worksaveout(Req q) {
		Map<String, String> d = driverByPhone(q.get("PhoneNumber"));
		if (d == null) return json(new ArrayList<>());
		d.put("work_status", "3");
		d.put("F_KISA_OUTTIME", now());
		return json(list(map("result", "Y")));
	}

	/** E2: the preferred departure (Text/Cd) and destination (Text1/Cd1) areas, up to 4 each, ^-separated. */
	Reply kisaareasave(Req q) {
		Map<String, String> d = driver(q.get("seq"));
		if (d == null) return json(new ArrayList<>());
		saveAreas(d, "S", q.get("Cd"), q.get("Text"));
		saveAreas(d, "E", q.get("Cd1"), q.get("Text1"));
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : new String[] {"CDS", "CDE", "CDSNM", "CDENM"}) {
			for (int i = 1; i <= 4; i++) m.put("F_KISA_RESULT" + k + i, d.getOrDefault("F_KISA_RESULT" + k + i, ""));
		}
		return json(list(m));
	}

	void saveAreas(Map<String, String> d, String se, String codes, String names) {
		String[] c = codes.split("[\\^\\n]");
		List<String> n = new ArrayList<>();
		// Blank names are dropped and at most four are kept, while codes keep their positions.
		for (String s : names.split("[\\^\\n]")) if (!s.trim().isEmpty() && n.size() < 4) n.add(s.trim());
		for (int i = 0; i < 4; i++) {
			String name = i < n.size() ? n.get(i) : "";
			String code = i < c.length ? c[i].trim() : "";
			// A missing code is looked up in regions by name; if none matches, the code stays "".
			if (code.isEmpty() && !name.isEmpty()) {
				Map<String, String> r = store.row("regions", "f_sigun", name);
				code = r == null ? "" : r.get("f_sicode");
			}
			// All four slots are written every time, so slots not sent are cleared.
			d.put("F_KISA_RESULTCD" + se + (i + 1), code);
			d.put("F_KISA_RESULTCD" + se + "NM" + (i + 1), name);
		}
	}

	List<String> subscriptions(Map<String, String> d) {
		// An empty setting gives a list holding one "" entry.
		return new ArrayList<>(Arrays.asList(d.getOrDefault("branches", "").split("\\|")));
	}

	/** E4: every branch, gbn "1" where the driver is subscribed. */
	Reply mybrancd(Req q) {
		Map<String, String> d = driver(q.get("seq"));
		List<Map<String, String>> out = new ArrayList<>();
		if (d == null) return json(out);
		List<String> subs = subscriptions(d);
		for (Map<String, String> b : store.table("branches")) {
			Map<String, String> m = pick(b, "F_BRAN_CD", "F_BRAN_NM");
			m.put("gbn", subs.contains(b.get("F_BRAN_CD")) ? "1" : "0");
			out.add(m);
		}
		return json(out);
	}

	/** E5: str = CODE^1|CODE^0|...| replaces the driver's subscriptions with the codes flagged 1. */
	Reply mybrancdsave(Req q) {
		Map<String, String> d = driver(q.get("seq"));
		if (d == null) return text("N");
		List<String> subs = new ArrayList<>();
		for (String item : q.get("str").split("\\|")) {
			String[] f = item.split("\\^");
			// Items that are not CODE^flag, not flagged 1, or that name an unknown branch are
			// dropped. An empty str clears every subscription.
			if (f.length == 2 && f[1].trim().equals("1") && branch(f[0].trim()) != null) subs.add(f[0].trim());
		}
		d.put("branches", String.join("|", subs));
		return text("Y");
	}

	/** E6: the profile, one row per service area. */
	Reply member(Req q) {
		Map<String, String> d = driver(q.get("my_seq"));
		List<Map<String, String>> out = new ArrayList<>();
		if (d == null) return json(out);
		Map<String, String> b = branch(d.get("F_BRAN_CD"));
		List<String> areas = new ArrayList<>();
		for (String a : d.getOrDefault("areas", "").split("\\^")) if (!a.isEmpty()) areas.add(a);
		// Without areas, the profile still comes back as one row with an empty area.
		if (areas.isEmpty()) areas.add("");
		for (String a : areas) {
			Map<String, String> m = pick(d, "F_KISA_NM", "F_KISA_BUN", "F_KISA_HPNO", "F_KISA_ID", "F_KISA_PWD", "F_KISA_JOBGB");
			m.putAll(pick(b, "F_BRAN_NM", "bran_telno"));
			m.putAll(pick(d, "F_KISA_ADDR", "F_KISA_DEPNO", "F_KISA_BANKNM", "F_KISA_CARGBNM", "F_KISA_SCORE", "F_KISA_DEPNO_NAME1"));
			m.put("f_addr_name_2", a);
			out.add(m);
		}
		return json(out);
	}

	// ---------------------------------------------------------------- money

	/** E7: balance, HQ code, branch balance, the minimum the driver keeps. */
	Reply kisaamt(Req q) {
		Map<String, String> d = driver(q.get("my_seq"));
		if (d == null) return json(new ArrayList<>());
		Map<String, String> b = branch(d.get("F_BRAN_CD"));
		return json(list(map("f_kisa_amt", str(balance(d.get("my_seq"))), "bonsacd", b == null ? "" : b.getOrDefault("bonsacd", ""),
				"f_bran_amt", str(b == null ? 0 : num(b.get("bran_amt"))), "F_KISA_LIMITAMT", str(num(d.get("F_KISA_LIMITAMT"))))));
	}

	/** E8 (f_seq = the driver): whether withdrawals are allowed; exactly one row. */
	Reply cashcheck(Req q) {
		Map<String, String> d = driver(q.get("f_seq"));
		if (d == null) return json(new ArrayList<>());
		Map<String, String> b = branch(d.get("F_BRAN_CD"));
		return json(list(map("F_KISA_OUTREQ", d.getOrDefault("F_KISA_OUTREQ", "0"), "f_bran_amt", str(b == null ? 0 : num(b.get("bran_amt"))),
				"F_KISA_LIMITAMT", str(num(d.get("F_KISA_LIMITAMT"))))));
	}

	/** E9 (POST s_seq, s_amt): withdrawal of amt plus the fee (300, 500 for HQ 93651); refused with 409. */
	Reply cashout(Req q) {
		Map<String, String> d = driver(q.get("s_seq"));
		long amt = num(q.get("s_amt"));
		// Refusals reply 409 with "N". A withdrawal needs F_KISA_OUTREQ to be exactly "1".
		if (d == null || amt <= 0 || !"1".equals(d.get("F_KISA_OUTREQ"))) return new Reply(409, "text/plain; charset=utf-8", "N");
		Map<String, String> b = branch(d.get("F_BRAN_CD"));
		long fee = b != null && "93651".equals(b.get("bonsacd")) ? 500 : 300;
		String me = d.get("my_seq");
		// A missing m_KISA_AMTYN counts as "N"; any other value takes the amount from the branch
		// as well.
		boolean fromBranch = !"N".equals(d.getOrDefault("m_KISA_AMTYN", "N"));
		// Balance less amount and fee must stay at or above the limit: a balance of 50000 and a
		// limit of 10000 allow 39700 with a fee of 300. The branch must keep at least 100001 after
		// the amount.
		if (balance(me) - amt - fee < num(d.get("F_KISA_LIMITAMT"))
				|| (fromBranch && (b == null || num(b.get("bran_amt")) - amt < 100001))) {
			return new Reply(409, "text/plain; charset=utf-8", "N");
		}
		// A null branch with fromBranch was refused above. Only the amount, not the fee, leaves
		// the branch.
		if (fromBranch) b.put("bran_amt", str(num(b.get("bran_amt")) - amt));
		// One gbn 2 row debits the amount plus the fee.
		ledger(me, "2", 0, amt + fee, "출금 (수수료 " + fee + "원)", null);
		store.add("withdrawals", "seq", map("kisa_seq", me, "amt", str(amt), "fee", str(fee), "req_time", now(), "state", "요청"));
		return text("Y");
	}

	/** E10 (POST s_seq, s_kisa, s_txt1, s_txt2, s_chk): reserve transfer from s_seq to s_kisa; replies the message shown. */
	Reply kisaamtchg(Req q) {
		Map<String, String> from = driver(q.get("s_seq"));
		Map<String, String> to = driver(q.get("s_kisa"));
		long amt = num(q.get("s_txt1"));
		if (from == null || !"Y".equals(from.get("m_kisa_sendyn"))) return text("이체 권한이 없습니다");
		if (to == null) return text("기사를 찾을 수 없습니다");
		// The checks run in this order, so the first one that fails decides the message.
		if (to == from) return text("본인에게는 이체할 수 없습니다");
		if (amt <= 0) return text("금액을 확인하세요");
		String me = from.get("my_seq");
		// A transfer carries no fee. The sender's balance after it must stay at or above the
		// limit.
		if (balance(me) - amt < num(from.get("F_KISA_LIMITAMT"))) return text("적립금이 부족합니다");
		// Two mirrored gbn 3 rows are written, a debit on the sender and a credit on the receiver,
		// each carrying s_txt2 and s_chk.
		for (Map<String, String> l : List.of(
				ledger(me, "3", 0, amt, "적립금이체 → " + to.get("F_KISA_NM"), null),
				ledger(to.get("my_seq"), "3", amt, 0, "적립금이체 ← " + from.get("F_KISA_NM"), null))) {
			l.put("s_txt2", q.get("s_txt2"));
			l.put("s_chk", q.get("s_chk"));
		}
		return text("처리되었습니다");
	}

	List<Map<String, String>> ledgerOf(String kisa) {
		List<Map<String, String>> l = store.rows("ledger", "kisa_seq", kisa);
		// f_seq breaks ties within one second numerically, so "10" comes after "9".
		l.sort(Comparator.comparing((Map<String, String> r) -> r.getOrDefault("f_dte", "")).thenComparingLong(r -> num(r.get("f_seq"))));
		return l;
	}

	/** E11: today's 15 figures (see the row list below). */
	Reply todaycac(Req q) {
		String me = q.get("my_seq");
		long[] r = new long[15];
		for (Map<String, String> o : store.rows("orders", "F_KISA_SEQ", me)) {
			if (!"completed".equals(o.get("state")) || !today().equals(date(o.get("F_END_TIME")))) continue;
			r[0] += num(o.get("F_ORDER_TOTFEE"));
			r[1] += num(o.get("F_KISA_FEE"));
			r[2] += num(o.get("F_ORDER_RATE"));
			if ("현금".equals(o.get("F_ETC4"))) r[4] += num(o.get("F_ORDER_TOTFEE"));
			if ("카드".equals(o.get("F_ETC4"))) r[5] += num(o.get("F_ORDER_TOTFEE"));
			r[12]++;
		}
		for (Map<String, String> l : ledgerOf(me)) {
			// Opening rows (gbn 6) are left out of today's flows but still count in the balance at
			// index 10.
			if ("6".equals(l.get("gbn")) || !today().equals(date(l.get("f_dte")))) continue;
			r[3] += num(l.get("inamt"));
			// Debits include the withholding.
			r[6] += num(l.get("outamt")) + num(l.get("aa1"));
			if ("2".equals(l.get("gbn"))) r[7] += num(l.get("outamt"));
			if ("3".equals(l.get("gbn"))) {
				r[8] += num(l.get("inamt"));
				r[9] += num(l.get("outamt"));
			}
			r[11] += num(l.get("aa1"));
		}
		r[10] = balance(me);
		r[13] = activeCount(me);
		r[14] = cancelsToday(me)[3];
		// 0 fares, 1 driver fees, 2 commissions, 3 credits, 4 cash fares, 5 card fares, 6 debits, 7 withdrawals,
		// 8 transfers in, 9 transfers out, 10 balance, 11 withholding, 12 completed, 13 in progress, 14 cancelled
		List<Map<String, String>> out = new ArrayList<>();
		for (long v : r) out.add(map("amt", str(v)));
		return json(out);
	}

	/** E12: the ledger in the date range, after an opening row (gbn 6) carrying the balance before it. */
	Reply inoutsearch(Req q) {
		String me = q.get("my_seq");
		String from = q.get("s_dte1"), to = q.get("s_dte2");
		long opening = 0;
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> l : ledgerOf(me)) {
			String dte = date(l.get("f_dte"));
			// Dates compare as "yyyy-MM-dd" strings. Rows before s_dte1 and every gbn 6 row fold
			// into the opening, and rows after s_dte2 are dropped. An empty s_dte1 folds in only
			// gbn 6 rows; an empty s_dte2 lists nothing.
			if ("6".equals(l.get("gbn")) || dte.compareTo(from) < 0) opening += movement(l);
			else if (dte.compareTo(to) <= 0) rows.add(l);
		}
		String[] keys = {"f_seq", "f_dte", "f_order_dte", "F_ETC4", "F_ETC2", "f_cust_addr1", "f_cust_addr2", "F_KISA_FEE",
				"f_order_rate", "inamt", "outamt", "F_ORDER_TFEE", "aa1", "gbn", "bigo"};
		List<Map<String, String>> out = new ArrayList<>();
		// pick(null, keys) sets every key to "" before the zeros and labels go in.
		Map<String, String> open = pick(null, keys);
		for (String k : new String[] {"f_seq", "F_KISA_FEE", "f_order_rate", "inamt", "outamt", "F_ORDER_TFEE", "aa1"}) open.put(k, "0");
		open.put("f_dte", from);
		open.put("f_order_dte", from);
		open.put("gbn", "6");
		open.put("bigo", "이월잔액");
		// addamt is not among the keys; it is the figure balance() counts for a gbn 6 row.
		open.put("addamt", str(opening));
		out.add(open);
		for (Map<String, String> l : rows) {
			Map<String, String> m = pick(l, keys);
			// Amounts go out as plain integers: "1,000" becomes "1000", and an unreadable one
			// becomes "0".
			for (String k : new String[] {"F_KISA_FEE", "f_order_rate", "inamt", "outamt", "F_ORDER_TFEE", "aa1"}) m.put(k, str(num(m.get(k))));
			out.add(m);
		}
		return json(out);
	}

	/** E13: the driver's orders in the date range with their settlement amounts. */
	Reply kisaorderlist(Req q) {
		String me = q.get("F_kisa_SEQ");
		String from = q.get("s_dte1"), to = q.get("s_dte2");
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> o : store.rows("orders", "F_KISA_SEQ", me)) {
			String dte = o.getOrDefault("F_ORDER_DTE", "");
			if (dte.compareTo(from) < 0 || dte.compareTo(to) > 0) continue;
			long in = 0, outamt = 0, aa1 = 0;
			for (Map<String, String> l : store.rows("ledger", "order_seq", o.get("f_seq"))) {
				// Only this driver's ledger rows for the order count.
				if (!me.equals(l.get("kisa_seq"))) continue;
				in += num(l.get("inamt"));
				outamt += num(l.get("outamt"));
				aa1 += num(l.get("aa1"));
			}
			Map<String, String> m = pick(o, "F_ORDER_DTE");
			m.put("F_STATUS", statusText(o));
			m.putAll(pick(o, "F_CUST_COMPNM1", "F_CUST_ADDRDONGNM2"));
			m.put("F_ORDER_TOTFEE", str(num(o.get("F_ORDER_TOTFEE"))));
			m.put("F_ORDER_RATE", str(num(o.get("F_ORDER_RATE"))));
			m.put("F_ETC4NM", o.getOrDefault("F_ETC4", ""));
			m.put("inamt", str(in));
			m.put("outamt", str(outamt));
			m.put("aa1", str(aa1));
			out.add(m);
		}
		return json(out);
	}

	/** E14: drivers of the caller's branch by work status (str, "" all) and name, number or phone containing s1. */
	Reply kisalist(Req q) {
		Map<String, String> me = driver(q.get("seq"));
		List<Map<String, String>> out = new ArrayList<>();
		if (me == null) return json(out);
		String s1 = q.get("s1").trim(), st = q.get("str");
		for (Map<String, String> d : store.rows("drivers", "F_BRAN_CD", me.get("F_BRAN_CD"))) {
			if (!st.isEmpty() && !st.equals(d.get("work_status"))) continue;
			// s1 is matched against the name, number and phone joined by spaces.
			if (!s1.isEmpty() && !(d.getOrDefault("F_KISA_NM", "") + " " + d.getOrDefault("F_KISA_BUN", "") + " "
					+ d.getOrDefault("F_KISA_HPNO", "")).contains(s1)) continue;
			Map<String, String> m = map("F_SEQ", d.get("my_seq"));
			m.putAll(pick(d, "F_KISA_BUN", "F_KISA_NM", "F_KISA_HPNO"));
			m.put("F_KISA_AMT", str(balance(d.get("my_seq"))));
			out.add(m);
		}
		return json(out);
	}

	// ---------------------------------------------------------------- notices and heartbeat

	static boolean visible(Map<String, String> n, Map<String, String> d) {
		String k = n.getOrDefault("target_kisa", ""), b = n.getOrDefault("target_bran", "");
		return (k.isEmpty() || k.equals(d.get("my_seq"))) && (b.isEmpty() || b.equals(d.get("F_BRAN_CD")));
	}

	static boolean listed(String list, String seq) {
		// Wrapping the list in | keeps "1" from matching inside "12|3".
		return ("|" + list + "|").contains("|" + seq + "|");
	}

	static String with(String list, String seq) {
		// A null or empty list gives seq alone, and a seq already listed is not added twice.
		return list == null || list.isEmpty() ? seq : listed(list, seq) ? list : list + "|" + seq;
	}

	/** E15: the driver's notices registered in the date range (company notices are on compkg). */
	Reply kongInq1(Req q) {
		Map<String, String> d = driverByPhone(q.get("PhoneNumber"));
		List<Map<String, String>> out = new ArrayList<>();
		if (d == null) return json(out);
		for (Map<String, String> n : store.table("notices")) {
			String dte = date(n.get("f_regdte"));
			// Notices of kind "comp" are left to compkg. Dates compare as "yyyy-MM-dd" strings.
			if ("comp".equals(n.get("kind")) || !visible(n, d) || dte.compareTo(q.get("s_dte1")) < 0 || dte.compareTo(q.get("s_dte2")) > 0) continue;
			out.add(pick(n, "f_regdte", "f_title", "f_bigo", "f_seq"));
		}
		return json(out);
	}

	/** E16: stores the location; hands out the next pending popup notice once, else f_seq "X". */
	Reply kongInq(Req q) {
		Map<String, String> d = driver(q.get("my_seq"));
		// my_seq is tried before the phone number.
		if (d == null) d = driverByPhone(q.get("f_PhoneNumber"));
		if (d == null) return json(list(map("f_seq", "X", "f_bigo", "")));
		// The location is stored only when both a1 and a2 are sent.
		if (!q.get("a1").isEmpty() && !q.get("a2").isEmpty()) {
			d.put("lat", q.get("a1"));
			d.put("lng", q.get("a2"));
			d.put("loc_time", now());
		}
		for (Map<String, String> n : store.rows("notices", "popup", "Y")) {
			// Each popup notice goes to each driver once. The first one not yet delivered is sent,
			// and the rest wait for later calls.
			if (!visible(n, d) || listed(n.getOrDefault("delivered", ""), d.get("my_seq"))) continue;
			n.put("delivered", with(n.get("delivered"), d.get("my_seq")));
			return json(list(pick(n, "f_seq", "f_bigo")));
		}
		return json(list(map("f_seq", "X", "f_bigo", "")));
	}

	/** E17: the balance, with the next pending store message (marked delivered), else f_seq "X". Always one row. */
	Reply kongInqs(Req q) {
		Map<String, String> d = driver(q.get("my_seq"));
		if (d == null) d = driverByPhone(q.get("f_PhoneNumber"));
		if (d == null) return json(list(map("f_kisa_amt", "0", "f_seq", "X", "f_content", "")));
		String amt = str(balance(d.get("my_seq")));
		for (Map<String, String> s : store.rows("storemsgs", "kisa_seq", d.get("my_seq"))) {
			if ("Y".equals(s.get("delivered"))) continue;
			s.put("delivered", "Y");
			return json(list(map("f_kisa_amt", amt, "f_seq", s.get("f_seq"), "f_content", s.getOrDefault("f_content", ""))));
		}
		return json(list(map("f_kisa_amt", amt, "f_seq", "X", "f_content", "")));
	}

	/** E18: today's orders of the caller's branch. */
	Reply orderinq(Req q) {
		Map<String, String> d = driver(q.get("F_kisa_SEQ"));
		List<Map<String, String>> out = new ArrayList<>();
		if (d == null) return json(out);
		for (Map<String, String> row : new ArrayList<>(store.rows("orders", "F_BRAN_CD", d.get("F_BRAN_CD")))) {
			Map<String, String> o = order(row.get("f_seq"));
			// F_ORDER_DTE must equal today's "yyyy-MM-dd" exactly, not just start with it.
			if (!today().equals(o.get("F_ORDER_DTE"))) continue;
			Map<String, String> k = driver(o.getOrDefault("F_KISA_SEQ", ""));
			out.add(map("f_min", str(minutes(o)), "F_STATUS", statusText(o) + "오더", "F_REQ_TIME", o.getOrDefault("F_REQ_TIME", ""),
					"F_CUST_COMPNM", o.getOrDefault("F_CUST_COMPNM", ""), "F_KISA_NM", k == null ? "" : k.getOrDefault("F_KISA_NM", ""),
					"F_CUST_ADDR2", o.getOrDefault("F_CUST_ADDR2", ""), "f_seq", o.get("f_seq")));
		}
		return json(out);
	}

	// ---------------------------------------------------------------- pages (WebView)

	/** A notice's title and body; marks it read by the driver. */
	Reply kongPage(Req q) {
		Map<String, String> n = store.row("notices", "f_seq", q.get("f_seq"));
		Map<String, String> d = driver(q.get("my_seq"));
		if (n == null || d == null || !visible(n, d)) return html("공지사항", "<p>공지사항이 없습니다</p>");
		n.put("read", with(n.get("read"), d.get("my_seq")));
		// Newlines become <br> after escaping, so the inserted tags are not escaped.
		return html(n.get("f_title"), "<h3>" + esc(n.get("f_title")) + "</h3><p>" + esc(n.get("f_regdte")) + "</p><div>"
				+ esc(n.get("f_bigo")).replace("\n", "<br>") + "</div>");
	}

	/** A store message to the driver; marks it read. */
	Reply storekongPage(Req q) {
		Map<String, String> s = store.row("storemsgs", "f_seq", q.get("f_seq"));
		// Only the driver the message is addressed to sees it; any other caller gets the empty
		// page.
		if (s == null || !s.get("kisa_seq").equals(q.get("my_seq"))) return html("알림", "<p>알림이 없습니다</p>");
		s.put("read", "Y");
		return html("알림", "<h3>알림</h3><div>" + esc(s.get("f_content")).replace("\n", "<br>") + "</div>");
	}

	/** The amounts of an order, or of a ledger row (MyInout passes a ledger seq). */
	Reply storeamtPage(Req q) {
		// f_seq is tried as an order first, then as a ledger row.
		Map<String, String> o = order(q.get("f_seq"));
		StringBuilder sb = new StringBuilder("<table>");
		if (o != null) {
			String[][] rows = {{"주문번호", o.getOrDefault("F_ORDER_DTE", "") + "-" + o.getOrDefault("F_DAY_SEQ", "")},
					{"요금", o.get("F_ORDER_TOTFEE")}, {"기사요금", o.get("F_KISA_FEE")}, {"수수료", o.get("F_ORDER_RATE")},
					{"추가요금", o.get("F_ORDER_ADDFEE")}, {"택송료", o.get("F_ORDER_TFEE")}, {"음식금액", o.get("F_FOOD_AMT")},
					{"결제", o.get("F_ETC4")}, {"카드결제", o.get("pay8023")}};
			// Labels are constants and go out unescaped; only the values are escaped.
			for (String[] r : rows) sb.append("<tr><th>").append(r[0]).append("</th><td>").append(esc(r[1])).append("</td></tr>");
			for (Map<String, String> l : store.rows("ledger", "order_seq", o.get("f_seq"))) {
				// Only the caller's ledger rows for the order are shown.
				if (l.get("kisa_seq").equals(q.get("my_seq"))) sb.append(ledgerRow(l));
			}
		} else {
			Map<String, String> l = store.row("ledger", "f_seq", q.get("f_seq"));
			if (l == null || !l.get("kisa_seq").equals(q.get("my_seq"))) return html("금액", "<p>내역이 없습니다</p>");
			sb.append(ledgerRow(l));
		}
		return html("금액", sb.append("</table>").toString());
	}

	static String ledgerRow(Map<String, String> l) {
		return "<tr><th>" + esc(l.get("f_dte")) + " " + esc(l.get("bigo")) + "</th><td>입금 " + num(l.get("inamt")) + " / 출금 "
				+ num(l.get("outamt")) + " / 원천세 " + num(l.get("aa1")) + "</td></tr>";
	}

	/** A reply form about the order that GETs storereplysave. */
	Reply storereplyPage(Req q) {
		Map<String, String> o = order(q.get("f_seq"));
		if (o == null) return html("답글", "<p>오더가 없습니다</p>");
		StringBuilder sb = new StringBuilder("<h3>" + esc(o.get("F_CUST_COMPNM1")) + "</h3>");
		for (Map<String, String> r : store.rows("replies", "f_seq", o.get("f_seq"))) {
			sb.append("<p>").append(esc(r.get("f_time"))).append(" ").append(esc(r.get("reply"))).append("</p>");
		}
		sb.append("<form method=\"get\" action=\"/mobile/storereplysave.php\"><input type=\"hidden\" name=\"f_seq\" value=\"")
				.append(esc(o.get("f_seq"))).append("\"><input type=\"hidden\" name=\"my_seq\" value=\"").append(esc(q.get("my_seq")))
				.append("\"><textarea name=\"reply\"></textarea><input type=\"submit\" value=\"저장\"></form>");
		return html("답글", sb.toString());
	}

	Reply storereplysave(Req q) {
		Map<String, String> o = order(q.get("f_seq"));
		String reply = q.get("reply").trim();
		if (o == null || driver(q.get("my_seq")) == null || reply.isEmpty()) return html("답글", "<p>저장하지 못했습니다</p>");
		store.add("replies", "seq", map("f_seq", o.get("f_seq"), "my_seq", q.get("my_seq"), "reply", reply, "f_time", now()));
		return html("답글", "<p>저장되었습니다</p>");
	}

	/** A signature page: a canvas whose PNG is posted to metro/signsave.php. */
	Reply websignPage(Req q) {
		Map<String, String> o = order(q.get("f_seq"));
		if (o == null || !mine(o, q.get("my_seq"))) return html("서명", "<p>오더가 없습니다</p>");
		// The canvas PNG is posted without its "data:image/png;base64," prefix, so signsave
		// receives bare Base64.
		return html("서명", "<h3>" + esc(o.get("F_CUST_COMPNM2")) + " " + esc(o.get("F_CUST_ADDR2")) + "</h3>"
				+ "<canvas id=\"c\" width=\"300\" height=\"200\" style=\"border:1px solid #000\"></canvas>"
				+ "<form id=\"f\" method=\"post\" action=\"/metro/signsave.php\"><input type=\"hidden\" name=\"f_seq\" value=\"" + esc(o.get("f_seq"))
				+ "\"><input type=\"hidden\" name=\"my_seq\" value=\"" + esc(q.get("my_seq")) + "\"><input type=\"hidden\" name=\"sign\" id=\"s\">"
				+ "<input type=\"submit\" value=\"서명완료\"></form><script>var c=document.getElementById('c'),x=c.getContext('2d'),d=false;"
				+ "c.ontouchstart=c.onmousedown=function(e){d=true;x.beginPath();};c.ontouchend=c.onmouseup=function(){d=false;};"
				+ "c.ontouchmove=c.onmousemove=function(e){if(!d)return;var t=e.touches?e.touches[0]:e,r=c.getBoundingClientRect();"
				+ "x.lineTo(t.clientX-r.left,t.clientY-r.top);x.stroke();e.preventDefault();};"
				+ "document.getElementById('f').onsubmit=function(){document.getElementById('s').value=c.toDataURL('image/png').split(',')[1];};</script>");
	}

	/** The company notices visible to the driver, each linking to its page. */
	Reply compkgPage(Req q) {
		Map<String, String> d = driver(q.get("my_seq"));
		if (d == null) return html("회사공지", "<p>공지사항이 없습니다</p>");
		StringBuilder sb = new StringBuilder("<h3>회사공지</h3><ul>");
		for (Map<String, String> n : store.rows("notices", "kind", "comp")) {
			if (!visible(n, d)) continue;
			// &amp; is the HTML form of & inside the href.
			sb.append("<li><a href=\"/mobile/kong.php?f_seq=").append(esc(n.get("f_seq"))).append("&amp;my_seq=").append(esc(d.get("my_seq")))
					.append("\">").append(esc(date(n.get("f_regdte")))).append(" ").append(esc(n.get("f_title"))).append("</a></li>");
		}
		return html("회사공지", sb.append("</ul>").toString());
	}
}
