// Stand-in for the archiver library, written for this project.
package flm.b4a.archiver;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ArchiverForB4A {
    /** Extracts every entry of dir/zipName into destDir before it returns. */
    public void UnZip(BA ba, String dir, String zipName, String destDir, String eventPrefix) throws IOException {
        java.io.File root = new java.io.File(destDir).getCanonicalFile();
        try (InputStream in = File.OpenInput(dir, zipName).getObject(); ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                java.io.File f = new java.io.File(root, e.getName()).getCanonicalFile();
                if (!f.toPath().startsWith(root.toPath())) throw new IOException("Entry outside the folder: " + e.getName());
                if (e.isDirectory()) f.mkdirs();
                else {
                    f.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(f)) {
                        z.transferTo(out);
                    }
                }
            }
        }
    }
}
