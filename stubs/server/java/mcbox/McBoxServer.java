/*
 * Stand-in for the app's servers (the mcBox API, the member service and the pay gate), started by
 * the tests and the start command. It answers from the data files in stubs/server/data, computing
 * each answer from the request: pages by offset, search by keyword, lookup by id, comments and
 * messages stored as posted, feedback and contributions kept, user names as saved. The member service answers unpaid and not a
 * member. Files that it hands out (images, map and material zips, scripts, apks) are made on
 * request. The app's fixed hosts reach it through http.proxyHost/http.proxyPort, set by start().
 */
package mcbox;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class McBoxServer {
	static final String[] TEXT_FIELDS = { "title", "name", "type", "image", "images", "cover", "article",
			"author", "avatar", "description", "detail_url", "download", "download_count", "view_count",
			"count", "create_time", "file_size", "package_name", "workroom_name" };
	static final Map<String, String> KINDS = Map.of("save", "存档", "js", "JS", "material", "材质",
			"seed", "种子代码", "skin", "皮肤");
	static HttpServer server;
	static final Map<String, List<JsonObject>> comments = new HashMap<>();
	static final List<JsonObject> feedback = new ArrayList<>();
	static final Map<String, String> userNames = new HashMap<>();
	static int nextUid = 1;

	/** Starts the server once on a free port and points the JVM's HTTP proxy at it. */
	public static synchronized int start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", McBoxServer::handle);
			server.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		}
		return server.getAddress().getPort();
	}

	static void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
			byte[] raw = exchange.getRequestBody().readAllBytes();
			String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			Map<String, String> fields = contentType.startsWith("multipart/") ? multipart(raw, contentType)
					: contentType.contains("json") ? Map.of("json", new String(raw, StandardCharsets.UTF_8))
					: form(new String(raw, StandardCharsets.UTF_8));
			JsonObject json = fields.containsKey("json") ? JsonParser.parseString(fields.get("json")).getAsJsonObject()
					: new JsonObject();
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (name.contains(".") && !name.endsWith(".ashx")) {
				body = file(name);
				type = "application/octet-stream";
			} else if (name.equals("mcDetail") || name.equals("content") || path.contains("/PayGate/")) {
				body = page(name, query).getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=utf-8";
			} else {
				body = answer(name, json, query).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			body = ("{\"code\":500,\"message\":" + new Gson().toJson(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static synchronized JsonObject answer(String name, JsonObject json, Map<String, String> query) throws IOException {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", 200);
		String imei = text(json, "imei");
		reply.addProperty("uid", imei.isEmpty() ? "" + nextUid++ : imei);
		int offset = json.has("offset") ? json.get("offset").getAsInt() : 0;
		int size = json.has("pageSize") ? json.get("pageSize").getAsInt() : 10;
		switch (name) {
		case "save": case "js": case "material": case "seed": case "skin": {
			reply.add("resource", page(data("resources", item -> text(item, "type").equals(KINDS.get(name))
					&& (!json.has("category_id") || text(item, "category_id").equals(text(json, "category_id")))),
					offset, size));
			break;
		}
		case "keyword": {
			List<JsonObject> list = data("resources", item -> text(item, "title").contains(text(json, "keyword")));
			reply.add("resource", page(list, 0, list.size()));
			break;
		}
		case "single_resource":
			reply.add("resource", find(data("resources"), text(json, "id")));
			break;
		case "infomation_list":
			reply.addProperty("stime", "2016-05-01");
			reply.add("resource", page(data("news"), offset, size));
			break;
		case "video":
			reply.add("resource", page(data("videos"), offset, size));
			break;
		case "tutorial": {
			List<JsonObject> list = data("tutorials", item -> text(item, "category_id").equals(text(json, "category_id")));
			reply.add("resource", page(list, 0, list.size()));
			break;
		}
		case "workRoom_list":
		case "special_list":
			reply.add("resource", page(data(name.equals("workRoom_list") ? "workrooms" : "specials"), offset, size));
			break;
		case "workRoom_detail":
		case "special_detail": {
			JsonObject room = find(data(name.equals("workRoom_detail") ? "workrooms" : "specials"), text(json, "id"));
			for (String key : new String[] { "name", "cover", "description", "stime" }) {
				reply.addProperty(key, text(room, key));
			}
			reply.add("resource", page(data("resources", item -> text(item, "workroom_id").equals(text(json, "id"))),
					offset, size));
			break;
		}
		case "app_list":
			reply.add("resource", page(data("apps"), 0, 100));
			break;
		case "feedback":
		case "contribute":
			feedback.add(json);
			break;
		case "getBanner":
			reply.add("resource", page(data("banners"), 0, 100));
			break;
		case "comment":
		case "message": {
			String kind = name.equals("comment") ? "comment" : "message";
			JsonObject posted = new JsonObject();
			posted.addProperty("user_name", userNames.getOrDefault(text(json, "user_number"), "游客"));
			posted.addProperty("user_icon", "");
			posted.addProperty(kind, text(json, kind));
			posted.addProperty(kind + "_time", text(json, kind + "_time"));
			String target = name.equals("comment") ? text(json, "resource_id") : "room" + text(json, "workroom_id");
			comments.computeIfAbsent(target, k -> new ArrayList<>()).add(0, posted);
			break;
		}
		case "getComment": {
			String target = json.has("workroom_id") ? "room" + text(json, "workroom_id") : text(json, "resource_id");
			List<JsonObject> list = comments.getOrDefault(target, List.of());
			int limit = json.has("limit") ? json.get("limit").getAsInt() : 10;
			reply.addProperty("count", "" + list.size());
			reply.add("resource", page(list, Math.max(0, json.has("page") ? json.get("page").getAsInt() - 1 : 0), limit));
			break;
		}
		case "getUser": {
			JsonObject user = new JsonObject();
			user.addProperty("userNumber", text(json, "user_number"));
			user.addProperty("username", userNames.getOrDefault(text(json, "user_number"), ""));
			user.addProperty("intergral", "0");
			reply.add("resource", user);
			break;
		}
		case "user":
			userNames.put(text(json, "user_number"), text(json, "user_name"));
			break;
		case "payorderj.ashx":
			reply = new JsonObject();
			reply.addProperty("code", "0");
			reply.addProperty("url", "http://cc.pay-interface.example/PayGate/pay.ashx?mchorderid=" + text(json, "mchorderid"));
			break;
		case "getSync.ashx":
			reply = new JsonObject();
			reply.addProperty("code", "0");
			reply.addProperty("OrderID", query.getOrDefault("OrderID", ""));
			break;
		case "getmember.ashx":
			reply = new JsonObject();
			reply.addProperty("resultCode", "0");
			reply.addProperty("userNumber", query.getOrDefault("userNumber", ""));
			break;
		default:
			reply.addProperty("code", 500);
		}
		return reply;
	}

	static String page(String name, Map<String, String> query) throws IOException {
		if (name.equals("mcDetail")) {
			JsonObject item = find(data("resources"), query.getOrDefault("id", ""));
			return "<html><body><h1>" + text(item, "title") + "</h1><p>" + text(item, "description") + "</p></body></html>";
		}
		if (name.equals("content")) {
			return "<html><body><h1>" + query.getOrDefault("keyword", "") + "</h1></body></html>";
		}
		return "<html><body><p>订单 " + query.getOrDefault("mchorderid", "") + " 未支付</p></body></html>";
	}

	/** A placeholder file for a download: a small image, a world zip, a script or a package. */
	static byte[] file(String name) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		String base = name.substring(0, name.lastIndexOf('.'));
		if (name.endsWith(".png") || name.endsWith(".jpg")) {
			BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 32; y++) {
					image.setRGB(x, y, 0xff000000 | (base.hashCode() & 0xffffff));
				}
			}
			ImageIO.write(image, "png", bytes);
		} else if (name.endsWith(".zip")) {
			try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
				zip.putNextEntry(new ZipEntry(base + "/levelname.txt"));
				zip.write(base.getBytes(StandardCharsets.UTF_8));
				zip.putNextEntry(new ZipEntry(base + "/level.dat"));
				zip.write(level());
				zip.closeEntry();
			}
		} else if (name.endsWith(".html")) {
			bytes.write(("<html><body><h1>" + base + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
		} else {
			bytes.write(("// " + name + "\n").getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	/**
	 * A minimal world file: the 8-byte header (version, length), then a little-endian NBT compound
	 * with a survival game mode, the time of day at noon and the spawn point.
	 */
	static byte[] level() {
		ByteBuffer nbt = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
		nbt.put((byte) 10).putShort((short) 0);
		nbt.put((byte) 3).putShort((short) 8).put("GameType".getBytes()).putInt(0);
		nbt.put((byte) 4).putShort((short) 4).put("Time".getBytes()).putLong(6000);
		for (String axis : new String[] { "X", "Y", "Z" }) {
			nbt.put((byte) 3).putShort((short) 6).put(("Spawn" + axis).getBytes()).putInt(axis.equals("Y") ? 64 : 0);
		}
		nbt.put((byte) 0);
		ByteBuffer file = ByteBuffer.allocate(8 + nbt.position()).order(ByteOrder.LITTLE_ENDIAN);
		file.putInt(3).putInt(nbt.position()).put(nbt.array(), 0, nbt.position());
		return file.array();
	}

	static JsonArray page(List<JsonObject> list, int offset, int size) {
		JsonArray page = new JsonArray();
		for (int i = offset * size; i >= 0 && i < list.size() && i < (offset + 1) * size; i++) {
			page.add(list.get(i));
		}
		return page;
	}

	static JsonObject find(List<JsonObject> list, String id) {
		for (JsonObject item : list) {
			if (text(item, "id").equals(id)) {
				return item;
			}
		}
		throw new IllegalArgumentException("no item " + id);
	}

	static List<JsonObject> data(String name) throws IOException {
		return data(name, item -> true);
	}

	/**
	 * The entries of a data file that pass the filter, each with every text field the app reads,
	 * and its comment count.
	 */
	static List<JsonObject> data(String name, Predicate<JsonObject> keep) throws IOException {
		List<JsonObject> list = new ArrayList<>();
		String text = Files.readString(new File("stubs/server/data/" + name + ".json").toPath());
		for (JsonElement element : JsonParser.parseString(text).getAsJsonArray()) {
			JsonObject item = element.getAsJsonObject();
			for (String field : TEXT_FIELDS) {
				if (!item.has(field)) {
					item.addProperty(field, "");
				}
			}
			item.addProperty("comment_count", "" + comments.getOrDefault(text(item, "id"), List.of()).size());
			if (keep.test(item)) {
				list.add(item);
			}
		}
		return list;
	}

	static String text(JsonObject json, String key) {
		return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
	}

	static Map<String, String> form(String text) {
		Map<String, String> map = new HashMap<>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			if (pair.contains("=")) {
				map.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	/** The text parts of a multipart/form-data body; file parts are read and dropped. */
	static Map<String, String> multipart(byte[] raw, String contentType) {
		Map<String, String> map = new HashMap<>();
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
		for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(boundary)) {
			int split = part.indexOf("\r\n\r\n");
			if (split > 0 && part.contains("name=\"") && !part.substring(0, split).contains("filename=")) {
				String head = part.substring(part.indexOf("name=\"") + 6);
				String value = part.substring(split + 4, part.lastIndexOf("\r\n"));
				map.put(head.substring(0, head.indexOf('"')),
						new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}
}
