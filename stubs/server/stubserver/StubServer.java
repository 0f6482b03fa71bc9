/*
 * Stand-in for the two servers the app talks to, which can't be had here: the WordPress blog
 * (wp-json/wp/v2 posts and media) and the app host (actions, email signup, stickers). It runs on
 * 127.0.0.1 beside the app, for the tests and the start command, and serves what data/ holds:
 * dates there are given in days before or after today, and image links point back at it.
 */
package stubserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class StubServer implements AutoCloseable {
  private static final DateTimeFormatter WORDPRESS_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
  private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
  private static final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);

  private final File data;
  private final HttpServer server;
  /** The addresses signed up so far. */
  public final Set<String> subscribers = ConcurrentHashMap.newKeySet();

  private StubServer(File data) throws IOException {
    this.data = data;
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      try {
        route(exchange);
      } catch (RuntimeException e) {
        // Any runtime failure becomes a 500 here, such as a page that is not a number, or a
        // per_page of 0 dividing by zero in posts. WordPress itself checks page and per_page
        // first, answers a bad value with a 400 rest_invalid_param, and keeps per_page between 1
        // and 100.
        send(exchange, 500, error("internal_server_error", String.valueOf(e), 500));
      } finally {
        exchange.close();
      }
    });
    server.start();
  }

  /** Starts on a free port, serving the data folder beside this file's source. */
  public static StubServer start() throws IOException {
    return new StubServer(new File(System.getProperty("stubs.data", "../stubs/server/data")));
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @Override
  public void close() {
    server.stop(0);
  }

  private void route(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
    if (path.equals("/wp-json/wp/v2/posts")) {
      posts(exchange, query);
    } else if (path.equals("/wp-json/wp/v2/media")) {
      List<Object> found = new ArrayList<>();
      List<String> ids = Arrays.asList(query.getOrDefault("include", "").split(","));
      // Media come back in the order of data/media.json, not newest first as WordPress lists them
      // by default.
      for (Map<String, Object> item : media()) {
        if (ids.contains(String.valueOf(((Number) item.get("id")).intValue()))) found.add(item);
      }
      int perPage = Integer.parseInt(query.getOrDefault("per_page", "10"));
      send(exchange, 200, found.subList(0, Math.min(perPage, found.size())));
    } else if (path.startsWith("/wp-json/wp/v2/media/")) {
      String id = path.substring("/wp-json/wp/v2/media/".length());
      for (Map<String, Object> item : media()) {
        if (id.equals(String.valueOf(((Number) item.get("id")).intValue()))) {
          send(exchange, 200, item);
          return;
        }
      }
      send(exchange, 404, error("rest_post_invalid_id", "Invalid post ID.", 404));
    } else if (path.equals("/app/action_items.json")) {
      List<Object> actions = new ArrayList<>();
      for (Object entry : (List<?>) read("action_items.json")) {
        Map<String, Object> action = new LinkedHashMap<>((Map<String, Object>) entry);
        action.put("startDate", daysFromNow(action.remove("start_days")));
        action.put("endDate", daysFromNow(action.remove("end_days")));
        actions.add(action);
      }
      send(exchange, 200, actions);
    } else if (path.equals("/submit_mailchimp.php")) {
      signup(exchange, query.getOrDefault("email", ""));
    } else if (path.equals("/app/get_stickers.php")) {
      String[] names = new File(data, "stickers").list();
      Arrays.sort(names);
      send(exchange, 200, Arrays.asList(names));
    } else if (path.startsWith("/app/images/stickers/")) {
      file(exchange, new File(data, "stickers/" + path.substring("/app/images/stickers/".length())));
    } else if (path.startsWith("/images/")) {
      file(exchange, new File(data, "images/" + path.substring("/images/".length())));
    } else {
      send(exchange, 404, error("rest_no_route", "No route was found matching the URL and request method.", 404));
    }
  }

  /** Newest first, with WordPress's paging headers; a page past the last is an error. */
  private void posts(HttpExchange exchange, Map<String, String> query) throws IOException {
    int page = Integer.parseInt(query.getOrDefault("page", "1"));
    int perPage = Integer.parseInt(query.getOrDefault("per_page", "10"));
    String after = query.get("after");
    List<Map<String, Object>> posts = new ArrayList<>();
    // Only page, per_page and after are read. Other WordPress post filters, such as search or
    // categories, are ignored, so every post dated after "after" is listed.
    for (Object entry : (List<?>) read("posts.json")) {
      Map<String, Object> post = post((Map<String, Object>) entry);
      if (after == null || LocalDateTime.parse((String) post.get("date")).isAfter(LocalDateTime.parse(after))) {
        posts.add(post);
      }
    }
    posts.sort((a, b) -> a.get("date").equals(b.get("date"))
        ? Integer.compare((Integer) b.get("id"), (Integer) a.get("id"))
        : ((String) b.get("date")).compareTo((String) a.get("date")));
    int totalPages = (posts.size() + perPage - 1) / perPage;
    exchange.getResponseHeaders().set("X-WP-Total", String.valueOf(posts.size()));
    exchange.getResponseHeaders().set("X-WP-TotalPages", String.valueOf(totalPages));
    // When there are no posts, totalPages is 0. Page 1 then gives an empty list, as WordPress
    // does, but page 2 or more gives this 400. WordPress raises this error only when at least one
    // post exists.
    if (page < 1 || (page > totalPages && page > 1)) {
      send(exchange, 400, error("rest_post_invalid_page_number",
          "The page number requested is larger than the number of pages available.", 400));
      return;
    }
    int from = (page - 1) * perPage;
    send(exchange, 200, posts.subList(from, Math.min(from + perPage, posts.size())));
  }

  /** A post of data/posts.json in the shape WordPress answers with. */
  private Map<String, Object> post(Map<String, Object> entry) {
    int id = ((Number) entry.get("id")).intValue();
    String date = daysFromNow(entry.get("days_ago") instanceof Number ? -((Number) entry.get("days_ago")).intValue() : 0);
    String slug = "post-" + id;
    // The post lacks fields WordPress adds, among them format and _links, and date_gmt always
    // equals date whatever the site's time zone.
    Map<String, Object> post = new LinkedHashMap<>();
    post.put("id", id);
    post.put("date", date);
    post.put("date_gmt", date);
    post.put("guid", rendered(url() + "/?p=" + id));
    post.put("modified", date);
    post.put("modified_gmt", date);
    post.put("slug", slug);
    post.put("status", "publish");
    post.put("type", "post");
    post.put("link", url() + "/" + slug + "/");
    post.put("title", rendered((String) entry.get("title")));
    post.put("content", rendered("<p>" + entry.get("excerpt") + "</p>"));
    post.put("excerpt", rendered((String) entry.get("excerpt")));
    post.put("author", 1);
    post.put("featured_media", ((Number) entry.getOrDefault("featured_media", 0)).intValue());
    post.put("comment_status", "closed");
    post.put("ping_status", "closed");
    post.put("sticky", false);
    post.put("template", "");
    post.put("meta", Collections.emptyList());
    post.put("categories", Collections.singletonList(1));
    post.put("tags", Collections.emptyList());
    return post;
  }

  private List<Map<String, Object>> media() throws IOException {
    List<Map<String, Object>> media = new ArrayList<>();
    for (Object entry : (List<?>) read("media.json")) {
      Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) entry);
      item.put("id", ((Number) item.get("id")).intValue());
      item.put("media_type", "image");
      // Every item is labelled image/png whatever its file, where WordPress takes the type from
      // the uploaded file.
      item.put("mime_type", "image/png");
      item.put("source_url", url() + "/images/" + item.remove("file"));
      media.add(item);
    }
    return media;
  }

  /** Mailchimp's answers: subscribed for a new address, Member Exists for a known one. */
  private void signup(HttpExchange exchange, String email) throws IOException {
    Map<String, Object> answer = new LinkedHashMap<>();
    if (!EMAIL.matcher(email).matches()) {
      answer.put("title", "Invalid Resource");
      answer.put("status", 400);
      answer.put("detail", email + " looks fake or invalid, please enter a real email address.");
      send(exchange, 400, answer);
    } else if (subscribers.add(email.toLowerCase())) {
      answer.put("email_address", email);
      answer.put("status", "subscribed");
      send(exchange, 200, answer);
    } else {
      answer.put("title", "Member Exists");
      answer.put("status", 400);
      answer.put("detail", email + " is already a list member.");
      send(exchange, 200, answer);
    }
  }

  private Object read(String name) throws IOException {
    return json.fromJson(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8));
  }

  private static String daysFromNow(Object days) {
    return LocalDate.now().atTime(9, 30).plusDays(((Number) days).longValue()).format(WORDPRESS_DATE);
  }

  private static Map<String, Object> rendered(String text) {
    Map<String, Object> rendered = new HashMap<>();
    rendered.put("rendered", text);
    return rendered;
  }

  private static Map<String, Object> error(String code, String message, int status) {
    Map<String, Object> error = new LinkedHashMap<>();
    error.put("code", code);
    error.put("message", message);
    error.put("data", Collections.singletonMap("status", status));
    return error;
  }

  private static Map<String, String> query(String raw) throws IOException {
    Map<String, String> query = new HashMap<>();
    if (raw != null) {
      for (String pair : raw.split("&")) {
        int eq = pair.indexOf('=');
        String key = eq < 0 ? pair : pair.substring(0, eq);
        query.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
    return query;
  }

  private static void file(HttpExchange exchange, File file) throws IOException {
    if (!file.isFile()) {
      send(exchange, 404, error("not_found", "Not found.", 404));
      return;
    }
    exchange.getResponseHeaders().set("Content-Type", "image/png");
    writeBody(exchange, 200, Files.readAllBytes(file.toPath()));
  }

  private static void send(HttpExchange exchange, int status, Object body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
    writeBody(exchange, status, json.toJson(body).getBytes(StandardCharsets.UTF_8));
  }

  private static void writeBody(HttpExchange exchange, int status, byte[] body) throws IOException {
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
