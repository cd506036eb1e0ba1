package pl.edu.velvaro.apiserver;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * OAuth 1.0a as RFC 5849 has it: request tokens, the user's authorisation, access tokens, and
 * HMAC-SHA1 (or PLAINTEXT) signatures over the method, the URL and every query, form-body and
 * oauth_* parameter.
 */
final class OAuth {
    static final class Token {
        String token, secret, consumer, callback, user, verifier;
        Set<String> scopes = new LinkedHashSet<>();
        boolean access;
    }

    /** A verified signature: the consumer, the token if one was used, and the oauth_* parameters. */
    static final class Auth {
        String consumer;
        Token token;
        final Map<String, String> oauth = new HashMap<>();
    }

    private static final Pattern HEADER_PARAM = Pattern.compile("([\\w-]+)\\s*=\\s*\"([^\"]*)\"");

    final Map<String, String> consumers;
    final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    OAuth(Map<String, String> consumers) {
        this.consumers = consumers;
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /**
     * Checks the signature of a request; null when it carries no OAuth parameters at all.
     * params are the query and form-body pairs, decoded; baseUri is scheme://host[:port]/path.
     */
    Auth verify(String httpMethod, String baseUri, List<String[]> params, String authorization) {
        Auth a = new Auth();
        List<String[]> signed = new ArrayList<>();
        for (String[] p : params) {
            if (p[0].startsWith("oauth_")) a.oauth.put(p[0], p[1]);
            if (!p[0].equals("oauth_signature")) signed.add(p);
        }
        if (authorization != null && authorization.regionMatches(true, 0, "OAuth ", 0, 6)) {
            Matcher m = HEADER_PARAM.matcher(authorization.substring(6));
            while (m.find()) {
                String k = dec(m.group(1)), v = dec(m.group(2));
                if (k.equals("realm")) continue;
                a.oauth.put(k, v);
                if (!k.equals("oauth_signature")) signed.add(new String[]{k, v});
            }
        }
        if (a.oauth.isEmpty()) return null;
        a.consumer = a.oauth.get("oauth_consumer_key");
        String consumerSecret = a.consumer == null ? null : consumers.get(a.consumer);
        if (consumerSecret == null) throw ApiError.unauthorized("Unknown consumer key.");
        String tokenSecret = "";
        String tok = a.oauth.get("oauth_token");
        if (tok != null && !tok.isEmpty()) {
            a.token = tokens.get(tok);
            if (a.token == null || !a.token.consumer.equals(a.consumer)) throw ApiError.unauthorized("Invalid or revoked token.");
            tokenSecret = a.token.secret;
        }
        String method = a.oauth.getOrDefault("oauth_signature_method", "");
        String key = enc(consumerSecret) + "&" + enc(tokenSecret);
        String expected;
        String baseString = null;
        if (method.equals("PLAINTEXT")) {
            expected = key;
        } else if (method.equals("HMAC-SHA1")) {
            if (!a.oauth.containsKey("oauth_timestamp") || !a.oauth.containsKey("oauth_nonce"))
                throw ApiError.unauthorized("oauth_timestamp and oauth_nonce are required.");
            signed.sort(Comparator.<String[], String>comparing(p -> enc(p[0])).thenComparing(p -> enc(p[1])));
            StringBuilder norm = new StringBuilder();
            for (String[] p : signed) {
                if (norm.length() > 0) norm.append('&');
                norm.append(enc(p[0])).append('=').append(enc(p[1]));
            }
            baseString = httpMethod.toUpperCase() + "&" + enc(baseUri) + "&" + enc(norm.toString());
            expected = hmacSha1(key, baseString);
        } else {
            throw ApiError.unauthorized("Unsupported oauth_signature_method: " + method);
        }
        String given = a.oauth.getOrDefault("oauth_signature", "");
        if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), given.getBytes(StandardCharsets.UTF_8)))
            throw ApiError.unauthorized("Invalid signature." + (baseString == null ? "" : " Expected base string: " + baseString));
        return a;
    }

    static String hmacSha1(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomString(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String tokenAnswer(Token t, boolean callbackConfirmed) {
        return "oauth_token=" + enc(t.token) + "&oauth_token_secret=" + enc(t.secret)
                + (callbackConfirmed ? "&oauth_callback_confirmed=true" : "");
    }

    /** services/oauth/request_token: signed with the consumer only. */
    String requestToken(Auth a, List<String> scopes, Set<String> knownScopes) {
        if (a == null) throw ApiError.unauthorized("request_token must be signed by a consumer.");
        if (a.token != null) throw ApiError.unauthorized("request_token takes no token.");
        String callback = a.oauth.get("oauth_callback");
        if (callback == null || callback.isEmpty()) throw ApiError.paramMissing("oauth_callback");
        for (String s : scopes)
            if (!knownScopes.contains(s)) throw ApiError.paramInvalid("scopes", "unknown scope " + s);
        Token t = new Token();
        t.token = randomString(10);
        t.secret = randomString(20);
        t.consumer = a.consumer;
        t.callback = callback;
        t.scopes.addAll(scopes);
        tokens.put(t.token, t);
        return tokenAnswer(t, true);
    }

    /** The user granted the request token; the answer is where the browser goes next. */
    String authorize(Token t, String user) {
        t.user = user;
        t.verifier = randomString(4);
        if (t.callback.equals("oob")) return null;
        return t.callback + (t.callback.contains("?") ? "&" : "?") + "oauth_token=" + enc(t.token) + "&oauth_verifier=" + enc(t.verifier);
    }

    /** services/oauth/access_token: signed with the authorised request token, carries the verifier. */
    String accessToken(Auth a, String verifier) {
        if (a == null || a.token == null || a.token.access) throw ApiError.unauthorized("access_token must be signed with a request token.");
        if (a.token.user == null) throw ApiError.unauthorized("The request token has not been authorized.");
        if (verifier == null || !verifier.equals(a.token.verifier)) throw ApiError.unauthorized("Invalid oauth_verifier.");
        tokens.remove(a.token.token);
        Token t = new Token();
        t.token = randomString(10);
        t.secret = randomString(20);
        t.consumer = a.consumer;
        t.user = a.token.user;
        t.scopes.addAll(a.token.scopes);
        t.access = true;
        tokens.put(t.token, t);
        return tokenAnswer(t, false);
    }
}
