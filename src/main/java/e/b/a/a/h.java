/*
 * Mutable holder of public fields with two nested types: b, which holds two strings and two ints
 * that start at 0, and a, which copies a j and a string from its builder a_2. Inside h the name b
 * means the nested class, so field d holds an h.b.
 */
package e.b.a.a;

import e.d.b.b.f.i.l4;

import java.util.ArrayList;

public class h {
    public boolean a;
    public String b;
    public String c;
    public b d;
    public l4 e;
    public ArrayList f;
    public boolean g;

    public static class b {
        public String a;
        public String b;
        public int c = 0;
        public int d = 0;
    }

    public static final class a {
        public final j a;
        public final String b;

        public a(a_2 builder) {
            a = builder.a;
            b = builder.b;
        }

        public static class a_2 {
            public j a;
            public String b;
        }
    }
}
