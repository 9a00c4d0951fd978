// Stand-in for the Cloud Translation server, which cannot be reached from here. It serves the token
// endpoint that the credentials' token_uri names and the v2 translate endpoint, which translates word
// by word between English and German from a small word list and keeps unknown words.
// Start: java -cp target/classes server.TranslationServer [port]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslationServer {

    private static final String WORDS = "hello hallo good gut morning Morgen evening Abend night Nacht day Tag "
            + "thank danke you du i ich we wir my mein your dein friend Freund is ist the das a ein "
            + "house Haus dog Hund cat Katze water Wasser book Buch world Welt and und love liebe "
            + "yes ja no nein small klein big groß";
    private static final Map<String, String> GERMAN = new HashMap<>();
    private static final Map<String, String> ENGLISH = new HashMap<>();

    static {
        String[] words = WORDS.split(" ");
        for (int i = 0; i < words.length; i += 2) {
            GERMAN.put(words[i], words[i + 1]);
            ENGLISH.put(words[i + 1].toLowerCase(), words[i]);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }

    public static HttpServer start(int port) throws IOException {
        Set<String> tokens = new HashSet<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        // Issues a fresh random token to any request and ignores its body, where the real token
        // endpoint first checks the signed assertion it is sent.
        server.createContext("/token", exchange -> {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            answer(exchange, 200, "{\"access_token\":\"" + token + "\",\"token_type\":\"Bearer\",\"expires_in\":3600}");
        });
        server.createContext("/language/translate/v2", exchange -> {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization == null || !tokens.contains(authorization.replace("Bearer ", ""))) {
                answer(exchange, 401, "{\"error\":{\"code\":401,\"message\":\"no valid token\"}}");
                return;
            }
            Map<String, String> query = new HashMap<>();
            for (String parameter : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] pair = parameter.split("=", 2);
                query.put(pair[0], URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
            }
            // Only target is read: any target other than "de" uses the German-to-English list and
            // source is ignored, while the real service honours source and rejects targets it does
            // not support.
            Map<String, String> words = "de".equals(query.get("target")) ? GERMAN : ENGLISH;
            Matcher matcher = Pattern.compile("\\p{L}+").matcher(query.get("q"));
            StringBuilder translated = new StringBuilder();
            while (matcher.find()) {
                String word = words.getOrDefault(matcher.group().toLowerCase(), matcher.group());
                matcher.appendReplacement(translated, Matcher.quoteReplacement(word));
            }
            matcher.appendTail(translated);
            answer(exchange, 200, "{\"data\":{\"translations\":[{\"translatedText\":" + json(translated) + "}]}}");
        });
        server.start();
        return server;
    }

    private static String json(CharSequence text) {
        StringBuilder out = new StringBuilder("\"");
        text.chars().forEach(c -> out.append(c < ' ' || c == '"' || c == '\\' ? String.format("\\u%04x", c) : String.valueOf((char) c)));
        return out.append('"').toString();
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        exchange.getRequestBody().readAllBytes();
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
