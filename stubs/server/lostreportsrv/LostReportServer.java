/*
 * Each post to an endpoint under the base path is decoded into a form map, answered under the
 * object's lock by a switch on the endpoint name, and returned as JSON. An unknown endpoint gets
 * 404 and an exception gets 500 with its text. User ids count from 1 and report ids from 1001.
 * gen_pdf.php renders a one-page PDF that the pdf/ path then serves, and the public maps and lists
 * let tests read what was stored.
 */
package lostreportsrv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's web server (lost_report_srv): a small HTTP server on 127.0.0.1 that
 * keeps users, reports with their PDFs, extension texts, error reports and device registrations
 * in memory and answers the app's form posts from them in JSON. The police office's part, which
 * the app never calls, is {@link #setStatus}. Run alone with main(port).
 */
public class LostReportServer {
	public static final String PATH = "/lost_report_srv/";

	public final Map<String, Map<String, String>> users = new LinkedHashMap<String, Map<String, String>>();
	public final Map<String, Map<String, String>> reports = new LinkedHashMap<String, Map<String, String>>();
	public final Map<String, byte[]> pdfs = new HashMap<String, byte[]>();
	public final List<Map<String, String>> extensions = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> errorReports = new ArrayList<Map<String, String>>();
	public final Map<String, Map<String, String>> devices = new LinkedHashMap<String, Map<String, String>>();
	private final HttpServer server;
	private int nextUser = 1;
	private int nextReport = 1001;

	public LostReportServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, this::handle);
		server.start();
	}

	/** The base address the app's AppConfig.serverUrl points at. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	/** What the police office does: accept (1), reject (2) and so on, with a reason. */
	public synchronized void setStatus(String reportId, String status, String reason) {
		reports.get(reportId).put("status", status);
		reports.get(reportId).put("denied_reason", reason);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String endpoint = exchange.getRequestURI().getPath().substring(PATH.length());
		try {
			if (endpoint.startsWith("pdf/")) {
				byte[] pdf = pdfs.get(endpoint.substring(4).replace(".pdf", ""));
				send(exchange, pdf == null ? 404 : 200, "application/pdf", pdf == null ? new byte[0] : pdf);
				return;
			}
			Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			JSONObject answer;
			synchronized (this) {
				answer = answer(endpoint, form, exchange.getRequestHeaders().getFirst("Host"));
			}
			if (answer == null) {
				send(exchange, 404, "text/plain", new byte[0]);
			} else {
				send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private JSONObject answer(String endpoint, Map<String, String> form, String host) throws Exception {
		Map<String, String> user = users.get(form.get("register_id"));
		switch (endpoint) {
		case "registration.php":
			if (byEmail(form.get("email")) != null) {
				return failed("Email already registered");
			}
			user = new HashMap<String, String>(form);
			user.put("register_id", String.valueOf(nextUser++));
			users.put(user.get("register_id"), user);
			return userAnswer(user, "Registered successfully");
		case "login.php":
			user = byEmail(form.get("email"));
			if (user == null || !user.get("pass").equals(form.get("pass"))) {
				return failed("Invalid email or password");
			}
			return userAnswer(user, "Login successful");
		case "forgot_password.php":
			user = byEmail(form.get("email"));
			if (user == null) {
				return failed("Email not registered");
			}
			return status("success").put("message", "Password sent to " + user.get("email"));
		case "edit_profile.php":
			if (user == null) {
				return failed("User not found");
			}
			user.put("name", form.get("name"));
			user.put("mobile", form.get("mobile"));
			user.put("email", form.get("email"));
			return status("success").put("message", "Profile updated");
		case "change_password.php":
			if (user == null || !user.get("pass").equals(form.get("pass"))) {
				return failed("Old password is incorrect");
			}
			user.put("pass", form.get("new_pass"));
			return status("success").put("message", "Password changed");
		case "logout.php":
			return status(devices.remove(form.get("registration_id")) != null || users.containsKey(form.get("user_id")) ? "success" : "failed");
		case "aadharcheck.php":
			return status(validAadhaar(form.get("num")) ? "success" : "failed");
		case "gen_pdf.php":
			return generateReport(form, user);
		case "retrive_pdf.php":
			if (user == null) {
				return failed("User not found");
			}
			JSONArray data = new JSONArray();
			for (Map<String, String> report : reports.values()) {
				if (report.get("register_id").equals(form.get("register_id"))) {
					data.put(new JSONObject().put("report_id", report.get("report_id"))
							.put("full_name", report.get("name")).put("father_name", report.get("fname"))
							.put("artical_type", report.get("articles")).put("date_of_lost", report.get("date"))
							.put("status", report.get("status")).put("denied_reason", report.get("denied_reason")));
				}
			}
			return status("success").put("data", data);
		case "get_pdf.php":
			if (!pdfs.containsKey(form.get("report_id"))) {
				return failed("Report not found");
			}
			return status("success").put("pdf_link", "http://" + host + PATH + "pdf/" + form.get("report_id") + ".pdf");
		case "extension.php":
			if (!reports.containsKey(form.get("report_id")) || form.get("extension") == null || form.get("extension").isEmpty()) {
				return failed("Report not found or no information given");
			}
			extensions.add(form);
			return status("success");
		case "error_report.php":
			if (form.get("error_type").trim().isEmpty() || form.get("error_msg").trim().isEmpty()) {
				return failed("Error type and message are needed");
			}
			errorReports.add(form);
			return status("success");
		case "push/notification_registration.php":
			if (form.get("regId") == null || form.get("regId").isEmpty()) {
				return failed("No registration id");
			}
			devices.put(form.get("regId"), form);
			return status("success");
		default:
			return null;
		}
	}

	private JSONObject generateReport(Map<String, String> form, Map<String, String> user) throws Exception {
		if (user == null) {
			return failed("User not found");
		}
		Map<String, String> report = new HashMap<String, String>(form);
		String reportId = String.valueOf(nextReport++);
		JSONArray articles = new JSONArray(form.get("article_type"));
		List<String> lines = new ArrayList<String>();
		List<String> names = new ArrayList<String>();
		lines.add("Lost Report LR NO. " + reportId + " Dated " + form.get("date"));
		lines.add(form.get("gender") + " " + form.get("name") + " S/o " + form.get("fname") + ", " + form.get("address"));
		lines.add("Phone " + form.get("phone") + ", Email " + form.get("email") + ", Aadhaar " + form.get("aadhar_no"));
		lines.add("Place of loss: " + form.get("area") + " " + form.get("ps") + ", time " + form.get("time"));
		for (int i = 0; i < articles.length(); i++) {
			JSONObject article = articles.getJSONObject(i);
			names.add(article.getString("article"));
			lines.add(article.getString("article") + ": " + article.optString("field1") + " " + article.optString("value1")
					+ "; " + article.optString("field2") + " " + article.optString("value2")
					+ "; " + article.optString("field3") + " " + article.optString("value3"));
		}
		lines.add("Details: " + form.get("detail_desc"));
		report.put("report_id", reportId);
		report.put("articles", String.join(", ", names));
		report.put("status", "0");
		report.put("denied_reason", "");
		reports.put(reportId, report);
		pdfs.put(reportId, pdf(lines));
		return status("success").put("report_id", reportId);
	}

	private static byte[] pdf(List<String> lines) throws IOException {
		try (PDDocument document = new PDDocument()) {
			PDPage page = new PDPage();
			document.addPage(page);
			try (PDPageContentStream content = new PDPageContentStream(document, page)) {
				content.beginText();
				content.setFont(PDType1Font.HELVETICA, 11);
				content.newLineAtOffset(40, 740);
				for (String line : lines) {
					content.showText(line.replaceAll("[^\\x20-\\x7E]", "?"));
					content.newLineAtOffset(0, -16);
				}
				content.endText();
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			document.save(out);
			return out.toByteArray();
		}
	}

	/** Twelve digits whose last is the Verhoeff check digit of the others. */
	static boolean validAadhaar(String number) {
		if (number == null || !number.matches("\\d{12}")) {
			return false;
		}
		int[][] d = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 2, 3, 4, 0, 6, 7, 8, 9, 5}, {2, 3, 4, 0, 1, 7, 8, 9, 5, 6},
				{3, 4, 0, 1, 2, 8, 9, 5, 6, 7}, {4, 0, 1, 2, 3, 9, 5, 6, 7, 8}, {5, 9, 8, 7, 6, 0, 4, 3, 2, 1},
				{6, 5, 9, 8, 7, 1, 0, 4, 3, 2}, {7, 6, 5, 9, 8, 2, 1, 0, 4, 3}, {8, 7, 6, 5, 9, 3, 2, 1, 0, 4},
				{9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};
		int[][] p = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 5, 7, 6, 2, 8, 3, 0, 9, 4}, {5, 8, 0, 3, 7, 9, 6, 1, 4, 2},
				{8, 9, 1, 6, 0, 4, 3, 5, 2, 7}, {9, 4, 5, 3, 1, 2, 6, 8, 7, 0}, {4, 2, 8, 6, 5, 7, 3, 9, 0, 1},
				{2, 7, 9, 3, 8, 0, 6, 4, 1, 5}, {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};
		int c = 0;
		for (int i = 0; i < 12; i++) {
			c = d[c][p[i % 8][number.charAt(11 - i) - '0']];
		}
		return c == 0;
	}

	private Map<String, String> byEmail(String email) {
		for (Map<String, String> user : users.values()) {
			if (user.get("email").equalsIgnoreCase(email)) {
				return user;
			}
		}
		return null;
	}

	private static JSONObject userAnswer(Map<String, String> user, String message) throws JSONException {
		return status("success").put("message", message).put("name", user.get("name"))
				.put("phone", user.get("mobile")).put("email", user.get("email")).put("register_id", user.get("register_id"));
	}

	private static JSONObject status(String status) throws JSONException {
		return new JSONObject().put("status", status);
	}

	private static JSONObject failed(String message) throws JSONException {
		return status("failed").put("message", message);
	}

	private static Map<String, String> parse(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		LostReportServer server = new LostReportServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("lost_report_srv stand-in at " + server.url());
	}
}
