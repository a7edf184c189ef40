/*
 * Represents one pending image load for a target of type T. It holds the request, the target
 * through a weak reference, and the size, resource, error drawable, key and tag it was created
 * with, plus cancelled and completed flags. Subclasses define what complete and error do with the
 * outcome.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

abstract class Action<T> {

    final ImageLoader picasso;
    final Request request;
    final WeakReference<T> target;
    final boolean noFade;
    final int targetWidth;
    final int targetHeight;
    final int resourceId;
    final Drawable errorDrawable;
    final String key;
    final Object tag;

    boolean cancelled;
    boolean completed;

    Action(ImageLoader picasso, T target, Request request, int targetWidth, int targetHeight,
           int resourceId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
        this.picasso = picasso;
        this.request = request;
        // A null target stays null. Otherwise the reference is registered on the loader's queue,
        // so the loader can get back to this action once the target is collected.
        this.target = target == null ? null : new TargetReference<T>(this, target, picasso.referenceQueue);
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.noFade = noFade;
        this.resourceId = resourceId;
        this.errorDrawable = errorDrawable;
        this.key = key;
        // Falls back to the action itself, so getTag never returns null.
        this.tag = (tag != null ? tag : this);
    }

    abstract void complete(Bitmap result, ImageLoader.LoadedFrom from);
    abstract void error(Exception e);

    void cancel() {
        // Only sets the flag. Nothing is stopped here; the loading code has to check isCancelled.
        cancelled = true;
    }

    Request getRequest() {
        return request;
    }

    T getTarget() {
        // Returns null both when no target was given and when the target has already been
        // collected.
        return target == null ? null : target.get();
    }

    String getKey() {
        return key;
    }

    boolean isCancelled() {
        return cancelled;
    }

    boolean isCompleted() {
        return completed;
    }

    int getTargetWidth() {
        return targetWidth;
    }

    int getTargetHeight() {
        return targetHeight;
    }

    ImageLoader getPicasso() {
        return picasso;
    }

    ImageLoader.Priority getPriority() {
        return request.priority;
    }

    Object getTag() {
        return tag;
    }

    // Weak reference to the target that remembers its action; it is enqueued
    // on the loader's reference queue once the target is collected
    static class TargetReference<M> extends WeakReference<M> {
        final Action action;
        TargetReference(Action action, M referent, ReferenceQueue<? super M> q) {
            super(referent, q);
            this.action = action;
        }
    }
}
