// Local stand-in for the Google Drive server (which can't be reached here), written from the app's
// calls through the served Drive v3 client (app.drive.DriveViewModel, BackupDataCoroutine,
// RestoreDataCoroutine): files.list with a query, files.create with media (the client's resumable
// upload, and the multipart upload), files.get with alt=media and files.delete.
// Point the client at it with Drive.Builder(...).setRootUrl(server.rootUrl()).
package localdrive;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

/**
 * A Drive v3 server on 127.0.0.1 (a free port) that keeps its files in a folder: each file is
 * {@code <id>} (the bytes) beside {@code <id>.properties} (id, name, mimeType, parents, created), so a
 * backup followed by a restore returns the same bytes, also through a new server on the same folder.
 * Files whose parents hold "appDataFolder" are in the appDataFolder space, the others in "drive".
 */
public final class LocalDriveServer {

    private static final String FILES = "/drive/v3/files";
    private static final String UPLOAD = "/upload/drive/v3/files";
    // executeMediaAsInputStream asks for the bytes here; executeMediaAndDownloadTo (the app's call)
    // asks on FILES + "/<id>?alt=media", in Range chunks
    private static final String DOWNLOAD = "/download/drive/v3/files";

    /** An unfinished resumable upload: the metadata of the initiation request and the bytes so far. */
    private static final class Upload {
        JsonObject metadata;
        String mimeType;
        String fields;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    }

    private final File storageDir;
    private final HttpServer server;
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Gson gson = new Gson();

    private LocalDriveServer(File storageDir) throws IOException {
        this.storageDir = storageDir;
        storageDir.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (IllegalArgumentException e) {
                sendError(exchange, 400, "invalid", e.getMessage());
            } catch (Exception e) {
                sendError(exchange, 500, "internalError", String.valueOf(e));
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** Starts a server on a free loopback port, keeping its files in storageDir. */
    public static LocalDriveServer start(File storageDir) throws IOException {
        return new LocalDriveServer(storageDir);
    }

    /** The root URL to hand to Drive.Builder.setRootUrl, e.g. http://127.0.0.1:PORT/ */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Requests are served here with any Authorization header or none, while Drive answers 401 to a
     * call without valid OAuth credentials.
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = queryParams(exchange.getRequestURI().getRawQuery());
        byte[] body = readBody(exchange);
        if (path.equals(FILES) && method.equals("GET")) {
            list(exchange, params);
        } else if (path.startsWith(DOWNLOAD + "/") && method.equals("GET") && "media".equals(params.get("alt"))) {
            String id = path.substring(DOWNLOAD.length() + 1);
            if (!exists(id)) {
                sendError(exchange, 404, "notFound", "File not found: " + id + ".");
            } else {
                download(exchange, id);
            }
        } else if (path.startsWith(FILES + "/") && method.equals("GET")) {
            String id = path.substring(FILES.length() + 1);
            if (!exists(id)) {
                sendError(exchange, 404, "notFound", "File not found: " + id + ".");
            } else if ("media".equals(params.get("alt"))) {
                download(exchange, id);
            } else {
                sendJson(exchange, 200, fileJson(id, params.get("fields")));
            }
        } else if (path.startsWith(FILES + "/") && method.equals("DELETE")) {
            String id = path.substring(FILES.length() + 1);
            if (!exists(id)) {
                sendError(exchange, 404, "notFound", "File not found: " + id + ".");
            } else {
                new File(storageDir, id).delete();
                new File(storageDir, id + ".properties").delete();
                exchange.sendResponseHeaders(204, -1);
            }
        } else if (path.equals(UPLOAD) && method.equals("POST") && "resumable".equals(params.get("uploadType"))) {
            startUpload(exchange, params, body);
        } else if (path.equals(UPLOAD) && method.equals("PUT") && params.containsKey("upload_id")) {
            continueUpload(exchange, params.get("upload_id"), body);
        } else if (path.equals(UPLOAD) && method.equals("POST") && "multipart".equals(params.get("uploadType"))) {
            multipartUpload(exchange, params, body);
        } else {
            // Other calls get 404 here, such as files.create without media or files.update, though
            // Drive serves them.
            sendError(exchange, 404, "notFound", "Not Found: " + method + " " + path);
        }
    }

    /** files.list: the stored files in the asked spaces that match q, oldest first. */
    private void list(HttpExchange exchange, Map<String, String> params) throws IOException {
        DriveQuery query = DriveQuery.parse(params.get("q"));
        String spacesParam = params.get("spaces");
        List<String> spaces = Arrays.asList((spacesParam == null ? "drive" : spacesParam).split("\\s*,\\s*"));
        List<Properties> found = new ArrayList<>();
        File[] entries = storageDir.listFiles((dir, name) -> name.endsWith(".properties"));
        for (File entry : entries == null ? new File[0] : entries) {
            Properties meta = readMeta(entry.getName().substring(0, entry.getName().length() - ".properties".length()));
            List<String> parents = parents(meta);
            String space = parents.contains("appDataFolder") ? "appDataFolder" : "drive";
            if (spaces.contains(space) && query.matches(meta.getProperty("name"), meta.getProperty("mimeType"), parents)) {
                found.add(meta);
            }
        }
        found.sort((a, b) -> {
            int byTime = Long.compare(Long.parseLong(a.getProperty("created")), Long.parseLong(b.getProperty("created")));
            return byTime != 0 ? byTime : a.getProperty("id").compareTo(b.getProperty("id"));
        });
        // fields is e.g. "files(id, name)": the part in brackets selects each file's fields
        String fields = params.get("fields");
        String fileFields = null;
        if (fields != null) {
            int open = fields.indexOf("files(");
            fileFields = open < 0 ? "" : fields.substring(open + 6, fields.indexOf(')', open));
        }
        // Every match comes back in one response here with no nextPageToken, while Drive returns
        // at most pageSize files a page, and 100 when pageSize is not given.
        JsonArray files = new JsonArray();
        for (Properties meta : found) {
            files.add(resource(meta, fileFields));
        }
        JsonObject result = new JsonObject();
        if (fields == null || fields.contains("kind")) {
            result.addProperty("kind", "drive#fileList");
        }
        if (fields == null || fields.contains("files")) {
            result.add("files", files);
        }
        sendJson(exchange, 200, result);
    }

    /** files.get?alt=media: the bytes, or the asked Range of them ("bytes=first-last") as 206. */
    private void download(HttpExchange exchange, String id) throws IOException {
        byte[] data = Files.readAllBytes(new File(storageDir, id).toPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        int first = 0, last = data.length - 1, code = 200;
        if (range != null && range.startsWith("bytes=") && data.length > 0) {
            String[] bounds = range.substring(6).split("-", -1);
            first = Integer.parseInt(bounds[0].trim());
            if (!bounds[1].trim().isEmpty()) {
                last = (int) Math.min(last, Long.parseLong(bounds[1].trim()));
            }
            if (first > last) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                sendError(exchange, 416, "requestedRangeNotSatisfiable", "Request range not satisfiable");
                return;
            }
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + data.length);
        }
        String mimeType = readMeta(id).getProperty("mimeType");
        exchange.getResponseHeaders().set("Content-Type", mimeType.isEmpty() ? "application/octet-stream" : mimeType);
        int length = last - first + 1;
        exchange.sendResponseHeaders(code, length == 0 ? -1 : length);
        if (length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data, first, length);
            }
        }
    }

    /** The first request of a resumable upload: keeps the metadata, answers the upload URL in Location. */
    private void startUpload(HttpExchange exchange, Map<String, String> params, byte[] body) throws IOException {
        Upload upload = new Upload();
        upload.metadata = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        upload.mimeType = exchange.getRequestHeaders().getFirst("X-Upload-Content-Type");
        upload.fields = params.get("fields");
        String uploadId = UUID.randomUUID().toString().replace("-", "");
        uploads.put(uploadId, upload);
        exchange.getResponseHeaders().set("Location", rootUrl() + UPLOAD.substring(1) + "?uploadType=resumable&upload_id=" + uploadId);
        exchange.sendResponseHeaders(200, -1);
    }

    /**
     * A chunk of a resumable upload, Content-Range "bytes first-last/total" (or "bytes *&#47;total" with
     * no bytes): 308 with the Range received while bytes are missing, the new file once all are in.
     */
    private void continueUpload(HttpExchange exchange, String uploadId, byte[] body) throws IOException {
        Upload upload = uploads.get(uploadId);
        if (upload == null) {
            sendError(exchange, 404, "notFound", "No upload session: " + uploadId);
            return;
        }
        String contentRange = exchange.getRequestHeaders().getFirst("Content-Range");
        String total = contentRange == null ? "*" : contentRange.substring(contentRange.indexOf('/') + 1).trim();
        if (contentRange != null && !contentRange.startsWith("bytes */")) {
            long first = Long.parseLong(contentRange.substring(6, contentRange.indexOf('-')).trim());
            if (first != upload.bytes.size()) {
                sendError(exchange, 400, "badContentRange", "Expected first byte " + upload.bytes.size() + ": " + contentRange);
                return;
            }
            // Chunks of any size are taken here, while Drive wants every chunk but the last to be
            // a multiple of 256 KiB.
            upload.bytes.write(body);
        }
        if (!total.equals("*") && Long.parseLong(total) == upload.bytes.size()) {
            uploads.remove(uploadId);
            String id = store(upload.metadata, upload.mimeType, upload.bytes.toByteArray());
            sendJson(exchange, 200, fileJson(id, upload.fields));
            return;
        }
        if (upload.bytes.size() > 0) {
            exchange.getResponseHeaders().set("Range", "bytes=0-" + (upload.bytes.size() - 1));
        }
        exchange.sendResponseHeaders(308, -1);
    }

    /** A multipart/related upload: the first part is the JSON metadata, the second the media. */
    private void multipartUpload(HttpExchange exchange, Map<String, String> params, byte[] body) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<byte[]> parts = new ArrayList<>();
        List<String> partTypes = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd);
            if (headersEnd < 0 || next < 0) {
                throw new IllegalArgumentException("Malformed multipart body");
            }
            String type = null;
            for (String header : new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1).split("\r\n")) {
                if (header.toLowerCase().startsWith("content-type:")) {
                    type = header.substring(13).trim();
                }
            }
            partTypes.add(type);
            parts.add(Arrays.copyOfRange(body, headersEnd + 4, next));
            at = next + 2;
        }
        if (parts.size() != 2) {
            throw new IllegalArgumentException("Expected metadata and media parts, got " + parts.size());
        }
        JsonObject metadata = JsonParser.parseString(new String(parts.get(0), StandardCharsets.UTF_8)).getAsJsonObject();
        String id = store(metadata, partTypes.get(1), parts.get(1));
        sendJson(exchange, 200, fileJson(id, params.get("fields")));
    }

    /** Stores a new file: mimeType from the metadata, else from the media; no parents means "root". */
    private String store(JsonObject metadata, String mediaType, byte[] data) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "");
        Properties meta = new Properties();
        meta.setProperty("id", id);
        meta.setProperty("name", metadata.has("name") ? metadata.get("name").getAsString() : "Untitled");
        String mimeType = metadata.has("mimeType") ? metadata.get("mimeType").getAsString() : mediaType;
        meta.setProperty("mimeType", mimeType == null ? "application/octet-stream" : mimeType);
        List<String> parents = new ArrayList<>();
        if (metadata.has("parents")) {
            for (JsonElement parent : metadata.getAsJsonArray("parents")) {
                parents.add(parent.getAsString());
            }
        }
        // The aliases root and appDataFolder are kept as parent ids here, so a parents field shows
        // them, while Drive shows the real folder ids.
        meta.setProperty("parents", String.join(",", parents.isEmpty() ? Collections.singletonList("root") : parents));
        meta.setProperty("created", String.valueOf(System.currentTimeMillis()));
        try (OutputStream out = new FileOutputStream(new File(storageDir, id))) {
            out.write(data);
        }
        try (OutputStream out = new FileOutputStream(new File(storageDir, id + ".properties"))) {
            meta.store(out, null);
        }
        return id;
    }

    private boolean exists(String id) {
        return !id.contains("/") && !id.contains("\\") && new File(storageDir, id + ".properties").isFile();
    }

    private Properties readMeta(String id) throws IOException {
        Properties meta = new Properties();
        try (InputStream in = new FileInputStream(new File(storageDir, id + ".properties"))) {
            meta.load(in);
        }
        return meta;
    }

    private static List<String> parents(Properties meta) {
        return Arrays.asList(meta.getProperty("parents").split(","));
    }

    private JsonObject fileJson(String id, String fields) throws IOException {
        return resource(readMeta(id), fields);
    }

    /** The file resource with the asked fields (comma-separated), or Drive's default ones when null. */
    private JsonObject resource(Properties meta, String fields) {
        // Field names other than kind, id, name, mimeType, parents and size are skipped here, so
        // createdTime and the like never come back. Drive returns them, and answers an unknown
        // field name with a 400.
        List<String> wanted = new ArrayList<>();
        for (String field : (fields == null ? "kind,id,name,mimeType" : fields).split(",")) {
            wanted.add(field.trim());
        }
        JsonObject json = new JsonObject();
        if (wanted.contains("kind")) {
            json.addProperty("kind", "drive#file");
        }
        for (String field : new String[] {"id", "name", "mimeType"}) {
            if (wanted.contains(field)) {
                json.addProperty(field, meta.getProperty(field));
            }
        }
        if (wanted.contains("parents")) {
            json.add("parents", gson.toJsonTree(parents(meta)));
        }
        if (wanted.contains("size")) {
            json.addProperty("size", String.valueOf(new File(storageDir, meta.getProperty("id")).length()));
        }
        return json;
    }

    private void sendJson(HttpExchange exchange, int code, JsonObject json) throws IOException {
        byte[] data = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** An error in Drive's JSON shape, which the client turns into a GoogleJsonResponseException. */
    private void sendError(HttpExchange exchange, int code, String reason, String message) throws IOException {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("domain", "global");
        detail.put("reason", reason);
        detail.put("message", message);
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        error.put("errors", Collections.singletonList(detail));
        JsonObject json = new JsonObject();
        json.add("error", gson.toJsonTree(error));
        sendJson(exchange, code, json);
    }

    /** The request body, unzipped when the client sent it gzip-encoded (it does for JSON metadata). */
    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> queryParams(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        if (from < 0) {
            return -1;
        }
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
