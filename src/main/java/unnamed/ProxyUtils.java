package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collection;

public class ProxyUtils {
    /**
     * Returns a proxy implementing the given interface through {@link InvocationHandler},
     * or null when no handler is given.
     */
    public static <T> T newProxy(Class<T> clazz, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        // clazz must be an interface visible from this class loader, or Proxy.newProxyInstance
        // throws IllegalArgumentException.
        Object proxy = Proxy.newProxyInstance(
                ProxyUtils.class.getClassLoader(),
                new Class[]{clazz},
                handler);
        return clazz.cast(proxy);
    }

    /**
     * Returns true if the given ‘features’ contains the ‘feature’, including if in debug mode it
     * contains the feature followed by ':dev'.
     */
    public static boolean containsWithDevSuffix(Collection<String> features, String feature) {
        // The ":dev" entry only counts on eng or userdebug builds. User builds need the exact
        // feature name.
        return features.contains(feature) || (isDebugBuild() && features.contains(feature + ":dev"));
    }

    public static boolean isDebugBuild() {
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }

}
