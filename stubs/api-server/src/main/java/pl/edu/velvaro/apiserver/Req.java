package pl.edu.velvaro.apiserver;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One API call: its parameters and who makes it (user id null when anonymous). */
final class Req {
    final String method;
    final Map<String, String> params;
    final String user;
    final Set<String> scopes;
    /** The verified OAuth parameters; null for an unsigned call. */
    OAuth.Auth auth;

    Req(String method, Map<String, String> params, String user, Set<String> scopes) {
        this.method = method;
        this.params = params;
        this.user = user;
        this.scopes = scopes;
    }

    String opt(String name) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    String opt(String name, String dflt) {
        String v = opt(name);
        return v == null ? dflt : v;
    }

    String req(String name) {
        String v = opt(name);
        if (v == null) throw ApiError.paramMissing(name);
        return v;
    }

    /** A `|`-separated list; empty when absent. */
    List<String> list(String name) {
        String v = opt(name);
        return v == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(v.split("\\|")));
    }

    int integer(String name, int dflt) {
        String v = opt(name);
        if (v == null) return dflt;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw ApiError.paramInvalid(name, "not a number");
        }
    }

    boolean bool(String name, boolean dflt) {
        String v = opt(name);
        if (v == null) return dflt;
        if (!v.equals("true") && !v.equals("false")) throw ApiError.paramInvalid(name, "must be true or false");
        return v.equals("true");
    }

    LocalDate date(String name, LocalDate dflt) {
        String v = opt(name);
        if (v == null) return dflt;
        try {
            return LocalDate.parse(v.length() > 10 ? v.substring(0, 10) : v);
        } catch (DateTimeParseException e) {
            throw ApiError.paramInvalid(name, "not a date (YYYY-MM-DD)");
        }
    }

    Fields fields() {
        return Fields.parse(params.get("fields"));
    }

    /** The calling user; 401 for an anonymous call. */
    String user() {
        if (user == null) throw ApiError.unauthorized("This method needs an access token.");
        return user;
    }
}
