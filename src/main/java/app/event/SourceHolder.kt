/*
 * Wraps one download task, of any type arguments, in a mutable property.
 */
package app.event

import download.DownloadTask

class SourceHolder(var source: DownloadTask<*, *, *>) {
}
