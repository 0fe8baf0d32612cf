/*
 * Parses one JSON object into an xk.q_2 holding a name, an importance and a frames value, ignoring
 * unknown keys and failing when any of the three is absent.
 */
package app.utils;

import android.util.JsonReader;

import java.io.IOException;

public final class ThreadInfoJsonAdapter implements yk.a_2.a_3 {

    public static final ThreadInfoJsonAdapter instance = new ThreadInfoJsonAdapter();

    @Override
    public Object b(JsonReader reader) throws IOException {
        hl.a_2 adapterRegistry = yk.a_2.a;
        String name = null;
        Integer importance = null;
        xk.b0_2 frames = null;

        reader.beginObject();
        while (reader.hasNext()) {
            // Unmatched keys fall out of the switch to skipValue, so extra fields are skipped
            // rather than rejected.
            switch (nh.v_2.a(reader)) {
                case "name":
                    name = reader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    continue;
                case "importance":
                    importance = reader.nextInt();
                    continue;
                case "frames":
                    // frames is parsed by yk.a_2.c with mk.e_2.v passed alongside the reader.
                    frames = yk.a_2.c(reader, mk.e_2.v);
                    continue;
            }
            reader.skipValue();
        }
        reader.endObject();
        // Names of absent properties are appended one after another, so an object lacking both
        // name and frames reports both in a single IllegalStateException.
        String missing = "";
        if (name == null) {
            missing += " name";
        }
        if (importance == null) {
            missing += " importance";
        }
        if (frames == null) {
            missing += " frames";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(androidx.databinding.g_2.c("Missing required properties:", missing));
        }
        return new xk.q_2(name, importance, frames, null);
    }

    /**
     * Plain concatenation in argument order; a null argument becomes the text null.
     */
    public static String concat(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

}
