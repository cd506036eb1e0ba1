package pl.edu.velvaro.apiserver;

import java.util.LinkedHashMap;

/**
 * A parsed `fields` selector, `a|b[c|d[e]]`: each selected key maps to its sub-selector,
 * or to null when it has no brackets.
 */
final class Fields extends LinkedHashMap<String, Fields> {

    /** Null for an absent or empty selector. */
    static Fields parse(String s) {
        if (s == null || s.isBlank()) return null;
        int[] pos = {0};
        Fields f = parse(s, pos);
        if (pos[0] != s.length()) throw ApiError.paramInvalid("fields", "unexpected '" + s.charAt(pos[0]) + "' at " + pos[0]);
        return f;
    }

    private static Fields parse(String s, int[] p) {
        Fields f = new Fields();
        while (true) {
            int start = p[0];
            while (p[0] < s.length() && "|[]".indexOf(s.charAt(p[0])) < 0) p[0]++;
            String name = s.substring(start, p[0]).trim();
            Fields sub = null;
            if (p[0] < s.length() && s.charAt(p[0]) == '[') {
                if (name.isEmpty()) throw ApiError.paramInvalid("fields", "'[' without a field name at " + p[0]);
                p[0]++;
                sub = parse(s, p);
                if (p[0] >= s.length() || s.charAt(p[0]) != ']') throw ApiError.paramInvalid("fields", "missing ']'");
                p[0]++;
            }
            if (!name.isEmpty()) f.put(name, sub);
            if (p[0] < s.length() && s.charAt(p[0]) == '|') {
                p[0]++;
                continue;
            }
            return f;
        }
    }
}
