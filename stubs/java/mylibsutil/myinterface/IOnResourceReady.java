// Stand-in for the maker's mylibsutil library: the end of an image load.
package mylibsutil.myinterface;

import android.graphics.Bitmap;

public interface IOnResourceReady {
    void OnResourceReady(Bitmap resource);

    void onLoadFailed();
}
