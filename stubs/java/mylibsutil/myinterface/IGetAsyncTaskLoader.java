// Stand-in for the maker's mylibsutil library: hands out the task that runs an IDoBackGround.
package mylibsutil.myinterface;

public interface IGetAsyncTaskLoader {
    void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader);
}
