// Stand-in for the maker's mylibsutil library: an AsyncTask that runs onDoBackGround off the main
// thread and onCompleted on it.
package mylibsutil.myinterface;

import android.os.AsyncTask;

public class AsyncTaskLoader extends AsyncTask<Void, Void, Void> {
    private final IDoBackGround doBackGround;

    public AsyncTaskLoader(IDoBackGround doBackGround) {
        this.doBackGround = doBackGround;
    }

    @Override
    protected Void doInBackground(Void... params) {
        doBackGround.onDoBackGround(isCancelled());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        doBackGround.onCompleted();
    }
}
