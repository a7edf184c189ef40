/*
 * Turns an annotated interface into working request objects. create returns a dynamic proxy, and
 * each interface method call builds an ApiCall from the method's @PostRequest path, its @FormField
 * arguments and its return type's type argument. Nothing goes over the network until that call is
 * enqueued. A single shared instance owns the thread pool that every call runs on.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Makes ApiInterface objects whose methods return an ApiCall posting their @FormField values to
 * Constants.BASE_URL plus the method's @PostRequest path.
 */
public class ApiClient {
    private static ApiClient instance;

    /**
     * The cached pool creates threads on demand and reuses idle ones; because they are daemon
     * threads, they do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "api-call");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * synchronized ensures that two threads calling this first still get one shared instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Object methods such as toString and equals run on the handler itself, so they
                // never build a request.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                // Every other method must carry @PostRequest; without it, getAnnotation returns
                // null and this line throws.
                String url = Constants.BASE_URL + method.getAnnotation(PostRequest.class).path();
                // The return type must be parameterized, for example ApiCall<ResponseModel>, and
                // its first type argument becomes the Gson target.
                ParameterizedType returnType = (ParameterizedType) method.getGenericReturnType();
                return new ApiCall<>(executor, url, form(method, args), returnType.getActualTypeArguments()[0]);
            }
        });
    }

    /**
     * Encodes each non-null argument under its @FormField name.
     */
    private static String form(Method method, Object[] args) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        Annotation[][] annotations = method.getParameterAnnotations();
        // A method with no parameters passes null args, which produces an empty form.
        for (int i = 0; args != null && i < args.length; i++) {
            for (Annotation annotation : annotations[i]) {
                // Null arguments and parameters without @FormField are left out of the form
                // entirely.
                if (annotation instanceof FormField && args[i] != null) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // Both name and value are URL-encoded and pairs are joined with '&'. For
                    // example, name "q" with value "a b&c" becomes "q=a+b%26c".
                    form.append(URLEncoder.encode(((FormField) annotation).name(), "UTF-8"))
                            .append('=')
                            .append(URLEncoder.encode(String.valueOf(args[i]), "UTF-8"));
                }
            }
        }
        return form.toString();
    }
}
