// Stand-in for the Amazon SimpleDB service: a loopback HTTP server for the Query API actions the game's
// client sends (CreateDomain, PutAttributes, Select). It keeps the items in memory, does not check
// signatures, and answers Select for the expressions the game builds,
//   select <attributes | count(*)> from <domain> where <attr> >= '<value>' [order by <attr> desc]
// comparing values as strings, as SimpleDB does; a page holds at most 100 items.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleDBServer {
	private static final String NS = "http://sdb.amazonaws.com/doc/2009-04-15/";
	private static final Pattern SELECT = Pattern.compile(
			"select\\s+(.+?)\\s+from\\s+`?([\\w.-]+)`?\\s+where\\s+`?(\\w+)`?\\s*>=\\s*'([^']*)'(?:\\s+order\\s+by\\s+`?(\\w+)`?\\s+desc)?\\s*",
			Pattern.CASE_INSENSITIVE);

	/** domain, item name, attribute name, values */
	private final Map<String, Map<String, Map<String, List<String>>>> mDomains = new LinkedHashMap<String, Map<String, Map<String, List<String>>>>();
	private final HttpServer mServer;

	public SimpleDBServer(final int pPort) throws IOException {
		this.mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), pPort), 0);
		this.mServer.createContext("/", this::handle);
		this.mServer.start();
	}

	public String getEndpoint() {
		return "http://127.0.0.1:" + this.mServer.getAddress().getPort();
	}

	public void stop() {
		this.mServer.stop(0);
	}

	private void handle(final HttpExchange pExchange) throws IOException {
		final Map<String, String> params = new HashMap<String, String>();
		final String body = new String(pExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		final String query = pExchange.getRequestURI().getRawQuery();
		for(final String form : new String[] { body, query }) {
			if(form != null) {
				for(final String pair : form.split("&")) {
					final int at = pair.indexOf('=');
					if(at > 0) {
						params.put(URLDecoder.decode(pair.substring(0, at), "UTF-8"), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
					}
				}
			}
		}
		String answer;
		int code = 200;
		try {
			synchronized(this.mDomains) {
				answer = this.answer(params);
			}
		} catch (final IllegalArgumentException e) {
			code = 400;
			answer = "<Response><Errors><Error><Code>" + e.getMessage().split(":")[0] + "</Code><Message>" + escape(e.getMessage())
					+ "</Message></Error></Errors><RequestID>" + UUID.randomUUID() + "</RequestID></Response>";
		}
		final byte[] bytes = ("<?xml version=\"1.0\"?>\n" + answer).getBytes(StandardCharsets.UTF_8);
		pExchange.getResponseHeaders().set("Content-Type", "text/xml");
		pExchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = pExchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String answer(final Map<String, String> pParams) {
		final String action = String.valueOf(pParams.get("Action"));
		final String domainName = pParams.get("DomainName");
		String result = "";
		switch(action) {
			case "CreateDomain":
				this.mDomains.putIfAbsent(domainName, new LinkedHashMap<String, Map<String, List<String>>>());
				break;
			case "PutAttributes": {
				final Map<String, List<String>> item = this.domain(domainName).computeIfAbsent(pParams.get("ItemName"), k -> new LinkedHashMap<String, List<String>>());
				for(int i = 1; pParams.containsKey("Attribute." + i + ".Name"); i++) {
					final String name = pParams.get("Attribute." + i + ".Name");
					final List<String> values = item.computeIfAbsent(name, k -> new ArrayList<String>());
					if("true".equalsIgnoreCase(pParams.get("Attribute." + i + ".Replace"))) {
						values.clear();
					}
					// A value the attribute already holds is stored again here; SimpleDB keeps
					// each name and value pair of an item only once.
					values.add(pParams.get("Attribute." + i + ".Value"));
				}
				break;
			}
			case "Select":
				result = "<SelectResult>" + this.select(String.valueOf(pParams.get("SelectExpression"))) + "</SelectResult>";
				break;
			default:
				throw new IllegalArgumentException("InvalidAction: " + action);
		}
		// BoxUsage is a fixed figure here; SimpleDB reports what each request actually used.
		return "<" + action + "Response xmlns=\"" + NS + "\">" + result + "<ResponseMetadata><RequestId>" + UUID.randomUUID()
				+ "</RequestId><BoxUsage>0.0000219907</BoxUsage></ResponseMetadata></" + action + "Response>";
	}

	private Map<String, Map<String, List<String>>> domain(final String pDomainName) {
		final Map<String, Map<String, List<String>>> domain = this.mDomains.get(pDomainName);
		if(domain == null) {
			throw new IllegalArgumentException("NoSuchDomain: The specified domain does not exist.");
		}
		return domain;
	}

	private String select(final String pExpression) {
		final Matcher m = SELECT.matcher(pExpression);
		if(!m.matches()) {
			throw new IllegalArgumentException("InvalidQueryExpression: The specified query expression syntax is not valid.");
		}
		final List<Map.Entry<String, Map<String, List<String>>>> items = new ArrayList<Map.Entry<String, Map<String, List<String>>>>();
		for(final Map.Entry<String, Map<String, List<String>>> item : this.domain(m.group(2)).entrySet()) {
			if(atLeast(item.getValue().get(m.group(3)), m.group(4))) {
				items.add(item);
			}
		}
		if(m.group(5) != null) {
			final String attribute = m.group(5);
			// A sort on an attribute other than the one in the where clause is accepted here;
			// SimpleDB rejects such a sort.
			items.sort(Comparator.comparing((Map.Entry<String, Map<String, List<String>>> e) -> first(e.getValue().get(attribute))).reversed());
		}
		final String projection = m.group(1).trim();
		if(projection.equalsIgnoreCase("count(*)")) {
			return "<Item><Name>Domain</Name><Attribute><Name>Count</Name><Value>" + items.size() + "</Value></Attribute></Item>";
		}
		final StringBuilder out = new StringBuilder();
		// No NextToken is sent when more items match, so the rest cannot be fetched; SimpleDB
		// returns one for the next page.
		for(final Map.Entry<String, Map<String, List<String>>> item : items.subList(0, Math.min(100, items.size()))) {
			out.append("<Item><Name>").append(escape(item.getKey())).append("</Name>");
			for(final Map.Entry<String, List<String>> attribute : item.getValue().entrySet()) {
				// A projection of * matches no attribute name here, so items come back with their
				// names only; SimpleDB returns all their attributes.
				if(projection.replace(" ", "").matches("(.*,)?" + Pattern.quote(attribute.getKey()) + "(,.*)?")) {
					for(final String value : attribute.getValue()) {
						out.append("<Attribute><Name>").append(escape(attribute.getKey())).append("</Name><Value>").append(escape(value)).append("</Value></Attribute>");
					}
				}
			}
			out.append("</Item>");
		}
		return out.toString();
	}

	private static String first(final List<String> pValues) {
		return pValues == null || pValues.isEmpty() ? "" : pValues.get(0);
	}

	private static boolean atLeast(final List<String> pValues, final String pValue) {
		if(pValues == null) {
			return false;
		}
		for(final String value : pValues) {
			if(value.compareTo(pValue) >= 0) {
				return true;
			}
		}
		return false;
	}

	private static String escape(final String pText) {
		return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
