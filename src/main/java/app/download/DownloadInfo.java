package app.download;

/**
 * Marks a download that the local proxy runs for a client. Its info names the database track the
 * download reads and writes: 0, the preloader's, so the proxy finds what was preloaded.
 */
public class DownloadInfo {

    public final Info info = new Info();

    public static class Info {
        public int totalSize;
    }

    public static class Header {
        public final String name;
        public final String value;

        public Header(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
