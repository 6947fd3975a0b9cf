/*
 * Customizes only the class-loading configuration of Robolectric's runner; everything else is
 * inherited.
 */
package cn.lorvarex.holidaymarket;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The runner of every test here. It leaves two things to the ordinary class loader, outside
 * Robolectric's sandbox: the stand-in server (package marketserver), so one server serves every
 * test class, org.json, so the server's control calls and the tests hand each other the same
 * JSON classes, and httpclient's org.apache.http classes, which android-all also holds in an old
 * form (its https scheme would fail otherwise; android-all comes after httpclient in the pom).
 * The classes are named one by one because Robolectric reuses sandboxes by a configuration
 * whose equality ignores doNotAcquirePackage.
 */
public class AppTestRunner extends RobolectricTestRunner {
    /**
     * Each name here also falls under a package excluded below; a class added to one of those
     * packages but not listed here is excluded by package only.
     */
    private static final String[] OUTSIDE_CLASSES = {
        "marketserver.MarketServer",
        "org.apache.http.conn.ConnectTimeoutException",
        "org.apache.http.conn.scheme.HostNameResolver",
        "org.apache.http.conn.scheme.LayeredSocketFactory",
        "org.apache.http.conn.scheme.SocketFactory",
        "org.apache.http.conn.ssl.AbstractVerifier",
        "org.apache.http.conn.ssl.AllowAllHostnameVerifier",
        "org.apache.http.conn.ssl.BrowserCompatHostnameVerifier",
        "org.apache.http.conn.ssl.SSLSocketFactory",
        "org.apache.http.conn.ssl.StrictHostnameVerifier",
        "org.apache.http.conn.ssl.X509HostnameVerifier",
        "org.apache.http.params.CoreConnectionPNames",
        "org.apache.http.params.HttpConnectionParams",
        "org.apache.http.params.HttpParams",
    };

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Called for each test method; starts from the default configuration and adds the exclusions,
     * so Robolectric's own settings still apply.
     */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder =
                new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                        .doNotAcquirePackage("marketserver.")
                        .doNotAcquirePackage("org.apache.http.")
                        .doNotAcquirePackage("org.json.");
        for (String name : OUTSIDE_CLASSES) {
            builder.doNotAcquireClass(name);
        }
        return builder.build();
    }
}
