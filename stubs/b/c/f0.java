// Stand-in for the attribution SDK's API-call log (reached as b.c.f0), which no registry here
// serves: it keeps the calls it is told of.
package b.c;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class f0 {

    private static final f0 INSTANCE = new f0();

    public final List<String> calls = new ArrayList<>();

    public static f0 g() {
        return INSTANCE;
    }

    public synchronized void a(String kind, String name, String... args) {
        calls.add(kind + ":" + name + Arrays.toString(args));
    }
}
