// Stand-in for the app's backend: uploads (POST /system/upload_file on the https upload host), the
// stored files served back (GET at the image and media hosts) and the plain web pages the app
// opens, of the replacement server.
package marketserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An upload is the app's multipart form: file parts file0, file1, ... (each with its local file
 * name) and the header Token (the access token). Each file is stored under a new server-side name
 * NAME and answered as http://app.market-images.example/NAME (pictures, whose readers take the
 * address) or as NAME (audio, video, which the app puts after http://media.example/). A GET on
 * any host of this machine serves the file at exactly /NAME, and the pages of PAGES at their
 * paths.
 */
final class FileApi {
    /** The server's key and certificate (stubs/server/data, see README-keys.txt), on the classpath. */
    static final String KEYSTORE = "/market-server.p12";
    static final String KEYSTORE_PASSWORD = "marketserver";

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");

    /** The plain pages the app opens, by path: {title, line}. */
    private static final Map<String, String[]> PAGES = Map.of(
            "/event/duty/protocol.html", new String[] {"用户协议", "注册和使用本应用即表示您同意本协议。"},
            "/event/duty/rules.html", new String[] {"集市规则", "发布的宝贝须如实描述，禁止发布违禁物品。"},
            MineApi.POINT_AGREEMENT_PAGE, new String[] {"集币规则", MineApi.POINT_AGREEMENT},
            MineApi.POINT_DESCRIPTION_PAGE, new String[] {"集币说明", MineApi.POINT_DESCRIPTION});

    private FileApi() {
    }

    private record Part(String name, String fileName, byte[] data) {
    }

    /** The TLS context of the upload host, with the self-signed key from KEYSTORE. */
    static SSLContext sslContext() {
        try (InputStream in = FileApi.class.getResourceAsStream(KEYSTORE)) {
            if (in == null) {
                throw new IllegalStateException(KEYSTORE + " is not on the classpath");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(kmf.getKeyManagers(), null, null);
            setUpTls(context);
            return context;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("cannot load " + KEYSTORE, e);
        }
    }

    /**
     * The JDK's TLS sets up its tables of curves once per JVM, through the first security
     * provider that knows EC parameters. Under Robolectric that is Conscrypt, which can't, and
     * TLS then fails for good: so the tables are set up here with such providers moved aside for
     * a moment, and put back where they were.
     */
    private static void setUpTls(SSLContext context) {
        synchronized (Security.class) {
            Provider[] providers = Security.getProviders();
            List<Integer> moved = new ArrayList<>();
            for (int i = 0; i < providers.length && !"SunEC".equals(providers[i].getName()); i++) {
                if (providers[i].getService("AlgorithmParameters", "EC") != null) {
                    moved.add(i);
                    Security.removeProvider(providers[i].getName());
                }
            }
            try {
                context.createSSLEngine();
            } finally {
                for (int i : moved) {
                    Security.insertProviderAt(providers[i], i + 1);
                }
            }
        }
    }

    /** POST /system/upload_file: file_info [{name_original, name_server_side}], one per file part. */
    static void upload(HttpExchange exchange, Store store) throws IOException, JSONException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String reply;
        synchronized (store) {
            if (store.userForToken(exchange.getRequestHeaders().getFirst("Token")) == null) {
                reply = Envelope.error(ApiError.notLogin(), store);
            } else {
                JSONArray files = new JSONArray();
                for (Part part : parts(exchange.getRequestHeaders().getFirst("Content-Type"), body)) {
                    if (part.name().startsWith("file") && part.fileName() != null) {
                        String stored = store.storeFile(part.fileName(), part.data());
                        JSONObject info = new JSONObject();
                        info.put("name_original", part.fileName());
                        info.put("name_server_side", isMedia(stored) ? stored : "http://app.market-images.example/" + stored);
                        files.put(info);
                    }
                }
                reply = files.length() == 0
                        ? Envelope.error(ApiError.business("没有收到文件"), store)
                        : Envelope.ok(new JSONObject().put("file_info", files), "", store);
            }
        }
        MarketServer.send(exchange, 200, reply.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    /** GET: the page at the path, or the stored file at /NAME, or 404. */
    static void serve(HttpExchange exchange, Store store) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
        String[] page = PAGES.get(path);
        if (page != null) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0]
                    + "</title></head><body><h1>" + page[0] + "</h1><p>" + page[1] + "</p></body></html>";
            MarketServer.send(exchange, 200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
            return;
        }
        String name = path.substring(1);
        byte[] data = name.isEmpty() ? null : store.file(name);
        if (data == null) {
            MarketServer.send(exchange, 404, ("no file: " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
        } else {
            MarketServer.send(exchange, 200, data, contentType(name));
        }
    }

    private static boolean isMedia(String name) {
        return name.toLowerCase().matches(".*\\.(amr|mp3|aac|m4a|wav|mp4|3gp|mov)");
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".amr")) {
            return "audio/amr";
        } else if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    /** The parts of a multipart/form-data body, in order. */
    private static List<Part> parts(String contentType, byte[] body) {
        List<Part> out = new ArrayList<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!b.find()) {
            return out;
        }
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, blankLine, start);
            int end = headersEnd < 0 ? -1 : indexOf(body, nextDelimiter, headersEnd + 4);
            if (end < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            String disposition = "";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    disposition = line.substring(line.indexOf(':') + 1);
                }
            }
            Matcher name = NAME.matcher(disposition);
            Matcher fileName = FILENAME.matcher(disposition);
            out.add(new Part(name.find() ? name.group(1) : "", fileName.find() ? fileName.group(1) : null,
                    Arrays.copyOfRange(body, headersEnd + 4, end)));
            pos = end + 2;
        }
        return out;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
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
