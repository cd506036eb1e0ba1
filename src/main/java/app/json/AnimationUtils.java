package app.json;

import android.util.JsonReader;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import app.calendar4.RotatingAnimationListener;

import java.io.IOException;
import java.util.Objects;

import kotlin.UInt;

import encoding.JsonSupport;

import model.AnimationSet;

public final class AnimationUtils implements JsonAdapters.Reader {
    public static final AnimationUtils INSTANCE = new AnimationUtils();

    /**
     * The linear interpolator keeps the rotation at constant speed.
     */
    public static void setupRotation(RotateAnimation circleAnimation, Animation.AnimationListener listener, ImageView progress) {
        circleAnimation.setInterpolator(new LinearInterpolator());
        circleAnimation.setAnimationListener(new RotatingAnimationListener(listener, progress));
    }

    /**
     * Adds with 32-bit wraparound; e.g. unsigned 4294967295 plus 1 yields 0.
     */
    public static int addUnsigned(UInt u, int i) {
        return UInt.constructor_impl(u.unbox_impl() + i);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        JsonSupport jsonSupport = JsonAdapters.jsonSupport;
        AnimationSet.Builder builder = new AnimationSet.Builder();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            Objects.requireNonNull(name);
            // Unknown keys are skipped, and missing keys leave the builder's defaults.
            switch (name) {
                case "name":
                    // JsonReader throws IllegalStateException if this value is JSON null or not a
                    // string or number.
                    String val = reader.nextString();
                    Objects.requireNonNull(val, "Null name");
                    builder.name = val;
                    break;
                case "importance":
                    builder.importance = reader.nextInt();
                    break;
                case "frames":
                    // Each frame is read by EnumHelper, whose read delegates to
                    // JsonAdapters.readFrame.
                    builder.frames = JsonAdapters.readList(reader, EnumHelper.INSTANCE);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return builder.build();
    }
}
