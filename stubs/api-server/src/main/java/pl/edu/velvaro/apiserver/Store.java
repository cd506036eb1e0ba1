package pl.edu.velvaro.apiserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The data file in memory. Every top-level array named in "types" is a collection indexed by "id".
 * A type says which fields come back when no `fields` are sent ("default"), which fields hold ids
 * (or embedded objects) of another type ("refs", `*type` for an object keyed by id, `=` for what a
 * computed field rendered itself), and which
 * fields are read through other objects ("derive": `a@coll.b@coll2.c` follows ids,
 * `<coll.f` lists the ids of the objects whose f holds this object's id).
 */
final class Store {
    interface Computed {
        JsonNode get(Store s, ObjectNode o, Req r, Fields sub);
    }

    static final ObjectMapper M = new ObjectMapper();

    final ObjectNode root;
    final ObjectNode types;
    static final Map<String, Computed> computed = new HashMap<>();
    private final Map<String, Map<String, ObjectNode>> index = new HashMap<>();

    Store(ObjectNode root) {
        this.root = root;
        this.types = (ObjectNode) root.path("types");
        types.fieldNames().forEachRemaining(t -> {
            if (root.path(t).isArray()) {
                Map<String, ObjectNode> byId = new LinkedHashMap<>();
                for (JsonNode o : root.get(t)) byId.put(o.path("id").asText(), (ObjectNode) o);
                index.put(t, byId);
            }
        });
    }

    ObjectNode get(String coll, String id) {
        Map<String, ObjectNode> m = index.get(coll);
        return m == null || id == null ? null : m.get(id);
    }

    ObjectNode need(String coll, String id, String what) {
        ObjectNode o = get(coll, id);
        if (o == null) throw ApiError.notFound(what + " " + id);
        return o;
    }

    List<ObjectNode> all(String coll) {
        Map<String, ObjectNode> m = index.get(coll);
        return m == null ? new ArrayList<>() : new ArrayList<>(m.values());
    }

    List<ObjectNode> where(String coll, Predicate<ObjectNode> p) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode o : all(coll)) if (p.test(o)) out.add(o);
        return out;
    }

    /** Adds the object to a collection of the data file, giving it the next free id when it has none. */
    ObjectNode add(String coll, ObjectNode o) {
        Map<String, ObjectNode> m = index.computeIfAbsent(coll, k -> new LinkedHashMap<>());
        if (!o.hasNonNull("id")) {
            int n = m.size() + 1;
            while (m.containsKey(String.valueOf(n))) n++;
            o.put("id", String.valueOf(n));
        }
        root.withArrayProperty(coll).add(o);
        m.put(o.path("id").asText(), o);
        return o;
    }

    void remove(String coll, String id) {
        Map<String, ObjectNode> m = index.get(coll);
        ObjectNode o = m == null ? null : m.remove(id);
        if (o == null) return;
        ArrayNode a = (ArrayNode) root.get(coll);
        for (int i = 0; i < a.size(); i++)
            if (a.get(i) == o) {
                a.remove(i);
                return;
            }
    }

    /** Whether v is the id x, or an array holding it. */
    static boolean holds(JsonNode v, String x) {
        if (v == null || x == null) return false;
        if (v.isArray()) {
            for (JsonNode e : v) if (x.equals(e.asText())) return true;
            return false;
        }
        return !v.isNull() && x.equals(v.asText());
    }

    /** A field's value before rendering: computed, derived or stored. */
    JsonNode raw(String type, ObjectNode o, String k, Req r, Fields sub) {
        Computed c = computed.get(type + "." + k);
        if (c != null) return c.get(this, o, r, sub);
        String path = types.path(type).path("derive").path(k).textValue();
        if (path == null) return o.get(k);
        if (path.startsWith("<")) {
            String[] p = path.substring(1).split("\\.", 2);
            ArrayNode a = M.createArrayNode();
            String id = o.path("id").asText();
            for (ObjectNode x : all(p[0])) if (holds(x.get(p[1]), id)) a.add(x.get("id"));
            return a;
        }
        String[] steps = path.split("@");
        JsonNode v = raw(type, o, steps[0], r, null);
        for (int i = 1; i < steps.length; i++) {
            if (v == null || v.isNull()) return NullNode.instance;
            String[] p = steps[i].split("\\.", 2);
            ObjectNode x = get(p[0], v.asText());
            if (x == null) return NullNode.instance;
            v = raw(p[0], x, p[1], r, null);
        }
        return v;
    }

    /** Renders a value of the type (null: plain JSON; "=": rendered already) keeping exactly the selected fields. */
    JsonNode render(String type, JsonNode v, Fields sel, Req r) {
        if (v == null || v.isNull() || v.isMissingNode()) return NullNode.instance;
        if ("=".equals(type)) return v;
        if (v.isArray()) {
            ArrayNode a = M.createArrayNode();
            for (JsonNode x : v) a.add(render(type, x, sel, r));
            return a;
        }
        if (type != null && type.startsWith("*")) {
            ObjectNode o = M.createObjectNode();
            v.fields().forEachRemaining(e -> o.set(e.getKey(), render(type.substring(1), e.getValue(), sel, r)));
            return o;
        }
        JsonNode meta = type == null ? null : types.get(type);
        if (meta == null) {
            if (sel == null || !v.isObject()) return v;
            ObjectNode o = M.createObjectNode();
            sel.forEach((k, s) -> o.set(k, render(null, v.get(k), s, r)));
            return o;
        }
        ObjectNode obj = v.isObject() ? (ObjectNode) v : get(type, v.asText());
        if (obj == null) return NullNode.instance;
        Fields selected = sel == null || sel.isEmpty() ? Fields.parse(meta.path("default").asText("id")) : sel;
        ObjectNode o = M.createObjectNode();
        selected.forEach((k, s) -> o.set(k, k.startsWith("_") ? NullNode.instance
                : render(meta.path("refs").path(k).textValue(), raw(type, obj, k, r, s), s, r)));
        return o;
    }

    ArrayNode renderAll(String type, List<? extends JsonNode> items, Fields sel, Req r) {
        ArrayNode a = M.createArrayNode();
        for (JsonNode x : items) a.add(render(type, x, sel, r));
        return a;
    }

    /** An object keyed by the given ids; unknown ids map to null, as the API does. */
    ObjectNode renderMap(String type, List<String> ids, Fields sel, Req r) {
        ObjectNode o = M.createObjectNode();
        for (String id : ids) o.set(id, get(type, id) == null ? NullNode.instance : render(type, get(type, id), sel, r));
        return o;
    }
}
