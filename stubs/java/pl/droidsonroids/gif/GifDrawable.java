// Stand-in for android-gif-drawable's GifDrawable (its native GIF decoder cannot load on a JVM):
// decodes the file's first frame with BitmapFactory and shows it as a still BitmapDrawable.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(File file) throws IOException {
        super(Resources.getSystem(), decode(file));
    }

    private static Bitmap decode(File file) throws IOException {
        // A null file gives IOException here; the library throws NullPointerException.
        if (file == null) throw new IOException("no gif file");
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) throw new IOException("cannot decode " + file.getPath());
        return bitmap;
    }
}
