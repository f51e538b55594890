/*
 * Stand-in for the survey server the app talks to, which can't be had here. It does that server's
 * work for real, from what it is sent, listening on loopback:
 *   GET  /RESTsurveysubmit/PhoneCheck/<number>     "valid" when the number is a line of
 *                                                  stubs/employees.txt, else "Invalid"
 *   POST /RESTsurveysubmit/SurveySubmit/<fields>   appends the comma-separated fields as one line to
 *                                                  <folder>/submissions.txt and answers the record's
 *                                                  serial number, the count of records so far, as XML
 *   POST /mobileupload/api/hdfiles                 saves each part of the multipart upload in <folder>
 *                                                  under its part name
 * Start from the project's root: java stubs/SurveyServer.java <port> <folder>
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SurveyServer {
    static final Path EMPLOYEES = Paths.get("stubs", "employees.txt");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Survey server on http://127.0.0.1:" + server.getAddress().getPort()
                + ", records in " + args[1]);
    }

    /** Starts the server on the loopback port (0 takes a free one), keeping records in folder. */
    public static HttpServer start(int port, Path folder) throws IOException {
        Files.createDirectories(folder);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/RESTsurveysubmit/PhoneCheck/", exchange -> {
            if (refused(exchange, "GET"))
                return;
            String number = rest(exchange, "/RESTsurveysubmit/PhoneCheck/");
            boolean listed = Files.readAllLines(EMPLOYEES).stream().anyMatch(line -> line.trim().equals(number));
            answer(exchange, 200, "text/plain", listed ? "valid" : "Invalid");
        });
        server.createContext("/RESTsurveysubmit/SurveySubmit/", exchange -> {
            if (refused(exchange, "POST"))
                return;
            String fields = rest(exchange, "/RESTsurveysubmit/SurveySubmit/");
            int serial;
            synchronized (SurveyServer.class) {
                Path records = folder.resolve("submissions.txt");
                Files.write(records, (fields + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                serial = Files.readAllLines(records).size();
            }
            // No whitespace between tags: the app keeps the last text it reads.
            answer(exchange, 200, "application/xml",
                    "<?xml version=\"1.0\"?><survey><serial>" + serial + "</serial></survey>");
        });
        server.createContext("/mobileupload/api/hdfiles", exchange -> {
            if (refused(exchange, "POST"))
                return;
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (!boundary.find()) {
                answer(exchange, 400, "text/plain", "multipart/form-data expected");
                return;
            }
            int saved = saveParts(read(exchange.getRequestBody()), boundary.group(1), folder);
            answer(exchange, 200, "text/plain", "saved " + saved);
        });
        server.start();
        return server;
    }

    /** Writes each part of a multipart body to folder under its part name; returns how many. */
    static int saveParts(byte[] body, String boundary, Path folder) throws IOException {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("; name=\"([^\"]*)\"");
        byte[] first = Arrays.copyOfRange(delimiter, 2, delimiter.length);
        int at = indexOf(body, first, 0);
        int from = at < 0 ? -1 : at + first.length;
        int saved = 0;
        // Parts follow each delimiter until the closing one, which ends in "--".
        while (from >= 0 && from + 1 < body.length && !(body[from] == '-' && body[from + 1] == '-')) {
            int content = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            int end = content < 0 ? -1 : indexOf(body, delimiter, content + 4);
            if (end < 0)
                break;
            Matcher part = name.matcher(new String(body, from, content - from, StandardCharsets.ISO_8859_1));
            if (part.find()) {
                Files.write(folder.resolve(Paths.get(part.group(1)).getFileName()),
                        Arrays.copyOfRange(body, content + 4, end));
                saved++;
            }
            from = end + delimiter.length;
        }
        return saved;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j])
                j++;
            if (j == pattern.length)
                return i;
        }
        return -1;
    }

    static boolean refused(HttpExchange exchange, String method) throws IOException {
        if (exchange.getRequestMethod().equals(method))
            return false;
        answer(exchange, 405, "text/plain", method + " expected");
        return true;
    }

    static String rest(HttpExchange exchange, String prefix) {
        return exchange.getRequestURI().getPath().substring(prefix.length());
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer))
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static void answer(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
