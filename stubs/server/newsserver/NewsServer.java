/*
 * Stands in for the news CMS server (cgi.news.example, cgi.cms.example), the bbs avatar endpoint
 * (bbs.elrotor.com.cn, bbs.example) and the picture host (img.news.example). stubs/hosts maps those
 * names to 127.0.0.1 for a JVM started with -Djdk.net.hosts.file=stubs/hosts. The state lives in
 * memory, seeded from stubs/data.json: users, channels with their news items and topics,
 * subscription classes, comments, the start image, the layout JSON and the newest app version.
 * Answers are {"statecode":"1"|"0","message":...} plus the keys of the app's model classes.
 */
package newsserver;

import com.fasterxml.jackson.core.json.JsonWriteFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class NewsServer implements HttpHandler, AutoCloseable {
	private static final JsonMapper JSON = JsonMapper.builder().enable(JsonWriteFeature.ESCAPE_NON_ASCII).build();
	private static final String CMS = "http://cgi.news.example", IMG = "http://img.news.example/";
	private static final String LOGIN = "请先登录";
	/** Output key lists per model class; "out=in" renames a stored key. */
	private static final String[] LIST = {"ID", "ClassID", "Title", "ClassCN", "itemmodelid", "zt_type", "IsTitle", "IsDirect", "IsAtlas", "Url", "PicUrl", "smallpic", "pic", "absContent", "AddTime", "author=Author", "views", "touji", "touji_len", "ZtKeyWords", "ZtKeyWordsColor"};
	private static final String[] CONTENT = {"ID", "ClassID", "title=Title", "ClassCn=ClassCN", "itemmodelid", "zt_type", "zt_tags", "IsDirect", "IsPic", "url=Url", "pic", "smallpic", "absContent", "Content", "AddTime", "Author", "Source", "Editor"};
	private static final String[] COLLECTION = {"tid=ID", "classid=ClassID", "title=Title", "classcn=ClassCN", "itemmodelid", "zt_tags", "IsDirect", "IsPic", "url=Url", "pic", "absContent", "Author", "Source", "Editor", "ZtKeyWords", "ZtKeyWordsColor"};
	private static final String[] TOPIC_ITEM = {"ID", "ClassID", "Title", "PicUrl", "pic", "absContent", "zt_type", "itemmodelid", "AddTime", "IsAtlas", "IsDirect"};
	private static final String[] SUBSCRIBE_ITEM = {"ID", "ClassID", "Title", "ClassCN", "PicUrl", "Url", "AddTime", "absContent", "itemmodelid", "IsTitle", "IsAtlas", "IsDirect", "ZtKeyWords"};
	private static final String[] RELATIVE = {"ID", "ClassID", "Title", "PicUrl", "pic", "absContent", "AddTime", "IsDirect", "IsAtlas"};
	private static final String[] NEWS_INFO = {"ID", "Title", "PublishTime=AddTime", "zt_type", "itemmodelid", "zt_tags", "ClassID"};
	/** Actions for the user whose token comes as oauth_token. */
	private static final List<String> USER_ACTIONS = Arrays.asList("get_logout", "get_news_myreply_list", "get_news_reply_mylist",
			"get_news_reply", "get_user_collection_news_list2", "get_user_collection_news_add", "get_user_collection_news_adds",
			"get_user_collection_news_del", "get_update_nick", "get_update_avatar", "get_update_bdpush");
	private static NewsServer instance;

	private final HttpServer http;
	private JsonNode seed;
	private final Map<String, ObjectNode> news = new LinkedHashMap<>();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, User> tokens = new HashMap<>();
	private final List<Comment> comments = new ArrayList<>();
	private final List<ObjectNode> feedback = new ArrayList<>();
	private final Map<String, byte[]> uploads = new LinkedHashMap<>();
	private int nextId;

	private static class User {
		int id;
		String name, password, nick, photo, userAgent, deviceId, pushUserId, pushChannelId, pushType;
		final List<ObjectNode> collections = new ArrayList<>();
	}

	private static class Comment {
		int id, upvote, reports;
		String aid, content, time;
		User user;
		Comment parent;
	}

	/**
	 * Starts the server on 127.0.0.1 once per JVM and returns it. A server that another class loader
	 * started (another Robolectric sandbox) is stopped first, and this one starts from the seed.
	 */
	public static synchronized NewsServer start(int port) {
		Object running = System.getProperties().get(NewsServer.class.getName());
		if (instance == null || running != instance) {
			if (running instanceof AutoCloseable) {
				try {
					((AutoCloseable) running).close();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
			try {
				instance = new NewsServer(port);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			System.getProperties().put(NewsServer.class.getName(), instance);
		}
		return instance;
	}

	public static void main(String[] args) {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
	}

	private NewsServer(int port) throws IOException {
		reset();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 0);
		http.createContext("/", this);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	@Override
	public void close() {
		http.stop(0);
		System.getProperties().remove(NewsServer.class.getName());
	}

	/** Drops every change and loads the seed again. */
	public synchronized void reset() throws IOException {
		seed = JSON.readTree(read("data.json"));
		news.clear();
		users.clear();
		tokens.clear();
		comments.clear();
		feedback.clear();
		uploads.clear();
		nextId = 1;
		for (JsonNode channel : seed.get("channels")) {
			for (JsonNode item : channel.get("news")) {
				addNews(channel, (ObjectNode) item);
			}
		}
		for (JsonNode u : seed.get("users")) {
			addUser(u.get("username").asText(), u.get("password").asText(), u.get("nick").asText());
		}
		for (JsonNode c : seed.get("comments")) {
			addComment(c.get("aid").asText(), users.get(c.get("user").asText()), c.get("Content").asText(), c.get("AddTime").asText(),
					c.has("reply") ? comments.get(c.get("reply").asInt()) : null).upvote = c.path("upvote").asInt();
		}
	}

	/** The server-side effects for tests: users with their collected news ids, live tokens, comments, feedback, uploads. */
	public synchronized ObjectNode snapshot() {
		ObjectNode s = JSON.createObjectNode();
		ObjectNode us = s.putObject("users");
		for (User u : users.values()) {
			ObjectNode n = us.putObject(u.name).put("nick", u.nick).put("photo", u.photo).put("deviceid", u.deviceId)
					.put("pushUserId", u.pushUserId).put("pushChannelId", u.pushChannelId).put("pushType", u.pushType);
			ArrayNode tids = n.putArray("collections");
			u.collections.forEach(e -> tids.add(e.get("tid").asText()));
		}
		ObjectNode ts = s.putObject("tokens");
		tokens.forEach((token, u) -> ts.put(token, u.name));
		ArrayNode cs = s.putArray("comments");
		comments.forEach(c -> cs.add(reply(c, false).put("reports", c.reports)));
		ArrayNode fs = s.putArray("feedback");
		feedback.forEach(f -> fs.add(f.deepCopy()));
		ArrayNode up = s.putArray("uploads");
		uploads.keySet().forEach(up::add);
		return s;
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new HashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			parse(ex, p, files);
			String html = path.startsWith("/html/") ? path.substring(6).replace(".html", "") : "";
			if (host.startsWith("img.")) {
				byte[] b = uploads.containsKey(path.substring(1)) ? uploads.get(path.substring(1)) : png(path);
				send(ex, 200, b[0] == (byte) 0x89 ? "image/png" : "image/jpeg", b);
			} else if (path.endsWith("/webapi.php")) {
				json(ex, bbs(p, files));
			} else if (path.endsWith("/index.php")) {
				json(ex, cms(p));
			} else if (news.containsKey(html)) {
				send(ex, 200, "text/html; charset=utf-8", article(news.get(html)).getBytes(UTF_8));
			} else if (path.equals("/apk/" + seed.get("app").get("apk").asText())) {
				send(ex, 200, "application/vnd.android.package-archive", read(seed.get("app").get("apk").asText()));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "application/json", JSON.writeValueAsBytes(fail("服务器错误")));
		} finally {
			ex.close();
		}
	}

	private ObjectNode cms(Map<String, String> p) {
		String action = p.getOrDefault("action", "");
		User me = tokens.get(p.getOrDefault("oauth_token", ""));
		if (me == null && USER_ACTIONS.contains(action)) return fail(LOGIN);
		switch (action) {
		case "get_version":
			return ok("").set("data", seed.get("layout").deepCopy());
		case "get_client_animation": {
			ObjectNode out = ok("").put("Ver", "1");
			ArrayNode data = out.putArray("data");
			seed.get("animation").forEach(url -> data.addObject().put("img", url.asText()));
			return out;
		}
		case "get_class_list":
			return classes(seed.get("channels"), "1");
		case "get_dingyueclass_list":
			return classes(seed.get("subscribe_classes"), "0");
		case "get_login":
		case "get_register": {
			String name = p.getOrDefault("username", "").trim(), password = p.getOrDefault("password", "");
			if (name.isEmpty() || password.isEmpty()) return fail("用户名和密码不能为空");
			User u = users.get(name);
			if (action.equals("get_register")) {
				if (u != null) return fail("该用户名已被注册");
				u = addUser(name, password, name);
			} else if (u == null || !u.password.equals(password)) {
				return fail("用户名或密码错误");
			}
			u.deviceId = p.get("deviceid");
			if (p.containsKey("userid")) {
				u.pushUserId = p.get("userid");
			}
			if (p.containsKey("channelid")) {
				u.pushChannelId = p.get("channelid");
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(token, u);
			ObjectNode out = ok(action.equals("get_login") ? "登录成功" : "注册成功");
			out.putArray("data").addObject().put("auth", token).put("bbs_token", "bbs" + token).put("user_agent", u.userAgent)
					.put("username", u.name).put("nick", u.nick).put("photo", u.photo);
			return out;
		}
		case "get_logout":
			tokens.remove(p.get("oauth_token"));
			return ok("已退出登录");
		case "get_news_list":
		case "get_bannar_list": {
			JsonNode channel = find(seed.get("channels"), p.get("classid"));
			if (channel == null) return fail("栏目不存在");
			List<ObjectNode> items = news(n -> n.get("ClassID").asText().equals(p.get("classid"))
					&& (action.equals("get_news_list") || n.get("IsTitle").asText().equals("1")));
			ObjectNode out = ok("");
			ArrayNode list = out.putArray("data").addObject().putArray("list");
			page(items, p, JSON.createObjectNode()).forEach(n -> list.add(copy(n, LIST)));
			return out;
		}
		case "get_news_content": {
			ObjectNode n = news.get(p.getOrDefault("id", ""));
			if (n == null) return fail("文章不存在");
			n.put("views", String.valueOf(n.get("views").asInt() + 1));
			ObjectNode content = copy(n, CONTENT).put("html_content", article(n))
					.put("is_userstore", me != null && collected(me, n.get("ID").asText()) ? "1" : "0");
			ArrayNode relative = content.putArray("relative_news");
			news(o -> o != n && o.get("ClassID").equals(n.get("ClassID")) && o.get("zt_type").asText().equals("0"))
					.stream().limit(3).forEach(o -> relative.add(copy(o, RELATIVE)));
			ObjectNode out = ok("");
			out.putArray("data").add(content);
			return out;
		}
		case "get_news_reply_list": {
			String aid = p.getOrDefault("aid", "");
			if (!news.containsKey(aid)) return fail("文章不存在");
			return replies(c -> c.aid.equals(aid), p, false);
		}
		case "get_news_myreply_list":
			return replies(c -> c.user == me, p, true);
		case "get_news_reply_mylist":
			return replies(c -> c.parent != null && c.parent.user == me && c.user != me, p, true);
		case "get_news_reply": {
			String aid = p.getOrDefault("aid", ""), content = p.getOrDefault("content", "").trim(), to = p.getOrDefault("commentid", "");
			if (content.isEmpty()) return fail("评论内容不能为空");
			if (!news.containsKey(aid)) return fail("文章不存在");
			if (!to.isEmpty() && comment(to) == null) return fail("回复的评论不存在");
			Comment c = addComment(aid, me, content, now(), to.isEmpty() ? null : comment(to));
			return ok("评论成功").set("data", reply(c, false));
		}
		case "get_news_reply_upvote_submit": {
			Comment c = comment(p.get("id"));
			if (c == null) return fail("评论不存在");
			c.upvote++;
			long total = comments.stream().filter(o -> o.aid.equals(c.aid)).count();
			return ok("点赞成功").put("totalcount", String.valueOf(c.upvote)).put("totalpages", String.valueOf((total + 9) / 10));
		}
		case "get_news_reply_report": {
			Comment c = comment(p.get("id"));
			if (c == null) return fail("评论不存在");
			c.reports++;
			return ok("举报成功，我们会尽快处理");
		}
		case "get_user_collection_news_list2": {
			List<ObjectNode> all = new ArrayList<>(me.collections);
			Collections.reverse(all);
			ObjectNode data = JSON.createObjectNode();
			List<ObjectNode> items = page(all, p, data);
			cursor(data, items, "id").putArray("list").addAll(items);
			return ok("").set("data", data);
		}
		case "get_user_collection_news_add":
		case "get_user_collection_news_adds": {
			String[] tids = p.getOrDefault("tid", "").split(",");
			int added = 0;
			for (String tid : tids) {
				ObjectNode n = news.get(tid.trim());
				if (n != null && !collected(me, tid.trim())) {
					me.collections.add(copy(n, COLLECTION).put("id", String.valueOf(nextId++)).put("addtime", now()).put("zt", n.get("zt_type").asText()));
					added++;
				}
			}
			if (action.endsWith("_adds") || added > 0) return ok("收藏成功");
			return fail(news.containsKey(tids[0].trim()) ? "已经收藏过了" : "文章不存在");
		}
		case "get_user_collection_news_del":
			return me.collections.removeIf(e -> e.get("id").asText().equals(p.get("tid"))) ? ok("删除成功") : fail("收藏不存在");
		case "get_user_dingyue_news_list": {
			List<String> wanted = tags(p.get("zt_tags"));
			if (wanted.isEmpty()) return fail("请选择订阅栏目");
			ObjectNode data = JSON.createObjectNode();
			List<ObjectNode> items = page(news(n -> !Collections.disjoint(wanted, tags(n.get("zt_tags").asText()))), p, data);
			ArrayNode list = cursor(data, items, "ID").put("zt_tags", p.get("zt_tags")).putArray("list");
			items.forEach(n -> list.add(copy(n, SUBSCRIBE_ITEM)));
			return ok("").set("data", data);
		}
		case "get_news_zt_list": {
			ObjectNode topic = news.get(p.getOrDefault("classid", ""));
			if (topic == null || !topic.has("articles")) return fail("专题不存在");
			List<ObjectNode> all = new ArrayList<>();
			topic.get("articles").forEach(id -> all.add(news.get(id.asText())));
			ObjectNode data = JSON.createObjectNode();
			List<ObjectNode> items = page(all, p, data);
			String model = find(seed.get("channels"), topic.get("ClassID").asText()).get("VocModelId").asText();
			data.set("zt_info", copy(topic, "ID", "title=Title", "description=absContent", "PicUrl", "ClassCN").put("VocModelId", model));
			ArrayNode list = cursor(data, items, "ID").put("classid", topic.get("ID").asText()).put("ClassCN", topic.get("ClassCN").asText())
					.put("VocModelId", model).putArray("list");
			items.forEach(n -> list.add(copy(n, TOPIC_ITEM)));
			return ok("").set("data", data);
		}
		case "get_opinion_feedback_submit": {
			String content = p.getOrDefault("content", "").trim();
			if (content.isEmpty()) return fail("反馈内容不能为空");
			feedback.add(JSON.createObjectNode().put("content", content).put("username", p.getOrDefault("username", ""))
					.put("mobile", p.getOrDefault("mobile", "")).put("user", me == null ? "" : me.name).put("time", now()));
			return ok("感谢您的反馈");
		}
		case "get_update_nick":
		case "get_update_avatar": {
			String value = p.getOrDefault(action.equals("get_update_nick") ? "nick" : "avatar", "").trim();
			if (value.isEmpty()) return fail(action.equals("get_update_nick") ? "昵称不能为空" : "头像地址不能为空");
			if (action.equals("get_update_nick")) {
				me.nick = value;
			} else {
				me.photo = value;
			}
			return ok("修改成功");
		}
		case "get_update_bdpush":
			me.pushUserId = p.get("userid");
			me.pushChannelId = p.get("channelid");
			me.pushType = p.get("type");
			return ok("推送设置成功");
		case "get_app_update": {
			JsonNode app = seed.get("app");
			boolean newer = app.get("versioncode").asInt() > number(p.get("versioncode"), 0);
			return ok(newer ? "发现新版本" : "已是最新版本").set("data", JSON.createObjectNode().put("versioncode", app.get("versioncode").asText())
					.put("versionname", app.get("versionname").asText()).put("description", app.get("description").asText())
					.put("apkurl", CMS + "/apk/" + app.get("apk").asText()));
		}
		default:
			return fail("未知接口：" + action);
		}
	}

	/** web_update_avatar: multipart auth (bbs_token), user_agent (base64), photodata (the picture). */
	private ObjectNode bbs(Map<String, String> p, Map<String, byte[]> files) {
		if (!"web_update_avatar".equals(p.get("action"))) return fail("未知接口");
		String auth = p.getOrDefault("auth", "");
		User u = auth.startsWith("bbs") ? tokens.get(auth.substring(3)) : null;
		String agent;
		try {
			agent = new String(Base64.getMimeDecoder().decode(p.getOrDefault("user_agent", "")), UTF_8);
		} catch (IllegalArgumentException e) {
			agent = "";
		}
		if (u == null || !u.userAgent.equals(agent)) return fail("身份验证失败，请重新登录");
		byte[] image = files.get("photodata");
		if (image == null || image.length == 0) return fail("没有收到头像图片");
		String name = "avatar/" + u.id + "_" + (nextId++) + "_" + p.get("photodata").replaceAll("[^\\w.]", "");
		uploads.put(name, image);
		return ok("上传成功").set("data", JSON.createObjectNode().put("url", IMG + name));
	}

	private void addNews(JsonNode channel, ObjectNode n) {
		String id = n.get("ID").asText();
		n.put("ClassID", channel.get("classid").asText()).put("ClassCN", channel.get("title").asText())
				.put("zt_tags", channel.get("zt_tags").asText() + (n.has("tags") ? "," + n.get("tags").asText() : ""))
				.put("Url", CMS + "/html/" + id + ".html");
		String[][] defaults = {{"zt_type", "0"}, {"IsTitle", "0"}, {"IsDirect", "0"}, {"views", "0"}, {"Author", "新闻中心"},
				{"Source", "本站"}, {"Editor", "编辑部"}, {"Content", n.get("absContent").asText()}};
		for (String[] d : defaults) {
			if (!n.has(d[0])) {
				n.put(d[0], d[1]);
			}
		}
		boolean pictures = !n.get("itemmodelid").asText().equals("ml_cmsapi_news10");
		n.put("IsPic", pictures ? "1" : "0");
		if (pictures) {
			n.put("PicUrl", IMG + "news/" + id + ".png").put("smallpic", IMG + "news/" + id + "_s.png").put("pic", IMG + "news/" + id + "_s.png");
		}
		n.put("IsAtlas", n.has("touji") ? "1" : "0");
		if (n.has("touji")) {
			int count = n.get("touji").asInt();
			ArrayNode touji = n.putArray("touji");
			for (int i = 1; i <= count; i++) {
				touji.addObject().put("imageUrl", IMG + "tuji/" + id + "_" + i + ".png");
			}
			n.put("touji_len", String.valueOf(count));
		}
		if (n.get("zt_type").asText().equals("1")) {
			n.put("ZtKeyWords", "专题").put("ZtKeyWordsColor", "#D03030");
		}
		news.put(id, n);
	}

	private User addUser(String name, String password, String nick) {
		User u = new User();
		u.id = users.size() + 1;
		u.name = name;
		u.password = password;
		u.nick = nick;
		u.photo = IMG + "avatar/default.png";
		u.userAgent = "NewsClient/1.0 (Android; uid " + u.id + ")";
		users.put(name, u);
		return u;
	}

	private Comment addComment(String aid, User user, String content, String time, Comment parent) {
		Comment c = new Comment();
		c.id = nextId++;
		c.aid = aid;
		c.user = user;
		c.content = content;
		c.time = time;
		c.parent = parent;
		comments.add(c);
		return c;
	}

	private Comment comment(String id) {
		return comments.stream().filter(c -> String.valueOf(c.id).equals(id)).findFirst().orElse(null);
	}

	private boolean collected(User u, String tid) {
		return u.collections.stream().anyMatch(e -> e.get("tid").asText().equals(tid));
	}

	private List<ObjectNode> news(Predicate<ObjectNode> filter) {
		return news.values().stream().filter(filter).collect(Collectors.toList());
	}

	/** A list of comments, newest first, one page of them with rtime and lastid. */
	private ObjectNode replies(Predicate<Comment> filter, Map<String, String> p, boolean withNews) {
		List<Comment> all = comments.stream().filter(filter).collect(Collectors.toList());
		Collections.reverse(all);
		List<ObjectNode> items = new ArrayList<>();
		page(all, p, JSON.createObjectNode()).forEach(c -> items.add(reply(c, withNews)));
		ObjectNode data = JSON.createObjectNode();
		cursor(data, items, "ID").putArray("list").addAll(items);
		return ok("").set("data", data);
	}

	/** A comment as ReplyDataItem, the comment it answers nested under replyinfo. */
	private ObjectNode reply(Comment c, boolean withNews) {
		ObjectNode item = news.get(c.aid);
		ObjectNode r = JSON.createObjectNode().put("ID", String.valueOf(c.id)).put("NewsID", c.aid)
				.put("ClassID", item.get("ClassID").asText()).put("zt_type", item.get("zt_type").asText())
				.put("UserID", String.valueOf(c.user.id)).put("UserName", c.user.name).put("nick", c.user.nick).put("avatar", c.user.photo)
				.put("Content", c.content).put("AddTime", c.time).put("upvote", String.valueOf(c.upvote))
				.put("CommentID", c.parent == null ? "0" : String.valueOf(c.parent.id))
				.put("reply_num", String.valueOf(comments.stream().filter(o -> o.parent == c).count()));
		if (c.parent != null) {
			r.set("replyinfo", reply(c.parent, false));
		}
		if (withNews) {
			r.set("newsinfo", copy(item, NEWS_INFO));
		}
		return r;
	}

	/** rtime, the answer's time in seconds, and lastid, the key of the page's last item ("0" when empty). */
	private static ObjectNode cursor(ObjectNode data, List<ObjectNode> items, String key) {
		return data.put("rtime", String.valueOf(System.currentTimeMillis() / 1000))
				.put("lastid", items.isEmpty() ? "0" : items.get(items.size() - 1).get(key).asText());
	}

	/** One 1-based page of at most limit items (10 unless asked); count, countpage, page and limit go into paging. */
	private static <T> List<T> page(List<T> all, Map<String, String> p, ObjectNode paging) {
		int limit = Math.max(1, number(p.get("limit"), 10)), page = Math.max(1, number(p.get("page"), 1));
		paging.put("count", all.size()).put("countpage", (all.size() + limit - 1) / limit).put("page", page).put("limit", limit);
		int from = Math.min(all.size(), (page - 1) * limit);
		return all.subList(from, Math.min(all.size(), from + limit));
	}

	private ObjectNode classes(JsonNode list, String selected) {
		ObjectNode out = ok("");
		ArrayNode data = out.putArray("data");
		for (JsonNode c : list) {
			String title = c.get("title").asText();
			data.addObject().put("id", c.get("classid").asText()).put("classid", c.get("classid").asText()).put("title", title).put("name", title)
					.put("VocModelId", c.get("VocModelId").asText()).put("zt_tags", c.get("zt_tags").asText()).put("class_selected", selected);
		}
		return out;
	}

	private static JsonNode find(JsonNode classes, String classid) {
		for (JsonNode c : classes) {
			if (c.get("classid").asText().equals(classid)) return c;
		}
		return null;
	}

	/** The article as a web page. */
	private static String article(ObjectNode n) {
		return "<html><head><meta charset=\"utf-8\"><title>" + n.get("Title").asText() + "</title></head><body><h2>" + n.get("Title").asText()
				+ "</h2><p>" + n.get("AddTime").asText() + " " + n.get("Source").asText() + " " + n.get("Author").asText() + "</p>"
				+ (n.has("PicUrl") ? "<img src=\"" + n.get("PicUrl").asText() + "\" width=\"100%\">" : "")
				+ "<p>" + n.get("Content").asText() + "</p></body></html>";
	}

	/** Copies the given keys of a stored node, "out=in" renaming; absent keys stay absent. */
	private static ObjectNode copy(JsonNode src, String... keys) {
		ObjectNode out = JSON.createObjectNode();
		for (String key : keys) {
			String[] names = key.split("=");
			String from = names[names.length - 1];
			if (src.has(from)) {
				out.set(names[0], src.get(from).deepCopy());
			}
		}
		return out;
	}

	private static List<String> tags(String tags) {
		return tags == null || tags.isBlank() ? Collections.emptyList() : Arrays.asList(tags.split("\\s*,\\s*"));
	}

	private static int number(String value, int otherwise) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	private static ObjectNode ok(String message) {
		return JSON.createObjectNode().put("statecode", "1").put("message", message);
	}

	private static ObjectNode fail(String message) {
		return JSON.createObjectNode().put("statecode", "0").put("message", message);
	}

	/** Query parameters (with the path form s=/.../action/NAME/key/value/...) and a form or multipart body. */
	private static void parse(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) throws IOException {
		form(ex.getRequestURI().getRawQuery(), p);
		List<String> segments = Arrays.asList(p.getOrDefault("s", "").split("/"));
		for (int i = segments.indexOf("action"); i >= 0 && i + 1 < segments.size(); i += 2) {
			p.put(segments.get(i), segments.get(i + 1));
		}
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/form-data")) {
			String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
			for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
				int head = part.indexOf("\r\n\r\n");
				Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
				if (name.find()) {
					byte[] value = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(ISO_8859_1);
					Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
					boolean isFile = file.find();
					if (isFile) {
						files.put(name.group(1), value);
					}
					p.put(name.group(1), isFile ? file.group(1) : new String(value, UTF_8));
				}
			}
		} else if (type.contains("urlencoded")) {
			form(new String(body, UTF_8), p);
		}
	}

	private static void form(String text, Map<String, String> p) {
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}
	}

	/** A plain PNG whose colour follows the path, so different pictures look different. */
	private static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
		int rgb = (path.hashCode() & 0x7f7f7f) | 0x404040;
		for (int y = 0; y < 100; y++) {
			for (int x = 0; x < 160; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** A seed file: stubs/NAME under the working directory, else /NAME on the class path. */
	private static byte[] read(String name) throws IOException {
		Path file = Paths.get("stubs", name);
		if (Files.exists(file)) return Files.readAllBytes(file);
		try (InputStream in = NewsServer.class.getResourceAsStream("/" + name)) {
			if (in == null) {
				throw new FileNotFoundException(file.toString());
			}
			return in.readAllBytes();
		}
	}

	private static void json(HttpExchange ex, ObjectNode body) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", JSON.writeValueAsBytes(body));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
	}
}
