// Stand-in server (stubs/, not part of the program): plays the four web sites the program reads and
// which can't be reached here - OVEL (https://ov.gov.cz), ISIR (https://isir.justice.cz/isir/ueu/),
// RZP (http://www.rzp.cz/cgi-bin/) and the version page (http://www.appupdates.example/aplikace.php).
// It serves the records of the data files in stubs/data/, filtered by each query, on 127.0.0.1:443 (HTTPS)
// and 127.0.0.1:80 (HTTP). A date in the data is written as days before today.
// Run: java StubSites.java DATA_DIR KEYSTORE.p12 PASSWORD
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves HTML pages on loopback ports 443 (HTTPS, using the key store named on the command line)
 * and 80 (HTTP), built from the tab-separated files in the data folder. The files are read afresh
 * on every request, and the search handlers filter their rows by the decoded query. Every page
 * goes out through reply, which sends 404 when a handler returns null. Dates in the files are
 * counted in days before today, so the same data gives different dates and matches on different
 * run days.
 */
public class StubSites {

	static final Charset CP1250 = Charset.forName("windows-1250");
	static final Charset ISO2 = Charset.forName("ISO-8859-2");
	static Path data;

	public static void main(String[] args) throws Exception {
		data = Path.of(args[0]);
		InetAddress lo = InetAddress.getLoopbackAddress();

		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(new FileInputStream(args[1]), args[2].toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, args[2].toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/vysledky", ex -> reply(ex, StandardCharsets.UTF_8, ovelSearch(query(ex, StandardCharsets.UTF_8))));
		https.createContext("/zapis/", ex -> reply(ex, StandardCharsets.UTF_8, ovelDetail(ex.getRequestURI().getPath().substring(7))));
		https.createContext("/isir/ueu/", ex -> reply(ex, CP1250, isir(ex.getRequestURI().getPath(), query(ex, StandardCharsets.UTF_8))));
		https.start();

		HttpServer http = HttpServer.create(new InetSocketAddress(lo, 80), 0);
		http.createContext("/cgi-bin/aps_cacheWEB.sh", ex -> reply(ex, ISO2, rzp(query(ex, ISO2))));
		http.createContext("/aplikace.php", ex -> reply(ex, StandardCharsets.UTF_8, versions()));
		http.start();
		System.out.println("stand-in sites listen on 127.0.0.1:443 and :80");
	}

	static void reply(HttpExchange ex, Charset cs, String body) {
		try {
			byte[] b = body == null ? new byte[0] : body.getBytes(cs);
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=" + cs.name());
			ex.sendResponseHeaders(body == null ? 404 : 200, b.length == 0 ? -1 : b.length);
			try (OutputStream o = ex.getResponseBody()) { o.write(b); }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	/** Query parameters of the request, decoded in the charset the site's client encodes them in. */
	static Map<String, String> query(HttpExchange ex, Charset cs) {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		System.out.println(ex.getRequestURI());
		if (raw != null)
			for (String p : raw.split("&")) {
				int i = p.indexOf('=');
				if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), cs).trim());
			}
		return q;
	}

	/** Rows of a tab-separated data file; lines starting with # are comments. */
	static List<String[]> rows(String file) {
		List<String[]> l = new ArrayList<>();
		try {
			for (String s : Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8))
				if (!s.isBlank() && !s.startsWith("#")) l.add(s.split("\t", -1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l;
	}

	static LocalDate daysBack(String days) {
		return LocalDate.now().minusDays(Integer.parseInt(days.trim()));
	}

	/** d.m.yyyy with any padding or spaces; null for an empty or unreadable value. */
	static LocalDate czDate(String s) {
		String[] p = s.replace(" ", "").split("\\.");
		if (p.length != 3 || p[2].isEmpty()) return null;
		try {
			return LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[1]), Integer.parseInt(p[0]));
		} catch (Exception e) {
			return null;
		}
	}

	static String czDate(LocalDate d, String sep, boolean pad) {
		return pad ? String.format("%02d%s%02d%s%d", d.getDayOfMonth(), sep, d.getMonthValue(), sep, d.getYear())
				: d.getDayOfMonth() + sep + d.getMonthValue() + sep + d.getYear();
	}

	static boolean within(LocalDate d, LocalDate from, LocalDate to) {
		return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
	}

	static String page(String body) {
		return "<!DOCTYPE html>\n<html><head><title>stand-in</title></head><body>\n" + body + "</body></html>\n";
	}

	// ---- OVEL: data/ovel.tsv = detid, IČO, name, rubrika, seat, published (days back), značka, text

	static String ovelSearch(Map<String, String> q) {
		String ico = q.getOrDefault("company_registration_numbers", "");
		String from = q.getOrDefault("publish_date_from", ""), to = q.getOrDefault("publish_date_to", "");
		List<String[]> hits = new ArrayList<>();
		for (String[] r : rows("ovel.tsv"))
			if (!ico.isEmpty() && r[1].equals(ico) && within(daysBack(r[5]),
					from.isEmpty() ? null : LocalDate.parse(from), to.isEmpty() ? null : LocalDate.parse(to)))
				hits.add(r);
		StringBuilder b = new StringBuilder("<h1>Výsledky vyhledávání</h1>\n");
		if (hits.isEmpty()) return page(b.append("<p>Nebyly nalezeny žádné záznamy.</p>\n").toString());
		int pg = Integer.parseInt(q.getOrDefault("page", "1"));
		b.append("<p>Nalezeno celkově ").append(hits.size()).append(" záznamů</p>\n<table><tbody>\n");
		for (int i = (pg - 1) * 10; i < Math.min(pg * 10, hits.size()); i++)
			if (i >= 0)
				b.append("<tr><td><a href=\"/zapis/").append(hits.get(i)[0]).append("\">").append(hits.get(i)[6])
						.append("</a></td><td>").append(hits.get(i)[2]).append("</td></tr>\n");
		return page(b.append("</tbody></table>\n").toString());
	}

	static String ovelDetail(String detid) {
		for (String[] r : rows("ovel.tsv"))
			if (r[0].equals(detid)) {
				LocalDate d = daysBack(r[5]);
				String date = d.getDayOfMonth() + ". " + d.getMonthValue() + ". " + d.getYear();
				return page("<table><tbody>\n<tr><th>Obchodní jméno</th><td>" + r[2] + "</td></tr>\n<tr><th>Rubrika</th><td>" + r[3]
						+ "</td></tr>\n<tr><th>IČO</th><td>" + r[1] + "</td></tr>\n<tr><th>Sídlo</th><td>" + r[4]
						+ "</td></tr>\n<tr><th>Publikováno</th><td>" + date + "</td></tr>\n<tr><th>Značka</th><td>" + r[6]
						+ "</td></tr>\n</tbody></table>\n<article>" + r[7] + "</article>\n");
			}
		return null;
	}

	// ---- ISIR: data/isir.tsv = id, spisová značka, court, first name, surname (or company name), IČO,
	// RČ, birth date (d.m.yyyy), seat, state, last event (days back), four more fields separated by |

	static String isir(String path, Map<String, String> q) {
		if (path.endsWith("/evidence_upadcu_detail.do")) {
			for (String[] r : rows("isir.tsv"))
				if (r[0].equals(q.get("id")))
					return page("<table><tr><td>Datum poslední zveřejněné události</td><td>"
							+ czDate(daysBack(r[10]), ".", false) + "</td></tr></table>\n");
			return null;
		}
		if (!path.endsWith("/vysledek_lustrace.do")) return null;
		String ic = q.getOrDefault("ic", ""), rc = q.getOrDefault("rc", "");
		LocalDate born = czDate(q.getOrDefault("datum_narozeni", ""));
		LocalDate from = czDate(q.getOrDefault("datum_stav_od", "")), to = czDate(q.getOrDefault("datum_stav_do", ""));
		int most = Integer.parseInt(q.getOrDefault("rowsAtOnce", "50"));
		List<String[]> hits = new ArrayList<>();
		for (String[] r : rows("isir.tsv")) {
			boolean match = !ic.isEmpty() ? r[5].equals(ic)
					: !rc.isEmpty() ? r[6].equals(rc)
					: born != null && born.equals(czDate(r[7])) && r[4].equalsIgnoreCase(q.getOrDefault("nazev_osoby", ""))
							&& r[3].equalsIgnoreCase(q.getOrDefault("jmeno_osoby", ""));
			if (match && within(daysBack(r[10]), from, to) && hits.size() < most) hits.add(r);
		}
		StringBuilder b = new StringBuilder("<table width=\"400\"><tr><td>Počet nalezených dlužníků:</td><td>" + hits.size()
				+ "</td></tr></table>\n<table style=\"margin-left:10px;\">\n");
		for (String[] r : hits) {
			LocalDate d = czDate(r[7]);
			String rcdn = r[6] + (r[6].isEmpty() || d == null ? "" : " / ") + (d == null ? "" : czDate(d, ".", true));
			List<String> f = new ArrayList<>(List.of(r[1], r[2], (r[3] + " " + r[4]).trim(), r[5], rcdn));
			if (!r[11].isEmpty()) f.addAll(List.of(r[11].split("\\|", -1)));
			f.add(r[8]);
			f.add(r[9]);
			b.append("<tr><td class=\"underLined\"><table><tr><td><a href=\"evidence_upadcu_detail.do?id=").append(r[0])
					.append("\">detail</a></td>");
			for (String s : f) b.append("<td><span>").append(s.isEmpty() ? "/" : s).append("</span></td>");
			b.append("</tr></table></td></tr>\n");
		}
		return page(b.append("</table>\n").toString());
	}

	// ---- RZP: data/rzp.tsv = id, IČO, name, seat, fourth field, birth date (d.m.yyyy), surname, first name

	static String rzp(Map<String, String> q) {
		if ("ZVWSBJSUB".equals(q.get("VSS_SERV"))) {
			for (String[] r : rows("rzp.tsv"))
				if (r[0].equals(q.get("ID"))) return page(subject(r));
			return null;
		}
		LocalDate born = czDate(q.getOrDefault("NAROZENI", ""));
		List<String[]> hits = new ArrayList<>();
		for (String[] r : rows("rzp.tsv"))
			if ("osoba".equals(q.get("PODLE")) ? born != null && born.equals(czDate(r[5]))
					&& r[6].equalsIgnoreCase(q.getOrDefault("PRIJMENI", "")) && r[7].equalsIgnoreCase(q.getOrDefault("JMENO", ""))
					: !q.getOrDefault("ICO", "").isEmpty() && r[1].equals(q.get("ICO")))
				hits.add(r);
		if (hits.size() == 1) return page(subject(hits.get(0)));
		StringBuilder b = new StringBuilder("<p>Počet nalezených subjektů: " + hits.size() + "</p>\n");
		if (hits.size() > 1) {
			b.append("<div class=\"blok data table\"><table>\n");
			for (String[] r : hits)
				b.append("<tr><td><a href=\"aps_cacheWEB.sh?VSS_SERV=ZVWSBJSUB&amp;ID=").append(r[0]).append("\">")
						.append(r[2]).append("</a></td></tr>\n");
			b.append("</table></div>\n");
		}
		return page(b.toString());
	}

	static String subject(String[] r) {
		return "<div class=\"blok data subjekt\"><h3>1. " + r[2] + "</h3><dl>\n<dt>Jméno:</dt><dd>" + r[2]
				+ "</dd>\n<dt>Sídlo:</dt><dd>" + r[3] + "</dd>\n<dt>IČO:</dt><dd>" + r[1] + "</dd>\n<dt>Stav:</dt><dd>" + r[4]
				+ "</dd>\n</dl></div>\n";
	}

	// ---- version page: data/verze.tsv = file name, version

	static String versions() {
		StringBuilder b = new StringBuilder("<table>\n");
		for (String[] r : rows("verze.tsv"))
			b.append("<tr><td>").append(r[0]).append("</td><td>ver ").append(r[1]).append("</td></tr>\n");
		return page(b.append("</table>\n").toString());
	}
}
