// Stand-in for the attribution SDK's conversion listener (reached as b.c.e), which no registry
// here serves. a(Map) is called with the install's conversion data.
package b.c;

import java.util.Map;

public interface e {
    void a(Map<String, String> conversionData);
}
