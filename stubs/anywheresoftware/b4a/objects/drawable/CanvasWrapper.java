// Stand-in for the app runtime's Canvas and Bitmap wrappers, written for this project.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.io.InputStream;

public class CanvasWrapper {
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        /** Decodes a file of dir, or an APK asset when dir is File.getDirAssets(). */
        public void Initialize(String dir, String name) throws Exception {
            try (InputStream in = File.OpenInput(dir, name).getObject()) {
                Bitmap b = BitmapFactory.decodeStream(in);
                if (b == null) throw new java.io.IOException("Not a bitmap: " + name);
                setObject(b);
            }
        }
    }
}
