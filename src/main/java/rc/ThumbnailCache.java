/*
 * On a cache miss a ThumbnailTask decodes the frame in the background and caches it. It then sets
 * the frame on the view only if the view still shows that file.
 */
package rc;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Memory cache of video thumbnails, keyed by the file's absolute path. ThumbnailTask makes a
 * missing thumbnail off the main thread, caches it and sets it on the row's image view.
 */
public class ThumbnailCache {
    /**
     * LruCache's default sizeOf counts each entry as 1, so this keeps the 32 most recently used
     * thumbnails.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(32);

    public Bitmap getCachedBitmap(String path) {
        return cache.get(path);
    }

    public class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {
        private final ImageView imageView;
        private final String path;

        public ThumbnailTask(ImageView imageView, String path) {
            this.imageView = imageView;
            this.path = path;
        }

        @Override
        protected Bitmap doInBackground(String... paths) {
            // Decodes from the execute argument, while onPostExecute caches under the
            // constructor's path, so both must name the same file.
            return ThumbnailUtils.createVideoThumbnail(paths[0], MediaStore.Images.Thumbnails.MINI_KIND);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null result is not cached, so a later bind retries.
            if (bitmap == null) {
                return;
            }
            cache.put(path, bitmap);
            // The row may have been rebound to another file meanwhile; its tag holds the current path.
            if (path.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
