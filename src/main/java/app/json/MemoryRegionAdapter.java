/*
 * Reads one JSON object into a MemoryRegion by filling a MemoryRegion.Builder key by key and
 * building it once the object closes. baseAddress and size are read as longs, name as a required
 * string, and uuid as Base64 text decoded to bytes and then to a string in CharsetHolder.CHARSET.
 * Keys in any other position or order are accepted, and unknown keys are skipped.
 */
package app.json;

import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

import kotlin.ranges.IntRange;

import encoding.JsonSupport;

import model.CharsetHolder;
import model.MemoryRegion;

public final class MemoryRegionAdapter implements JsonAdapters.Reader {
    public static final MemoryRegionAdapter INSTANCE = new MemoryRegionAdapter();

    /**
     * int addition wraps on overflow; for a range 0..9 and an offset of 1 the result is 10.
     */
    public static int endPlus(IntRange range, int offset) {
        return range.getEndInclusive() + offset;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        JsonSupport jsonSupport = JsonAdapters.jsonSupport;
        MemoryRegion.Builder builder = new MemoryRegion.Builder();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            Objects.requireNonNull(name);
            switch (name) {
                case "baseAddress":
                    // A key missing from the object leaves the matching builder field unset.
                    builder.baseAddress = reader.nextLong();
                    break;
                case "size":
                    builder.size = reader.nextLong();
                    break;
                case "name":
                    String str = reader.nextString();
                    Objects.requireNonNull(str, "Null name");
                    builder.name = str;
                    break;
                case "uuid":
                    // The decoded bytes become text through CharsetHolder.CHARSET, not the
                    // platform default charset.
                    builder.uuid = new String(Base64.decode(reader.nextString(), 2), CharsetHolder.CHARSET);
                    break;
                default:
                    // skipValue consumes a whole value, including nested arrays or objects, so the
                    // next nextName lands on a key.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // endObject runs before build, so the reader is already past this object when the region
        // is returned.
        return builder.build();
    }
}
