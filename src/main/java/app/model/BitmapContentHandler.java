/*
 * Decodes a URL connection's response body into an Android Bitmap, retrying after a garbage
 * collection when decoding runs out of memory and closing the stream in every case.
 */
package app.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.ContentHandler;
import java.net.URLConnection;

public final class BitmapContentHandler extends ContentHandler {
  public static final BitmapContentHandler instance = new BitmapContentHandler();

  @Override
  @Nullable
  public final Object getContent(final URLConnection connection) throws IOException {
    InputStream in = connection.getInputStream();
    Bitmap bitmap = null;
    try {
      // retry decoding up to ten times on OutOfMemoryError
      int attempt = 1;
      while (true) {
        try {
          // Streams that are not already a FullReadInputStream are wrapped in one before decoding.
          return in instanceof FullReadInputStream ? BitmapFactory.decodeStream(in)
              : BitmapFactory.decodeStream(new FullReadInputStream(in));
        } catch (OutOfMemoryError e) {
          // The tenth failure is rethrown and caught by the outer handler, so the method then
          // returns null instead of a bitmap.
          if (attempt >= 10) {
            throw e;
          }
          System.gc();
          attempt++;
        }
      }
    } catch (OutOfMemoryError e) {
      // give up and return no bitmap
    } finally {
      in.close();
    }
    return bitmap;
  }
}
