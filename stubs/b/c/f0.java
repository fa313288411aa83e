// Stand-in for the attribution SDK's API-call log (reached as b.c.f0), which no registry here
// serves: it is told of the calls and keeps nothing.
package b.c;

public class f0 {

    private static final f0 INSTANCE = new f0();

    public static f0 g() {
        return INSTANCE;
    }

    public synchronized void a(String kind, String name, String... args) {
    }
}
