// Stand-in for the retired weather and place lookup service the launcher asks
// ("/v1/public/yql?q=<query>&format=json"): a small HTTP server on 127.0.0.1 that answers the same
// request from the places table below. The city is the text between the quotes of text="..." in
// the query, matched on the part before its first comma without regard to case; the temperature
// is given in the unit of u='c' or u='f'. An unknown city gets an answer with no results.
package weatherstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Six fixed places with unchanging weather answer here, where the real service covered places
 * worldwide.
 */
public class WeatherServer {

    /** city, region, country, temperature in Celsius, condition */
    static final String[][] PLACES = {
            {"New York", "NY", "United States", "27", "Clear"},
            {"London", "England", "United Kingdom", "14", "Cloudy"},
            {"Paris", "Ile-de-France", "France", "18", "Partly Cloudy"},
            {"Tokyo", "Tokyo Prefecture", "Japan", "22", "Rain"},
            {"Mumbai", "Maharashtra", "India", "31", "Haze"},
            {"Sydney", "NSW", "Australia", "9", "Sunny"},
    };

    private static final Pattern CITY = Pattern.compile("text=\"([^\"]*)\"");
    private static final Pattern UNIT = Pattern.compile("u='([cfCF])'");

    private final HttpServer server;

    /** Starts the server on 127.0.0.1 at the given port (0 picks a free one). */
    public WeatherServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/public/yql", this::handle);
        server.start();
    }

    /** The scheme and host the launcher's weather requests are to use. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = answer(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON answer to the raw query string of one request. */
    static String answer(String rawQuery) {
        String q = "";
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith("q=")) {
                // Only spaces are escaped by the callers, so a '+' is kept as it is.
                q = URLDecoder.decode(pair.substring(2).replace("+", "%2B"), StandardCharsets.UTF_8);
            }
        }
        Matcher city = CITY.matcher(q);
        Matcher unit = UNIT.matcher(q);
        String[] place = city.find() ? find(city.group(1)) : null;
        if (place == null) {
            return "{\"query\":{\"count\":0,\"results\":null}}";
        }
        boolean fahrenheit = unit.find() && unit.group(1).equalsIgnoreCase("f");
        int celsius = Integer.parseInt(place[3]);
        long temp = fahrenheit ? Math.round(celsius * 9 / 5.0 + 32) : celsius;
        return "{\"query\":{\"count\":1,\"results\":{\"channel\":{"
                + "\"location\":{\"city\":\"" + place[0] + "\",\"region\":\"" + place[1]
                + "\",\"country\":\"" + place[2] + "\"},"
                + "\"item\":{\"condition\":{\"temp\":\"" + temp + "\",\"text\":\"" + place[4] + "\"}}}}}}";
    }

    private static String[] find(String text) {
        String name = text.split(",", -1)[0].trim().toLowerCase(Locale.ROOT);
        for (String[] place : PLACES) {
            if (place[0].toLowerCase(Locale.ROOT).equals(name)) {
                return place;
            }
        }
        return null;
    }
}
