package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.selnemex.gsd.Analytic.MyApplication;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads images into views: the bytes are fetched and decoded on a small thread pool, and the
 * result is handed to the action on the main thread. No cache, fade, placeholder or resizing.
 */
public class ImageLoader {

    /**
     * Where a bitmap came from.
     */
    public enum LoadedFrom { MEMORY, DISK, NETWORK }

    /**
     * How urgent a request is. Every request here is NORMAL.
     */
    public enum Priority { LOW, NORMAL, HIGH }

    private static final int THREAD_COUNT = 3;

    private static ImageLoader instance;

    final Context context;
    // Targets' weak references land here once collected; their actions are cancelled on the
    // next submit, which also lets the queue drop them
    final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<Object>();
    final List<RequestHandler> requestHandlers;
    final ExecutorService executor;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    // The latest action for each target, so an older load never lands on a reused view
    final Map<Object, Action<?>> targetToAction =
            Collections.synchronizedMap(new WeakHashMap<Object, Action<?>>());

    ImageLoader(Context context) {
        this.context = context;
        List<RequestHandler> handlers = new ArrayList<RequestHandler>();
        handlers.add(new AssetRequestHandler(context));
        handlers.add(new NetworkRequestHandler());
        this.requestHandlers = Collections.unmodifiableList(handlers);
        this.executor = Executors.newFixedThreadPool(THREAD_COUNT, new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "ImageLoader-" + count.incrementAndGet());
                // Daemon threads never keep the process alive on their own
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * The one loader, made on first use with the app's Application. Throws IllegalStateException
     * before the Application's onCreate has run.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            Context application = MyApplication.getInstance();
            if (application == null) {
                throw new IllegalStateException("ImageLoader used before the Application was created");
            }
            instance = new ImageLoader(application);
        }
        return instance;
    }

    /**
     * A request for url; a null or blank url fails in into() with onError.
     */
    public Request load(String url) {
        Uri uri = (url == null || url.trim().isEmpty()) ? null : Uri.parse(url.trim());
        return new Request(this, uri);
    }

    void submit(final Action<?> action) {
        cancelCollected();
        Object target = action.getTarget();
        if (target != null) {
            Action<?> previous = targetToAction.put(target, action);
            if (previous != null && previous != action) {
                previous.cancel();
            }
        }
        final Request request = action.getRequest();
        if (request.uri == null) {
            postError(action, new IllegalArgumentException("Image url is null or blank"));
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (action.isCancelled()) {
                    return;
                }
                try {
                    RequestResult result = handlerFor(request).load(request, 0);
                    final Bitmap bitmap = decode(result.getSource());
                    final LoadedFrom from = result.getLoadedFrom();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (finish(action) && action.getTarget() != null) {
                                action.complete(bitmap, from);
                            }
                        }
                    });
                } catch (Exception e) {
                    postError(action, e);
                }
            }
        });
    }

    private RequestHandler handlerFor(Request request) {
        for (RequestHandler handler : requestHandlers) {
            if (handler.canHandle(request)) {
                return handler;
            }
        }
        throw new IllegalStateException("Unrecognized type of request: " + request.uri);
    }

    private static Bitmap decode(SourceStream source) throws Exception {
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(source.inputStream());
            if (bitmap == null) {
                throw new IllegalStateException("could not decode");
            }
            return bitmap;
        } finally {
            source.close();
        }
    }

    private void postError(final Action<?> action, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (finish(action)) {
                    action.error(e);
                }
            }
        });
    }

    // On the main thread: forgets the action for its target and says whether to deliver
    private boolean finish(Action<?> action) {
        Object target = action.getTarget();
        if (target != null) {
            // Map.remove(key, value) needs API 24, so the check and the removal share the lock
            synchronized (targetToAction) {
                if (targetToAction.get(target) == action) {
                    targetToAction.remove(target);
                }
            }
        }
        if (action.isCancelled()) {
            return false;
        }
        action.completed = true;
        return true;
    }

    private void cancelCollected() {
        Reference<?> reference;
        while ((reference = referenceQueue.poll()) != null) {
            ((Action.TargetReference<?>) reference).action.cancel();
        }
    }
}
