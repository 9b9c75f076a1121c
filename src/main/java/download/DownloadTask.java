package download;

/**
 * A task of the app's task list (MovieApp.getDownloadTasks), known by the key of its record's source.
 * The three type parameters are what its users name; the list reads none of them.
 */
public interface DownloadTask<A, B, C> {
    Record getRecord();

    interface Record {
        Source getSource();
    }

    interface Source {
        String getKey();
    }
}
