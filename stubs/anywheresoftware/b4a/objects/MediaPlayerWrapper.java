// Stand-in for the app runtime's MediaPlayer wrapper, written for this project.
package anywheresoftware.b4a.objects;

import android.media.MediaPlayer;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
    public void Initialize() {
        setObject(new MediaPlayer());
    }

    /** Loads a file of dir; an APK asset (dir File.getDirAssets()) is played from a copy in the cache dir. */
    public void Load(String dir, String name) throws Exception {
        java.io.File f = new java.io.File(dir, name);
        if (dir.equals(File.getDirAssets())) {
            f = new java.io.File(BA.applicationContext.getCacheDir(), name);
            if (!f.exists())
                try (InputStream in = File.OpenInput(dir, name).getObject(); OutputStream out = new FileOutputStream(f)) {
                    in.transferTo(out);
                }
        }
        getObject().reset();
        getObject().setDataSource(f.toString());
        getObject().prepare();
    }

    public void Play() {
        getObject().start();
    }
}
