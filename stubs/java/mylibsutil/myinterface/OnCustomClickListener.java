// Stand-in for the maker's mylibsutil library: a tap on a view with a scaling touch listener.
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

public interface OnCustomClickListener {
    void OnCustomClick(View v, MotionEvent event);
}
